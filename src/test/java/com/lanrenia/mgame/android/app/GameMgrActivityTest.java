/*
 * Robolectric tests that walk the app from splash to main screen through the Launch helpers, then
 * download the first 新游推荐 row's APK from the local server Launch.server() gives, check the
 * installer intent, register the package with the shadow PackageManager, and drive
 * GameMgrActivity's two tabs. Helpers build on each other: downloadedFromHome feeds
 * installedFromHome and downloaded, and pausedOnItsWay pairs stallNextApk with release(). Every
 * test shares mApk, the APK's path on disk, and the shadow application's queue of started
 * activities, which started() consumes one intent at a time. After each test, any stalled APK is
 * released so no transfer stays blocked.
 */
package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.home.HomeFragment;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.fmt.MyDownFragment;
import com.lanrenia.mgame.fmt.MyGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Downloads from the home tab's 新游推荐 row, and the game manager from the main screen: my games
 * (installed games the stand-in knows) and the downloads tab with install, open and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMgrActivityTest {

    /** The stand-in's game 102, the home tab's first 新游推荐 row */
    private static final String NAME = "沧澜战纪";
    /**
     * The package id that installed() registers and assertOpensTheGame expects on the launched
     * component; it also names the file fetched from the server as /apk/PKG.apk.
     */
    private static final String PKG = "com.lanrenia.yx7477.g102";

    private Application mApp;
    private ActivityController<MainActivity> mMainController;
    private MainActivity mMain;
    /**
     * Where the download of NAME lands; tests delete it, test that it exists and compare its
     * bytes, and release() watches its ".temp" sibling while a transfer runs.
     */
    private File mApk;

    @Before
    public void setUp() {
        // The device setup runs before the splash controller is built; the controller is kept so
        // homeShownAgain can drive the main activity's lifecycle.
        mApp = RuntimeEnvironment.getApplication();
        Launch.device();
        mMainController = Launch.splashToMain();
        mMain = mMainController.get();
        // Every helper reads row 0 through getChildAt(0), which is null on an empty list, so setup
        // waits for the home list to lay out at least one row.
        Launch.until(() -> home().getChildCount() > 0);
        // getNextStartedActivity reads and removes, so this empty loop drains what the splash
        // queued; started() then only ever sees intents the test itself caused.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // the splash's permission request
        }
        mApk = new File(PathUtil.getApkPath(NAME));
    }

    @After
    public void flush() {
        // Lets go of any APK the server still holds stalled, so a download a test left mid-way
        // does not stay blocked into the next test; the idle runs pending main-looper work.
        Launch.server().releaseApks();
        Launch.idle(100);
    }

    /** The home tab's 新游推荐 list; its first row is the game. */
    private RecyclerView home() {
        // getView() is non-null only once the fragment's view exists, which setUp has waited for.
        return mMain.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView()
                .findViewById(R.id.rv_newgame);
    }

    /** The user goes to another page (a game's) and comes back: the home tab loads again. */
    private RecyclerView homeShownAgain() {
        RecyclerView home = home();
        // The current data list is kept by reference; the wait below compares with != (identity),
        // so it passes only when the reload puts a new list object in the adapter.
        List<?> before = ((BaseQuickAdapter) home.getAdapter()).getData();
        // Same sequence the activity goes through when the user leaves for another screen and
        // comes back; the home tab reloads on it.
        mMainController.pause().stop().restart().start().resume();
        // Both a new list and laid-out rows are required, so row text read afterwards comes from
        // the reloaded data rather than the old views.
        Launch.until(() -> ((BaseQuickAdapter) home.getAdapter()).getData() != before && home.getChildCount() > 0);
        Launch.idle(100);
        return home;
    }

    /** The person tab's buttons "my games" (tab 0) and "my downloads" (tab 1). */
    private GameMgrActivity open(int tab) {
        // mVPerson switches the main screen to the person tab, whose buttons are then looked up on
        // the main activity itself.
        mMain.mVPerson.performClick();
        Launch.idle(100);
        mMain.findViewById(tab == 0 ? R.id.btn_mygame : R.id.btn_mydownload).performClick();
        // Launch.next builds the GameMgrActivity from what the click started; which tab it shows
        // is checked by opensOnTheTabTheCallerNames.
        GameMgrActivity mgr = Launch.next(mMain, GameMgrActivity.class).get();
        Launch.idle(100);
        return mgr;
    }

    /**
     * Searches the manager's attached fragments for one of the given type; the cast to
     * BaseListFragment means type must extend it, and no match ends the test with an
     * AssertionError.
     */
    private static RecyclerView list(GameMgrActivity mgr, Class<? extends Fragment> type) {
        for (Fragment f : mgr.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((BaseListFragment) f).mRVContent;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data items, not laid-out child views, so a row counts even before
        // it is drawn.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static TextView view(RecyclerView list, int id) {
        // Always the first laid-out row; on an empty list getChildAt(0) is null and this throws
        // NullPointerException.
        return list.getChildAt(0).findViewById(id);
    }

    private static String text(RecyclerView list, int id) {
        return view(list, id).getText().toString();
    }

    /** A click on a child of the first row, then the list's redraw. */
    private static void click(RecyclerView list, int id) {
        view(list, id).performClick();
        Launch.idle(100);
    }

    /** Runs the looper until the row's button shows one of the labels. */
    private static void await(RecyclerView list, int id, String... labels) throws InterruptedException {
        // A 15 second wall-clock limit; each pass runs Launch.idle(50) and then sleeps 10 ms of
        // real time, leaving the download threads room to move.
        long end = System.currentTimeMillis() + 15000;
        // Any of several labels may end the wait: await(list, id, "安装") keeps looping while the
        // button reads 下载中 and returns as soon as it reads 安装.
        while (!Arrays.asList(labels).contains(text(list, id))) {
            if (System.currentTimeMillis() > end) {
                // The message carries the label last seen, which shows the state the row stalled
                // in.
                throw new AssertionError("still " + text(list, id));
            }
            Launch.idle(50);
            Thread.sleep(10);
        }
    }

    /** The next activity the app started (the installer is started off the main thread). */
    private Intent started() {
        // The installer can be started off the main thread, so this waits with peek, which leaves
        // the intent queued, then takes it so the next call gets the one after.
        Launch.until(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        return shadowOf(mApp).getNextStartedActivity();
    }

    private void assertInstaller() {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // A content: URI, not a file: one, is what the installer must receive here.
        assertEquals("content", intent.getData().getScheme());
    }

    private void assertOpensTheGame() {
        // Only the package is compared; the activity class comes from the launcher entry
        // installed() adds.
        assertEquals(PKG, started().getComponent().getPackageName());
    }

    /** The file the download wrote is the stand-in's APK. */
    private void assertDownloaded() throws Exception {
        // The same APK is fetched fresh from the server and compared byte for byte with the file
        // on disk, so a short file or a resume at a wrong offset fails here.
        try (InputStream in = new URL(Launch.server().base() + "/apk/" + PKG + ".apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(mApk.toPath()));
        }
    }

    /** The system installs the package the installer was given; it has a launcher page. */
    private void installed() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // From here the shadow package manager reports PKG as installed with versionCode 1.
        shadowOf(mApp.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PKG;
        launcher.activityInfo.name = PKG + ".MainActivity";
        // A MAIN/LAUNCHER query for PKG now resolves to PKG.MainActivity; without it, 开始游戏 would
        // find no activity in the package to start.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG), launcher);
    }

    /** The home row's download runs to the end and the installer opens by itself. */
    private RecyclerView downloadedFromHome() throws Exception {
        RecyclerView home = home();
        assertEquals(NAME, text(home, R.id.tv_name));
        // The row must read 下载 before the click; after it, the download must end at 安装 and the
        // installer must open with no further click, which needs auto install on, as it is on a
        // first run.
        assertEquals("下载", text(home, R.id.btn_operate));
        click(home, R.id.btn_operate);
        await(home, R.id.btn_operate, "安装");
        assertInstaller();
        return home;
    }

    /** The user installs from the row's 安装; the system installs the package. */
    private RecyclerView installedFromHome() throws Exception {
        RecyclerView home = downloadedFromHome();
        // A click on the row's 安装 starts the installer a second time; the label is then read
        // straight after installed().
        click(home, R.id.btn_operate);
        assertInstaller();
        installed();
        assertEquals("开始游戏", text(home, R.id.btn_operate));
        return home;
    }

    /** The downloads tab lists the home row's download. */
    private RecyclerView downloaded() throws Exception {
        downloadedFromHome();
        RecyclerView downs = list(open(1), MyDownFragment.class);
        // One download, one record in the downloads tab.
        assertEquals(1, rows(downs));
        assertEquals(NAME, text(downs, R.id.item_down_tv_name));
        return downs;
    }

    @Test
    public void opensOnTheTabTheCallerNames() {
        // Both tabs in turn from the same main activity; each pass opens a fresh GameMgrActivity.
        for (int tab = 0; tab < 2; tab++) {
            GameMgrActivity mgr = open(tab);
            // The pager's page and the TabLayout's selection must both match the tab asked for.
            assertEquals(tab, ((ViewPager) mgr.findViewById(R.id.vp_container)).getCurrentItem());
            assertEquals("游戏管理", ((TextView) mgr.findViewById(R.id.tv_title)).getText().toString());
            TabLayout tabs = mgr.findViewById(R.id.tl_container);
            assertEquals("我的游戏", tabs.getTabAt(0).getText().toString());
            assertEquals("我的下载", tabs.getTabAt(1).getText().toString());
            assertEquals(tab, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void myGamesRowOpensTheGamesPage() {
        // Nothing has been downloaded in this test, so the single row in my games can only come
        // from the installed package.
        installed();
        RecyclerView games = list(open(0), MyGameFragment.class);
        Launch.until(() -> rows(games) == 1);
        View row = games.getChildAt(0);
        // A down and an up 10 px inside the row's corner, 50 ms apart, so the tap goes through the
        // list's touch handling as a finger's would.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        games.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        games.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent page = started();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        // The page is the game's own, found by its id 102 at the end of the URL and titled with
        // NAME.
        assertTrue(page.getStringExtra(AgentWebActivity.KEY_URL).endsWith("/game/102.html"));
        assertEquals(NAME, page.getStringExtra(AgentWebActivity.KEY_TITLE));
    }

    @Test
    public void theHomeRowDownloadsTheWholeApkAndItsStartGameOpensTheInstalledGame() throws Exception {
        RecyclerView home = installedFromHome();
        // The installed game's file must still match the server's APK byte for byte.
        assertDownloaded();
        click(home, R.id.btn_operate);
        assertOpensTheGame();
    }

    @Test
    public void myGamesShowsTheDownloadedAndInstalledGameAsStartGameAndOpensIt() throws Exception {
        installedFromHome();
        RecyclerView games = list(open(0), MyGameFragment.class);
        Launch.until(() -> rows(games) == 1);
        assertEquals(NAME, text(games, R.id.tv_name));
        // A game both downloaded and installed shows 开始游戏 in my games, and its click starts PKG.
        assertEquals("开始游戏", text(games, R.id.btn_operate));
        click(games, R.id.btn_operate);
        assertOpensTheGame();
    }

    @Test
    public void aListShownAgainKeepsWhatTheAppKnowsAndADownloadAgainUsesItsOneRecord() throws Exception {
        downloadedFromHome();
        // After a reload the downloaded file is still recognised: 安装, not 下载.
        assertEquals("安装", text(homeShownAgain(), R.id.btn_operate));
        installed();
        // After the package is registered, the reloaded row reads 开始游戏.
        assertEquals("开始游戏", text(homeShownAgain(), R.id.btn_operate));

        // uninstalled and its APK gone since: downloaded again, into the same record
        shadowOf(mApp.getPackageManager()).removePackage(PKG);
        assertTrue(mApk.delete());
        RecyclerView home = homeShownAgain();
        assertEquals("下载", text(home, R.id.btn_operate));
        // The transfer is held so the downloads tab can be checked while the row still reads 下载中.
        Launch.server().stallNextApk();
        click(home, R.id.btn_operate);
        await(home, R.id.btn_operate, "下载中");
        RecyclerView downs = list(open(1), MyDownFragment.class);
        // Still one row: downloading the same game again reused its existing record instead of
        // adding a second.
        assertEquals(1, rows(downs));
        assertEquals("下载中", text(downs, R.id.item_down_btn_operate));
        Launch.server().releaseApks();
        await(downs, R.id.item_down_btn_operate, "安装");
    }

    @Test
    public void withRemoveApkOnTheApkAndItsRecordGoOnceTheGameIsSeenInstalled() throws Exception {
        mMain.mVPerson.performClick();
        Launch.idle(100);
        mMain.findViewById(R.id.ib_setting).performClick();
        Launch.next(mMain, ActionActivity.class).get().findViewById(R.id.setting_st_removepkg).performClick();
        // The key's stored value is read with false as default, so true proves the switch click
        // wrote it.
        assertTrue(SPUtils.get(mApp, C.SPKEY_REMOVE_APK, false));
        // Back to the home tab before downloading from it.
        mMain.mVHome.performClick();

        downloadedFromHome();
        installed();
        // The reload after the install is when the app sees the package; by then the APK file and
        // its record must both be gone.
        assertEquals("开始游戏", text(homeShownAgain(), R.id.btn_operate));
        assertFalse(mApk.exists());
        assertEquals(0, rows(list(open(1), MyDownFragment.class)));
    }

    /**
     * The stalled transfer goes on and the paused download stops at its next piece, keeping what
     * it has; the user resumes a moment later (sooner, FileDownloader gives up on the new start).
     */
    private void release() throws InterruptedException {
        Launch.server().releaseApks();
        // More than 4096 bytes in the temporary file proves the stalled transfer went on past its
        // first piece.
        Launch.until(() -> new File(mApk.getPath() + ".temp").length() > 4096);
        Thread.sleep(300);
        // The finished APK must not exist yet, so the pause held.
        assertFalse(mApk.exists());
    }

    /** The stand-in stalls the APK after its first piece, so the download is paused on its way. */
    private RecyclerView pausedOnItsWay() throws Exception {
        RecyclerView games = home();
        Launch.server().stallNextApk();
        // First click starts the download (下载中), the second pauses it (暂停).
        click(games, R.id.btn_operate);
        await(games, R.id.btn_operate, "下载中");
        click(games, R.id.btn_operate);
        await(games, R.id.btn_operate, "暂停");
        release();
        return games;
    }

    @Test
    public void pausedAndResumedTheDownloadStillEndsWithTheWholeApk() throws Exception {
        RecyclerView games = pausedOnItsWay();
        // The resume click must carry the download to 安装 with the whole file.
        click(games, R.id.btn_operate);
        await(games, R.id.btn_operate, "安装");
        assertDownloaded();
    }

    @Test
    public void theDownloadsTabOpensInstallsAndDeletesWithTheFile() throws Exception {
        RecyclerView downs = downloaded();
        assertEquals("安装", text(downs, R.id.item_down_btn_operate));
        click(downs, R.id.item_down_btn_operate);
        assertInstaller();
        // Right after the installer starts, the row reads 开始游戏 even though nothing is installed
        // yet.
        assertEquals("开始游戏", text(downs, R.id.item_down_btn_operate));

        // the installer was left: the downloaded file is found, so the row offers to install it
        click(downs, R.id.item_down_btn_operate);
        assertEquals("安装", text(downs, R.id.item_down_btn_operate));
        click(downs, R.id.item_down_btn_operate);
        assertInstaller();
        installed();
        click(downs, R.id.item_down_btn_operate);
        // With the package registered, the same button now starts the game.
        assertOpensTheGame();

        click(downs, R.id.item_down_tv_delete);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The delete dialog's prompt box is checked by default, and confirming with it checked
        // removes the APK along with the row.
        assertTrue(dialog.isPromptCheckBoxChecked());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.idle(100);
        assertFalse(mApk.exists());
        assertEquals(0, rows(downs));
    }

    @Test
    public void deletingWithoutTheFileDropsTheRecordAndKeepsTheFile() throws Exception {
        RecyclerView downs = downloaded();
        click(downs, R.id.item_down_tv_delete);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Unchecking the prompt box before confirming removes only the record.
        dialog.setPromptCheckBoxChecked(false);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.idle(100);
        assertTrue(mApk.exists());
        assertEquals(0, rows(downs));
        // The service's static downloadedMap is emptied too, so the record is gone from the
        // service and not only from the list.
        assertTrue(DownloadCenterService.downloadedMap.isEmpty());
    }

    @Test
    public void aPausedDownloadIsListedAfterARestartAndResumesFromTheDownloadsTab() throws Exception {
        pausedOnItsWay();

        // the next start of the app reads the list the service saved
        DownloadCenterService.init(mApp);
        RecyclerView downs = list(open(1), MyDownFragment.class);
        assertEquals(NAME, text(downs, R.id.item_down_tv_name));
        assertEquals("暂停", text(downs, R.id.item_down_btn_operate));
        click(downs, R.id.item_down_btn_operate);
        await(downs, R.id.item_down_btn_operate, "安装");
        assertDownloaded();
    }

    @Test
    public void onMobileDataWithWifiOnlyTheDownloadWaitsForTheUsersYes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile-data one; WiFi-only downloading is on by
        // default.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView games = home();
        Launch.server().stallNextApk();
        click(games, R.id.btn_operate);
        // On mobile data the click leaves the row at 暂停 rather than letting the download run.
        await(games, R.id.btn_operate, "暂停");
        release();

        // asked on the screen in front, in a window of its own
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // TYPE_APPLICATION means the dialog is an ordinary window of the activity in front, not a
        // system overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        assertEquals("当前为非WIFI环境,继续下载会消耗流量，是否继续下载？", dialog.getContentView().getText().toString());
        // The user's yes lets the download run on to 安装 with the whole APK.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(games, R.id.btn_operate, "安装");
        assertDownloaded();
    }
}
