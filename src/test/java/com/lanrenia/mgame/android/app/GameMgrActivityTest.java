package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMgrActivityTest {

    @After
    public void flush() {
        Launch.idle(100);
    }

    /** What the person tab's "my games" ("0") and "my downloads" ("1") buttons send. */
    @Test
    public void opensOnTheTabTheCallerNames() {
        MainActivity main = Launch.splashToMain().get();
        for (int tab = 0; tab < 2; tab++) {
            main.onFragmentInteraction("GameMgrActivity", String.valueOf(tab));
            GameMgrActivity mgr = Launch.next(main, GameMgrActivity.class).get();
            Launch.idle(100);

            assertEquals(tab, ((ViewPager) mgr.findViewById(R.id.vp_container)).getCurrentItem());
            assertEquals("游戏管理", ((TextView) mgr.findViewById(R.id.tv_title)).getText().toString());
            TabLayout tabs = mgr.findViewById(R.id.tl_container);
            assertEquals("我的游戏", tabs.getTabAt(0).getText().toString());
            assertEquals("我的下载", tabs.getTabAt(1).getText().toString());
            assertEquals(tab, tabs.getSelectedTabPosition());
        }
    }
}
