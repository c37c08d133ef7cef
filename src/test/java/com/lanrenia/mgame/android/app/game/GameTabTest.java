/*
 * Drives MainActivity's game tab end to end with Robolectric, against the server started by
 * Launch.server(). Each test logs in a fresh user, seeds follows through SimpleRepository, and
 * opens the tab through the plus navigation button. It then checks the followed-game strip, the
 * tab's four child tabs and the follow-management screen in ActionActivity. The static helpers
 * read views and adapter data as the screen shows them, while follows() reads the server's list
 * for the same user, so each assertion can compare screen state with server state. setUp logs out
 * before every test, because GlobalApplication.userInfo is a static field shared by all tests.
 */
package com.lanrenia.mgame.android.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.gamedetail.ActiveListFragment;
import com.lanrenia.mgame.android.app.gamedetail.GameDetailFragment;
import com.lanrenia.mgame.android.app.gamedetail.GameHelpFragment;
import com.lanrenia.mgame.android.app.gamedetail.ServiceAreaListFragment;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.source.SimpleRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The game tab (plus button) and follow management, from the main screen against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    /**
     * Bound to the application context; used both to seed server state before a screen opens and
     * to read it back afterwards.
     */
    private SimpleRepository mRepository;
    /**
     * Set by login(), and follows() queries with it, so login() must come first in any test that
     * reads follows.
     */
    private String mUserName;

    @Before
    public void setUp() {
        Launch.server();
        mRepository = Injection.provideSimpleRepository(RuntimeEnvironment.getApplication());
        // Both are cleared so each test starts logged out; loggedOutTheTabAsksToLogIn relies on
        // this because it never logs in.
        GlobalApplication.userInfo = null;
        UserLogic.loginOut();
    }

    @After
    public void flush() {
        // Idles briefly after each test so work the test left queued runs before the next test's
        // setup.
        Launch.idle(100);
    }

    private void login() {
        // The remainder of nanoTime by 10^9 has at most nine digits and %09d pads it, so a
        // remainder of 42 gives game000000042. A new name per test keeps follows left by earlier
        // tests out of this user's list.
        mUserName = String.format("game%09d", System.nanoTime() % 1000000000L);
        Launch.login(mUserName);
    }

    private List<Game> follows() {
        // blockingFirst waits for the repository's first emission, so the list reflects the server
        // at the moment of the call.
        return mRepository.getFollowList(0, 0, mUserName).blockingFirst().data;
    }

    /**
     * The texts are joined by List.toString, so callers can check with contains for a string
     * anywhere under the view.
     */
    static String texts(View view) {
        List<String> out = new ArrayList<>();
        Launch.texts(view, out);
        return out.toString();
    }

    /** The row at {@code position} once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the RecyclerView has bound and laid
        // out that row, so this waits for it before reading itemView.
        Launch.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the row at {@code position}, as the list's touch listener sees it. */
    static void tap(RecyclerView list, int position) {
        // Scrolled first, because a row that is not laid out has no view holder to find or tap.
        list.scrollToPosition(position);
        Launch.idle(100);
        View row = row(list, position);
        // getLeft and getTop are relative to the RecyclerView, which matches the coordinates
        // dispatchTouchEvent on the list expects; a row at top 200 with height 100 is hit at y
        // 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN at time 0 and UP at 10 ms at the same point, so the listener sees a short tap with
        // no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Launch.idle(100);
    }

    /** The toolbar's done item, shown once a change is queued. */
    private static void done(ActionActivity action) {
        // Idles so the menu has reacted to the last click; the assertion makes sure the test never
        // clicks an item that isn't visible.
        Launch.idle(100);
        Menu menu = ((Toolbar) action.findViewById(R.id.toolbar_container)).getMenu();
        assertTrue(menu.findItem(R.id.action_done).isVisible());
        // performIdentifierAction runs the same handler as choosing the item in the toolbar.
        menu.performIdentifierAction(R.id.action_done, 0);
    }

    private MainActivity openGameTab() {
        // Passes through the splash screen to MainActivity, then selects the plus tab, which hosts
        // the game tab.
        MainActivity main = Launch.splashToMain().get();
        main.findViewById(R.id.navigation_plus).performClick();
        Launch.idle(100);
        return main;
    }

    private static GameFragment gameFragment(MainActivity main) {
        return (GameFragment) main.getSupportFragmentManager().findFragmentByTag(GameFragment.TAG);
    }

    /**
     * A fragment can be attached but hidden, so visibility is checked, and a missing tag counts as
     * not shown.
     */
    private static boolean shows(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    private static List<Game> strip(GameFragment fragment) {
        // The adapter's backing list, so its entries are the Game objects the strip binds,
        // including their select flag.
        return ((FollowGameAdapter) fragment.mRVGame.getAdapter()).getData();
    }

    static Fragment tab(GameFragment game, Class<?> type) {
        // Returns the first attached child fragment of the given type, or null if none exists yet;
        // callers poll through rows or texts until it appears.
        for (Fragment fragment : game.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    static int rows(Fragment list) {
        // -1 instead of 0 marks a tab that has no fragment or no view yet, so a wait for a row
        // count cannot pass early.
        if (list == null || list.getView() == null) {
            return -1;
        }
        // Counts the adapter's data items, not the laid-out rows; the fragment must be a
        // BaseListFragment whose list uses a BaseQuickAdapter.
        return ((BaseQuickAdapter) ((BaseListFragment) list).mRVContent.getAdapter()).getData().size();
    }

    @Test
    public void theGameTabShowsTheFollowedGamesAndTheSelectedGamesTabs() {
        login();
        // Seeds follows of games 101 and 102 on the server before the app opens, so the strip
        // loads them on its first show.
        mRepository.followAction(0, "101,102", mUserName, "0,0").blockingFirst();
        ActivityController<MainActivity> controller = Launch.splashToMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.navigation_plus).performClick();
        GameFragment game = gameFragment(main);
        // The strip fills asynchronously from the server, so the test waits for both games.
        Launch.until(() -> strip(game).size() == 2);
        TextView plus = main.findViewById(R.id.navigation_plus);
        // When the tab first opens, the plus button's label matches the first game in the strip.
        assertEquals(strip(game).get(0).getAppName(), plus.getText().toString());

        // another game: the plus button follows it, and coming back keeps it selected
        Game second = strip(game).get(1);
        row(game.mRVGame, 1).performClick();
        Launch.idle(100);
        assertEquals(second.getAppName(), plus.getText().toString());
        // Kept by reference so the wait below can tell when the reload has replaced the list's
        // objects.
        Game before = strip(game).get(0);
        // Pause then resume makes the fragment reload the strip. The checks that follow require
        // the last selected game to come back first and marked selected.
        controller.pause().resume();
        Launch.until(() -> strip(game).get(0) != before);
        assertEquals(second.getAppId(), strip(game).get(0).getAppId());
        assertTrue(strip(game).get(0).isSelect());
        assertEquals(second.getAppName(), plus.getText().toString());

        // each tab holds the selected game's data when first opened
        Launch.until(() -> rows(tab(game, ActiveListFragment.class)) == 3);
        game.mTabIndicator.getTabAt(1).select();
        Launch.until(() -> rows(tab(game, ServiceAreaListFragment.class)) == 2);
        game.mTabIndicator.getTabAt(2).select();
        Launch.until(() -> texts(tab(game, GameHelpFragment.class).getView()).contains("游戏中心客服"));
        game.mTabIndicator.getTabAt(3).select();
        Launch.until(() -> texts(tab(game, GameDetailFragment.class).getView()).contains(second.getContent()));
    }

    @Test
    public void aGameWithNoActivitiesShowsEmptyAndAnActivityOpensItsPage() {
        login();
        // The first game in the strip is expected to have no activities, so the activity tab shows
        // the empty-content text before the test switches games.
        mRepository.followAction(0, "104,101", mUserName, "0,0").blockingFirst();
        MainActivity main = openGameTab();
        GameFragment game = gameFragment(main);
        Launch.until(() -> strip(game).size() == 2);
        BaseListFragment welfare = (BaseListFragment) tab(game, ActiveListFragment.class);
        Launch.until(() -> texts(welfare.mRVContent).contains(main.getString(R.string.content_empty)));

        // Selecting the second game reloads the same ActiveListFragment instance, which is why
        // welfare is polled rather than looked up again.
        row(game.mRVGame, 1).performClick();
        Launch.until(() -> rows(welfare) == 2);
        // Read from the server so the intent extras are compared with the data itself, not with
        // what the row displays.
        Active active = mRepository.getActiveList("101", 0, 0).blockingFirst().data.get(0);
        // Uses raw touch events because the activity list reacts through the RecyclerView's touch
        // listener, not through a view click.
        tap(welfare.mRVContent, 0);
        Intent web = GameListTest.started(AgentWebActivity.class);
        assertEquals(active.getUrl(), web.getStringExtra(AgentWebActivity.KEY_URL));
        assertEquals(active.getTitle(), web.getStringExtra(AgentWebActivity.KEY_TITLE));
    }

    @Test
    public void withNoFollowedGameTheTabOffersFollowManagementAndComesBackAfterIt() {
        login();
        MainActivity main = openGameTab();
        // With no follows, the tab shows FollowFragment in place of GameFragment, and the plus
        // button carries the add-game title.
        Launch.until(() -> shows(main, FollowFragment.TAG));
        TextView plus = main.findViewById(R.id.navigation_plus);
        assertEquals(main.getString(R.string.title_add_game), plus.getText().toString());

        main.getSupportFragmentManager().findFragmentByTag(FollowFragment.TAG).getView()
                .findViewById(R.id.btn_operate).performClick();
        Launch.idle(100);
        // Skips earlier starts-for-result until the one that opens ActionActivity; that start must
        // have been recorded by the click above.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        while (!String.valueOf(opened.intent.getComponent()).contains("ActionActivity")) {
            opened = shadowOf(main).getNextStartedActivityForResult();
        }
        // MainActivity asked for a result with this request code, and the same value comes back as
        // the result code below.
        assertEquals(1003, opened.requestCode);

        // follow the first of the "more games", then done
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, opened.intent).setup().get();
        FollowListFragment list = (FollowListFragment) action.getSupportFragmentManager()
                .findFragmentByTag(FollowListFragment.TAG);
        // The games to follow load asynchronously; the test waits for them before clicking the
        // first row.
        Launch.until(() -> list.mRVGame.getAdapter().getItemCount() > 1);
        row(list.mRVGame, 0).performClick();
        done(action);
        Launch.until(action::isFinishing);
        // The activity finishes with result code 1003, and the server now holds exactly the one
        // new follow.
        assertEquals(1003, shadowOf(action).getResultCode());
        assertEquals(1, follows().size());

        // Hands the result to MainActivity as the system would on returning from ActionActivity.
        // The tab then swaps FollowFragment for GameFragment, with the one followed game in the
        // strip.
        shadowOf(main).receiveResult(opened.intent, 1003, null);
        Launch.until(() -> shows(main, GameFragment.TAG) && strip(gameFragment(main)).size() == 1);
        assertEquals(follows().get(0).getAppName(), plus.getText().toString());
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        // No user is logged in here, so opening the tab raises the log-in prompt dialog while
        // FollowFragment stays shown.
        MainActivity main = openGameTab();
        Launch.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.tips_please_login_first)));
        assertTrue(shows(main, FollowFragment.TAG));
    }

    @Test
    public void unfollowingInOperateModeCancelsTheFollow() {
        login();
        mRepository.followAction(0, "101,102", mUserName, "0,0").blockingFirst();
        // Opens follow management directly by fragment tag, without going through the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra(ActionActivity.FRAGMENT_TAG, "FollowListFragment");
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
        FollowListFragment list = (FollowListFragment) action.getSupportFragmentManager()
                .findFragmentByTag(FollowListFragment.TAG);
        // mRVFollowing holds the followed games, separate from the mRVGame list of games to follow
        // that the earlier test clicks.
        Launch.until(() -> list.mRVFollowing.getAdapter().getItemCount() == 2);
        assertEquals(action.getString(R.string.title_follow), action.getTitle().toString());

        // a long press starts operate mode, where a tap on the icon marks the game to unfollow
        row(list.mRVFollowing, 0).performLongClick();
        Launch.idle(100);
        // Marks the first followed game. After done the server keeps only 102, which shows that
        // the first row was 101.
        row(list.mRVFollowing, 0).findViewById(R.id.img_icon).performClick();
        Launch.idle(100);
        done(action);
        Launch.until(action::isFinishing);
        assertEquals(1, follows().size());
        assertEquals("102", follows().get(0).getAppId());
        // no error message: nothing was queued to follow, so no follow request went out
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
