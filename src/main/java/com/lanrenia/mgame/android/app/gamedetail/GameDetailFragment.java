/*
 * Shows one game's sale pictures in a ViewPager, together with its text description. It is a
 * DetailContract view that uses only the showDetailView callback. As in the list fragment, the
 * presenter must be attached before onCreate so it receives the Game from the ARG_GAME argument,
 * and subscriptions are cleared in onPause. The two views are bound by id through
 * GameDetailFragment_ViewBinding.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

public class GameDetailFragment extends BaseFragment
        implements DetailContract.View {

    public static final String TAG = "GameDetailFragment";

    private DetailContract.Presenter mPresenter;

    /**
     * Pages through the game's sale images; its adapter is replaced on every showDetailView.
     */
    @BindView(R.id.vp_container)
    ViewPager mVP;

    @BindView(R.id.tv_description)
    TextView mTVDescription;

    /**
     * Holds the most recent pager adapter, built from the game's sale images.
     */
    SellPicAdapter adapter;

    public static GameDetailFragment newInstance(Game game) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_GAME", game);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GameDetailFragment newInstance() {
        return newInstance(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Runs inside onCreate, so setPresenter must already have been called.
            mPresenter.setGameData((Game) getArguments().getSerializable("ARG_GAME"));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_detail;
    }


    @Override
    protected void init() {
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean isActive() {
        // Returns false once the fragment is detached, and the presenter then drops its callbacks.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Unlike ActiveListFragment, there is no refresh layout to update, only the shared loading
        // display.
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }


    @Override
    public void showLoadingError(String err) {
        // Errors appear only as a toast; the rest of the screen keeps its current content.
        if (StringUtils.notEmpty(err)) {
            showTipToast(err);
        }
    }

    @Override
    public void showActiveListView(List<Active> datas) {

    }

    @Override
    public void showSerAreaListView(List<Game> datas) {

    }

    @Override
    public void showHelpView(CustService data) {

    }

    @Override
    public void showDetailView(Game data) {
        // A new adapter on each call replaces the previous pictures completely.
        adapter = new SellPicAdapter(mContext, data.getSellImage());
        mVP.setAdapter(adapter);
        // The description text is taken from the game's content field.
        mTVDescription.setText(data.getContent());
    }


    @Override
    public void showListViewEmpty() {

    }

    @Override
    public void resetData() {

    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


}
