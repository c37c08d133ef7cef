/*
 * Settings screen with four on/off preferences and a readout of the HTTP response cache size, plus
 * a row that clears that cache. init copies each saved preference into its switch, shows the cache
 * size, and only then attaches one shared listener that writes every later toggle back under the
 * same key. The download switch also updates a static flag on DownloadCenterService. The view
 * fields are filled in by SettingFragment_ViewBinding.
 */
package com.lanrenia.mgame.fmt;

import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.android.util.SizeUtil;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.C;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {
    public static final String TAG = "SettingFragment";

    @BindView(R.id.setting_st_loadimages)
    SwitchCompat mSCImgBy4G;
    @BindView(R.id.setting_st_downtasks)
    SwitchCompat mSCDownBy4G;
    @BindView(R.id.setting_st_automatically)
    SwitchCompat mSCAutoInstall;
    @BindView(R.id.setting_st_removepkg)
    SwitchCompat mSCRemovePkg;

    @BindView(R.id.setting_rl_cleancache)
    RelativeLayout mVCleanCache;
    @BindView(R.id.setting_tv_cachesize)
    TextView mTVCacheSize;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments bundle rather than straight into fields, so they are still
     * there when the system re-creates the fragment; onCreate reads them back.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-arg constructor is used directly, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_setting);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void init() {
        // Default for image loading over Wi-Fi only is off. Default for downloading over Wi-Fi
        // only is on, so a fresh install shows that switch checked.
        mSCImgBy4G.setChecked(SPUtils.get(mContext, C.SPKEY_ONLY_WIFI_IMG, false));
        mSCDownBy4G.setChecked(SPUtils.get(mContext, C.SPKEY_ONLY_WIFI_DOWN, true));
        // Auto install is kept as SPKEY_NO_INSTALL ("do not install"), the key the download
        // service reads, so the switch shows its inverse.
        mSCAutoInstall.setChecked(!SPUtils.get(mContext, C.SPKEY_NO_INSTALL, false));
        mSCRemovePkg.setChecked(SPUtils.get(mContext, C.SPKEY_REMOVE_APK, false));

        try {
            // The size in bytes is narrowed to int before formatting. getInstalled() returns null
            // when no cache is installed, and the NullPointerException that follows ends up in the
            // catch below.
            mTVCacheSize.setText(SizeUtil.getMKBStr((int) HttpResponseCache.getInstalled().size()));
        } catch (Exception e) {
            // No cache installed: nothing is cached.
            mTVCacheSize.setText(SizeUtil.getMKBStr(0));
        }

        // Listeners are attached only after the setChecked calls above, so loading the saved
        // values does not fire the listener and save them again.
        mSCImgBy4G.setOnCheckedChangeListener(mCheckedChangeListener);
        mSCDownBy4G.setOnCheckedChangeListener(mCheckedChangeListener);
        mSCAutoInstall.setOnCheckedChangeListener(mCheckedChangeListener);
        mSCRemovePkg.setOnCheckedChangeListener(mCheckedChangeListener);

        mVCleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // delete() both uninstalls and erases the cache. Util.installCache therefore
                    // runs before the size is read, or getInstalled() would be null here. On any
                    // failure the error is only logged, and the label keeps the old size.
                    HttpResponseCache.getInstalled().delete();
                    Util.installCache(mContext);
                    mTVCacheSize.setText(
                            SizeUtil.getMKBStr((int) HttpResponseCache.getInstalled().size()));
                    ToastUtils.showShort(mContext, "清除缓存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWrapper.e("删除缓存出错->" + e);
                }
            }
        });
    }

    /**
     * One listener serves all four switches and picks the preference by comparing the button's
     * identity with each field.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView == mSCImgBy4G) { // 仅WiFi加载图片
                        SPUtils.save(mContext, C.SPKEY_ONLY_WIFI_IMG, isChecked);
                    } else if (buttonView == mSCDownBy4G) { // 仅WiFi下载
                        SPUtils.save(mContext, C.SPKEY_ONLY_WIFI_DOWN, isChecked);
                        // The service's static flag is the inverse of the saved value: checking
                        // "Wi-Fi only" (isChecked true) sets isCanDownloadIn234G to false.
                        DownloadCenterService.isCanDownloadIn234G = !isChecked;
                    } else if (buttonView == mSCAutoInstall) { // 自动安装
                        // The stored value is inverted, so unchecking auto install saves true
                        // under SPKEY_NO_INSTALL.
                        SPUtils.save(mContext, C.SPKEY_NO_INSTALL, !isChecked);
                    } else { //删除安装包
                        SPUtils.save(mContext, C.SPKEY_REMOVE_APK, isChecked);
                    }
                }
            };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
