/*
 * Base for dialog fragments that inflate a layout, bind its views and cancel pending network
 * calls. onAttach stores the context and the remote API, onCreateView inflates getLayoutId(),
 * binds and then runs init(), onStop cancels every call subclasses put in mCallList, and
 * onDestroyView releases the bindings.
 */
package com.lanrenia.android.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.mgame.data.RemoteAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Dialog fragment base: inflates getLayoutId(), binds it with ButterKnife and runs init() in
 * onCreateView. Subclasses supply getLayoutId and init.
 */
public abstract class BaseAppCompatDialogFragment extends AppCompatDialogFragment {

    protected Context mContext;
    protected RemoteAPI mRemoteAPI;
    /**
     * Calls added here are cancelled, and the list cleared, when the fragment stops.
     */
    protected List<Call> mCallList = new ArrayList<>();

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Fetched again on each attach from the shared Retrofit helper, so it is set before
        // onCreateView and init run.
        mRemoteAPI = RetrofitHelper.getInstance().getApiServer();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding, so subclasses can use their bound views in it.
        init();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding, because a generated binding throws if unbind is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 关闭弹出框
     */
    public void close() {
        dismiss();
    }

    private void cancelCall() {
        for (Call call : mCallList) {
            call.cancel();
        }
        // Cleared so cancelled calls are not cancelled again on the next stop; finished calls also
        // stay in the list until here.
        mCallList.clear();
    }
}
