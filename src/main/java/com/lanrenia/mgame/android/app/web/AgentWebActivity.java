package com.lanrenia.mgame.android.app.web;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Game;
import com.ralsalia.android.tbsx5.X5WebChromeClient;
import com.ralsalia.android.tbsx5.X5WebView;

/**
 * 应用内网页：打开extras中的"url"，标题为"title"（网页加载出标题后显示网页标题）。
 * 返回键先后退网页历史，没有历史时关闭页面。
 */
public class AgentWebActivity extends BaseAppCompatActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView title = (TextView) findViewById(R.id.tv_title);
        String text = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }

        mWebView = (X5WebView) findViewById(R.id.webview);
        X5WebChromeClient chromeClient = new X5WebChromeClient();
        chromeClient.setTitleView(title);
        chromeClient.setProgressBar((ProgressBar) findViewById(R.id.progressBar));
        mWebView.setWebChromeClient(chromeClient);

        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishSelf();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(String... params) {
    }

    @Override
    public void onFragmentInteraction(Game game, String... params) {
    }
}
