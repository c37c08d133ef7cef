/*
 * Abstract base fragment that ties itself to a host activity implementing
 * OnFragmentInteractionListener, inflates and keeps one root view, and gives subclasses shared
 * helpers for titles, toasts, dialogs, soft input, fragment swaps, runtime permissions and login
 * checks. onAttach fills mListener, mContext, mActivity and mRemoteAPI from the host, and most
 * helpers below read those fields, so they work only between attach and detach. onCreateView
 * either finishes the host, when isNeedLogin is true and no user is logged in, or reuses
 * mRootView, binds views and runs the subclass init. Loading and general dialogs are child dialog
 * fragments tracked in two fields whose removal is guarded by one lock.
 */
package com.lanrenia.android.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixroto.wireless.tools.utils.TextUtil;
import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.dialog.LoadingDialog;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Subclasses supply the layout id, the init step run after binding, and their own back and key
 * handling.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Callback contract for the host activity; onTargetFragmentChanged receives this fragment from
     * both onCreate and onStart, so the host can track which fragment is current.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String... params);

        void onFragmentInteraction(Game game, String... params);

        void onTargetFragmentChanged(BaseFragment fragment);
    }

    protected static final String TITLE = "KEY_FRAGMENT_TITLE";

    protected OnFragmentInteractionListener mListener;
    protected BaseAppCompatActivity mActivity;
    protected Context mContext;
    protected View mRootView;
    protected Toolbar mToolbar;
    protected String mTitle;
    /**
     * Current loading dialog; showLoading removes any previous one before creating a new one, so
     * this field tracks at most one.
     */
    private BaseDialogFragment mLoadingDialog;
    /**
     * Shared by showLoading, removeLoading and removeDialogFragment; Java monitors are reentrant,
     * so showLoading can call removeLoading while holding it.
     */
    private final Object mLock = new Object();
    /**
     * Request codes passed to requestPermissions or startActivityForResult below; subclasses match
     * them in their result callbacks, and each of the five values is distinct.
     */
    protected final int REQUEST_PERMISSION_PHONE_CALLS = 1;
    protected final int REQUEST_PERMISSION_LOCATION = 2;
    protected final int REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW = 3;
    protected final int REQUEST_PERMISSION_STORAGE = 4;
    protected final int REQUEST_PERMISSION_STATIS = 12;

    protected RemoteAPI mRemoteAPI;
    /**
     * Subclasses add their pending Retrofit calls here; cancelCall cancels and empties the list
     * each time the fragment stops.
     */
    @Deprecated
    protected List<Call> mCallList = new ArrayList<>();

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must both implement the listener and be a BaseAppCompatActivity; a listener
        // host of any other class fails the cast with a ClassCastException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            mContext = context;
            mActivity = (BaseAppCompatActivity) context;

            mRemoteAPI = RetrofitHelper.getInstance().getApiServer();
        } else {
            // A host without the listener fails at attach time, before any helper can meet a null
            // mListener.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach always runs before onCreate, so mListener is set here.
        mListener.onTargetFragmentChanged(this);

        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // Restores the value written by onSaveInstanceState under the same "variable" key,
            // defaulting to 0.
            mCustomVariable = savedInstanceState.getInt("variable", 0);
        }
    }

    /**
     * Keeps mCustomVariable across recreation.
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must stay identical to the one read in onCreate or the value resets to 0 on
        // recreation.
        outState.putInt("variable", mCustomVariable);
    }

    /**
     * Package-private int kept across recreation through the saved-state bundle.
     */
    int mCustomVariable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // isNeedLogin is false unless a subclass overrides it; returning null leaves the fragment
        // without a view, and finishActivity closes the host with RESULT_OK and no data.
        if (isNeedLogin() && !GlobalApplication.isLogin()) {
            //本当であれば次の画面に遷移したかった場合でも、ログインしていない場合は前の画面に返します。
            //This should show next Fragment, but we just finish current fragment.
            finishActivity();
            return null;
        }
        // mRootView is not cleared in onDestroyView, so a fragment coming back from the back stack
        // reuses the same view; it must first leave its old parent, since adding a view that
        // already has a parent throws IllegalStateException. init then runs again on that reused
        // view, so subclass init must tolerate repeated calls.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }

        // A fresh binding on every view creation, released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);

        init();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogWrapper.d(this);
        // Repeated on every start so the host learns of this fragment again when it returns to the
        // foreground, not only when first created.
        mListener.onTargetFragmentChanged(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stats page is this fragment, named by its class: fragments set the activity title in
        // their own onResume, after this, so the title would name the page before.
        StatsPlugin.getInstance().onFragmentResume(mActivity, getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onFragmentResume under the same simple class name, so each page's start and
        // end match.
        StatsPlugin.getInstance().onFragmentPause(mActivity, getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping includes going to the background, so calls registered in mCallList are
        // cancelled then and must be issued again if still needed after restart.
        cancelCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No bind happened when onCreateView returned early for a screen that needs a login.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, anything that calls mListener, such as the login dialog's positive button,
        // would hit null.
        mListener = null;
// Unregister from EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * Get view by resource id
     *
     * @param id resource id
     * @return
     */
    protected View findViewById(int id) {
        // Returns null before the view exists or when the id is not inside the root view.
        View view = null;
        if (getContentView() != null) {
            view = getContentView().findViewById(id);
        }
        return view;
    }

    protected View getContentView() {
        return mRootView;
    }

    public abstract boolean onBackPressed();

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public boolean isActive(String tag) {
        return isVisible();
    }

    /**
     * Looks the tag up in the same fragment manager and reports true only if a fragment is found
     * and visible; a fragment under that tag that is not a BaseFragment fails the cast.
     */
    public boolean isAlive(String tag) {
        if (getFragmentManager() != null) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible())
                return true;
        }
        return false;
    }

    /**
     * Never returns null: both a missing activity and an empty title give the empty string.
     */
    protected String getActivityTitle() {
        if (mActivity == null) {
            return "";
        }
        if (TextUtil.isEmpty(mActivity.getTitle())) {
            return "";
        }
        return mActivity.getTitle().toString();
    }

    /**
     * Should setActivityTitle instead.
     *
     * @param resid
     */
    @Deprecated
    protected void setTitle(@NonNull int resid) {
        mActivity.setTitle(resid);
    }

    /**
     * Should setActivityTitle instead.
     *
     * @param title
     */
    @Deprecated
    protected void setTitle(String title) {
        mActivity.setTitle(title);
    }

    /**
     * Resolves the string resource, then uses the same path as the String overload.
     */
    protected void setActivityTitle(@NonNull int resid) {
        setActivityTitle(getString(resid));
    }

    protected void setActivityTitle(String title) {
        mActivity.setTitle(title);
    }

    @ColorInt
    protected int getColor(@NonNull int resid) {
        return ContextCompat.getColor(mContext, resid);
    }

    protected Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    /**
     * Every activity start through this fragment, including the overlay settings screen opened by
     * checkAlertWindowPermission, gets the fade-in and fade-out pair.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.sdk7477_fade_in, R.anim.sdk7477_fade_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.sdk7477_fade_in, R.anim.sdk7477_fade_out);
    }

    /**
     * All four finishActivity overloads end in finishSelf, defaulting to RESULT_OK and no data;
     * before attach, when mActivity is null, they do nothing.
     */
    public final void finishActivity() {
        finishActivity(Activity.RESULT_OK, null);
    }

    public final void finishActivity(Intent intent) {
        finishActivity(Activity.RESULT_OK, intent);
    }

    public void finishActivity(int resultCode) {
        finishActivity(resultCode, null);
    }

    public void finishActivity(int resultCode, Intent intent) {
        if (mActivity != null) {
            mActivity.finishSelf(resultCode, intent);
        }
    }


    /**
     * Returns [value] unless it is null or empty, otherwise returns [arg]
     *
     * @param value
     * @param arg
     * @return
     */
    public String getTextWrapper(String value, String arg) {
        // Example: ("", "x") gives "x", (null, "x") gives "x", and ("a", "x") gives "a".
        return ((value == null) || (value.isEmpty())) ? arg : value;
    }

    public String getTextWrapper(String value, int resid) {
        return ((value == null) || (value.isEmpty())) ? getString(resid) : value;
    }

    /**
     * The order is flipped here: the resource string wins unless it is empty, and only then is
     * value returned.
     */
    public String getTextWrapper(int resid, String value) {
        String arg = getString(resid);
        return (arg.isEmpty()) ? value : arg;
    }

    /**
     * Both resources are resolved first, then the first overload's rule applies, so an empty first
     * string falls back to the second.
     */
    public String getTextWrapper(int valueResid, int resid) {
        String value = getString(valueResid);
        String arg = getString(resid);
        return getTextWrapper(value, arg);
    }

    public void showTipToast(@StringRes int resid) {
        showTipToast(mContext.getString(resid));
    }

    public void showTipToast(String msg) {
        // Inflated with a null root because a toast view has no parent; the title field is blanked
        // so only the message shows.
        View layout = mActivity.getLayoutInflater().inflate(R.layout.sdk7477_toast_tips, null);

        TextView title = (TextView) layout.findViewById(R.id.sdk7477_toast_tips_title);
        title.setText("");
        TextView txt = (TextView) layout.findViewById(R.id.sdk7477_toast_tips_msg);
        txt.setText(msg);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        ToastUtils.showFast(mContext, toast, 2000);
    }

    public void showSuccessToast(String title, @StringRes int resid) {
        String msg = mContext.getString(resid);
        showSuccessToast(title, msg);
    }

    public void showSuccessToast(String title, String msg) {
        // Same construction as showTipToast, but with the success layout and a caller-supplied
        // title.
        View layout = mActivity.getLayoutInflater().inflate(R.layout.sdk7477_toast_success, null);

        TextView txtTitle = (TextView) layout.findViewById(R.id.sdk7477_toast_success_title);
        txtTitle.setText(title);
        TextView txt = (TextView) layout.findViewById(R.id.sdk7477_toast_success_msg);
        txt.setText(msg);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        ToastUtils.showFast(mContext, toast, 3000);
    }

    /**
     * Show a loading dialog.
     *
     * @param msg The message you need to show.
     */
    protected final void showLoading(String msg) {
        // Defaults: no cancel listener and the user may cancel.
        showLoading(msg, null, true);
    }

    protected final void showLoading(String msg, DialogInterface.OnCancelListener onCancelListener) {
        showLoading(msg, onCancelListener, true);
    }

    protected final void showLoading(@NonNull int resid, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        showLoading(getString(resid), cancelListener, cancelable);
    }

    protected final void showLoading(String msg, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // Before attach nothing is shown.
        if (mActivity != null) {
            synchronized (mLock) {
                removeLoading();
                LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.setText(msg);
                // The listener goes on both the raw dialog and its fragment wrapper, so either
                // path of cancelling reaches it.
                dialog.setOnCancelListener(cancelListener);
                mLoadingDialog = new BaseDialogFragment();
                mLoadingDialog.setDialog(dialog);
                mLoadingDialog.setCancelListener(cancelListener);
                mLoadingDialog.setCancelable(cancelable);
                // Shown in the child fragment manager under the fixed tag "LoadingDialog".
                mLoadingDialog.show(getChildFragmentManager(), "LoadingDialog");
            }
        }
    }

    public final void removeLoading() {
        if (mActivity != null) {
            synchronized (mLock) {
                // Any failure from dismiss is printed and swallowed; in that case the field is not
                // cleared, so a later call tries to dismiss again.
                try {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds only the most recent dialog shown through showDialogFragment; earlier ones under other
     * tags are not tracked.
     */
    protected BaseDialogFragment mDialogFragment;

    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag) {
        return showDialogFragment(dialog, tag, true, null);
    }

    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag, boolean cancelable) {
        return showDialogFragment(dialog, tag, cancelable, null);
    }

    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag, DialogInterface.OnCancelListener cancelListener) {
        return showDialogFragment(dialog, tag, true, cancelListener);
    }

    /**
     * An existing fragment with the same tag is removed in the same transaction before the new one
     * is added, so each tag maps to one dialog. commitAllowingStateLoss lets this run after state
     * has been saved, at the cost that the dialog may not be restored after recreation.
     */
    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag, boolean cancelable,
                                                          DialogInterface.OnCancelListener cancelListener) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        mDialogFragment = new BaseDialogFragment();
        mDialogFragment.setDialog(dialog);
        mDialogFragment.setCancelable(cancelable);
        mDialogFragment.setCancelListener(cancelListener);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.add(mDialogFragment, tag);
        ft.commitAllowingStateLoss();
        return mDialogFragment;
    }

    /**
     * Dismisses only the dialog last shown through showDialogFragment, under the same lock and
     * swallow-and-print handling as removeLoading.
     */
    public final void removeDialogFragment() {
        if (mActivity != null) {
            synchronized (mLock) {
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
    }

    public void hideSoftInput() {
        // Hides the keyboard from whichever view has focus, then sets the window's soft input mode
        // to the hidden state with resize adjustment.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = mActivity.getCurrentFocus();
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void showSoftInput(int editTextResId) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // findViewById returns null when the id is not in this fragment's root view.
            imm.showSoftInput(findViewById(editTextResId), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flips the keyboard between shown and hidden, whichever it is now.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Static, so every BaseFragment instance shares one timestamp and a click in one fragment can
     * debounce a click in another.
     */
    private static long lastClickTime;

    /**
     * Example: with lastClickTime 1000, a call at 1300 gives 300, inside (0, 500), so it returns
     * true and keeps 1000; a call at 1600 gives 600, returns false and stores 1600. A suppressed
     * click does not extend the window, and a gap of exactly 0 ms counts as not fast.
     */
    protected static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Replaces whatever sits in fragment_container of the parent manager without adding a back
     * stack entry, so Back does not return to the replaced fragment; commit throws if the state
     * has already been saved.
     */
    protected void replaceSelf(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager
                .beginTransaction();
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mFragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        mFragmentTransaction.commit();
        hideSoftInput();
    }

    protected void popSelf() {
        FragmentManager fragmentManager = getFragmentManager();
        // popBackStack with a null name and flag 0 pops only the top entry, and it runs
        // asynchronously.
        fragmentManager.popBackStack(null, 0);
        hideSoftInput();
    }

    /**
     * Returns true when both permissions are already granted or the platform is below M, where
     * permissions are granted at install; false means a request is in flight and its answer
     * arrives in onRequestPermissionsResult with REQUEST_PERMISSION_PHONE_CALLS. Only
     * READ_PHONE_STATE decides whether the hint toast appears.
     */
    protected boolean checkPhoneCallsPermissions() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
                }

                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE};

                requestPermissions(permissions, REQUEST_PERMISSION_PHONE_CALLS);
                result = false;
            }
        }
        return result;
    }

    /**
     * Same pattern for coarse location, answered under REQUEST_PERMISSION_LOCATION.
     */
    protected boolean checkLocationPermissions() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ToastUtils.showShort(mContext, getString(R.string.tips_please_grant_the_permission));
                }

                String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

                requestPermissions(permissions, REQUEST_PERMISSION_LOCATION);
                result = false;
            }
        }
        return result;
    }

    /**
     * Same pattern for external storage write access, answered under REQUEST_PERMISSION_STORAGE.
     */
    protected boolean checkStoragePermissions() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
                }

                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                requestPermissions(permissions, REQUEST_PERMISSION_STORAGE);
                result = false;
            }
        }
        return result;
    }

    protected boolean checkAlertWindowPermission() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The grant is an app-op that checkSelfPermission does not reflect.
            if (!Settings.canDrawOverlays(mContext)) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    ToastUtils.showShort(mContext, R.string.tips_please_grant_the_permission);
                }
                // The overlay grant cannot come from requestPermissions, so the user is sent to
                // the system screen for this package; the answer arrives in onActivityResult with
                // REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW, and the caller has to check
                // canDrawOverlays again there.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, REQUEST_PERMISSION_SYSTEM_ALERT_WINDOW);
                result = false;
            }
        }
        return result;
    }

    /**
     * Requests three permissions together under REQUEST_PERMISSION_STATIS, returning false if any
     * of them is missing; unlike the other checks it shows no hint toast.
     */
    protected boolean checkStatisPermissions() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH};

                requestPermissions(permissions, REQUEST_PERMISSION_STATIS);
                result = false;
            }
        }
        return result;
    }

    /**
     * Subclasses return true to require a logged-in user; onCreateView consults it before building
     * any view.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Returns false at once while the prompt is still showing; the positive button asks the host,
     * through the listener, for the phone login screen, and the negative button only closes the
     * prompt.
     */
    public boolean checkLoginStatus() {
        boolean result = true;
        if (!GlobalApplication.isLogin()) {
            result = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppTheme_AlertDialog)
                    .setMessage(R.string.tips_please_login_first)
                    .setPositiveButton(R.string.i_want_to_log_in, (dialog, which) -> {
                        mListener.onFragmentInteraction("LoginByPhoneFragment");
                    })
                    .setNegativeButton(R.string.no_sign_in_yet, null);
            builder.show();
        }
        return result;
    }

    protected UserInfo getUserInfo() {
        return GlobalApplication.getUserInfo();
    }

    @Deprecated
    public void cancelCall() {
        for (Call call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
    }

    public void initToolbar(int resid) {
        String title = getString(resid);
        initToolbar(title);
    }

    /**
     * Looks the toolbar up in the activity's layout, blanks its built-in title and subtitle, and
     * installs it as the support action bar without an up arrow; if the layout has no such view
     * nothing changes.
     */
    public void initToolbar(CharSequence title) {
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar_container);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setSubtitle("");
            mActivity.setSupportActionBar(mToolbar);
            ActionBar actionBar = mActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    public void hardwareAccelerate() {
        // Delegates to the host activity.
        mActivity.hardwareAccelerate();
    }
}
