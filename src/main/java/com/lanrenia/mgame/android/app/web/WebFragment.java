package com.lanrenia.mgame.android.app.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.ralsalia.android.tbsx5.X5WebChromeClient;
import com.ralsalia.android.tbsx5.X5WebView;
import com.ralsalia.android.tbsx5.X5WebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页：AgentWebActivity的页面，也是主界面商城、抽奖tab的页面。
 * 加载失败时显示失败提示，点击重新加载；返回键先后退网页历史。
 * tab页的地址带上登录用户的token，登录时（TabWebBean）按新token重新加载。
 */
public class WebFragment extends BaseFragment {

    public static final String TAG = "WebFragment";

    private static final String ARG_URL = "url";
    private static final String ARG_PAGE = "page";

    private X5WebView mWebView;
    private View mVError;

    private String mUrl;
    /**
     * tab页的页面参数（RemoteAPI.PARAM_MALL、PARAM_LOTTERY），普通网页为null
     */
    private String mPage;

    public WebFragment() {
        // Required empty public constructor
    }

    /**
     * 普通网页，标题栏显示网页的标题
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * tab页：url?page=page，登录后再带上token
     */
    public static WebFragment newTabInstance(String url, String page) {
        WebFragment fragment = newInstance(url);
        fragment.getArguments().putString(ARG_PAGE, page);
        return fragment;
    }

    /**
     * tab页的地址；token为空时不带token
     */
    static String tabUrl(String url, String page, String token) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", page);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return url + URLUtils.map2String(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString(ARG_URL);
        mPage = getArguments().getString(ARG_PAGE);
        if (mPage != null) {
            // 与登录时TabWebBean带的token相同
            String token = GlobalApplication.isLogin() ? GlobalApplication.getUserInfo().getAccessToken() : null;
            mUrl = tabUrl(mUrl, mPage, token);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPage != null) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void init() {
        // The root view is kept across view re-creation, so the page is set up only once.
        if (mWebView != null) {
            return;
        }
        mWebView = (X5WebView) findViewById(R.id.webview);
        mVError = findViewById(R.id.tv_error);

        X5WebChromeClient chromeClient = new X5WebChromeClient();
        if (mPage == null) {
            chromeClient.setTitleView((TextView) mActivity.findViewById(R.id.tv_title));
        }
        chromeClient.setProgressBar((ProgressBar) findViewById(R.id.progressBar));
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new X5WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogWrapper.e("load " + failingUrl + " failed: " + errorCode + " " + description);
                showError(true);
            }
        });
        mVError.setOnClickListener(v -> {
            showError(false);
            mWebView.reload();
        });

        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    private void showError(boolean error) {
        mVError.setVisibility(error ? View.VISIBLE : View.GONE);
        mWebView.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 登录后tab页带上新的token重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabWebBean bean) {
        mUrl = tabUrl(getArguments().getString(ARG_URL), mPage, bean.getOpentoken());
        if (mWebView != null) {
            showError(false);
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onBackPressed() {
        // A hidden tab page leaves the back key to the visible one.
        if (isVisible() && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
