/*
 * Placeholder page shown when no games are followed: once the login check passes, its button asks
 * the host to open the follow list under the name FollowListFragment.
 */
package com.lanrenia.mgame.android.app.game;

import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.mgame.R;

/**
 * 还没有关注游戏时的游戏页：按钮打开关注管理（FollowListFragment）
 */
public class FollowFragment extends BaseFragment {
    public static final String TAG = "FollowFragment";

    @BindView(R.id.btn_operate)
    Button mBtnOperate;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void init() {
        // Following needs a user, so a logged-out tap shows the login prompt instead.
        mBtnOperate.setOnClickListener(v -> {
            if (checkLoginStatus()) {
                mListener.onFragmentInteraction("FollowListFragment");
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning false for both back and key presses leaves them to the host activity.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
