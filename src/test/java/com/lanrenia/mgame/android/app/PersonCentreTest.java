/*
 * Robolectric tests of the pages opened from MainActivity's person tab: check-in with its points,
 * feedback, help, about with its update, settings and messages. SigninTest's static helpers
 * (person, open, click, type, text, error, finish) do the navigation and input. Each test starts
 * with external storage mounted, Launch.server() called and the user logged out, and logs out
 * again when done. Server answers are awaited with Launch.until, and toasts, dialogs and started
 * intents are read back through Robolectric shadows.
 */
package com.lanrenia.mgame.android.app;

import static com.lanrenia.mgame.android.app.SigninTest.click;
import static com.lanrenia.mgame.android.app.SigninTest.error;
import static com.lanrenia.mgame.android.app.SigninTest.finish;
import static com.lanrenia.mgame.android.app.SigninTest.open;
import static com.lanrenia.mgame.android.app.SigninTest.person;
import static com.lanrenia.mgame.android.app.SigninTest.text;
import static com.lanrenia.mgame.android.app.SigninTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.dialog.DownloadDialog;
import com.lanrenia.mgame.android.app.dialog.UpgradeDialog;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.CheckinRecord;
import com.lanrenia.mgame.data.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The person tab's own pages: check-in and points, feedback, help, about with its update, settings,
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {

    /**
     * The test application, whose shadows provide the clipboard, permissions, package manager and
     * started intents checked below.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // a device with its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Called with its result unused, so whatever Launch.server() sets up is in place before
        // each test.
        Launch.server();
        GlobalApplication.logout(mApp);
    }

    @After
    public void flush() {
        Launch.idle(100);
        // Logging out again keeps a login made by one test from reaching the next.
        GlobalApplication.logout(mApp);
    }

    private static String toast() {
        // Text of the latest toast, or null if none was shown, which
        // feedbackIsRefusedWithoutTextThenSent relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user taps the row at {@code position} of the list. */
    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen; the touch lands at the row's centre, down then up 50 ms
        // later.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Launch.idle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(Activity a, int id) {
        // The unchecked cast trusts the caller's T; the list returned is the one the adapter holds
        // now, and a later reload may swap in another.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void checkInFromThePersonTabAddsThePointsThereAndASecondSignGetsTheServersAnswer() {
        Launch.login("checkin601");
        MainActivity main = person();
        // A fresh account starts with 0 points.
        assertEquals("0", text(main, R.id.tv_integral));
        ActivityController<ActionActivity> page = open(main, R.id.btn_checkin);
        Activity a = page.get();
        Launch.until(() -> data(a, R.id.checin_rv_calendar).size() > 0);
        // the streak rewards, none reached: tapping one says so
        RecyclerView rewards = a.findViewById(R.id.checin_rv_reward);
        // Four streak rewards; the first is for 3 days, its icon enabled but not selected since no
        // streak exists yet, and tapping it toasts did_not_make_it.
        assertEquals(4, data(a, R.id.checin_rv_reward).size());
        View reward = rewards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(a.getString(R.string.checkin_reward_days, "3"), ((TextView) reward.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(reward.findViewById(R.id.img_icon).isEnabled());
        assertFalse(reward.findViewById(R.id.img_icon).isSelected());
        tap(rewards, 0);
        assertEquals(a.getString(R.string.did_not_make_it), toast());
        // the calendar: blanks before the 1st, then each day; today's cell carries its label
        List<CheckinRecord> days = data(a, R.id.checin_rv_calendar);
        // The calendar always fills whole weeks: the blanks before the 1st plus the month's days
        // add up to a multiple of 7.
        assertEquals(0, days.size() % 7);
        assertTrue(days.stream().anyMatch(d -> a.getString(R.string.today_sign_not).equals(d.getMonthWrapper(a))));

        click(a, R.id.checin_ib_sign);
        // One sign-in gives 5 points, shown on the person tab and stored in the user info, and a
        // streak of 1.
        Launch.until(() -> "5".equals(text(main, R.id.tv_integral)));
        Launch.until(() -> "1".equals(text(a, R.id.checin_tv_lianqian)));
        // Today's cell turns to status 1 with the signed label.
        assertTrue(data(a, R.id.checin_rv_calendar).stream().anyMatch(d -> ((CheckinRecord) d).getStatus() == 1
                && a.getString(R.string.today_sign_complete).equals(((CheckinRecord) d).getMonthWrapper(a))));
        assertEquals("5", GlobalApplication.getUserInfo().getPoint());

        // A second sign-in the same day shows the server's refusal as a toast, and the points stay
        // at 5.
        click(a, R.id.checin_ib_sign);
        Launch.until(() -> "今天已经签到过了".equals(toast()));
        assertEquals("5", text(main, R.id.tv_integral));

        click(a, R.id.checin_tv_rule);
        // The rules open as a DialogFragment under the tag CheckinRuleFragment.
        assertTrue(((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("CheckinRuleFragment")).getDialog().isShowing());
        click(a, R.id.checin_ib_quick);
        finish(main, page);

        // "积分" opens the task page, signed for the user
        click(main, R.id.btn_myintegral);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        // The task page URL is RemoteAPI.TASK_PAGE followed by a query carrying the username and a
        // sign parameter.
        assertTrue(web.getStringExtra("url").startsWith(RemoteAPI.TASK_PAGE + "?"));
        assertTrue(web.getStringExtra("url").contains("username=checkin601"));
        assertTrue(web.getStringExtra("url").contains("sign="));
    }

    @Test
    public void checkInNeedsALogin() {
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.btn_checkin);
        // Without a login the check-in page finishes as soon as it opens.
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void feedbackIsRefusedWithoutTextThenSent() {
        Launch.login("feedback61");
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.setting_rl_feedback);
        Activity a = page.get();
        type(a, R.id.feedback_til_contact, "13800000000");
        click(a, R.id.feedback_btn_operate);
        Launch.idle(500);
        // A contact alone is refused: the feedback field shows its error, no toast appears and the
        // page stays open.
        assertEquals(a.getString(R.string.please_enter_the_feedback), error(a, R.id.feedback_til_feedback));
        assertNull(toast());
        assertFalse(a.isFinishing());

        type(a, R.id.feedback_til_feedback, "希望多些礼包");
        click(a, R.id.feedback_rb_tag2);
        click(a, R.id.feedback_btn_operate);
        // With text and a tag chosen, sending closes the page, toasts success and clears the
        // field's error.
        finish(main, page);
        assertEquals(a.getString(R.string.feedback_success), toast());
        assertNull(error(a, R.id.feedback_til_feedback));
    }

    @Test
    public void helpCopiesTheIdsAndSendsADeniedSaveToTheAppSettings() {
        MainActivity main = person();
        Activity a = open(main, R.id.setting_rl_customer).get();
        // Each row copies its customer-service id from the string resources to the clipboard, and
        // the first shows a toast confirming the copy.
        click(a, R.id.help_ll_qq);
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getString(R.string.customer_service_qq_), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copy_to_clipboard), toast());
        click(a, R.id.help_ll_wechat);
        assertEquals(a.getString(R.string.customer_service_wechat_), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // save the QR code: asked, storage permission denied, then the app's settings page
        shadowOf(mApp).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.help_img_qrcode).performLongClick();
        Launch.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(100);
        // Both storage permissions denied in the request, so the app sends the user to its own
        // settings page.
        Launch.answerPermissions(a, false);
        Launch.idle(100);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + mApp.getPackageName(), settings.getDataString());
        // back from the settings page with the permission granted there: the picture is saved
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page saves on return even with RESULT_CANCELED and no data, so it depends on the
        // permissions now granted, not on the result code.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Launch.idle(100);
        assertEquals(a.getString(R.string.save_picture_success), toast());

        // the hotline asks first, then dials (the phone permission allowed)
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.help_ll_call);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.dialog_tips_btn_ok).performClick();
        Launch.idle(100);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + a.getString(R.string.customer_service_phone_), call.getDataString());
    }

    @Test
    public void aboutOpensItsPagesAndANewerVersionIsDownloadedAndInstalled() throws Exception {
        MainActivity main = person();
        Activity a = open(main, R.id.setting_rl_about_us).get();
        // Version history and the official site each open a web page with url and title extras.
        click(a, R.id.about_rl_historic);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("http://box.m.gamesite.example/update.html", web.getStringExtra("url"));
        assertEquals(a.getString(R.string.about_historic_version), web.getStringExtra("title"));
        click(a, R.id.about_rl_officialsite);
        assertEquals("http://m.gamesite.example/wap", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        click(a, R.id.about_rl_checkup);
        Launch.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) upgrade.findViewById(R.id.dialog_upinfo_tv_version)).getText().toString().contains("1.1.0"));
        upgrade.findViewById(R.id.dialog_upinfo_btn_ok).performClick();
        // Other activities may already sit in the queue, so the wait ends only at an ACTION_VIEW
        // intent.
        Launch.until(() -> shadowOf(a).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(a).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lanrenia.mgame.fileprovider/download/mgame_1.1.0.apk", install.getDataString());
        // The install intent carries the fileprovider content URI and the read grant the installer
        // needs.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(mApp.getExternalFilesDir(null), "download/mgame_1.1.0.apk");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(apk)) {
            assertEquals(2, in.read(head));
        }
        // The file starts with "PK", the ZIP signature every APK carries, so real bytes were
        // written rather than an empty file.
        assertEquals("PK", new String(head, "US-ASCII"));
    }

    @Test
    public void anUpdateWhoseDownloadFailsClosesItsProgressDialog() {
        MainActivity main = person();
        Activity a = open(main, R.id.setting_rl_about_us).get();
        // the APK can't be written: a folder stands where it goes
        File apk = new File(mApp.getExternalFilesDir(null), "download/mgame_1.1.0.apk");
        // A folder at the APK's path makes the write fail.
        assertTrue(apk.mkdirs());
        try {
            click(a, R.id.about_rl_checkup);
            Launch.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upinfo_btn_ok).performClick();
            // The failure shows this toast and leaves the DownloadDialog closed.
            Launch.until(() -> a.getString(R.string.m7477_check_network_connection).equals(toast()));
            assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The folder is empty, so delete() removes it and later tests can write the APK.
            apk.delete();
        }
    }

    @Test
    public void noUpdateWhenThisVersionIsTheServersOrNewer() {
        MainActivity main = person();
        Activity a = open(main, R.id.setting_rl_about_us).get();
        // this build is the server's version 2
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = 2;
        click(a, R.id.about_rl_checkup);
        Launch.until(() -> "已是最新版本".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
    }

    @Test
    public void settingsAreSavedUnderTheKeysTheDownloadServiceReads() {
        try {
            MainActivity main = person();
            ActivityController<ActionActivity> page = open(main, R.id.ib_setting);
            Activity a = page.get();
            // first run: WiFi-only downloads and auto install on
            assertTrue(((Checkable) a.findViewById(R.id.setting_st_downtasks)).isChecked());
            assertTrue(((Checkable) a.findViewById(R.id.setting_st_automatically)).isChecked());
            click(a, R.id.setting_st_automatically);
            click(a, R.id.setting_st_downtasks);
            click(a, R.id.setting_st_removepkg);
            // DownloadCenterService installs unless SPKEY_NO_INSTALL, downloads on mobile data
            // unless SPKEY_ONLY_WIFI_DOWN
            assertTrue(SPUtils.get(mApp, C.SPKEY_NO_INSTALL, false));
            assertFalse(SPUtils.get(mApp, C.SPKEY_ONLY_WIFI_DOWN, true));
            assertTrue(DownloadCenterService.isCanDownloadIn234G);
            assertTrue(SPUtils.get(mApp, C.SPKEY_REMOVE_APK, false));

            click(a, R.id.setting_rl_cleancache);
            assertEquals("清除缓存成功", toast());
            // The page is destroyed and opened again, so the switches below must be read back from
            // storage.
            page.pause().stop().destroy();

            a = open(main, R.id.ib_setting).get();
            assertFalse(((Checkable) a.findViewById(R.id.setting_st_automatically)).isChecked());
            assertFalse(((Checkable) a.findViewById(R.id.setting_st_downtasks)).isChecked());
            click(a, R.id.setting_st_automatically);
            // Turning auto install on again stores SPKEY_NO_INSTALL as false; the default passed
            // is true.
            assertFalse(SPUtils.get(mApp, C.SPKEY_NO_INSTALL, true));
        } finally {
            // the service's flag is static: back to its start value
            DownloadCenterService.isCanDownloadIn234G = false;
        }
    }

    @Test
    public void messagesListOpenOneAndItStaysReadThroughARefresh() throws Exception {
        Launch.login("message601");
        MainActivity main = person();
        Activity a = open(main, R.id.ib_envelope).get();
        RecyclerView list = a.findViewById(R.id.recycler_container);
        // This account's list holds five messages, the first unread.
        Launch.until(() -> data(a, R.id.recycler_container).size() == 5);
        List<Message> messages = data(a, R.id.recycler_container);
        assertEquals("绑定手机，账号更安全", messages.get(0).getTitle());
        assertFalse(messages.get(0).isRead());

        tap(list, 0);
        DialogFragment read = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("MessageFragment");
        Launch.until(() -> ((TextView) read.getView().findViewById(R.id.msg_tv_content)).getText()
                .toString().contains("绑定手机后可用验证码登录"));
        // Opening a message hides its red dot and marks the same Message object read.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_message_img_red).getVisibility());
        assertTrue(messages.get(0).isRead());
        read.getView().findViewById(R.id.msg_tv_close).performClick();
        Launch.idle(100);
        // The close button dismisses the dialog, so the fragment no longer has one.
        assertNull(read.getDialog());

        // pull to refresh: the same five, the one read still read
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_container);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly does what a pull would, without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Message first = messages.get(0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // A different object at index 0 shows the list was replaced by the reload.
        Launch.until(() -> data(a, R.id.recycler_container).get(0) != first);
        Launch.idle(500);
        List<Message> again = data(a, R.id.recycler_container);
        assertEquals(5, again.size());
        // The read flag survives the reload for the opened message, and the second stays unread.
        assertTrue(again.get(0).isRead());
        assertFalse(again.get(1).isRead());
    }
}
