package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.fmt.MyDownFragment;
import com.lanrenia.mgame.fmt.MyGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.file.Files;

/**
 * The game manager from the main screen: my games (installed games the stand-in knows) with their
 * download buttons, and the downloads tab with install, open and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMgrActivityTest {

    /** The stand-in's game 101 */
    private static final String NAME = "青鸾问剑";
    private static final String PKG = "com.lanrenia.yx7477.g101";

    private Application mApp;
    private MainActivity mMain;
    private File mApk;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Launch.device();
        mMain = Launch.splashToMain().get();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // the splash's permission request
        }
        mApk = new File(PathUtil.getApkPath(NAME));
    }

    @After
    public void flush() {
        Launch.idle(100);
    }

    /** The person tab's buttons send "0" (my games) and "1" (my downloads). */
    private GameMgrActivity open(int tab) {
        mMain.onFragmentInteraction("GameMgrActivity", String.valueOf(tab));
        GameMgrActivity mgr = Launch.next(mMain, GameMgrActivity.class).get();
        Launch.idle(100);
        return mgr;
    }

    private static RecyclerView list(GameMgrActivity mgr, Class<? extends Fragment> type) {
        for (Fragment f : mgr.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((BaseListFragment) f).mRVContent;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static TextView view(RecyclerView list, int id) {
        return list.getChildAt(0).findViewById(id);
    }

    /** The device has the game installed (at an older version than the stand-in's APK). */
    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(mApp.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PKG;
        launcher.activityInfo.name = PKG + ".MainActivity";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG), launcher);
    }

    private byte[] standInApk() throws Exception {
        try (InputStream in = new URL(Launch.server().base() + "/apk/" + PKG + ".apk").openStream()) {
            return in.readAllBytes();
        }
    }

    private static String text(RecyclerView list, int id) {
        return view(list, id).getText().toString();
    }

    /**
     * Runs the looper in short steps until the row's button shows one of the labels (short, so a
     * pause can be pressed while the download is still waiting).
     */
    private static void await(RecyclerView list, int id, String... labels) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!Arrays.asList(labels).contains(text(list, id))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still " + text(list, id));
            }
            Launch.idle(10);
            Thread.sleep(1);
        }
    }

    /** The started activity, once the app has started one (the installer starts off the main thread). */
    private Intent started() {
        Launch.until(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        return shadowOf(mApp).getNextStartedActivity();
    }

    private void assertInstaller(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
    }

    private void assertOpensTheGame() {
        Intent open = started();
        assertEquals(PKG, open.getComponent().getPackageName());
    }

    /** My games lists the installed game; its button starts the download. */
    private RecyclerView myGames() {
        install();
        RecyclerView games = list(open(0), MyGameFragment.class);
        Launch.until(() -> rows(games) == 1);
        assertEquals(NAME, text(games, R.id.tv_name));
        assertEquals("下载", text(games, R.id.btn_operate));
        view(games, R.id.btn_operate).performClick();
        return games;
    }

    /** The file the download wrote is the stand-in's APK. */
    private void assertDownloaded() throws Exception {
        byte[] apk;
        try (InputStream in = new URL(Launch.server().base() + "/apk/" + PKG + ".apk").openStream()) {
            apk = in.readAllBytes();
        }
        assertArrayEquals(apk, Files.readAllBytes(mApk.toPath()));
    }

    @Test
    public void opensOnTheTabTheCallerNames() {
        for (int tab = 0; tab < 2; tab++) {
            GameMgrActivity mgr = open(tab);
            assertEquals(tab, ((ViewPager) mgr.findViewById(R.id.vp_container)).getCurrentItem());
            assertEquals("游戏管理", ((TextView) mgr.findViewById(R.id.tv_title)).getText().toString());
            TabLayout tabs = mgr.findViewById(R.id.tl_container);
            assertEquals("我的游戏", tabs.getTabAt(0).getText().toString());
            assertEquals("我的下载", tabs.getTabAt(1).getText().toString());
            assertEquals(tab, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void aRowDownloadsTheApkToTheEndInstallsItAndOpensTheInstalledGame() throws Exception {
        RecyclerView games = myGames();
        await(games, R.id.btn_operate, "开始游戏");
        assertDownloaded();
        assertInstaller(started());

        view(games, R.id.btn_operate).performClick();
        assertOpensTheGame();
    }

    @Test
    public void theDownloadsTabListsTheDownloadThenInstallsOpensAndDeletesIt() throws Exception {
        RecyclerView games = myGames();
        await(games, R.id.btn_operate, "开始游戏");
        started();

        RecyclerView downs = list(open(1), MyDownFragment.class);
        assertEquals(1, rows(downs));
        assertEquals(NAME, text(downs, R.id.item_down_tv_name));
        assertEquals("开始游戏", text(downs, R.id.item_down_btn_operate));
        view(downs, R.id.item_down_btn_operate).performClick();
        assertOpensTheGame();

        // uninstalled since: the downloaded file is found again, so the row offers to install it
        shadowOf(mApp.getPackageManager()).removePackage(PKG);
        view(downs, R.id.item_down_btn_operate).performClick();
        Launch.idle(100);
        assertEquals("安装", text(downs, R.id.item_down_btn_operate));
        view(downs, R.id.item_down_btn_operate).performClick();
        Launch.idle(100);
        assertInstaller(started());
        assertEquals("开始游戏", text(downs, R.id.item_down_btn_operate));

        view(downs, R.id.item_down_tv_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isPromptCheckBoxChecked());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.idle(100);
        assertFalse(mApk.exists());
        assertEquals(0, rows(downs));
        assertTrue(DownloadCenterService.downloadedMap.isEmpty());
    }

    @Test
    public void pausedAndResumedTheDownloadStillEndsWithTheWholeApk() throws Exception {
        RecyclerView games = myGames();
        await(games, R.id.btn_operate, "等待中");
        view(games, R.id.btn_operate).performClick();
        await(games, R.id.btn_operate, "暂停");
        assertFalse(mApk.exists());

        view(games, R.id.btn_operate).performClick();
        await(games, R.id.btn_operate, "开始游戏");
        assertDownloaded();
    }
}
