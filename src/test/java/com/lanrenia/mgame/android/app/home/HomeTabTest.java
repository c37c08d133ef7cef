/*
 * Checks MainActivity's home tab against the home page the server returns. The @Before method
 * opens the main screen logged out, waits for the announcement list to fill, then reads the same
 * page through SimpleRepository. Each test compares views against that data. One test matches the
 * contents and counts of every section. The other clicks banners, articles, notices and buttons,
 * and checks that each click starts AgentWebActivity with the expected url and title extras.
 */
package com.lanrenia.mgame.android.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.Advertise;
import com.lanrenia.mgame.data.model.Article;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.HomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home tab against the server stand-in: what it lists, and the pages its clicks open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private MainActivity mMain;
    private HomeFragment mHome;
    /** The home page as the stand-in serves it, read through the app's own client */
    private HomePage mServed;

    @Before
    public void openHome() {
        // Logged out, so the web-game play link below is built without a token.
        UserLogic.loginOut();
        GlobalApplication.userInfo = null;
        mMain = Launch.splashToMain().get();
        mHome = (HomeFragment) mMain.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        // Waits for the announcement list, then idles longer so the other home sections finish
        // binding too.
        Launch.until(() -> mHome.mRVAnnounce.getAdapter().getItemCount() > 0);
        Launch.idle(500);
        // A second request for the same page; the assertions take it to match what the screen
        // received.
        mServed = Injection.provideSimpleRepository(RuntimeEnvironment.getApplication())
                .getHomePageInfo().blockingFirst().data;
    }

    @After
    public void flush() {
        Launch.idle(100);
    }

    /**
     * A flat list in Launch.texts order; a row with two texts adds both in turn, which the
     * announce and new-game checks rely on.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        Launch.texts(rv, out);
        return out;
    }

    private Intent opened() {
        // Takes the next recorded start, so each click must be followed by exactly one call to
        // this, in order.
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theHomeTabListsWhatTheServerServes() {
        assertTrue(mHome.isVisible());
        assertNull(mHome.getChildFragmentManager().findFragmentByTag("LoadingDialog"));

        // The carousel's first child is its ViewPager; its adapter count is compared instead of
        // its child count, because a pager keeps only some pages attached.
        ViewPager pager = (ViewPager) mHome.mImgCarousel.getChildAt(0);
        assertEquals(mServed.getCarousel().size(), pager.getAdapter().getCount());
        // Compared with the child count, so every web-game row must be laid out at once.
        assertEquals(mServed.getWebGame().size(), mHome.mRVWGame.getChildCount());

        List<String> names = new ArrayList<>();
        for (Game game : mServed.getMobileGame()) {
            names.add(game.getAppName());
        }
        assertEquals(names, texts(mHome.mRVMGame));

        List<String> rows = texts(mHome.mRVNGame);
        // Each new-game row gives two texts, the name then the service name, so the first two
        // entries belong to the first game.
        assertEquals(mServed.getNewGame().get(0).getAppName(), rows.get(0));
        assertEquals(mServed.getNewGame().get(0).getServiceName(), rows.get(1));
        assertEquals(mServed.getNewGame().size(), mHome.mRVNGame.getChildCount());

        List<String> active = new ArrayList<>();
        for (Article article : mServed.getActive()) {
            active.add(article.getTitle());
        }
        assertEquals(active, texts(mHome.mRVActivities));

        List<String> announce = new ArrayList<>();
        for (Article article : mServed.getAnnounce()) {
            announce.add(article.getTitle());
            announce.add(article.getDate2Show());
        }
        assertEquals(announce, texts(mHome.mRVAnnounce));
    }

    @Test
    public void bannerArticleAndLinkClicksOpenTheWebPageWithTheRightUrl() {
        Set<String> ads = new HashSet<>();
        for (Advertise ad : mServed.getCarousel()) {
            ads.add(ad.getUrl() + " " + ad.getTitle());
        }
        ViewPager pager = (ViewPager) mHome.mImgCarousel.getChildAt(0);
        assertTrue(pager.getChildCount() > 0);
        // Only the pages currently attached are clicked; each must match some banner by url and
        // title, in any order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = opened();
            assertTrue(ads.contains(intent.getStringExtra("url") + " " + intent.getStringExtra("title")));
        }

        Article article = mServed.getActive().get(1);
        // Index 1 in both the served list and the rows, so the second article is the one checked;
        // the click goes to the row's ll_container.
        mHome.mRVActivities.getChildAt(1).findViewById(R.id.ll_container).performClick();
        Intent intent = opened();
        assertEquals(article.getUrl(), intent.getStringExtra("url"));
        assertEquals(article.getTitle(), intent.getStringExtra("title"));

        Article notice = mServed.getAnnounce().get(0);
        mHome.mRVAnnounce.getChildAt(0).performClick();
        assertEquals(notice.getUrl(), opened().getStringExtra("url"));

        mHome.mTVMoreWGame.performClick();
        intent = opened();
        // The more-web-games link opens a fixed address from RemoteAPI, titled with the web-game
        // string.
        assertEquals(RemoteAPI.HomeWebGame, intent.getStringExtra("url"));
        assertEquals(mMain.getString(R.string.home_webgame), intent.getStringExtra("title"));

        // A web game starts playing in the web page; logged out, without a token.
        Game game = mServed.getWebGame().get(0);
        mHome.mRVWGame.getChildAt(0).findViewById(R.id.btn_operate).performClick();
        intent = opened();
        // The expected url ends with the app id and carries no token parameter.
        assertEquals("https://m.game.example/h5/play/openGame?appid=" + game.getAppId(), intent.getStringExtra("url"));
        assertEquals(game.getAppName(), intent.getStringExtra("title"));
    }
}
