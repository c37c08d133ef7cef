package com.lanrenia.mgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lanrenia.android.util.TaskUtil;
import com.lanrenia.android.util.UserLogic;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.android.app.SplashActivity;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;
import com.lanrenia.mgame.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
        // answered the way the system's permission page does, so the activity may ask again later
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "permissions"));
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

    /**
     * Runs the main looper (where the app's network answers arrive) until {@code done} holds;
     * fails after 10 s.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The password {@link #login(String)} gives its users. */
    public static final String PASSWORD = "123456";

    /**
     * A logged-in user, made the way the app makes one: registered with {@link #PASSWORD} through
     * the app's SimpleRepository (logged in by name when the name exists on the stand-in), then
     * kept as LoginFragment keeps it (UserLogic.login, GlobalApplication.userInfo, the EventBus
     * posts). The name must be 6-22 letters, digits or '_'. The user stays logged in until the test
     * logs out (GlobalApplication.logout), also for later tests in the same JVM.
     */
    public static UserInfo login(String userName) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        SimpleRepository repository = Injection.provideSimpleRepository(app);
        String prinfo = Util.getPrInfo(PASSWORD);
        ObjectBean<UserInfo> bean = repository.getSigninUser(SigninType.REGISTER, userName, prinfo).blockingFirst();
        if (bean.getRet() != 0) {
            bean = repository.getSigninUser(SigninType.USERNAME, userName, prinfo).blockingFirst();
        }
        if (bean.getRet() != 0) {
            throw new AssertionError(userName + ": " + bean.getMsg());
        }
        UserInfo user = bean.data;
        user.setFollowGame(1);
        UserLogic.login(user);
        GlobalApplication.userInfo = user;
        EventBus.getDefault().post(user);
        GlobalApplication.setUserInfo(app);
        TabWebBean tabWebBean = new TabWebBean();
        tabWebBean.setOpentoken(user.getAccessToken());
        EventBus.getDefault().post(tabWebBean);
        return user;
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

    /**
     * What a device gives the app's downloads: the system binds FileDownloader's download service
     * (Robolectric answers bindService without a binder), free storage, and the
     * network is WiFi (Robolectric's default network is mobile data).
     */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        // One process holds both sides here: the service's messages reach the app's side directly
        // (on a device they come over the binder).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        if (FileDownloader.getImpl().isServiceConnected()) {
            // FileDownloader keeps its connection in static state, which outlives the app of an
            // earlier test: it is connected to this one's service, as in a new process.
            ServiceConnection connection = ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler");
            connection.onServiceConnected(name, binder);
        }
        // Robolectric quits the app's background loopers after each test (a device's process keeps
        // them): the download centre's worker thread is made anew, as in a new process.
        ReflectionHelpers.setStaticField(TaskUtil.class, "mInstance", null);
        // FileProvider keeps the directories of the app it first served; each test's app has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // free storage (Robolectric's is none, and FileDownloader checks it against the file's size)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
