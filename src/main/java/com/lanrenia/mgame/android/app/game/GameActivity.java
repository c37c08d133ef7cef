/*
 * Builds a tabbed page for one game category from the nested extras bundle: a hot-ranking tab, one
 * game list per subclass and a gift bag tab. These are held in two parallel lists that the pager
 * adapter reads by index. Without a category it shows a single category-browser page with the tab
 * strip hidden. Back presses go first to the visible fragment and otherwise close the page with a
 * cancelled result, and every fragment request is forwarded to ActionActivity.
 */
package com.lanrenia.mgame.android.app.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.data.model.GameType;
import com.lanrenia.mgame.fmt.GameRankListFragment;
import com.lanrenia.mgame.fmt.GameTypeFragment;
import com.lanrenia.mgame.fmt.GiftpkgListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分类页：标签0为游戏排行，其后每个子分类一页游戏列表，最后一页为本分类游戏的礼包。
 * 调用方把分类放在KEY_EXTRAS_BUNDLE里：KEY_SUPERCLASS（GameType）、KEY_TAB_DATA（子分类）、
 * 可选KEY_TAB_POSITION（打开的标签，子分类位置+1）。没有分类时（关注管理的"更多"）只有一页：
 * 全部游戏分类（GameTypeFragment），点分类或子分类再打开它的分类页。
 */
public class GameActivity extends BaseAppCompatActivity {

    public static final String TAG = "GameActivity";

    /**
     * 排行标签的flags（游戏排行接口）：按热度排列
     */
    private static final String RANK_HOT = "1";

    /**
     * mTabTitles and mTabFragments must grow together so that index i names and shows the same
     * page; both are filled only in onCreate, before the adapter is set.
     */
    private final List<String> mTabTitles = new ArrayList<>();
    private final List<BaseFragment> mTabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        initToolbar(true);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_container);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_container);

        // The extras come nested in KEY_EXTRAS_BUNDLE; mBundle holds the outer extras only.
        Bundle extras = getIntent().getBundleExtra(EXTRAS_BUNDLE);
        // A missing bundle and a bundle without KEY_SUPERCLASS both lead to the single-page
        // branch.
        GameType gameType = extras == null ? null : extras.getParcelable("KEY_SUPERCLASS");
        int position = 0;
        if (gameType == null) {
            // The page sets the title itself when it shows.
            mTabTitles.add(getString(R.string.title_gametype));
            mTabFragments.add(GameTypeFragment.newInstance(null, null));
            tabLayout.setVisibility(View.GONE);
        } else {
            setTitle(gameType.getName());
            mTabTitles.add(getString(R.string.game_rank));
            mTabFragments.add(GameRankListFragment.newInstance(RANK_HOT, null));
            // A missing subclass list is allowed and gives just two tabs, ranking then gift bags;
            // with three subclasses there are five tabs, and gift bags sits at index 4.
            ArrayList<GameType.SubClass> subclasses = extras.getParcelableArrayList("KEY_TAB_DATA");
            if (subclasses != null) {
                for (GameType.SubClass subclass : subclasses) {
                    addGameList(subclass);
                }
            }
            mTabTitles.add(getString(R.string.title_giftbags));
            mTabFragments.add(GiftpkgListFragment.newInstance(gameType, null));
            // Absent when the category itself was tapped: its ranking tab.
            position = extras.getInt("KEY_TAB_POSITION", 0);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // The fragments are built up front, so getItem only looks them up by index and
                // never creates one.
                return mTabFragments.get(i);
            }

            @Override
            public int getCount() {
                return mTabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return mTabTitles.get(i);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Example: KEY_TAB_POSITION 2 opens the second subclass list, because index 0 is the
        // ranking tab.
        viewPager.setCurrentItem(position);
    }

    /**
     * GameListFragment reads its presenter in onCreate, so the presenter is made with it.
     */
    private void addGameList(GameType.SubClass subclass) {
        GameListFragment fragment = GameListFragment.newInstance(subclass);
        new GameListPresenter(Injection.provideSimpleRepository(this), fragment, Injection.provideSchedulerProvider());
        mTabTitles.add(subclass.getName());
        mTabFragments.add(fragment);
    }

    @Override
    public void onBackPressed() {
        if (mTargetFragment != null && mTargetFragment.onBackPressed()) {
            return;
        }
        finishSelf(RESULT_CANCELED);
    }

    @Override
    public void onFragmentInteraction(String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        ActionActivity.route(this, mTargetFragment, params);
    }
}
