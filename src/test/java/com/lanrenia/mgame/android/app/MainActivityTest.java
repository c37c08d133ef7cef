/*
 * Robolectric tests of MainActivity, reached through Launch.splashToMain(): its five bottom
 * buttons and starting tab, switching tabs with the title following, a login result delivered to
 * the person tab after the activity has been restarted, and leaving with two back presses.
 */
package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void flush() {
        // Runs queued looper work so nothing from this test runs during the next.
        Launch.idle(100);
    }

    @Test
    public void startsFromTheSplashOnToTheMainScreenWithFiveButtons() {
        MainActivity main = Launch.splashToMain().get();
        int[] buttons = {R.id.navigation_home, R.id.navigation_mall, R.id.navigation_lottery,
                R.id.navigation_person, R.id.navigation_plus};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The home tab is checked at start and the title is the app's name.
        assertTrue(main.mVHome.isChecked());
        assertEquals(main.getString(R.string.app_name), main.mTVTitle.getText().toString());
    }

    @Test
    public void aTabButtonSwitchesTheTab() {
        MainActivity main = Launch.splashToMain().get();
        main.mVPerson.performClick();
        Launch.idle(100);
        assertTrue(main.mVPerson.isChecked());
        assertFalse(main.mVHome.isChecked());
        // The title follows the tab shown.
        assertEquals(main.getString(R.string.title_person), main.mTVTitle.getText().toString());
    }

    @Test
    public void aPageResultReachesTheShownTabAfterComingBack() {
        ActivityController<MainActivity> controller = Launch.splashToMain();
        MainActivity main = controller.get();
        // Person, mall, then person again, so the tabs have been created and some hidden before
        // the restart.
        main.mVPerson.performClick();
        Launch.idle(100);
        main.mVMall.performClick();
        Launch.idle(100);
        main.mVPerson.performClick();
        Launch.idle(100);
        // back from another screen: every tab, hidden ones too, starts again
        controller.pause().stop().restart().start().resume();
        Launch.idle(100);

        // While logged out, rl_notlogin opens the login page for a result; peek leaves the intent
        // queued.
        main.findViewById(R.id.rl_notlogin).performClick();
        Launch.idle(100);
        Intent page = shadowOf(main).peekNextStartedActivityForResult().intent;
        // the login page stores the user and hands it back
        UserInfo user = new UserInfo();
        user.setUserName("result_user");
        UserLogic.login(user);
        // The result goes back under the request code the page was started with, with the user as
        // C.KEY_ACT_EXTRA.
        shadowOf(main).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra(C.KEY_ACT_EXTRA, user));
        Launch.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_islogin).getVisibility());
        assertEquals("result_user", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // Logging out keeps the stored user from reaching later tests.
        GlobalApplication.logout(main);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Launch.splashToMain().get();
        // The first press leaves the activity running; a second one right after finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
