/*
 * Checks SplashActivity's start-up: the permissions it asks for, which handler message each
 * permission answer leads to, and the start page it keeps from the server for the next launch.
 * After setup, RecordingHandler is placed into the activity's private mHandler by reflection. It
 * logs each message code and then passes the message on to InitHandler, so the splash behaves as
 * before. Only messages sent after that swap are recorded.
 */
package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.android.util.SPUtils;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.os.InitHandler;
import com.lanrenia.mgame.data.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** An InitHandler that also keeps the codes it was sent. */
    static class RecordingHandler extends InitHandler {
        /**
         * Holds the message what codes in arrival order. The tests compare the whole list with
         * List.of, so an extra or repeated message fails them.
         */
        final List<Integer> codes = new ArrayList<>();

        RecordingHandler(SplashActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The code is recorded before delegating, so it is kept even if InitHandler's handling
            // throws.
            codes.add(msg.what);
            super.handleMessage(msg);
        }
    }

    /**
     * Must run after the activity is set up and before the permissions are answered; otherwise the
     * message goes to the original handler. getDeclaredField throws NoSuchFieldException if there
     * is no field named mHandler.
     */
    private static RecordingHandler record(SplashActivity splash) throws Exception {
        RecordingHandler handler = new RecordingHandler(splash);
        Field field = SplashActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        field.set(splash, handler);
        return handler;
    }

    @Test
    public void asksForThePermissionsAndAllGrantedSends1000() throws Exception {
        SplashActivity splash = Launch.splash().get();
        ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // All four permissions are asked for in one request.
        assertEquals(4, request.requestedPermissions.length);
        RecordingHandler handler = record(splash);

        Launch.answerPermissions(splash, true);
        Launch.idle(10);
        assertEquals(List.of(handler.HANDLER_COMPLETE), handler.codes);
    }

    @Test
    public void oneDeniedSends1001() throws Exception {
        SplashActivity splash = Launch.splash().get();
        ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(splash).getLastRequestedPermission();
        RecordingHandler handler = record(splash);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the last
        // permission is denied.
        int[] results = new int[request.requestedPermissions.length];
        results[results.length - 1] = android.content.pm.PackageManager.PERMISSION_DENIED;

        // Calls the callback directly with the request's own code and permissions, so a mixed
        // answer can be given.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Launch.idle(10);
        assertEquals(List.of(handler.HANDLER_ERROR), handler.codes);
        // the countdown still counts as the second step, so the main screen opens after it
        Launch.idle(4000);
        assertEquals(List.of(handler.HANDLER_ERROR, handler.HANDLER_COMPLETE), handler.codes);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStartKeepsTheServersStartPageAndTheNextShowsItWithItsCountdown() {
        SplashActivity first = Launch.splash().get();
        // 3 is the default when nothing is stored, so waiting for 5 waits for the server's value
        // to be saved.
        Launch.until(() -> SPUtils.get(first, C.SPKEY_START_DURATION, 3) == 5);
        assertTrue(SPUtils.get(first, C.SPKEY_START_IMGURL, "").endsWith("/img/start.png"));

        SplashActivity next = Launch.splash().get();
        ImageView picture = next.findViewById(R.id.img_ad);
        TextView countdown = next.findViewById(R.id.tv_cdt);
        Launch.until(() -> picture.getDrawable() != null && countdown.getVisibility() == View.VISIBLE);
        // The pattern allows 1/5 through 4/5, but not 5/5 or 0/5; the label text doubles as the
        // failure message.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[1-4]/5"));
    }
}
