/*
 * Hosts two swipeable tabs, my games at position 0 and download management at position 1, with a
 * TabLayout kept in step with the ViewPager. It opens on the tab named by the KEY_TAB_POSITION
 * extra. Any page that a tab asks to open is forwarded to ActionActivity together with the current
 * fragment.
 */
package com.lanrenia.mgame.android.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.fmt.MyDownFragment;
import com.lanrenia.mgame.fmt.MyGameFragment;

/**
 * 游戏管理：我的游戏（0）和下载管理（1）两个标签页，打开时显示KEY_TAB_POSITION所指的标签页。
 * 标签页再发出的页面名交给ActionActivity打开。
 */
public class GameMgrActivity extends BaseAppCompatActivity {

    public static final String TAG = "GameMgrActivity";

    /**
     * 打开时显示的标签页（int，默认0）
     */
    public static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mgr);

        initToolbar(true);
        setTitle(R.string.title_game_mgr);

        final String[] titles = {getString(R.string.person_mygame), getString(R.string.person_mydownload)};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_container);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its manager has no fragment for
                // that page yet, so each page is built once; any position other than 0 yields the
                // download page.
                return position == 0 ? MyGameFragment.newInstance(null, null) : MyDownFragment.newInstance(null, null);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_container)).setupWithViewPager(pager);
        // This runs after setupWithViewPager so the tab strip follows the jump; a missing extra
        // gives 0, the my-games tab.
        pager.setCurrentItem(getIntent().getIntExtra(KEY_TAB_POSITION, 0));
    }

    @Override
    public void onFragmentInteraction(String... params) {
        if (params == null || params.length == 0) {
            return;
        }
        // A null or empty request returns above, so only a request with at least a page name
        // reaches the router.
        ActionActivity.route(this, mTargetFragment, params);
    }
}
