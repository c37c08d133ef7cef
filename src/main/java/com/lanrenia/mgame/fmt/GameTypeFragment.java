/*
 * Shows a swipe-to-refresh list of game categories loaded from the remote API. init sets up the
 * refresh layout, the list and the adapter, then sends the first request, and each swipe repeats
 * it. A reply with ret 1 is turned into GameType models: entries with no subclass list are
 * dropped, and the icon is picked from the entry's position. Tapping a child view of a row opens
 * GameActivity with that category and its subcategories. The toolbar download item opens
 * GameMgrActivity.
 */
package com.lanrenia.mgame.fmt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.FileUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.GameMgrActivity;
import com.lanrenia.mgame.android.app.game.GameActivity;
import com.lanrenia.mgame.apt.GameTypeAdapter;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.GameTypeBean;
import com.lanrenia.mgame.data.model.GameType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameTypeFragment extends BaseFragment {
    public static final String TAG = "GameTypeFragment";

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate. They stay null when the fragment has no arguments
     * bundle.
     */
    private String mParam1;
    private String mParam2;

    /**
     * GameTypeFragment_ViewBinding assigns these views and nulls them again in unbind, so they are
     * only usable while bound.
     */
    @BindView(R.id.gametype_srl_refresh)
    SwipeRefreshLayout mSRL;
    @BindView(R.id.gametype_rv_list)
    RecyclerView mRVGametype;
    /**
     * Created in init before the first request, because the request's callback reaches it through
     * refreshView.
     */
    private GameTypeAdapter mAdapterGametype;

    /**
     * The strings go into the arguments bundle rather than fields, so Android restores them when
     * it re-creates the fragment.
     */
    public static GameTypeFragment newInstance(String param1, String param2) {
        GameTypeFragment fragment = new GameTypeFragment();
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
        // The title is set on every resume, not once, so it is put back each time this fragment
        // returns to the foreground.
        setTitle(R.string.title_gametype);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_typelist;
    }

    @Override
    protected void init() {
        mSRL.setColorSchemeColors(getColor(R.color.colorAccent));
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //request List<GameType>
                requestGametype();
            }
        });
        mRVGametype.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration space2ItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        space2ItemDecoration.setDrawable(getDrawable(R.drawable.shape_divider_space_2));
        mRVGametype.addItemDecoration(space2ItemDecoration);
        // A plain row tap only records the row through setSuperPosition. Opening a category is
        // handled by the child-click listener below.
        mRVGametype.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapterGametype.setSuperPosition(position);
            }
        });
        mAdapterGametype = new GameTypeAdapter(mContext);
        // Builds a bundle holding the tapped GameType as KEY_SUPERCLASS and its subclass list as
        // KEY_TAB_DATA, nested under KEY_EXTRAS_BUNDLE. It then logs CLICK_GAMETYPE_TYPE with the
        // category name.
        mAdapterGametype.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_SUPERCLASS", mAdapterGametype.getData().get(position));
                bundle.putParcelableArrayList("KEY_TAB_DATA", mAdapterGametype.getData().get(position).getSubclass());
                intent.putExtra("KEY_EXTRAS_BUNDLE", bundle);
                startActivity(intent);
                HashMap<String, String> map = new HashMap<>();
                map.put("name", mAdapterGametype.getData().get(position).getName());
                StatsPlugin.getInstance().onEvent("CLICK_GAMETYPE_TYPE", map);
            }
        });
        mRVGametype.setAdapter(mAdapterGametype);

        //request List<GameType>
        requestGametype();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for both back presses and key events, so this fragment claims neither.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_game, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_menu_download:
                // The download item opens GameMgrActivity with KEY_TAB_POSITION set to 1 and
                // records a CLICK_GAMETYPE_DOWN event.
                Intent intent = new Intent(mContext, GameMgrActivity.class);
                intent.putExtra("KEY_TAB_POSITION", 1);
                startActivity(intent);
                StatsPlugin.getInstance().onEvent("CLICK_GAMETYPE_DOWN");
                break;
        }
        // Every item, including the download one, also goes on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**********************************************************************************************
     * Request
     *********************************************************************************************/
    private void requestGametype() {
        // The call is added to the base class's mCallList before it is enqueued.
        Call<ArrayBean<GameTypeBean>> call = mRemoteAPI.gameType();
        mCallList.add(call);
        call.enqueue(new Callback<ArrayBean<GameTypeBean>>() {

            @Override
            public void onResponse(Call<ArrayBean<GameTypeBean>> call, Response<ArrayBean<GameTypeBean>> response) {
                ArrayBean<GameTypeBean> bean = response.body();

                // The spinner is stopped before the result is checked, so it stops on success, on
                // an error ret and on an HTTP error alike.
                mSRL.setRefreshing(false);
                // A non-2xx status or a null body leaves the current rows in place and shows no
                // message.
                if (response.isSuccessful() && bean != null) {
                    // Only ret 1 counts as success. Any other ret shows the server message as a
                    // toast and logs it.
                    if (bean.getRet() == 1) {
                        //Refresh view
                        refreshView(bean.data);
                    } else {
                        ToastUtils.showShort(mContext, bean.getMsg());
                        LogWrapper.e(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayBean<GameTypeBean>> call, Throwable t) {
                // A network failure stops the spinner and logs the throwable; the list is left
                // unchanged.
                mSRL.setRefreshing(false);
                LogWrapper.e(t);
            }
        });
    }


    /**
     * Turns response beans into GameType models and replaces all adapter rows with them.
     */
    private void refreshView(List<GameTypeBean> beans) {
        // An empty list shows a toast but still reaches setNewData, so the existing rows are
        // cleared.
        if (beans.size() <= 0) {
            ToastUtils.showShort(mContext, "没有游戏类型数据");
        }
        List<GameType> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // Categories whose subclass list is null are not shown at all.
            if (beans.get(i).getSubclass() == null) {
                continue;
            }

            GameType gametype = new GameType();
            gametype.setId(beans.get(i).getId());
            // The icon comes from the index in the response, and skipped beans still count. For
            // example, with beans A (no subclasses), B and C, B gets the warfare icon, C gets the
            // leisure icon, and no row gets the action icon.
            if (i == 0) {
                gametype.setIcon("gametype_icon_action");
            } else if (i == 1) {
                gametype.setIcon("gametype_icon_warfare");
            } else {
                gametype.setIcon("gametype_icon_leisure");
            }
            gametype.setName(beans.get(i).getName());
            gametype.setPid(beans.get(i).getPid());
            // The subcategories are copied into an ArrayList of GameType.SubClass because the
            // click handler passes them with putParcelableArrayList.
            ArrayList<GameType.SubClass> sublist = new ArrayList<>();
            for (GameTypeBean.SubClass subBean : beans.get(i).getSubclass()) {
                GameType.SubClass sub = new GameType.SubClass();
                sub.setId(subBean.getId());
                sub.setPid(subBean.getPid());
                sub.setName(subBean.getName());
                sublist.add(sub);
            }
            gametype.setSubclass(sublist);
            list.add(gametype);
        }
        mAdapterGametype.setNewData(list);
    }

    /**
     * Reads gametype.json from assets on the io scheduler, parses each element of its top-level
     * array with Gson, and delivers the list on the main thread. There the observer only stops the
     * refresh spinner.
     */
    private void requestGametypeFromAsset() {
        Observable<List<GameTypeBean>> observable = Observable.create(new ObservableOnSubscribe<List<GameTypeBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameTypeBean>> oe) throws Exception {
                String JsonData = FileUtils.getTextFromAsset(mContext, "gametype.json");
                List<GameTypeBean> jsonBean = new ArrayList<>();
                // If parsing throws, the stack trace is printed and the entries parsed before the
                // failure are still emitted.
                try {
                    JSONArray data = new JSONArray(JsonData);
                    Gson gson = new Gson();
                    for (int i = 0; i < data.length(); i++) {
                        GameTypeBean entity = gson.fromJson(data.optJSONObject(i).toString(), GameTypeBean.class);
                        jsonBean.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                oe.onNext(jsonBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observer<List<GameTypeBean>> observer = new Observer<List<GameTypeBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GameTypeBean> data) {
                mSRL.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribe(observer);
    }
}
