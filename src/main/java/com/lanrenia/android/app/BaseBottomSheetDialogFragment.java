/*
 * Base bottom-sheet dialog fragment that inflates its content once and reuses that view each time
 * its dialog is recreated. onAttach captures the context and API instance, and onCreateDialog
 * inflates getLayoutId, binds with ButterKnife, runs init on the first pass only and resetView on
 * every pass. It then builds the BottomSheetBehavior from the content's parent, and onStart
 * expands the sheet. onDestroyView unbinds and detaches the root view so the next dialog can
 * attach it.
 */
package com.lanrenia.android.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.data.RemoteAPI;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected Context mContext;
    protected View mRootView;
    private Unbinder unbinder;
    /**
     * Null until onCreateDialog has run.
     */
    protected BottomSheetBehavior mBehavior;
    protected RemoteAPI mRemoteAPI;

    protected Dialog mDialog;//BottomSheetDialog或Dialog

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mRemoteAPI = RetrofitHelper.getInstance().getApiServer();
    }

    @Override
    public void onStart() {
        super.onStart();
        //展开
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

        //每次重新打开页面时，需要清空父布局，否则会重复绘制
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        parent.removeView(mRootView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Inflating and init happen only the first time. Binding and resetView run on every
        // creation, because onDestroyView unbinds.
        if (mRootView == null) {
            mRootView = View.inflate(mContext, getLayoutId(), null);
            unbinder = ButterKnife.bind(this, mRootView);

            init();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        // setContentView must come first, because the behavior is taken from the container the
        // dialog wraps around mRootView.
        setContentView(mDialog);

        View parent = (View) mRootView.getParent();
        mBehavior = BottomSheetBehavior.from(parent);
        // Being hideable lets close(true) move the sheet to STATE_HIDDEN.
        mBehavior.setHideable(true);
        parent.setBackgroundColor(Color.TRANSPARENT);

        // The height is known only after layout, so the peek height is set in a posted runnable so
        // the sheet opens at full content height.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(mRootView.getHeight());
            }
        });

        resetView();

        return mDialog;
    }

    protected void setContentView(Dialog mDialog) {
        mDialog.setContentView(mRootView);
    }

    public abstract int getLayoutId();

    public void resetView() {
    }

    public abstract void init();

    /*
     * 表示一个弹出框是否正在显示
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /*
     * 关闭弹出框，isAnimation为true时以动画隐藏
     */
    public void close(boolean isAnimation) {
        if (isAnimation) {
            if (mBehavior != null) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }

        } else {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A fragment that is already added only logs the attempt instead of being shown twice.
        if (!this.isAdded()) {
            super.show(manager, tag);

        } else {
            LogWrapper.d(this + " has add to FragmentManager");
        }
    }
}
