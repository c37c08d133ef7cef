package com.lanrenia.mgame.android.app.web;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Game;

/**
 * 应用内网页：在WebFragment中打开extras中的"url"，标题为"title"（网页加载出标题后显示网页标题）。
 * 返回键先后退网页历史，没有历史时关闭页面。
 */
public class AgentWebActivity extends BaseAppCompatActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private TextView mTVTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_container);
        mTVTitle = (TextView) findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (savedInstanceState == null) {
            switchFragment(WebFragment.newInstance(getIntent().getStringExtra(KEY_URL)), WebFragment.TAG);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTVTitle != null) {
            mTVTitle.setText(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishSelf();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mTargetFragment != null && mTargetFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(String... params) {
    }

    @Override
    public void onFragmentInteraction(Game game, String... params) {
    }
}
