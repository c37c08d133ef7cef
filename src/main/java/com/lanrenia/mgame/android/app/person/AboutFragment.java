/*
 * Shows the About screen, where four rows check for an app upgrade, open two web pages through
 * mListener and share the app through SharePlugin. SharePlugin is tied to this fragment's life: it
 * is set up in onCreate, released in onDestroy, and in between receives every activity result and
 * permission result that reaches the fragment. Each phase of a share reaches mShareListener, which
 * turns it into a CLICK_ABOUTUS_SHARE stats event. The upgrade check is a signed request, and when
 * its reply carries ret 1 the data is handed to UpgradeManager.
 */
package com.lanrenia.mgame.android.app.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.ralsalia.android.share.SharePlugin;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.ApplicationUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.UpgradeManager;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.bean.UpgradeBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used as the log tag by the share error and cancel callbacks.
     */
    public static final String TAG = "AboutFragment";

    private String mParam1;
    private String mParam2;

    /**
     * All four rows get their click listeners in init(), so each id must exist in fragment_about.
     */
    @BindView(R.id.about_rl_checkup)
    View mVCheckUp;
    @BindView(R.id.about_rl_historic)
    View mVHistoric;
    @BindView(R.id.about_rl_officialsite)
    View mVOfficialsite;
    @BindView(R.id.about_rl_share)
    View mVShare;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, and onCreate
     * reads them back; a fragment built without arguments leaves both fields null.
     */
    public static AboutFragment newInstance(String param1, String param2) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Paired with the onDestroy call below. The plugin is given the hosting activity, not the
        // fragment.
        SharePlugin.getInstance().onCreate(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharePlugin.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so coming back to this screen restores it.
        setTitle(R.string.about_us);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to SharePlugin unchanged, after the base class has handled it.
        SharePlugin.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SharePlugin.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void init() {
        // Each click sends a fresh upgrade request.
        mVCheckUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpgrade();
            }
        });
        mVHistoric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to open a WebFragment with this address and the historic-version
                // title, then counts the click.
                mListener.onFragmentInteraction("WebFragment",
                        "http://box.m.gamesite.example/update.html",
                        getString(R.string.about_historic_version));
                StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_HISTORICVERTION");
            }
        });
        mVOfficialsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same path as the historic row, with the official-site address, title and
                // event id.
                mListener.onFragmentInteraction("WebFragment",
                        "http://m.gamesite.example/wap",
                        getString(R.string.about_officialsite));
                StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_OFFICIALSITE");
            }
        });
        mVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One share per click: the panel (WeChat chat, Moments, favorites) with
                // mShareListener, so its phases reach the stats. The icon is encoded as PNG.
                UMImage image = new UMImage(mContext, R.mipmap.ic_launcher_wb);
                image.compressFormat = Bitmap.CompressFormat.PNG;
                SharePlugin.getInstance().shareWeb(mActivity,
                        "http://m.gamesite.example/wap",
                        getString(R.string.title_share_app),
                        image,
                        getString(R.string.share_description), mShareListener);
            }
        });
    }

    /**
     * All four phases build a new map holding the platform name and a status label (start,
     * success, error, cancel) and post it under the same event id, so the phases differ only by
     * status.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", platform.toString());
            map.put("status", "开始");
            StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_SHARE", map);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", platform.toString());
            map.put("status", "成功");
            StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_SHARE", map);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are also logged at error level with the platform. The Throwable itself is not
            // recorded.
            Log.e(TAG, "share error:"+platform.toString());
            HashMap<String, String> map = new HashMap<>();
            map.put("name", platform.toString());
            map.put("status", "错误");
            StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_SHARE", map);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancels are logged at info level before the event is posted.
            Log.i(TAG, "share cancel:"+platform.toString());
            HashMap<String, String> map = new HashMap<>();
            map.put("name", platform.toString());
            map.put("status", "取消");
            StatsPlugin.getInstance().onEvent("CLICK_ABOUTUS_SHARE", map);
        }
    };

    @Override
    public boolean onBackPressed() {
        // Closes the hosting activity, then returns false.
        finishActivity();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Builds the upgrade query, signs it, queues it on mRemoteAPI and acts on the reply
     * asynchronously.
     */
    private void requestUpgrade() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("ts", System.currentTimeMillis() + "");
        // The sign is computed while the map holds only appid and ts. versionCode and channel are
        // added after it, so they are not part of the signed set.
        params.put("sign", Util.getSign(params));
        params.put("versionCode", ApplicationUtils.getVersionCode() + "");
        params.put("channel", Util.getChannel(mContext));
        Call<ObjectBean<UpgradeBean>> call = mRemoteAPI.getUpgradeInfo(params);
        // Kept in the base fragment's mCallList together with the fragment's other calls.
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<UpgradeBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<UpgradeBean>> call, Response<ObjectBean<UpgradeBean>> response) {
                ObjectBean<UpgradeBean> bean = response.body();
                // A response that is not successful, or one with an empty body, is ignored without
                // a message.
                if (response.isSuccessful() && bean != null) {
                    if (bean.getRet() == 1) {
                        String downDir = Config.getDownDir();
                        UpgradeManager upgradeManager =
                                new UpgradeManager(mActivity, downDir, bean.data);
                        // checkVersion(true) runs before the result listener is set, and both
                        // callbacks of that listener do nothing.
                        upgradeManager.checkVersion(true);
                        upgradeManager.setResultListener(
                                new UpgradeManager.ResultCallback() {
                                    @Override
                                    public void onComplete(String result) {
                                    }

                                    @Override
                                    public void onCancel(String result) {
                                    }
                                }
                        );
                    } else {
                        // For any ret other than 1, the server's message is shown as a toast and
                        // logged as a warning.
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.w(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<UpgradeBean>> call, Throwable t) {
                // A transport failure is only logged, and the user sees nothing.
                LogWrapper.e(t);
            }
        });
    }
}
