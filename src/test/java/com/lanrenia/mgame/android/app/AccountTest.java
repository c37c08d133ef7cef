/*
 * Drives the account pages reached from the person tab through Robolectric, against the server
 * that Launch starts. The tests cover logging out, changing the password and logging back in,
 * binding a phone with an SMS code, editing the nickname and avatar, and opening a login-only page
 * while logged out. SigninTest's helpers do the navigation and typing, and Launch.login registers
 * or logs in each user. Each test begins and ends logged out, because a login made by Launch stays
 * in place for later tests in the same JVM.
 */
package com.lanrenia.mgame.android.app;

import static com.lanrenia.mgame.android.app.SigninTest.click;
import static com.lanrenia.mgame.android.app.SigninTest.finish;
import static com.lanrenia.mgame.android.app.SigninTest.open;
import static com.lanrenia.mgame.android.app.SigninTest.person;
import static com.lanrenia.mgame.android.app.SigninTest.text;
import static com.lanrenia.mgame.android.app.SigninTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrenia.android.app.BaseAppCompatActivity;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The person tab's account pages: log out, change the password, bind a phone, edit the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loggedOut() {
        // Starts the server and sets the proxy properties first, so any request this test makes
        // reaches the server.
        Launch.server();
        // Clears any login that an earlier test left behind.
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void flush() {
        Launch.idle(100);
        // Logs out only after the looper has drained, so this test's user does not leak into the
        // next test.
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog dialog() {
        // Polls the main looper for up to 10 s, as Launch.until allows, until the latest dialog is
        // an AlertDialog that is showing.
        Launch.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editText(View view) {
        // Searches depth-first and returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition ends the loop at once when the view is a leaf.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void logOutFromTheAccountPage() {
        Launch.login("logout0001");
        MainActivity main = person();
        assertEquals("logout0001", text(main, R.id.tv_nickname));
        ActivityController<ActionActivity> page = open(main, R.id.setting_rl_account_manage);
        Activity a = page.get();
        assertEquals("logout0001", text(a, R.id.account_tv_uname));
        // A user made by Launch.login has no phone bound, so the unbound label is expected.
        assertEquals(a.getString(R.string.account_phone_unbound), text(a, R.id.account_tv_phone));
        click(a, R.id.account_rl_logout);
        finish(main, page);
        // The page finishes with RESULT_OK, and the main screen then switches to its logged-out
        // header.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_notlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_islogin).getVisibility());
        assertFalse(GlobalApplication.isLogin());
        // an empty user handed out while logged out does not count as a login
        GlobalApplication.getUserInfo();
        assertFalse(GlobalApplication.isLogin());
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        Launch.login("changepwd1");
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.setting_rl_account_manage);
        Activity a = page.get();
        click(a, R.id.account_rl_updatepwd);
        type(a, R.id.updatepwd_til_nowpwd, "wrong1");
        type(a, R.id.updatepwd_til_newpwd, "changed1");
        type(a, R.id.updatepwd_til_newpwd2, "changed1");
        click(a, R.id.updatepwd_btn_operate);
        // The error only appears once the request's answer arrives, so the test waits for it; the
        // message shows on the second new-password field.
        Launch.until(() -> "当前密码错误".equals(SigninTest.error(a, R.id.updatepwd_til_newpwd2)));

        // Only the current password is retyped; both new-password fields keep their text from the
        // first attempt.
        type(a, R.id.updatepwd_til_nowpwd, Launch.PASSWORD);
        click(a, R.id.updatepwd_btn_operate);
        // Confirming the dialog after a successful change logs the user out, as the next
        // assertions check.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(100);
        assertFalse(GlobalApplication.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_notlogin).getVisibility());

        // The same page now offers the login form, and logging in with the new password proves the
        // change took effect.
        click(a, R.id.tv_loginbyu);
        type(a, R.id.til_uname, "changepwd1");
        type(a, R.id.til_password, "changed1");
        click(a, R.id.btn_operate);
        finish(main, page);
        assertTrue(GlobalApplication.isLogin());
        assertEquals("changepwd1", text(main, R.id.tv_nickname));
        // the passwords went in the request bodies, not in the addresses
        assertFalse(String.valueOf(Launch.server().query("/members/update_pwd")).contains("pr_info"));
        assertFalse(String.valueOf(Launch.server().query("/member/login")).contains("pr_info"));
    }

    @Test
    public void bindAPhoneWithItsCode() {
        Launch.login("bindphone1");
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.setting_rl_account_manage);
        Activity a = page.get();
        click(a, R.id.account_rl_phone);
        // An account without a phone shows the safety_ll_opportunity section, which holds the bind
        // form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.safety_ll_opportunity).getVisibility());
        type(a, R.id.mobile_til_phone, "123");
        click(a, R.id.mobile_btn_verify);
        // An invalid number gets an error on the phone field, and the verify button stays enabled.
        Launch.until(() -> "请输入正确的手机号".equals(SigninTest.error(a, R.id.mobile_til_phone)));
        assertTrue(a.findViewById(R.id.mobile_btn_verify).isEnabled());

        type(a, R.id.mobile_til_phone, "13900000001");
        click(a, R.id.mobile_btn_verify);
        // Waits until the server has issued a code for this number, then types that code as the
        // user would.
        Launch.until(() -> Launch.server().smsCode("13900000001") != null);
        type(a, R.id.mobile_til_verify, Launch.server().smsCode("13900000001"));
        click(a, R.id.mobile_btn_operate);
        finish(main, page);
        assertTrue(GlobalApplication.getUserInfo().isBindPhone());

        // Reopening the page shows the bound number and switches to the safety_ll_fulfill section
        // instead of the form.
        Activity again = open(main, R.id.setting_rl_account_manage).get();
        assertEquals("13900000001", text(again, R.id.account_tv_phone));
        click(again, R.id.account_rl_phone);
        assertEquals(View.VISIBLE, again.findViewById(R.id.safety_ll_fulfill).getVisibility());
    }

    @Test
    public void editTheNicknameAndUploadAnAvatar() {
        Launch.login("profile001");
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.img_headportrait);
        ActionActivity a = page.get();
        assertEquals("profile001", text(a, R.id.updateui_tv_nickname_operate));
        click(a, R.id.updateui_rl_nickname);
        AlertDialog dialog = dialog();
        // The dialog's input field is found by walking the views of its window.
        editText(dialog.getWindow().getDecorView()).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label changes only after the update's answer reaches the main looper, so the test
        // waits for it.
        Launch.until(() -> "小明".equals(text(a, R.id.updateui_tv_nickname_operate)));

        Uri uri = Uri.parse("content://media/picked/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Serves a 300x300 PNG for the URI, so the page gets real image bytes when it reads the
        // picker's result.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        click(a, R.id.updateui_rl_avatar);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // After the upload, both the server's avatar address and the stored image bytes must be
        // set.
        Launch.until(() -> GlobalApplication.getUserInfo().getAvatar().contains("/avatar/"));
        assertTrue(GlobalApplication.getUserInfo().getAvatarBin().length > 0);

        // Going back ends the page, which hands the edited user back in its result intent.
        a.onBackPressed();
        finish(main, page);
        UserInfo user = (UserInfo) shadowOf(a).getResultIntent().getSerializableExtra(C.KEY_ACT_EXTRA);
        assertEquals("小明", user.getNickName());
        assertEquals("小明", text(main, R.id.tv_nickname));
    }

    @Test
    public void aLoginOnlyPageOpenedLoggedOutClosesWithoutACrash() {
        // AccountFragment requires a login, and @Before has left the user logged out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra(BaseAppCompatActivity.FRAGMENT_TAG, "AccountFragment");
        ActivityController<ActionActivity> page = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        assertTrue(page.get().isFinishing());
        // Running the remaining lifecycle steps on a page that finished during creation must not
        // throw.
        page.pause().stop().destroy();
    }
}
