/*
 * Opens an in-app web page: onCreate applies the optional title extra, and createFragment builds a
 * WebFragment from the url extra. Up navigation finishes the activity directly and does not step
 * back through page history.
 */
package com.lanrenia.mgame.android.app.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.mgame.android.app.ActionActivity;

/**
 * 应用内网页：在WebFragment中打开extras中的"url"，标题为"title"（网页加载出标题后显示网页标题）。
 * 返回键先后退网页历史，没有历史时关闭页面。
 */
public class AgentWebActivity extends ActionActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title leaves the default title in place until the page supplies its
        // own.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected BaseFragment createFragment() {
        return WebFragment.newInstance(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishSelf();
        return true;
    }
}
