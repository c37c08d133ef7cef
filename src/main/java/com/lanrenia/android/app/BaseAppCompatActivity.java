/*
 * Abstract base activity that reads its launch options from the starting Intent, hosts fragments
 * in R.id.fragment_container, and wraps common UI chores. Theme and orientation are applied before
 * super.onCreate, and the other extras are then copied into fields. The activity registers itself
 * with ActivityUtils on create and unregisters on destroy, when it also cancels every Retrofit
 * call collected in mCallList. The switch and replace helpers record the fragment they show in
 * mTargetFragment, and onKeyDown gives that fragment the first chance at each key. The loading
 * dialog lives in a single BaseDialogFragment guarded by mLock, and each permission helper returns
 * false after starting a request when something is missing.
 */
package com.lanrenia.android.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsalia.android.push.PushPlugin;
import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.ActivityUtils;
import com.lanrenia.android.util.ApplicationUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.StatusbarUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.dialog.LoadingDialog;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.Game;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * Intent extra keys read in onCreate; a THEME style id is applied only when it is greater than
     * 0, so the default -1 keeps the manifest theme.
     */
    public static final String THEME = "KEY_THEME";
    /**
     * Applied only when greater than -2, so a missing extra leaves orientation alone while -1
     * (unspecified) is still passed on.
     */
    public static final String ORIENTATION = "KEY_ORIENTATION";

    public static final String TITLE = "KEY_TITLE";
    public static final String FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
    /**
     * Looked up only when the Intent carries no extras at all.
     */
    @Deprecated
    public static final String EXTRAS_BUNDLE = "KEY_EXTRAS_BUNDLE";

    /**
     * Defaults to true when absent; it drives both finish-on-outside-touch and the ACTION_OUTSIDE
     * handling in onTouchEvent.
     */
    public static final String CANCELABLE = "KEY_CANCELABLE";

    protected Context mContext;

    /**
     * Fragment treated as current: set by switchFragment, replaceFragment and
     * onTargetFragmentChanged but not by openFragment, read by onKeyDown and used as the fallback
     * previous fragment in switchFragment.
     */
    protected BaseFragment mTargetFragment;
    /**
     * Tracks only the loading dialog; dialogs from showDialogFragment are not stored here.
     */
    private BaseDialogFragment mDialogFragment;
    /**
     * Null until initToolbar runs, and onTitleChanged updates nothing while it is null.
     */
    private TextView mTVToolbarTitle;
    /**
     * Time of the last first press in doubleClickExit; starting at 0 makes the first press always
     * show the toast.
     */
    private long mExitTime = 0;

    protected boolean isCancelable;

    protected int mTheme;
    protected String mTitle;
    protected String mTargetFragmentTag;
    /**
     * Holds every Intent extra, including the keys above, so subclasses read their own keys from
     * it.
     */
    protected Bundle mBundle;
    protected Uri mData;

    protected RemoteAPI mRemoteAPI;

    /**
     * Lets removeLoading and the assignment of a new loading fragment run one at a time.
     */
    private final Object mLock = new Object();

    /**
     * Codes 1, 2, 4 and 12 go to requestPermissions and come back in onRequestPermissionsResult; 3
     * goes to startActivityForResult and comes back in onActivityResult.
     */
    protected final int REQUEST_PERMISSION_PHONE_CALLS = 1;
    protected final int REQUEST_PERMISSION_LOCATION = 2;
    protected final int REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW = 3;
    protected final int REQUEST_PERMISSION_STORAGE = 4;
    protected final int REQUEST_PERMISSION_STATIS = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and orientation are set before super.onCreate so the window and decor are
        // built with them.
        mTheme = getIntent().getIntExtra(THEME, -1);
        if (mTheme > 0) {
            setTheme(mTheme);
        }

        //设置当前Activity的方向
        int orientation = getIntent().getIntExtra(ORIENTATION, -2);
        if (orientation > -2) {
            setRequestedOrientation(orientation);
        }

        super.onCreate(savedInstanceState);
        mContext = this;

        //每当打开一个新的Activity时，就将其push到栈中
        ActivityUtils.addActivity(this, this.getClass());

        isCancelable = getIntent().getBooleanExtra(CANCELABLE, true);

        //点击窗口外是否可取消
        setFinishOnTouchOutside(isCancelable);

        mTitle = getIntent().getStringExtra(TITLE);
        mTargetFragmentTag = getIntent().getStringExtra(FRAGMENT_TAG);
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            mBundle = getIntent().getBundleExtra(EXTRAS_BUNDLE);
        }
        mData = getIntent().getData();

        // Each activity takes its API instance from the RetrofitHelper singleton once, at
        // creation.
        mRemoteAPI = RetrofitHelper.getInstance().getApiServer();

        PushPlugin.getInstance().onActivityCreate(this);

        StatusbarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.statusBarColor));

        StatusbarUtils.setNavigationBar(getWindow(), getResources().getColor(R.color.navigationBarColor));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //每当销毁Activity时，就将其从栈中pop出去
        ActivityUtils.removeActivity(this);

        // Cancels the requests this activity registered, so their callbacks do not target a
        // destroyed activity.
        cancelCall();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isEvent = false;

        // A touch outside the window finishes the activity through finishSelf (RESULT_OK with the
        // fade animation) only when it is cancelable; other events get the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction() && isCancelable) {
            finishSelf();
            isEvent = true;

        } else {
            isEvent = super.onTouchEvent(event);
        }

        return isEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected boolean isRunning() {
        // isDestroyed exists only from API 17, so older devices are judged by isFinishing alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isFinishing() && !isDestroyed() : !isFinishing();
    }

    /**
     * Same test as isRunning, but made through mContext, which is null before onCreate and then
     * gives false.
     */
    public boolean isAlive() {
        boolean isAlive = true;
        Activity activity = (Activity) mContext;
        if (activity == null) {
            isAlive = false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    isAlive = false;
                }
            } else {
                if (activity.isFinishing()) {
                    isAlive = false;
                }
            }
        }

        return isAlive;
    }

    public void finishSelf() {
        finishSelf(Activity.RESULT_OK, null);
    }

    public void finishSelf(int resultCode) {
        finishSelf(resultCode, null);
    }

    /**
     * The result is set before finish so the caller receives it, the keyboard is hidden while the
     * window is still there, and overridePendingTransition follows finish to replace the exit
     * animation.
     */
    public void finishSelf(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        hideSoftInput();
        finish();
        overridePendingTransition(R.anim.sdk7477_fade_in, R.anim.sdk7477_fade_out);
    }

    protected void fragmentDispatcher(String... uri) {
    }

    protected @ColorInt
    int getColorCompat(@NonNull final int resid) {
        return ContextCompat.getColor(mContext, resid);
    }

    /**
     * Returns the replacement only for null or "", so ("", "N/A") gives "N/A" while " " is
     * returned unchanged because it is not empty.
     */
    public String getTextWrapper(String text, String replaceText) {
        if (text == null || text.isEmpty()) {
            return replaceText;
        }

        return text;
    }

    public String getTextWrapper(String text, int resid) {
        // The resource string is loaded even when text is used.
        String replaceText = getString(resid);
        if (text == null || text.isEmpty()) {
            return replaceText;
        }

        return text;
    }

    public void hardwareAccelerate() {
        ActivityUtils.hardwareAccelerate(getWindow());
    }

    /**
     * 获取当前的屏幕方向
     *
     * @return 0：横屏，1：竖屏
     */
    protected int getOrientationWrapper() {
        // Judged from the current display size, so a square screen reports 1 (portrait).
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (width > height) {
            return 0;

        } else {
            return 1;
        }
    }

    /**
     * 双击退出
     *
     * @return true：第二次点击，可以退出
     */
    protected boolean doubleClickExit() {
        boolean isExit = false;
        // Example: mExitTime 0, a press at 10000 ms shows the toast, stores 10000 and returns
        // false; a press at 11500 (diff 1500) returns true; a press at 12500 instead shows the
        // toast again and resets the time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.m7477_second_click_exit_app, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            isExit = true;
        }

        return isExit;
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so it runs only when a view has focus; the
        // soft input mode also keeps the keyboard hidden when the window regains focus.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void showSoftInput(int resid) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // resid is the id of a view in this activity's layout; SHOW_FORCED keeps the keyboard open
        // until it is hidden explicitly.
        imm.showSoftInput(findViewById(resid), InputMethodManager.SHOW_FORCED);
    }

    public void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * commitNow is not allowed on a transaction added to the back stack, so those use commit plus
     * executePendingTransactions; either way the change is applied before the keyboard is hidden
     * and the method returns.
     */
    private void commitCompat(FragmentManager fm, FragmentTransaction ft, boolean addToBackStack) {
        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        if (!addToBackStack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ft.commitNow();

        } else {
            ft.commit();
            fm.executePendingTransactions();
        }

        hideSoftInput();
    }

    /**
     * hide -> show
     *
     * @param fragment Fragment
     * @param tag      Fragment的唯一标识
     */
    protected void switchFragment(BaseFragment fragment, String tag) {
        // Uses the current mTargetFragment as the previous fragment and adds nothing to the back
        // stack.
        switchFragment(mTargetFragment, fragment, tag, false);
    }

    /**
     * hide -> show
     * 用于替换相同id的多个fragment交替显示
     *
     * @param preFragment  前一个Fragment
     * @param fragment     显示的Fragment
     * @param tag          Fragment的唯一标识
     * @param addBackStack 是否加入BackStack，true加入栈中
     */
    protected void switchFragment(BaseFragment preFragment, BaseFragment fragment, String tag, boolean addBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        try {
            //先隐藏所有fragment，再显示新的fragment；出错时只隐藏前一个fragment
            for (Fragment fragment1 : fm.getFragments()) {
                ft.hide(fragment1);
            }

        } catch (Exception e) {
            if (preFragment != null) {
                ft.hide(preFragment);
            }
        }

        // An instance that is already added is shown again with its state kept; otherwise it is
        // added to fragment_container under tag.
        if (fragment.isAdded()) {
            ft.show(fragment);

        } else {
            ft.add(R.id.fragment_container, fragment, tag).show(fragment);
        }

        commitCompat(fm, ft, addBackStack);

        // Updated after the commit so onKeyDown routes keys to the fragment now on screen.
        mTargetFragment = fragment;
    }

    /**
     * 替换重复使用的fragment，重新初始化
     *
     * @param fragment
     * @param tag
     */
    protected void replaceFragment(BaseFragment fragment, String tag) {
        // Adds to the back stack by default, so Back returns to the replaced fragment.
        replaceFragment(fragment, tag, true);
    }

    /**
     * 替换重复使用的fragment，重新初始化
     *
     * @param fragment
     * @param tag
     * @param addBackStack
     */
    protected void replaceFragment(BaseFragment fragment, String tag, boolean addBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // replace removes every fragment in the container, destroying their views, so the new
        // fragment starts fresh; commitAllowingStateLoss also works after the state is saved, and
        // unlike commitCompat it runs asynchronously.
        ft.replace(R.id.fragment_container, fragment, tag);
        if (addBackStack) {
            ft.addToBackStack(null);
        }

        ft.commitAllowingStateLoss();

        hideSoftInput();

        mTargetFragment = fragment;
    }

    /**
     * 获取BackStack总数
     *
     * @return
     */
    protected int getBackStackEntryCount() {
        FragmentManager fm = getSupportFragmentManager();
        return fm.getBackStackEntryCount();
    }

    protected boolean isBackStackBottom() {
        int count = getBackStackEntryCount();
        LogWrapper.d("SupportFragmentManager.getBackStackEntryCount:" + count);
        // Zero entries means popFragment has nothing left to undo.
        return count == 0;
    }

    /**
     * 出栈一个fragment
     */
    protected void popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // With a null name and flags 0 only the top entry is popped, asynchronously.
        fm.popBackStack(null, 0);

        hideSoftInput();
    }

    protected void openFragment(BaseFragment fragment, String tag) {
        // Defaults to no back-stack entry.
        openFragment(fragment, tag, false);
    }

    /**
     * 支持重复打开相同的fragment
     *
     * @param fragment
     * @param tag
     * @param addBackStack 静态初始化一次的fragment不需要加入fragment栈中
     */
    protected void openFragment(BaseFragment fragment, String tag, boolean addBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        //IMPORTANT:如果此fragmet仍然存在，要说明没有pop出去，不能再add和show
        Fragment fragment1 = fm.findFragmentByTag(tag);
        if (fragment1 != null) {
            //remove之前再hide，解决fragment重叠问题
            ft.hide(fragment1);

            //解决fragment重复问题
            ft.remove(fragment1);
            LogWrapper.d("remove" + fragment1);
        }

        ft.add(R.id.fragment_container, fragment, tag).show(fragment);

        commitCompat(fm, ft, addBackStack);
    }

    /**
     * 查找存在的fragment
     *
     * @return
     */
    protected Fragment findFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        LogWrapper.d(fragment.getTag());

        return fragment;
    }

    /**
     * 标题栏：页面布局中的R.id.toolbar_container作为ActionBar，标题显示在其中的R.id.tv_title
     *
     * @param homeAsUp 是否显示返回箭头
     */
    protected void initToolbar(boolean homeAsUp) {
        // Must run after setContentView because it looks up the toolbar and title views; the
        // built-in title is turned off so the title shows only in tv_title.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_container));
        mTVToolbarTitle = (TextView) findViewById(R.id.tv_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // setTitle reaches this callback, which mirrors the title into the toolbar's text view.
        super.onTitleChanged(title, color);
        if (mTVToolbarTitle != null) {
            mTVToolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当前fragment先处理按键
        if (mTargetFragment != null && mTargetFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentInteraction(Game game, String... params) {
        // The Game argument is dropped and only params go to the String... overload.
        onFragmentInteraction(params);
    }

    @Override
    public void onTargetFragmentChanged(BaseFragment fragment) {
        LogWrapper.d("onTargetFragmentChanged:" + fragment);
        mTargetFragment = fragment;
    }

    protected Fragment findFragmentByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    protected final void showLoading(String msg) {
        showLoading(msg, null, true);
    }

    protected final void showLoading(String msg, DialogInterface.OnCancelListener onCancelListener) {
        showLoading(msg, onCancelListener, true);
    }

    /**
     * Any previous loading dialog is dismissed first, so only one exists under the tag
     * "LoadingDialog"; the cancel flag is set on both the dialog and its fragment because the
     * fragment controls cancelation once it shows the dialog.
     */
    protected final void showLoading(String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancel) {
        synchronized (mLock) {
            //先移除已有的loading
            removeLoading();

            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.setText(msg);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setCancelable(cancel);

            mDialogFragment = new BaseDialogFragment();
            mDialogFragment.setDialog(dialog);
            mDialogFragment.setCancelable(cancel);
            mDialogFragment.show(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    public final void removeLoading() {
        synchronized (mLock) {
            // Throwables from dismiss are printed and swallowed; the field is cleared only when
            // dismiss returns normally.
            try {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                    mDialogFragment = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 以DialogFragment显示弹出框
     *
     * @param dialog 弹出框
     * @param tag    弹出框tag
     */
    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag) {
        return showDialogFragment(dialog, tag, null);
    }

    /**
     * A fragment already using this tag is removed in the same transaction that adds the new one,
     * so the tag never shows twice; the returned fragment is not tracked, so the caller dismisses
     * it.
     */
    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag, DialogInterface.OnCancelListener cancelListener) {
        //每次顶部显示之前，先移除，避免重复显示
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }

        BaseDialogFragment dialogFragment = new BaseDialogFragment();
        // The listener is set only when one is given.
        if (cancelListener != null) {
            dialogFragment.setCancelListener(cancelListener);
        }
        dialogFragment.setDialog(dialog);
        ft.add(dialogFragment, tag);
        ft.commitAllowingStateLoss();

        return dialogFragment;
    }

    public void showSuccessToast(final String title, @StringRes final int resid) {
        String msg = mContext.getString(resid);
        showSuccessToast(title, msg);
    }

    public void showSuccessToast(final String title, final String msg) {
        //资源文件
        View successView = getLayoutInflater().inflate(R.layout.sdk7477_toast_success, null);
        TextView titleText = (TextView) successView.findViewById(R.id.sdk7477_toast_success_title);
        titleText.setText(title);

        TextView txt = (TextView) successView.findViewById(R.id.sdk7477_toast_success_msg);
        txt.setText(msg);

        Toast mToast = new Toast(mContext);
        //这里设置toast的显示位置，我设置的是居中
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //这里设置的自动消失时间，按按自己喜好设置
        mToast.setDuration(Toast.LENGTH_SHORT);
        //最后把我们自定义的布局加载到toast的view中
        mToast.setView(successView);

        ToastUtils.showFast(mContext, mToast, 3000);
    }

    public void showTipToast(@StringRes final int resid) {
        showTipToast(mContext.getString(resid));
    }

    public void showTipToast(final String msg) {
        View toastView = getLayoutInflater().inflate(R.layout.sdk7477_toast_tips, null);
        TextView titleText = (TextView) toastView.findViewById(R.id.sdk7477_toast_tips_title);
        // The title is cleared so the tip shows only the message.
        titleText.setText("");

        TextView txt = (TextView) toastView.findViewById(R.id.sdk7477_toast_tips_msg);
        txt.setText(msg);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);

        ToastUtils.showFast(mContext, toast, 2000);
    }

    /**
     * 检查权限
     *
     * @return true：获取所有权限，false没有获取所有权限
     */
    protected boolean checkPhoneCallsPermissions() {
        boolean isGrant = true;

        // Runtime checks apply only on API 23 and later, where older devices always return true;
        // if either permission is missing, both are requested and false is returned, with the
        // answer arriving under REQUEST_PERMISSION_PHONE_CALLS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
            // The hint toast depends only on the rationale flag for READ_PHONE_STATE.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
            }

            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            requestPermissions(permissions, REQUEST_PERMISSION_PHONE_CALLS);
            isGrant = false;
        }

        return isGrant;
    }

    protected boolean checkLocationPermissions() {
        boolean isGrant = true;

        //COARSE:粗略位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
            }

            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION_LOCATION.
            requestPermissions(permissions, REQUEST_PERMISSION_LOCATION);
            isGrant = false;
        }

        return isGrant;
    }

    protected boolean checkStoragePermissions() {
        boolean isGrant = true;

        //除了内部存储路径外，其它所有路径都必须申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
            }

            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION_STORAGE.
            requestPermissions(permissions, REQUEST_PERMISSION_STORAGE);
            isGrant = false;
        }

        return isGrant;
    }

    protected boolean checkAlertWindowPermission() {
        boolean isGrant = true;

        // 悬浮窗权限在设置页授予，是app-op，checkSelfPermission反映不出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
            }

            //拉起SYSTEM_ALERT_WINDOW系统窗口
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivityForResult(intent, REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW);

            isGrant = false;
        }

        return isGrant;
    }

    /**
     * 检查统计所需权限
     *
     * @return true：获取所有权限，false没有获取所有权限
     */
    protected boolean checkStatisPermissions() {
        boolean isGrant = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions are requested together whenever any one is missing, with no
            // hint toast, and the answer arrives under REQUEST_PERMISSION_STATIS.
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
                ) {
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH};
                requestPermissions(permissions, REQUEST_PERMISSION_STATIS);
                isGrant = false;
            }
        }

        return isGrant;
    }

    protected void exitApplication() {
        ApplicationUtils.exitApplication();
    }

    /**
     * Subclasses add their Retrofit calls here so cancelCall can stop them when the activity is
     * destroyed.
     */
    protected List<Call> mCallList = new ArrayList<Call>();

    public void cancelCall() {
        for (Call call : mCallList) {
            call.cancel();
        }

        // Clearing releases the canceled calls so a second cancelCall does nothing.
        mCallList.clear();
    }
}
