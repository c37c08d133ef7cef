/*
 * Shows the user's points screen: a point value, plus a progress text and a button for each of
 * four tasks (check-in, play, post, comment). MyIntegralFragment_ViewBinding assigns the views,
 * then init fills the texts and onResume sets the title. No click listeners are attached to the
 * buttons or to the mall button in this class.
 */
package com.lanrenia.mgame.fmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.mgame.R;

public class MyIntegralFragment extends BaseFragment {
    public static final String TAG = "MyIntegralFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Annotated fields are package-private so that the binding class in the same package can
     * assign them and later clear them.
     */
    @BindView(R.id.integral_tv_value)
    TextView mTVValue;
    @BindView(R.id.integral_ib_mall)
    ImageButton mIBMall;
    @BindView(R.id.integral_tv_checkin_rate)
    TextView mTVCheckinRate;
    @BindView(R.id.integral_btn_checkin_operate)
    Button mBtnCheckinOp;
    @BindView(R.id.integral_tv_play_rate)
    TextView mTVPlayRate;
    @BindView(R.id.integral_btn_play_operate)
    Button mBtnPlayOp;
    @BindView(R.id.integral_tv_post_rate)
    TextView mTVPostRate;
    @BindView(R.id.integral_btn_post_operate)
    Button mBtnPostOp;
    @BindView(R.id.integral_tv_comment_rate)
    TextView mTVCommentRate;
    @BindView(R.id.integral_btn_comment_operate)
    Button mBtnCommentOp;

    /**
     * Puts both strings into the arguments, and onCreate reads them back into mParam1 and mParam2.
     */
    public static MyIntegralFragment newInstance(String param1, String param2) {
        MyIntegralFragment fragment = new MyIntegralFragment();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored whenever the user returns to this
        // screen.
        setTitle(R.string.title_integral);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_integral;
    }

    @Override
    protected void init() {
        // Fills the value and all four rate texts with fixed strings; no request is made on this
        // screen.
        mTVValue.setText("8889");
        mTVCheckinRate.setText("1/2");
        mTVPlayRate.setText("1/2");
        mTVPostRate.setText("1/2");
        mTVCommentRate.setText("1/2");

    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press and does nothing else.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
