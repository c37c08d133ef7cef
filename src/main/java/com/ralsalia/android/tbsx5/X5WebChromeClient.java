package com.ralsalia.android.tbsx5;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page's load progress and title on the views a page hands over; without them it does
 * nothing.
 */
public class X5WebChromeClient extends WebChromeClient {

    private TextView mTVTitle;
    private ProgressBar mProgressBar;

    public void setTitleView(TextView titleView) {
        mTVTitle = titleView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Hidden once the page has fully loaded.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mTVTitle != null && title != null) {
            mTVTitle.setText(title);
        }
    }
}
