package com.lanrenia.mgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.SplashActivity;
import com.lanrenia.mgame.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;

/**
 * The host's part that Robolectric leaves to a device: the server the app talks to, the user's
 * answer on the permission dialog, the passing of time, and starting the activity that the app
 * asked for. No app logic.
 */
public final class Launch {

    private static StandInServer sServer;

    private Launch() {
    }

    /**
     * The server stand-in, started once (per class loader) on a free port, and the app pointed at it
     * through the JVM's proxy properties, which OkHttp and HttpURLConnection read on each request.
     */
    public static synchronized StandInServer server() {
        if (sServer == null) {
            try {
                sServer = new StandInServer().start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sServer.port()));
        return sServer;
    }

    /** Lets the main looper's clock run for {@code millis}. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity as the manifest names it, with the server up. */
    public static ActivityController<SplashActivity> splash() {
        server();
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** The user taps "allow" (or "deny") on the permission dialog the activity opened. */
    public static void answerPermissions(Activity activity, boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the activity the given one asked for, as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher to the main screen: permissions allowed, the splash countdown run out. */
    public static ActivityController<MainActivity> splashToMain() {
        ActivityController<SplashActivity> splash = splash();
        answerPermissions(splash.get(), true);
        idle(4000);
        ActivityController<MainActivity> main = next(splash.get(), MainActivity.class);
        idle(500);
        return main;
    }

    /** The texts of the visible TextViews under {@code view}, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
