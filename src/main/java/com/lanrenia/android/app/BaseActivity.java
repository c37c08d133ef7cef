/*
 * Base Activity that registers each instance with ActivityUtils in onCreate and sets the status
 * and navigation bar colours from resources. Its permission helpers share one pattern. On API 23
 * and up, a missing grant starts an asynchronous request and returns false, and the outcome
 * arrives later in onRequestPermissionsResult or onActivityResult under the matching request code.
 * Below API 23 they return true without checking. doubleClickExit keeps the time of the last back
 * press in mExitTime, so a second press within two seconds exits.
 */
package com.lanrenia.android.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.lanrenia.android.util.ActivityUtils;
import com.lanrenia.android.util.ApplicationUtils;
import com.lanrenia.android.util.StatusbarUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;

/**
 * @描述 Activity基类，包含请求权限公共方法
 */
public class BaseActivity extends Activity {
    // 权限请求Code
    protected final int REQUEST_PERMISSION_PHONE_CALLS = 1;
    protected final int REQUEST_PERMISSION_LOCATION = 2;
    protected final int REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW = 3;
    protected final int REQUEST_PERMISSION_STORAGE = 4;
    /**
     * Within this class, only checkStatisPermissions uses this code; each code is distinct so a
     * result callback can tell which check asked.
     */
    protected final int REQUEST_PERMISSION_STATIS = 12;

    /**
     * Set in onCreate, so the permission helpers dereference null if a subclass calls them before
     * super.onCreate.
     */
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 当前Activity添加进全局管理以便于退出时销毁
        ActivityUtils.addActivity(this, this.getClass());

        // Both colours come from app resources, so changing the bar look needs only the colour
        // values.
        StatusbarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.statusBarColor));
        StatusbarUtils.setNavigationBar(getWindow(), getResources().getColor(R.color.navigationBarColor));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查电话使用权限
     *
     * @return true: 已被授权<br>
     * false: 没有此权限或未被授权
     */
    protected boolean checkPhoneCallsPermissions() {
        // Below API 23, permissions are granted at install, so the method falls through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查一些不大明显的权限
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The toast appears only when the system reports an earlier denial of
                // READ_PHONE_STATE, even though CALL_PHONE is requested too.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
                }

                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE
                };

                // The request is asynchronous, so false here means "not yet". A caller must
                // continue from onRequestPermissionsResult with code
                // REQUEST_PERMISSION_PHONE_CALLS.
                requestPermissions(permissions, REQUEST_PERMISSION_PHONE_CALLS);

                return false;
            }
        }
        return true;
    }

    /**
     * 检查统计使用权限
     *
     * @return true: 已被授权<br>
     * false: 没有此权限或未被授权
     */
    protected boolean checkStatisPermissions() {
        // Unlike the other checks, this one shows no rationale toast before requesting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查一些不大明显的权限
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED || mContext.checkSelfPermission(Manifest.permission.BLUETOOTH) !=
                    PackageManager.PERMISSION_GRANTED) {
                // All three permissions are requested together even when only one is missing; the
                // system skips any already granted.
                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                };
                // The result comes back under code 12 (REQUEST_PERMISSION_STATIS).
                requestPermissions(permissions, REQUEST_PERMISSION_STATIS);

                return false;
            }
        }
        return true;
    }

    /**
     * 检查地图定位所需权限
     *
     * @return true: 已被授权<br>
     * false: 没有此权限或未被授权
     */
    protected boolean checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查地理位置权限
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The rationale is true only after an earlier denial without "don't ask again", so
                // a first-time request shows no toast.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
                }

                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

                // Only coarse location is checked and requested, so precise location is never
                // requested here.
                requestPermissions(permissions, REQUEST_PERMISSION_LOCATION);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 检查文件读写所需权限
     *
     * @return true: 已被授权<br>
     * false: 没有此权限或未被授权
     */
    protected boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only WRITE_EXTERNAL_STORAGE is checked and requested.
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // This passes the resource id directly, while the phone and location checks
                    // pass the resolved string.
                    ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
                }

                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };

                requestPermissions(permissions, REQUEST_PERMISSION_STORAGE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 检查悬浮窗权限
     *
     * @return true: 已被授权<br>
     * false: 没有此权限或未被授权
     */
    protected boolean checkAlertWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant is an app-op that checkSelfPermission does not reflect.
            if (!Settings.canDrawOverlays(mContext)) {
                // The rationale toast shows only when the system reports an earlier denial; the
                // user is sent to the settings screen either way.
                if (shouldShowRequestPermissionRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
                }

                // Overlay access is granted on a system settings screen rather than through a
                // runtime dialog, so an intent is started instead of requestPermissions.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package URI opens the settings page for this app directly instead of the
                // list of all apps.
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));

                // The user's choice returns through onActivityResult with code 3, and it is not
                // carried in the result code, so a caller must call Settings.canDrawOverlays again
                // to learn it.
                this.startActivityForResult(intent, REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 硬件加速
     */
    public void hardwareAccelerate() {
        ActivityUtils.hardwareAccelerate(this.getWindow());
    }

    /**
     * 退出程序
     */
    protected void exitApplication() {
        ApplicationUtils.exitApplication();
    }

    /**
     * Starting at 0 makes the first press always exceed the 2000 ms window, so it shows the toast
     * instead of exiting.
     */
    private long mExitTime = 0;

    /**
     * 双击退出程序
     *
     * @return true: 退出程序<br>
     * false: 不退出程序
     */
    protected boolean doubleClickExit() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
        // differs by 1500, so the app exits. A press at 12500 ms instead differs by 2500, so the
        // toast shows again and the window restarts.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.m7477_second_click_exit_app, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // The method returns true only on this branch, after the exit has been requested.
            exitApplication();
            return true;
        }
        return false;
    }
}
