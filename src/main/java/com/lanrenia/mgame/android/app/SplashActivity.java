/*
 * Shows a splash screen with an optional cached ad image and a countdown, then signals InitHandler
 * with HANDLER_COMPLETE or HANDLER_ERROR. onCreate binds the views and builds the start page from
 * values kept in SPUtils. It then fetches fresh start-page data for the next launch, logs push
 * extras, starts stats tracking and, when SystemUtils.has23() is true, asks for any missing
 * runtime permissions. HANDLER_COMPLETE can be sent from several paths: the countdown ending, an
 * ad click, permissions already or newly granted, or the has23 check failing. InitHandler may
 * therefore receive it more than once.
 */
package com.lanrenia.mgame.android.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.android.util.SystemUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.os.InitHandler;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.bean.StartPageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    public static final String TAG = "SplashActivity";

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.img_ad)
    ImageView mImgAd;

    @BindView(R.id.tv_cdt)
    TextView mTVCdt;

    private Context mContext;
    /**
     * Created in onCreate before anything that sends a message to it.
     */
    private InitHandler mHandler;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's own
     * request.
     */
    private final int PERMISSION_MULTIPLE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_splash);

        // Must follow setContentView, so that the ids it binds exist in the inflated layout.
        ButterKnife.bind(this);


        // Created before initStartPage and the permission check, because both may send messages to
        // it.
        mHandler = new InitHandler(this);

        initStartPage();

        //获取启动Intent中的额外内容
        Bundle pushExtra = getIntent().getBundleExtra("KEY_EXTRAS_BUNDLE");

        if (pushExtra != null) {
            LogWrapper.i("KEY_APP_ID==" + pushExtra.getString("KEY_APP_ID"));
            LogWrapper.i("KEY_APP_NAME==" + pushExtra.getString("KEY_APP_NAME"));
        }

        //StatsPlugin初始化
        String umengAppKey = Util.getAppKeyForUmeng(mContext);
        String channel = Util.getChannel(mContext);
        StatsPlugin.getInstance().onEntranceCreate(this, umengAppKey, channel);

        // On this path completion waits for the permission result; otherwise it is sent at once,
        // while the countdown keeps running.
        if (SystemUtils.has23()) {
            checkMultiplePermissions();
        } else {
            mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsPlugin.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsPlugin.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initStartPage() {

        // Defaults apply before the first successful fetch: no image, no link and a 3-second
        // countdown.
        final String imgUrl = SPUtils.get(mContext, C.SPKEY_START_IMGURL, "");
        final String outUrl = SPUtils.get(mContext, C.SPKEY_START_OUTURL, "");
        final int duration = SPUtils.get(mContext, C.SPKEY_START_DURATION, 3);

        // With no image URL the ad view stays empty and no click listeners are set, but the
        // countdown below still runs.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext)
                    .load(imgUrl)

                    .into(new GlideDrawableImageViewTarget(mImgAd) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                            super.onResourceReady(resource, anim);
                            // The countdown text becomes visible only once the image has loaded.
                            mTVCdt.setVisibility(View.VISIBLE);
                        }
                    });

            mImgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click ends the splash only when an outside link is kept; the link itself
                    // is not opened here.
                    if (!TextUtils.isEmpty(outUrl)) {
                        mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
                    }
                }
            });

            mTVCdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Counts down duration seconds and ticks every second. With duration 3, a tick at 2999 ms
        // left shows "2/3", because the division by 1000 drops the remainder.
        new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mTVCdt.setText(String.format(Locale.getDefault(),"%d/%d", millisUntilFinished / 1000, duration));
            }

            @Override
            public void onFinish() {
                // Sent even if completion was already sent by a click or by the permission path.
                mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
            }
        }.start();

        // Runs after the page is built from the kept values, so new values only take effect on the
        // next launch.
        fetchStartPage();
    }

    /**
     * Keeps the server's start page under the keys above, so it shows on the next start. A failed
     * or empty answer leaves what was kept.
     */
    private void fetchStartPage() {
        RetrofitHelper.getInstance().getRemoteAPI().startPage().enqueue(new Callback<ObjectBean<StartPageBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<StartPageBean>> call, Response<ObjectBean<StartPageBean>> response) {
                ObjectBean<StartPageBean> bean = response.body();
                // Saving needs all four checks: an HTTP success, a body, ret 1 and non-null data.
                if (response.isSuccessful() && bean != null && bean.getRet() == 1 && bean.data != null) {
                    SPUtils.save(mContext, C.SPKEY_START_IMGURL, bean.data.getAdImage());
                    SPUtils.save(mContext, C.SPKEY_START_OUTURL, bean.data.getOutsideChain());
                    // duration stays 0 when the server leaves it out; the kept one stays then
                    if (bean.data.getDuration() > 0) {
                        SPUtils.save(mContext, C.SPKEY_START_DURATION, bean.data.getDuration());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<StartPageBean>> call, Throwable t) {
                LogWrapper.e(t);
            }
        });
    }

    private void delayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送通知，表示初始化成功
                mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
            }
        }, 3000);

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkMultiplePermissions() {
        //定义所需要的权限
        final String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Only permissions not yet granted are collected and requested.
        List<String> mPermissionList = new ArrayList<>();

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {

            if (mContext.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //通过shouldShowRequestPermissionRationale()判断是否需要给用户提示
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    LogWrapper.e("Please grant the permission this time");
                    ToastUtils.showLong(mContext, R.string.tips_please_grant_the_permission);
                }


                //添加没有通过的权限
                mPermissionList.add(permissions[i]);
            }
        }

        int size = mPermissionList.size();

        // Everything is already granted, so completion is sent without a dialog.
        if (size == 0) {
            mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
        } else {
            //申请权限
            requestPermissions(mPermissionList.toArray(new String[size]), PERMISSION_MULTIPLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_MULTIPLE:

                // 只请求了尚未授予的权限，结果数可能少于四个
                boolean allGranted = grantResults.length > 0;
                // An empty result array, as with a cancelled request, leaves allGranted false; any
                // single denial also makes it false.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }

                if (allGranted) {
                    mHandler.sendEmptyMessage(mHandler.HANDLER_COMPLETE);
                } else {
                    //这里处理用户拒绝赋予权限
                    LogWrapper.e("missing permissions in initialization");
                    // Any denial sends HANDLER_ERROR instead of completion.
                    mHandler.sendEmptyMessage(mHandler.HANDLER_ERROR);
                }
                break;
            default:
                break;
        }
    }

}
