/*
 * Shows a dialog fragment with the fragment_checkinrule layout and closes it when the close button
 * is tapped. newInstance is used to create it and stores a string in the arguments bundle under
 * the key "item_count". The init, view-created, attach and detach hooks add no behaviour of their
 * own.
 */
package com.lanrenia.mgame.android.app.person;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lanrenia.android.app.BaseAppCompatDialogFragment;
import com.lanrenia.mgame.R;

public class CheckinRuleFragment extends BaseAppCompatDialogFragment {

    public static final String TAG = "CheckinRuleFragment";
    /**
     * Bundle key under which newInstance stores its argument.
     */
    private static final String ARG_ITEM_COUNT = "item_count";


    /**
     * Passing the value through the arguments bundle lets it survive when the system recreates the
     * fragment, which a constructor parameter would not.
     */
    public static CheckinRuleFragment newInstance(String itemCount) {
        CheckinRuleFragment fragment = new CheckinRuleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_COUNT, itemCount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkinrule;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * CheckinRuleFragment_ViewBinding attaches a debouncing listener to this id, and that listener
     * calls onClose.
     */
    @OnClick(R.id.checkinrule_ib_close)
    public void onClose() {
        close();
    }
}
