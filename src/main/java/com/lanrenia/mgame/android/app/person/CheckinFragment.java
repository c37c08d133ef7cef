/*
 * Shows the daily check-in screen: a row of four streak rewards, a month calendar of check-in
 * records, and the current streak count. Opening the screen loads the record with requestRecord.
 * When the server accepts a check-in or a reward claim with ret 1, requestRecord runs again, and
 * its reply feeds refreshView, which rebuilds both adapters from new lists. All three requests are
 * signed the same way from appid, username and ts (plus lian for rewards), queued through
 * mRemoteAPI, and added to mCallList.
 */
package com.lanrenia.mgame.android.app.person;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.DateUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.apt.CheckinRecordAdapter;
import com.lanrenia.mgame.apt.RewardAdapter;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.CheckinBean;
import com.lanrenia.mgame.data.bean.CheckinRecordBean;
import com.lanrenia.mgame.data.bean.DefaultBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.CheckinRecord;
import com.lanrenia.mgame.data.model.Reward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckinFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "CheckinFragment";

    private String mParam1;
    private String mParam2;

    /**
     * Created in init. refreshView replaces their whole contents with setNewData on each load.
     */
    private RewardAdapter mAdapterReward;
    private CheckinRecordAdapter mAdapterRecord;

    /**
     * Bound from fragment_checkin. init and refreshView use them directly.
     */
    @BindView(R.id.checin_rv_reward)
    RecyclerView mRVReward;
    @BindView(R.id.checin_rv_calendar)
    RecyclerView mRVRecord;
    @BindView(R.id.checin_tv_lianqian)
    TextView mTVLianqian;
    @BindView(R.id.checin_btn_reward3)
    TextView mBtnReward3;
    @BindView(R.id.checin_tv_reward3)
    TextView mTVReward3;

    public CheckinFragment() {
        // Required empty public constructor
    }

    public static CheckinFragment newInstance(String param1, String param2) {
        CheckinFragment fragment = new CheckinFragment();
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
        setTitle(R.string.title_checkin);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkin;
    }

    @Override
    protected void init() {
        mAdapterReward = new RewardAdapter(mContext);
        mRVReward.setItemAnimator(new DefaultItemAnimator());
        mRVReward.setAdapter(mAdapterReward);
        // Acts on the tapped reward's status. Status 2 claims it, using its name, which
        // refreshView filled from getLian(); for example, a reward built from lian 7 sends lian
        // "7". Status 1 shows the already-received toast, and any other value shows the
        // not-reached toast.
        mRVReward.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Reward model = mAdapterReward.getData().get(position);
                if (model.getStatus() == 2) {
                    requestReward(model.getName());
                } else if (model.getStatus() == 1) {
                    ToastUtils.showShort(mContext, R.string.has_been_received);
                } else {
                    ToastUtils.showShort(mContext, R.string.did_not_make_it);
                }
            }
        });

        mAdapterRecord = new CheckinRecordAdapter(mContext);
        mRVRecord.setItemAnimator(new DefaultItemAnimator());
        mRVRecord.setAdapter(mAdapterRecord);
        mRVRecord.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The first load of the record; later loads come only after a successful check-in or
        // claim.
        requestRecord();
    }

    @Override
    public boolean isNeedLogin() {
        // Every request reads the user name from getUserInfo(), so this screen declares that it
        // needs a login.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @OnClick(R.id.checin_tv_rule)
    public void onRule() {
        // Shows the rules as a dialog through the fragment manager, with an empty argument.
        CheckinRuleFragment fragment = CheckinRuleFragment.newInstance("");
        fragment.show(getFragmentManager(), "CheckinRuleFragment");
    }

    @OnClick(R.id.checin_tv_quick)
    public void onQuick() {
        finishActivity();
    }

    @OnClick(R.id.checin_tv_sign)
    public void onSign() {
        requestCheckin();
    }

    /**
     * The sign covers appid, username, lian and ts, because all four are in the map when getSign
     * runs.
     */
    private void requestReward(String lianqian) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", getUserInfo().getUserName());
        params.put("lian", lianqian);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<DefaultBean>> call = mRemoteAPI.checkinReward(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<DefaultBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<DefaultBean>> call, Response<ObjectBean<DefaultBean>> response) {
                // On ret 1 the record is reloaded, so the claimed reward's status and the calendar
                // are refreshed from the server.
                if (response.isSuccessful()) {
                    ObjectBean<DefaultBean> bean = response.body();
                    if (bean.getRet() == 1) {
                        requestRecord();
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<DefaultBean>> call, Throwable t) {
                LogWrapper.e(t);
            }
        });
    }

    private void requestCheckin() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", getUserInfo().getUserName());
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<CheckinBean>> call = mRemoteAPI.checkin(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<CheckinBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<CheckinBean>> call, Response<ObjectBean<CheckinBean>> response) {
                if (response.isSuccessful()) {
                    ObjectBean<CheckinBean> bean = response.body();
                    if (bean.getRet() == 1) {
                        // The points returned by the server are added through GlobalApplication
                        // before the record is reloaded to show the new check-in.
                        GlobalApplication.updateIntegral(bean.data.getAddpoint());
                        requestRecord();
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<CheckinBean>> call, Throwable t) {
                LogWrapper.e(t);
            }
        });
    }

    /**
     * Fetches this month's check-in data. A reply with ret 1 goes to refreshView, and any other
     * ret shows the server's message; failures are only logged.
     */
    private void requestRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", getUserInfo().getUserName());
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<CheckinRecordBean>> call = mRemoteAPI.checkinRecord(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<CheckinRecordBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<CheckinRecordBean>> call, Response<ObjectBean<CheckinRecordBean>> response) {
                if (response.isSuccessful()) {
                    ObjectBean<CheckinRecordBean> bean = response.body();
                    if (bean.getRet() == 1) {
                        refreshView(bean.data);
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<CheckinRecordBean>> call, Throwable t) {
                LogWrapper.e(t);
            }
        });
    }

    /**
     * Rebuilds the screen from one record reply: the streak count, then the four rewards, then the
     * calendar grid with blank cells added before and after.
     */
    private void refreshView(CheckinRecordBean beans) {
        mTVLianqian.setText(String.valueOf(beans.getLiandays()));

        List<Reward> mListReward = new ArrayList<>();
        // Reads exactly the first four entries of getLianqian, so the reply must hold at least
        // four. Each reward takes its index as id and a formatted icon name from
        // selector_icon_checin_0 to selector_icon_checin_3.
        for (int i = 0; i < 4; i++) {
            CheckinRecordBean.Reward bean = beans.getLianqian().get(i);
            Reward model = new Reward();
            model.setId(i);
            model.setName(bean.getLian()+"");
            model.setIcon(String.format(Locale.getDefault(), "selector_icon_checin_%d", i));
            model.setStatus(bean.getStatus());
            mListReward.add(model);
        }
        mAdapterReward.setNewData(mListReward);

        List<CheckinRecord> mListRecord = new ArrayList<>();
        for (CheckinRecordBean.Record bean : beans.getContent()) {
            CheckinRecord model = new CheckinRecord();
            // The entry whose day equals the reply's day is today. It gets a complete or not-yet
            // label in place of day and month, while every other entry keeps its day and the
            // reply's month. Status is copied for all entries.
            if (bean.getDay() == beans.getDay()) {
                // 今天
                if (bean.getStatus() == 1) {
                    // 已签到
                    model.setMonthWrapper(getString(R.string.today_sign_complete));
                } else {
                    model.setMonthWrapper(getString(R.string.today_sign_not));
                }
            } else {
                model.setDay(bean.getDay());
                model.setMonth(beans.getMonth());
            }
            model.setStatus(bean.getStatus());
            mListRecord.add(model);
        }

        // Built without zero padding; for example, month 3 gives a string ending in -3-1.
        String firstDay = beans.getYear()+"-"+beans.getMonth()+"-"+"1";
        int firWeek = DateUtils.getWeek(firstDay);
        // Inserts firWeek - 1 empty records at the front. For example, getWeek returning 4 adds
        // three blanks before day 1, and 1 adds none.
        for (int i = 1; i < firWeek; i++) {
            CheckinRecord model = new CheckinRecord();
            mListRecord.add(0, model);
        }

        // The month's last day comes from DateUtils.getDayTotal, for the same year and month.
        String lastDay = beans.getYear()+"-"+beans.getMonth()+"-"
                +DateUtils.getDayTotal(beans.getYear(), beans.getMonth());
        int lastWeek = DateUtils.getWeek(lastDay);
        // Appends 7 - lastWeek empty records at the end. For example, lastWeek 5 adds two blanks,
        // and 7 adds none.
        for (int i = 0; i < 7 - lastWeek; i++) {
            CheckinRecord model = new CheckinRecord();
            mListRecord.add(mListRecord.size(), model);
        }

        // The adapter receives the leading blanks, then one record per content entry, then the
        // trailing blanks.
        mAdapterRecord.setNewData(mListRecord);
    }
}
