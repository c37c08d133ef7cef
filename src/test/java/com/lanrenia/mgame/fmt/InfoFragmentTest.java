/*
 * Opens the lottery tab of MainActivity and checks InfoFragment's list, whose adapter puts a
 * banner at position 0, articles from position 1 and a load-more footer last. Taps are sent as
 * real touch events to the list. The web page each tap opens is read from the next started intent
 * instead of being launched. The refresh test reaches the SwipeRefreshLayout's private listener by
 * reflection, which triggers a reload without a swipe gesture.
 */
package com.lanrenia.mgame.fmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.apt.InfoAdapter;
import com.lanrenia.mgame.data.model.Article;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The lottery tab: the articles of the stand-in under its banner; an article or a banner opens the
 * web page; a refresh reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @After
    public void flush() {
        Launch.idle(100);
    }

    /**
     * Waits for articles, not just the adapter, since they arrive from the server; the longer idle
     * lets the rows, the banner among them, finish laying out.
     */
    static InfoFragment lottery(MainActivity main) {
        main.findViewById(R.id.navigation_lottery).performClick();
        Launch.idle(100);
        InfoFragment info = (InfoFragment) main.getSupportFragmentManager().findFragmentByTag(InfoFragment.TAG);
        Launch.until(() -> !((InfoAdapter) info.mRVArticle.getAdapter()).getData().isEmpty());
        Launch.idle(500);
        return info;
    }

    /** A finger's tap on the middle of a row. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Launch.idle(100);
    }

    @Test
    public void theLotteryTabListsTheArticlesUnderTheBannerAndOpensThem() {
        Launch.server();
        MainActivity main = Launch.splashToMain().get();
        InfoFragment info = lottery(main);
        InfoAdapter adapter = (InfoAdapter) info.mRVArticle.getAdapter();
        assertEquals(12, adapter.getData().size());
        Article first = adapter.getData().get(0);
        assertEquals("新游推荐：本周十款好玩的手游", first.getTitle());
        // Row 1 holds the first article because row 0 is the banner.
        View row = GiftpkgTest.row(info.mRVArticle, 1);
        assertEquals(first.getTitle(), GiftpkgTest.text(row, R.id.item_info_tv_title));
        assertEquals(first.getDate(), GiftpkgTest.text(row, R.id.item_info_tv_date));
        assertFalse(first.getDate().isEmpty());
        assertEquals(main.getString(R.string.title_lottery), ((TextView) info.getView().findViewById(R.id.toolbar_tv_title)).getText().toString());

        tap(info.mRVArticle, row);
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // the banner click starts.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(AgentWebActivity.KEY_URL).endsWith("/article/1.html"));
        assertEquals(main.getString(R.string.title_lottery), web.getStringExtra(AgentWebActivity.KEY_TITLE));

        // the banner holds the stand-in's four ads; the first leads to its game's page
        Banner banner = GiftpkgTest.row(info.mRVArticle, 0).findViewById(R.id.banner_container);
        // The banner's first child is its ViewPager; item 0 is selected without smooth scrolling
        // so the pager is settled before its child is clicked.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(0, false);
        Launch.idle(100);
        pager.getChildAt(0).performClick();
        web = shadowOf(main).getNextStartedActivity();
        assertTrue(web.getStringExtra(AgentWebActivity.KEY_URL).endsWith("/game/102.html"));
        assertEquals("沧澜战纪 全新资料片", web.getStringExtra(AgentWebActivity.KEY_TITLE));
    }

    @Test
    public void aRefreshReloadsTheArticlesAndLeavesLoadMoreOn() throws Exception {
        Launch.server();
        MainActivity main = Launch.splashToMain().get();
        InfoFragment info = lottery(main);
        InfoAdapter adapter = (InfoAdapter) info.mRVArticle.getAdapter();
        // the banner, twelve articles and the load-more footer, which says the list is complete
        assertEquals(14, adapter.getItemCount());
        assertEquals("没有更多数据了", ((TextView) GiftpkgTest.row(info.mRVArticle, 13)).getText().toString());

        // mListener is private, so reflection fetches the listener the fragment registered and
        // calls it as a pull-to-refresh would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(info.mSRL)).onRefresh();
        // Right after onRefresh the adapter reports one item fewer, 13, while the reload is under
        // way; the count returns to 14 once the twelve articles are back with the footer.
        assertEquals(13, adapter.getItemCount());
        Launch.until(() -> adapter.getItemCount() == 14);
        assertEquals(12, adapter.getData().size());
        assertEquals("没有更多数据了", ((TextView) GiftpkgTest.row(info.mRVArticle, 13)).getText().toString());
    }
}
