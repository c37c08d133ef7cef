/*
 * Shows two lists, games the user already follows and other games to follow, and lets the user
 * toggle items in both before pressing done. Each toggle flips the game's selected flag and adds
 * it to or removes it from one of the presenter's two pending lists. It then restyles only that
 * row and shows or hides the done menu. Pressing done asks the presenter to send the unfollows and
 * the follows, and the presenter answers through the View methods here. Loading starts in
 * onResume, and pending requests are dropped in onPause.
 */
package com.lanrenia.mgame.android.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.home.MobileGameAdapter;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

public class FollowListFragment extends BaseFragment implements FollowListContract.View {
    public static final String TAG = FollowListFragment.class.getSimpleName();
    @BindView(R.id.ll_following)
    View mVFollowing;
    @BindView(R.id.tv_more_following)
    TextView mTVMoreFollowing;
    @BindView(R.id.rv_following)
    RecyclerView mRVFollowing;
    @BindView(R.id.tv_more_game)
    TextView mTVMoreGame;
    @BindView(R.id.rv_more_game)
    RecyclerView mRVGame;

    /**
     * Set by the presenter's constructor through setPresenter. It must be set before onResume,
     * which uses it without a null check.
     */
    private FollowListContract.Presenter mPresenter;
    // 分页相关
    protected boolean isLoadmoreErr;
    /**
     * Starts large and is replaced by the adapter's item count when the game list comes back
     * empty.
     */
    protected int mTotalCounter = 1000000;
    protected final int mPageSize = 50;
    /**
     * Kept from onPrepareOptionsMenu so that later toggles can update the menu; it stays null
     * until the menu is first prepared.
     */
    private Menu mOptionsMenu;
    protected View mVLoad;
    protected View mVEmpty;
    protected View mVError;
    private FollowingAdapter mAdapterFollowing;
    private MobileGameAdapter mAdapterGame;

