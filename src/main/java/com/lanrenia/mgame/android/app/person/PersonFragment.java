/*
 * Shows the personal-center screen: a logged-in header with nickname, points and avatar, or a
 * login prompt, plus buttons and rows that lead to other screens. One shared listener matches the
 * clicked view, passes a screen name to mListener.onFragmentInteraction and records a stats event,
 * checking login first for some entries. The points button instead builds a signed task-page URL
 * and opens it in AgentWebActivity. showCondition() picks the header from
 * GlobalApplication.isLogin() and reruns on init, after matching OK activity results, and on an
 * EventBus Integer event equal to 6.
 */
package com.lanrenia.mgame.android.app.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.SharedInfo;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.widget.RoundedImageView;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseFragment
{
    public static final String TAG = "PersonFragment";
    
    @BindView(R.id.img_headportrait)
    RoundedImageView mImgHeadportrait; // 点击头像查看用户信息
    @BindView(R.id.tv_nickname)
    TextView mTVNickname;
    @BindView(R.id.tv_integral)
    TextView mTVIntegral;
    
    @BindView(R.id.ib_envelope)
    ImageButton mIBEnvelope; // 通知消息
    @BindView(R.id.ib_setting)
    ImageButton mIBSetting; // 设置
    
    @BindView(R.id.btn_myintegral)
    Button mBtnMyintegral; // 我的积分
    @BindView(R.id.btn_mygame)
    Button mBtnMygame; // 我的游戏
    @BindView(R.id.btn_mygiftpkg)
    Button mBtnMypkg; // 我的礼包
    @BindView(R.id.btn_mydownload)
    Button mBtnMydown; // 我的下载
    @BindView(R.id.btn_checkin)
    Button mBtnCheckin; // 签到
    
    // 其他功能
    @BindView(R.id.setting_rl_customer)
    RelativeLayout mVHelp; // 帮助
    @BindView(R.id.setting_rl_feedback) // 意见反馈
    RelativeLayout mVFeedback;
    @BindView(R.id.setting_rl_account_security)
    RelativeLayout mVAcnSecurity; // 安全中心
    @BindView(R.id.setting_rl_account_manage) // 帐号管理
    RelativeLayout mVAcnMgr;
    @BindView(R.id.setting_rl_about_us)
    RelativeLayout mVAboutus; // 关于我们
    
    /**
     * These two containers are always toggled opposite each other by showLoginedView and
     * showLoginView.
     */
    @BindView(R.id.rl_islogin)
    View mVHasLogin; // 已经登录状态
    @BindView(R.id.rl_notlogin)
    View mVLogin; // 点击未登录界面
    
    /**
     * One listener serves every clickable view and compares the clicked view by identity with the
     * bound fields, so a view not matched below does nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == mIBEnvelope) {
                mListener.onFragmentInteraction("MessageListFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_MESSAGE");
            } else if (v == mIBSetting) {
                mListener.onFragmentInteraction("SettingFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_SETTING");
            } else if (v == mVLogin) {
                mListener.onFragmentInteraction("LoginByPhoneFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_LOGIN");
            } else if (v == mImgHeadportrait) {
                mListener.onFragmentInteraction("UserInfoFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_USERCENTER");
            } else if (v == mBtnCheckin) {
                mListener.onFragmentInteraction("CheckinFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_CHECKIN");
            } else if (v == mBtnMyintegral) {
                // Login is checked first because the URL needs the stored user's name.
                if (GlobalApplication.isLogin()) {
                    // username, appid and a millisecond timestamp go in first; sign is computed
                    // from those three entries with the app key before being put, so it is not
                    // part of its own input.
                    Map<String, String> params = new HashMap<>();
                    params.put("username", SharedInfo.getInstance()
                                                     .getEntity(UserInfo.class)
                                                     .getUserName());
                    params.put("appid", Config.getAppId());
                    params.put("ts", Util.getTimeMillis());
                    params.put("sign", Util.getSign(params, Config.getAppKey()));
                    // The encoded parameters are appended directly to RemoteAPI.TASK_PAGE to form
                    // the page address.
                    String param = URLUtils.map2String(params);
                    String url = RemoteAPI.TASK_PAGE + param;
                    Intent intent = new Intent(getContext(), AgentWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "任务");
                    startActivity(intent);
                } else {
                    // When logged out this branch behaves like tapping the login prompt, including
                    // its stats event.
                    mListener.onFragmentInteraction("LoginByPhoneFragment");
                    StatsPlugin.getInstance().onEvent("CLICK_PERSON_LOGIN");
                }
            } else if (v == mBtnMygame) {
                // My games and My downloads both open GameMgrActivity, with extra argument "0" or
                // "1"; only the download branch logs a stats event.
                mListener.onFragmentInteraction("GameMgrActivity", "0");
            } else if (v == mBtnMypkg) {
                // Branches guarded by checkLoginStatus() open their screen and log only when it
                // returns true.
                if (checkLoginStatus()) {
                    mListener.onFragmentInteraction("MyGiftpkgFragment");
                    StatsPlugin.getInstance().onEvent("CLICK_PERSON_GIFTPKG");
                }
            } else if (v == mBtnMydown) {
                mListener.onFragmentInteraction("GameMgrActivity", "1");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_DOWNLOAD");
            } else if (v == mVHelp) {
                mListener.onFragmentInteraction("HelpFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_HELP");
            } else if (v == mVFeedback) {
                if (checkLoginStatus()) {
                    mListener.onFragmentInteraction("FeedbackFragment");
                    StatsPlugin.getInstance().onEvent("CLICK_PERSON_FEEDBACK");
                }
            } else if (v == mVAcnSecurity) {
                if (checkLoginStatus()) {
                    mListener.onFragmentInteraction("SafetyFragment");
                    StatsPlugin.getInstance().onEvent("CLICK_PERSON_SAFETY");
                }
            } else if (v == mVAcnMgr) {
                if (checkLoginStatus()) {
                    mListener.onFragmentInteraction("AccountFragment");
                    StatsPlugin.getInstance().onEvent("CLICK_PERSON_ACCOUNT");
                }
            } else if (v == mVAboutus) {
                mListener.onFragmentInteraction("AboutFragment");
                StatsPlugin.getInstance().onEvent("CLICK_PERSON_ABOUTUS");
            }
        }
    };
    
    public static PersonFragment newInstance()
    {
        return new PersonFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so onEvent can run at any time
        // between the two.
        EventBus.getDefault()
                .register(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_person;
    }
    
    @Override
    protected void init()
    {
        // The header is set for the current login state first, then the shared listener is
        // attached to all fourteen clickable views.
        showCondition();
        
        mVLogin.setOnClickListener(mClickListener);
        mImgHeadportrait.setOnClickListener(mClickListener);
        mBtnCheckin.setOnClickListener(mClickListener);
        mIBEnvelope.setOnClickListener(mClickListener);
        mIBSetting.setOnClickListener(mClickListener);
        mBtnMyintegral.setOnClickListener(mClickListener);
        mBtnMygame.setOnClickListener(mClickListener);
        mBtnMypkg.setOnClickListener(mClickListener);
        mBtnMydown.setOnClickListener(mClickListener);
        mVHelp.setOnClickListener(mClickListener);
        mVFeedback.setOnClickListener(mClickListener);
        mVAcnSecurity.setOnClickListener(mClickListener);
        mVAcnMgr.setOnClickListener(mClickListener);
        mVAboutus.setOnClickListener(mClickListener);
    }
    
    @Override
    public boolean onBackPressed()
    {
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogWrapper.d("onActivityResult");
        // Only RESULT_OK results are handled: 1000 carries a new UserInfo, while 1001 and 1002
        // only redraw the header.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == 1000) {
                // The returned model replaces GlobalApplication.userInfo at once, while its avatar
                // loads asynchronously below.
                UserInfo model = (UserInfo) data.getSerializableExtra(C.KEY_ACT_EXTRA);
                GlobalApplication.userInfo = model;
                Glide.with(mContext)
                     .load(model.getAvatar())
                     .asBitmap()
                     .into(new SimpleTarget<Bitmap>() {
                         @Override
                         public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                             mImgHeadportrait.setImageBitmap(resource);
                             // 将bitmap转为二进制流
                             ByteArrayOutputStream stream = new ByteArrayOutputStream();
                             // The bitmap is stored on the model as JPEG bytes at quality 100
                             // before updateUser saves the model.
                             resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                             byte[] byteArray = stream.toByteArray();
                             model.setAvatarBin(byteArray);
                             // 保存头像，showCondition()读取存储时仍能显示
                             GlobalApplication.updateUser(model);
                         }
                     });
                // This runs before the Glide callback, so the header first shows whatever avatar
                // getUserInfo() gives, and the ImageView is replaced when the bitmap arrives.
                showCondition();
            } else if (requestCode == 1001) {
                showCondition();
            } else if (requestCode == 1002) {
                showCondition();
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer type) {
        // Integer values other than 6 posted on the bus are ignored here.
        if (type == 6) {
            // 刷新积分
            showCondition();
        }
    }
    
    private void showCondition() {
        if (GlobalApplication.isLogin()) {
            showLoginedView();
        } else {
            showLoginView();
        }
    }
    
    /**
     * Nickname, with the user name also passed to getTextWrapper, points as a decimal string and
     * the avatar bitmap all come from getUserInfo(); the envelope button is shown only in this
     * state.
     */
    private void showLoginedView() {
        mVHasLogin.setVisibility(View.VISIBLE);
        mVLogin.setVisibility(View.GONE);
        mIBEnvelope.setVisibility(View.VISIBLE);
        mTVNickname.setText(getTextWrapper(getUserInfo().getNickName(), getUserInfo().getUserName()));
        mTVIntegral.setText(String.valueOf(getUserInfo().getPoint()));
        mImgHeadportrait.setImageBitmap(getUserInfo().getAvatarBmp(mContext));
    }
    
    /**
     * When logged out, the login prompt replaces the header and the envelope button is hidden,
     * while nickname, points and avatar keep their last values.
     */
    private void showLoginView() {
        mVLogin.setVisibility(View.VISIBLE);
        mVHasLogin.setVisibility(View.GONE);
        mIBEnvelope.setVisibility(View.GONE);
    }
}
