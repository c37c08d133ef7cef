/*
 * Checks what the app reports to MobclickAgent. Going from the launcher to the main screen starts
 * the agent with a key and channel and logs each screen's resume and pause. An ActionActivity page
 * reports its start and end under its fragment's name and records its clicks as events. Each test
 * begins with a reset agent and ends by running the main looper briefly.
 */
package com.lanrenia.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsPluginTest {

    @Before
    public void clear() {
        // Empties the started state and the session, page and event logs, so each list comparison
        // sees only this test's calls.
        MobclickAgent.reset();
    }

    @After
    public void flush() {
        // Runs tasks still queued on the main looper before the next test starts.
        Launch.idle(100);
    }

    @Test
    public void theSplashStartsTheStatisticsWithTheManifestKeyAndChannelAndScreensCountTheirSessions() {
        ActivityController<MainActivity> main = Launch.splashToMain();
        assertTrue(MobclickAgent.isStarted());
        assertEquals("5cccbcbb1dbd6a1a84378015", MobclickAgent.getAppKey());
        assertEquals("official", MobclickAgent.getChannel());

        main.pause();
        // Only the splash's resume appears because Launch starts the main screen without pausing
        // the splash controller, so no onPause is logged for it.
        assertEquals(List.of("onResume " + SplashActivity.class.getName(),
                "onResume " + MainActivity.class.getName(),
                "onPause " + MainActivity.class.getName()), MobclickAgent.getSessionLog());
    }

    @Test
    public void aPageOpensAndClosesUnderTheFragmentsNameAndItsClicksAreEvents() throws Exception {
        // no splash in this process: the application has given the statistics its context
        Field context = StatsPlugin.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // The plugin's private context must already be the application's base context, although no
        // splash ran in this test.
        assertSame(RuntimeEnvironment.getApplication().getBaseContext(), context.get(StatsPlugin.getInstance()));

        ActivityController<ActionActivity> about = Robolectric.buildActivity(ActionActivity.class,
                new Intent().putExtra(ActionActivity.FRAGMENT_TAG, "AboutFragment")).setup();
        Launch.idle(100);
        // The click on the historic-version row should be logged as an event, and pausing
        // afterwards ends the page.
        about.get().findViewById(R.id.about_rl_historic).performClick();
        about.pause();

        // the page is the fragment, though it sets the activity title only after its page starts
        assertEquals(List.of("onPageStart AboutFragment", "onPageEnd AboutFragment"), MobclickAgent.getPageLog());
        // get(0) relies on the click being the first event logged since the reset.
        MobclickAgent.Event event = MobclickAgent.getEvents().get(0);
        assertEquals("CLICK_ABOUTUS_HISTORICVERTION", event.id);
        assertEquals("click", event.label);
    }
}