    public FollowListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_follow);
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    public static FollowListFragment newInstance() {
        return new FollowListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void init() {
        setHasOptionsMenu(true);
        // A single decoration instance with a spacer drawable is shared by both lists.
        DividerItemDecoration itemDecoration
                = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);

        itemDecoration.setDrawable(getDrawable(R.drawable.shape_divider_space_1));
        {
            mRVFollowing.setNestedScrollingEnabled(false);
            mRVFollowing.setAdapter(mAdapterFollowing = new FollowingAdapter(mContext, mRVFollowing));
            mRVFollowing.addItemDecoration(itemDecoration);
            // A long press switches the followed list into operate mode and rebinds every row to
            // show it.
            mAdapterFollowing.setOnItemLongClickListener((adapter, view, position) -> {
                mAdapterFollowing.setShowOperate(true);
                mAdapterFollowing.notifyDataSetChanged();
                return true;
            });
            mAdapterFollowing.setOnItemChildClickListener((adapter, view, position) -> {
                Game item = mAdapterFollowing.getData().get(position);
                // A selected item here is one still followed, so tapping it queues an unfollow,
                // and tapping again removes it from the queue. The list is chosen before the flag
                // flips, so these steps must stay in this order.
                if (item.isSelect()) {
                    mPresenter.getCancelFollowList().add(item);
                } else {
                    mPresenter.getCancelFollowList().remove(item);
                }
                item.setSelect(!item.isSelect());
                mAdapterFollowing.updateItemView(position);
                checkOptionsMenu();
            });
            mTVMoreFollowing.setOnClickListener(v -> {
                // Passes the target name and the string "1" to the host through the interaction
                // listener.
                mListener.onFragmentInteraction("GameListFragment", String.valueOf(1));
            });
        }
        {
            mRVGame.setNestedScrollingEnabled(false);
            mRVGame.setAdapter(mAdapterGame = new MobileGameAdapter(mContext, mRVGame));
            mRVGame.addItemDecoration(itemDecoration);
            mAdapterGame.setOnItemChildClickListener((adapter, view, position) -> {
                Game item = mAdapterGame.getData().get(position);
                // This works the other way round from the followed list: an unselected game is
                // queued to follow, and a selected one is dequeued. Row clicks and child clicks
                // behave the same.
                if (!item.isSelect()) {
                    mPresenter.getBeFollowingList().add(item);
                } else {
                    mPresenter.getBeFollowingList().remove(item);
                }
                item.setSelect(!item.isSelect());
                mAdapterGame.updateItemView(position);
                checkOptionsMenu();
            });
            mAdapterGame.setOnItemClickListener((adapter, view, position) -> {
                Game item = mAdapterGame.getData().get(position);
                if (!item.isSelect()) {
                    mPresenter.getBeFollowingList().add(item);
                } else {
                    mPresenter.getBeFollowingList().remove(item);
                }
                item.setSelect(!item.isSelect());
                mAdapterGame.updateItemView(position);
                checkOptionsMenu();
            });
            mTVMoreGame.setOnClickListener(v -> {
                mListener.onFragmentInteraction("GameActivity");
            });
            // The empty, error and loading views are placeholders for the game list. Tapping the
            // empty or error view swaps in the loading view and reloads the list from lastId 0
            // with a spinner. mVLoad is inflated last, but the click handlers only read it when
            // tapped, after init has finished.
            mVEmpty = mActivity.getLayoutInflater().inflate(R.layout.layout_content_empty, (ViewGroup) mRVGame.getParent(), false);
            mVEmpty.setOnClickListener(v -> {
                mAdapterGame.setEmptyView(mVLoad);
                mPresenter.loadGame(true, true, 0);
            });
            mVError = mActivity.getLayoutInflater().inflate(R.layout.layout_content_error, (ViewGroup) mRVGame.getParent(), false);
            mVError.setOnClickListener(v -> {
                mAdapterGame.setEmptyView(mVLoad);
                mPresenter.loadGame(true, true, 0);
            });
            mVLoad = mActivity.getLayoutInflater().inflate(R.layout.layout_content_loading, (ViewGroup) mRVGame.getParent(), false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void checkOptionsMenu() {
        // The menu is shown only while at least one change is pending. One queued unfollow and no
        // follows still shows it; with both lists empty, every item is hidden and disabled.
        boolean isOptionsMenuGone = (mPresenter.getCancelFollowList().size() == 0 && mPresenter.getBeFollowingList().size() == 0);
        if (mOptionsMenu != null) {
            for (int i = 0; i < mOptionsMenu.size(); i++) {
                mOptionsMenu.getItem(i).setVisible(!isOptionsMenuGone);
                mOptionsMenu.getItem(i).setEnabled(!isOptionsMenuGone);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mOptionsMenu = menu;
        checkOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the done item as the only entry in this menu.
        menu.clear();
        inflater.inflate(R.menu.toolbar_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isDone = true;
        switch (item.getItemId()) {
            case R.id.action_done:
                // Both requests start together, and the presenter counts their two completions
                // before calling showDoneView. With both lists empty no request is sent, but the
                // menu is hidden in that state anyway.
                if (!mPresenter.getBeFollowingList().isEmpty() || !mPresenter.getCancelFollowList().isEmpty()) {
                    mPresenter.loadCancelFollow(true, true);
                    mPresenter.loadFollowing(true, true);
                }
                break;
            default:
                isDone = super.onOptionsItemSelected(item);
                break;
        }
        // Returns true for the done item so the event stops here; other items return the base
        // class result.
        return isDone;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * @return true:表示消费掉返回事件，false:交由后续处理
     */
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
        // Active state comes from the base class's isAlive check under this fragment's TAG. The
        // presenter skips all UI work when this is false.
        return isAlive(TAG);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoading(getString(R.string.please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showLoadingError(String msg) {
        // Errors with no message show no toast.
        if (StringUtils.notEmpty(msg)) {
            showTipToast(msg);
        }
    }

    @Override
    public void showMyFollow(List<Game> data) {
        // Shown again after an earlier empty load hid it
        mVFollowing.setVisibility(View.VISIBLE);
        mAdapterFollowing.setNewData(data);
    }

    @Override
    public void showMoreFollow(List<Game> data) {
        mAdapterGame.setNewData(data);
    }

    @Override
    public void showMyFollowEmpty() {
        mVFollowing.setVisibility(View.GONE);
    }

    @Override
    public void showMoreFollowEmpty() {
        // The empty view set here retries the load when tapped. The recorded total becomes
        // whatever the adapter already holds, for example 0 on a first empty load.
        mAdapterGame.setEmptyView(mVEmpty);
        isLoadmoreErr = false;
        mTotalCounter = mAdapterGame.getData().size();
        mAdapterGame.loadMoreEnd(false);
    }

    @Override
    public void showDoneView() {
        // Called by the presenter after both the unfollow step and the follow step have reported
        // back.
        finishActivity(1003);
    }

    @Override
    public void setPresenter(FollowListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
