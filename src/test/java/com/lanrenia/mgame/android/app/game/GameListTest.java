/*
 * Exercises the game lists: GameActivity built with a category bundle or without one, and
 * ActionActivity hosting a list fragment found by tag. Helpers build those intents, reach each
 * tab's BaseListFragment through the ViewPager's FragmentPagerAdapter and read its adapter data.
 * Tests wait with Launch.until for rows to load, then page, scroll or tap, and check what was
 * started. started drains the application's queue of started activities, so any intent it skips is
 * gone for later calls in the same test.
 */
package com.lanrenia.mgame.android.app.game;

import static com.lanrenia.mgame.android.app.game.GameTabTest.row;
import static com.lanrenia.mgame.android.app.game.GameTabTest.tap;
import static com.lanrenia.mgame.android.app.game.GameTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Game lists (GameActivity's tabs, the lists opened by name) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    @Before
    public void setUp() {
        Launch.server();
    }

    @After
    public void flush() {
        Launch.idle(100);
    }

    /**
     * The id and pid given here decide which list a tab loads in these tests: pid 9 gives an empty
     * list, and pid 2 gives a list of servers.
     */
    private static GameType.SubClass sub(int id, int pid, String name) {
        GameType.SubClass sub = new GameType.SubClass();
        sub.setId(id);
        sub.setPid(pid);
        sub.setName(name);
        return sub;
    }

    /** GameActivity as a category's subclass tap opens it. */
    private static ActivityController<GameActivity> category(int tab, GameType.SubClass... subs) {
        // GameActivity reads the title's superclass, the tab list and the initial tab index under
        // these bundle keys. Tab 0 is the ranking, so subclass i appears at tab i + 1.
        GameType type = new GameType();
        type.setId(1);
        type.setName("动作");
        ArrayList<GameType.SubClass> list = new ArrayList<>();
        for (GameType.SubClass sub : subs) {
            list.add(sub);
        }
        type.setSubclass(list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SUPERCLASS", type);
        bundle.putParcelableArrayList("KEY_TAB_DATA", list);
        bundle.putInt("KEY_TAB_POSITION", tab);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("KEY_EXTRAS_BUNDLE", bundle);
        // setup runs create, start and resume, so the tabs and their pages exist when the
        // controller is returned.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }


    private static BaseListFragment page(GameActivity activity, int position) {
        // The tests wait on the returned fragment's mRVContent, so getItem must hand back the
        // fragment that the pager shows at that position.
        ViewPager pager = activity.findViewById(R.id.vp_container);
        return (BaseListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static List<Game> rows(BaseListFragment page) {
        // The raw BaseQuickAdapter cast drops the element type, so the data comes back unchecked
        // as List<Game>.
        return ((BaseQuickAdapter) page.mRVContent.getAdapter()).getData();
    }

    /** The next activity started (anywhere in this test) of the given kind. */
    static Intent started(Class<?> type) {
        // Each intent read is taken off the queue. When the queue is empty, getNextStartedActivity
        // returns null and the assertion fails naming the class.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(type.getName() + " not started", intent);
        return intent;
    }

    /**
     * params[0] is both the fragment tag, later found with findFragmentByTag, and the first of the
     * params passed on; a call with no arguments throws ArrayIndexOutOfBoundsException.
     */
    private static ActionActivity page(String... params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra(ActionActivity.FRAGMENT_TAG, params[0]).putExtra(ActionActivity.KEY_PARAMS, params);
        return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
    }

    /**
     * Two subclasses give four tabs, with the ranking first. Opened on tab 2, subclass 99 with pid
     * 9 shows the empty-content text, while tab 1 still loads 40 rows.
     */
    @Test
    public void aCategoryOpensOnTheTappedSubclassAndAKindWithNoListShowsEmpty() {
        GameActivity activity = category(2, sub(11, 0, "格斗"), sub(99, 9, "未知")).get();
        assertEquals("动作", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tl_container);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.game_rank), tabs.getTabAt(0).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        Launch.until(() -> texts(page(activity, 2).mRVContent).contains(activity.getString(R.string.content_empty)));
        Launch.until(() -> rows(page(activity, 1)).size() == 40);
    }

    /**
     * Scrolling past the 40 rows adds only the no-more-data footer. After pause and resume the
     * list still holds exactly 40, so the reload does not append the same page again.
     */
    @Test
    public void aListPagesToItsEndAndAResumeDoesNotRepeatIt() {
        ActivityController<GameActivity> controller = category(1, sub(11, 0, "格斗"));
        BaseListFragment list = page(controller.get(), 1);
        Launch.until(() -> rows(list).size() == 40);
        list.mRVContent.scrollToPosition(40);
        Launch.until(() -> texts(list.mRVContent).contains("没有更多数据了"));
        assertEquals(40, rows(list).size());

        controller.pause().resume();
        Launch.until(() -> rows(list).size() == 40);
        // The extra second gives a late duplicate load time to show before the count is checked
        // again.
        Launch.idle(1000);
        assertEquals(40, rows(list).size());
    }

    private static String firstButton(BaseListFragment list) {
        return ((Button) row(list.mRVContent, 0).findViewById(R.id.btn_operate)).getText().toString();
    }

    /**
     * After the first row's download, its button must show the install label and keep it when
     * pause and resume reload the list.
     */
    @Test
    public void aDownloadedGameStillSaysInstallWhenItsListIsShownAgain() {
        Launch.device();
        ActivityController<GameActivity> controller = category(1, sub(21, 0, "战争"));
        BaseListFragment list = page(controller.get(), 1);
        Launch.until(() -> rows(list).size() > 0);
        Launch.idle(100);
        row(list.mRVContent, 0).findViewById(R.id.btn_operate).performClick();
        Launch.until(() -> "安装".equals(firstButton(list)));

        controller.pause().resume();
        Launch.until(() -> rows(list).size() > 0);
        Launch.idle(100);
        assertEquals("安装", firstButton(list));
    }

    @Test
    public void aRowThatShowedADownloadShowsNoProgressForTheNextGame() {
        Launch.device();
        ActivityController<GameActivity> controller = category(1, sub(11, 0, "格斗"));
        BaseListFragment list = page(controller.get(), 1);
        Launch.until(() -> rows(list).size() == 40);
        Launch.server().stallNextApk();
        try {
            row(list.mRVContent, 0).findViewById(R.id.btn_operate).performClick();
            Launch.until(() -> progress(row(list.mRVContent, 0)) > 0);
            Game downloading = rows(list).get(0);
            // scrolled down row by row, the rows' views are used again for other games
            int height = row(list.mRVContent, 0).getHeight();
            for (int step = 0; step < 40; step++) {
                list.mRVContent.scrollBy(0, height);
                Launch.idle(50);
                for (int i = 0; i < list.mRVContent.getChildCount(); i++) {
                    View view = list.mRVContent.getChildAt(i);
                    int at = list.mRVContent.getChildAdapterPosition(view);
                    // Checking against the data size leaves out the footer row past the data, and
                    // the identity check skips the one Game that is downloading.
                    if (at < rows(list).size() && rows(list).get(at) != downloading) {
                        assertEquals(rows(list).get(at).getAppName(), 0f, progress(view), 0f);
                    }
                }
            }
            // the download ends here, not in the next test
            Launch.server().releaseApks();
            // getPercent is a fraction, so 1f means the download is complete.
            Launch.until(() -> DownloadCenterService.getInstance().getDownloadInfo(downloading).getPercent() == 1f);
        } finally {
            // Releasing again in finally means the stall also ends when an assertion above fails.
            Launch.server().releaseApks();
        }
    }

    private static float progress(View row) {
        return ((RoundCornerProgressBar) row.findViewById(R.id.progressBar)).getProgress();
    }

    @Test
    public void aNewGameListLeftOnItsWayAsksForItsPagesFromTheStartWhenShownAgain() {
        ActivityController<GameActivity> controller = category(1, sub(0, 2, "新游"));
        BaseListFragment list = page(controller.get(), 1);
        Launch.until(() -> rows(list).size() > 0);
        // left before the list asks for the page after its first one, then shown again
        controller.pause().resume();
        Launch.until(() -> rows(list).size() > 0);
        // The first page's request carries last_total_num=0, so the wait ends at a later page's
        // request. Its offset must then be 30, not a count carried over from before the resume.
        String path = "/Box_v1/Server/serverList";
        Launch.until(() -> !Launch.server().query(path).startsWith("last_total_num=0&"));
        // the next page starts after the first one's 30 server rows (the stand-in's areas)
        assertTrue(Launch.server().query(path), Launch.server().query(path).startsWith("last_total_num=30&"));
    }

    @Test
    public void withNoCategoryTheCategoriesAreListedAndASubclassOpensItsTab() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().get();
        // With no category bundle, the activity lists the categories under the title_gametype
        // title, and three are expected.
        Launch.until(() -> activity.getString(R.string.title_gametype).equals(activity.getTitle().toString()));
        ViewPager pager = activity.findViewById(R.id.vp_container);
        RecyclerView types = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.gametype_rv_list);
        Launch.until(() -> types.getAdapter().getItemCount() == 3);

        // a finger on the last subclass of the second category (more subclasses than the last row)
        RecyclerView subs = row(types, 1).findViewById(R.id.item_gametype_rv);
        View sub = row(subs, 3);
        int[] at = new int[2];
        int[] origin = new int[2];
        sub.getLocationInWindow(at);
        types.getLocationInWindow(origin);
        // The touch point is the subclass view's centre in the outer list's coordinates: its
        // window position, minus the list's window position, plus half its size. For example, a
        // view at window x 300 with width 100, in a list at window x 20, gives x = 300 - 20 + 50 =
        // 330.
        float x = at[0] - origin[0] + sub.getWidth() / 2f;
        float y = at[1] - origin[1] + sub.getHeight() / 2f;
        // The touches go to the outer list rather than to performClick on the inner view, so the
        // tap passes through both RecyclerViews' touch handling.
        types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        types.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Launch.idle(100);
        Bundle extras = started(GameActivity.class).getBundleExtra("KEY_EXTRAS_BUNDLE");
        assertEquals("策略", ((GameType) extras.getParcelable("KEY_SUPERCLASS")).getName());
        assertEquals("经营", extras.<GameType.SubClass>getParcelableArrayList("KEY_TAB_DATA").get(3).getName());
        // The fourth subclass has index 3, and 1 more for the ranking tab gives position 4.
        assertEquals(4, extras.getInt("KEY_TAB_POSITION"));
    }

    @Test
    public void theRankingPagesOnAndARowOpensTheGamesPage() {
        GameActivity activity = category(0, sub(11, 0, "格斗")).get();
        BaseListFragment rank = page(activity, 0);
        Launch.until(() -> rows(rank).size() == 50);
        rank.mRVContent.scrollToPosition(50);
        Launch.until(() -> rows(rank).size() == 64);
        Set<String> ids = new HashSet<>();
        for (Game game : rows(rank)) {
            ids.add(game.getAppId());
        }
        // 64 distinct app ids mean the second page added 14 new games rather than repeating any of
        // the first 50.
        assertEquals(64, ids.size());
        Game first = rows(rank).get(0);
        tap(rank.mRVContent, 0);
        Intent web = started(AgentWebActivity.class);
        assertEquals(first.getDetailUrl(), web.getStringExtra(AgentWebActivity.KEY_URL));
        assertEquals(first.getAppName(), web.getStringExtra(AgentWebActivity.KEY_TITLE));
    }

    @Test
    public void aListShownAgainAfterItsViewWasDroppedOpensOnePagePerTap() {
        GameActivity activity = category(0, sub(11, 0, "格斗"), sub(12, 1, "休闲")).get();
        BaseListFragment rank = page(activity, 0);
        Launch.until(() -> rows(rank).size() == 50);
        ViewPager pager = activity.findViewById(R.id.vp_container);
        // the pager drops the view of a tab two away and makes it again on the way back
        pager.setCurrentItem(3, false);
        Launch.idle(100);
        pager.setCurrentItem(0, false);
        Launch.idle(100);

        tap(rank.mRVContent, 0);
        started(AgentWebActivity.class);
        // Nothing else may be queued, so the tap on the recreated view opened the page just once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWebGameRowPlaysTheGameInTheWebPage() {
        // ActionActivity with tag GameListFragment and param "1" hosts a list of 24 rows, whose
        // first button starts the game in AgentWebActivity.
        ActionActivity action = page("GameListFragment", "1");
        BaseListFragment list = (BaseListFragment) action.getSupportFragmentManager().findFragmentByTag("GameListFragment");
        Launch.until(() -> rows(list).size() == 24);
        Game game = rows(list).get(0);
        Button button = row(list.mRVContent, 0).findViewById(R.id.btn_operate);
        assertEquals("开始玩", button.getText().toString());
        button.performClick();
        Intent web = started(AgentWebActivity.class);
        // The play URL ends with the row's app id.
        assertEquals("https://m.game-portal.example/h5/play/openGame?appid=" + game.getAppId(),
                web.getStringExtra(AgentWebActivity.KEY_URL));
        // getBooleanExtra defaults to false, so this fails when the ISGAME extra is missing.
        assertTrue(web.getBooleanExtra("ISGAME", false));
    }

    @Test
    public void newGameLaunchesListTheServersAndARowOpensTheGamesLogin() {
        // With no params, NewGameListFragment lists 30 rows.
        ActionActivity action = page("NewGameListFragment");
        BaseListFragment list = (BaseListFragment) action.getSupportFragmentManager().findFragmentByTag("NewGameListFragment");
        Launch.until(() -> rows(list).size() == 30);
        Game game = rows(list).get(0);
        row(list.mRVContent, 0).findViewById(R.id.btn_operate).performClick();
        Launch.idle(100);
        Intent web = started(AgentWebActivity.class);
        String url = web.getStringExtra(AgentWebActivity.KEY_URL);
        assertTrue(url, url.startsWith("https://box.m.game-portal.example/index/boxauth?"));
        // The auth URL must carry both the game's app id and its service id.
        assertTrue(url, url.contains("gameid=" + game.getAppId()) && url.contains("sid=" + game.getServiceId()));
    }
}
