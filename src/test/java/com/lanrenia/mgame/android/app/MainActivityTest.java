package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void flush() {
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
        assertEquals(main.getString(R.string.title_person), main.mTVTitle.getText().toString());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Launch.splashToMain().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
