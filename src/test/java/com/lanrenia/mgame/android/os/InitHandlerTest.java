/*
 * Checks that InitHandler starts MainActivity and finishes its host only at the second message it
 * receives. The messages are an error and then a completion, and a plain Activity stands as the
 * splash screen.
 */
package com.lanrenia.mgame.android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.android.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitHandlerTest {

    @Test
    public void opensMainActivityOnlyAtTheSecondMessage() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough, since the test checks only what it starts and whether it
        // finishes.
        InitHandler handler = new InitHandler(splash);

        handler.sendEmptyMessage(handler.HANDLER_ERROR);
        // Messages are handled on the main looper, so the test idles before each check.
        Launch.idle(10);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Only after this second message do the start of MainActivity and finishing the splash
        // appear.
        handler.sendEmptyMessage(handler.HANDLER_COMPLETE);
        Launch.idle(10);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
