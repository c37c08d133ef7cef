/*
 * Drives the sign-in flows end to end under Robolectric. Each test opens MainActivity on its
 * person tab, taps into ActionActivity, fills TextInputLayout fields by id and clicks buttons,
 * then reads the outcome from the page, the main screen, a toast or the repository. The static
 * helpers fix the order of a flow: open returns a controller for the page a tap started, and
 * finish waits for that page to close and then passes its result back to MainActivity. Robolectric
 * does not deliver activity results on its own, so finish must do it before the person tab is
 * checked.
 */
package com.lanrenia.mgame.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Register, log in by name or phone code, reset the password: from the person tab through
 * ActionActivity against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    /**
     * Logging out before each test puts the person tab on the not-logged-in layout, rl_notlogin,
     * which every test here taps to open the sign-in page.
     */
    @Before
    public void loggedOut() {
        Launch.server();
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * The idle comes before the logout, so work a test left queued finishes first and cannot sign
     * a user back in after the logout.
     */
    @After
    public void flush() {
        Launch.idle(100);
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
    }

    /** The main screen on the person tab. */
    static MainActivity person() {
        // Goes through the splash screen to MainActivity, then clicks mVPerson to switch to the
        // person tab whose views the tests read.
        MainActivity main = Launch.splashToMain().get();
        main.mVPerson.performClick();
        Launch.idle(100);
        return main;
    }

    /** Taps a view of the person tab and starts the page it opened. */
    static ActivityController<ActionActivity> open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Launch.idle(100);
        return Launch.next(main, ActionActivity.class);
    }

    /**
     * The 100 ms idle after the click lets work posted by the click run before the test checks its
     * effect.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Launch.idle(100);
    }

    /**
     * The id must name a TextInputLayout; any other view makes the cast throw ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Returns null when no error is set, so tests can compare against a string resource or use
     * assertNull.
     */
    static String error(Activity a, int id) {
        CharSequence error = ((TextInputLayout) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the page to close and hands its result to the main screen, as the system does. */
    static void finish(MainActivity main, ActivityController<ActionActivity> page) {
        // Polls until the page has called finish; only then are its result code and result intent
        // read.
        Launch.until(() -> page.get().isFinishing());
        // Passes the page's request intent, result code and data to MainActivity, which then
        // updates the person tab that the tests check.
        shadowOf(main).receiveResult(page.getIntent(), shadowOf(page.get()).getResultCode(),
                shadowOf(page.get()).getResultIntent());
        Launch.idle(100);
    }

    /**
     * Returns null when no toast was shown. Otherwise the text is read from the
     * sdk7477_toast_tips_msg view, so the toast must use a custom view that holds that TextView.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.sdk7477_toast_tips_msg)).getText().toString();
    }

    /**
     * Registers reguser01 and checks the logged-in layout. It then rebuilds MainActivity with the
     * in-memory user cleared, logs out, and logs back in by user name with the same password.
     */
    @Test
    public void registerThenLogInByNameAndStayLoggedInAcrossARestart() {
        MainActivity main = person();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_notlogin).getVisibility());
        ActivityController<ActionActivity> page = open(main, R.id.rl_notlogin);
        Activity a = page.get();
        // tv_rgt brings up the register form, whose fields have ids with the register_ prefix.
        click(a, R.id.tv_rgt);
        type(a, R.id.register_til_uname, "reguser01");
        type(a, R.id.register_til_password, "secret1");
        type(a, R.id.register_til_password2, "secret1");
        click(a, R.id.register_btn_operate);
        finish(main, page);
        // The result code is read from the finished page itself; RESULT_OK is the code that finish
        // passed on to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_islogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_envelope).getVisibility());
        assertEquals("reguser01", text(main, R.id.tv_nickname));

        // a new process: only what UserLogic stored is left
        GlobalApplication.userInfo = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mVPerson.performClick();
        Launch.idle(100);
        // The in-memory user was cleared above, so this nickname can only have come back from
        // stored data.
        assertEquals("reguser01", text(main, R.id.tv_nickname));

        GlobalApplication.logout(main);
        // The not-logged-in layout is expected to show right after logout, with no further tab
        // click.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_notlogin).getVisibility());
        page = open(main, R.id.rl_notlogin);
        a = page.get();
        click(a, R.id.tv_loginbyu);
        type(a, R.id.til_uname, "reguser01");
        type(a, R.id.til_password, "secret1");
        click(a, R.id.btn_operate);
        finish(main, page);
        // The page returns the signed-in UserInfo as a Serializable extra under C.KEY_ACT_EXTRA.
        UserInfo user = (UserInfo) shadowOf(a).getResultIntent().getSerializableExtra(C.KEY_ACT_EXTRA);
        assertEquals("reguser01", user.getUserName());
        assertTrue(GlobalApplication.isLogin());
        assertEquals("reguser01", text(main, R.id.tv_nickname));
    }

    /**
     * Checks the user agreement link. It then requests a code for a phone number, reads the code
     * the server holds for that number, and logs in with it.
     */
    @Test
    public void logInByPhoneWithTheCodeTheServerIssued() {
        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.rl_notlogin);
        Activity a = page.get();
        click(a, R.id.useragreement_ll_root);
        // getNextStartedActivity takes the intent off the queue, so the web page is never run;
        // only its class and its URL extra are checked.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(RemoteAPI.mUseragreement, web.getStringExtra(AgentWebActivity.KEY_URL));

        type(a, R.id.mobile_til_phone, "13800000001");
        click(a, R.id.mobile_btn_verify);
        // Polls until the server holds a code for the number, then idles 2000 ms so the button's
        // countdown has ticked before its state is read.
        Launch.until(() -> Launch.server().smsCode("13800000001") != null);
        Launch.idle(2000);
        assertFalse(a.findViewById(R.id.mobile_btn_verify).isEnabled());
        assertTrue(text(a, R.id.mobile_btn_verify).endsWith("秒"));
        type(a, R.id.mobile_til_verify, Launch.server().smsCode("13800000001"));
        click(a, R.id.mobile_btn_operate);
        finish(main, page);
        // After a phone login, the nickname shown is the phone number.
        assertEquals("13800000001", text(main, R.id.tv_nickname));
        // the avatar is loaded after login and kept with the user
        Launch.until(() -> GlobalApplication.getUserInfo().getAvatarBin() != null);
    }

    /**
     * Creates wrongpwd01 through Launch.login, logs out, and then tries that name with another
     * password. The page must stay open, show the expected toast and leave nobody logged in.
     */
    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Launch.login("wrongpwd01");
        GlobalApplication.logout(RuntimeEnvironment.getApplication());
        MainActivity main = person();
        Activity a = open(main, R.id.rl_notlogin).get();
        click(a, R.id.tv_loginbyu);
        type(a, R.id.til_uname, "wrongpwd01");
        type(a, R.id.til_password, "not-the-password");
        click(a, R.id.btn_operate);
        Launch.until(() -> "密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(GlobalApplication.isLogin());
    }

    /**
     * Presses each button with a required field empty. The layout's error must match the string
     * resource, and nothing may reach the server.
     */
    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        MainActivity main = person();
        Activity a = open(main, R.id.rl_notlogin).get();
        click(a, R.id.mobile_btn_verify);
        assertEquals(a.getString(R.string.please_enter_phone_number), error(a, R.id.mobile_til_phone));
        // No countdown starts for an empty number, so the verify button stays enabled.
        assertTrue(a.findViewById(R.id.mobile_btn_verify).isEnabled());
        type(a, R.id.mobile_til_phone, "13800000002");
        // The phone number is filled but the code is not, so the error moves to the code field.
        click(a, R.id.mobile_btn_operate);
        assertEquals(a.getString(R.string.please_enter_verify_code), error(a, R.id.mobile_til_verify));

        click(a, R.id.tv_loginbyu);
        type(a, R.id.til_uname, "someone01");
        click(a, R.id.btn_operate);
        assertEquals(a.getString(R.string.please_enter_password), error(a, R.id.til_password));
        Launch.idle(1000);
        // After a further second the server still holds no code for the typed number and no toast
        // appeared, so no code request was sent.
        assertNull(Launch.server().smsCode("13800000002"));
        assertNull(toast());
        assertFalse(a.isFinishing());
    }

    /**
     * Binds phone 13800000003 to a user through direct repository and API calls. It then resets
     * the password from the forgot-password form and checks that only the new password signs in.
     */
    @Test
    public void resetThePasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        UserInfo user = Launch.login("resetpwd01");
        SimpleRepository repository = Injection.provideSimpleRepository(RuntimeEnvironment.getApplication());
        // blockingFirst waits for the code request to finish, so the code exists before it is read
        // into params.
        repository.getVerifyCode("13800000003", 1).blockingFirst();
        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", user.getUserName());
        params.put("phone", "13800000003");
        params.put("code", Launch.server().smsCode("13800000003"));
        params.put("ts", Util.getTimeMillis());
        // sign is put in last because getSign reads the map as filled so far.
        params.put("sign", Util.getSign(params));
        assertEquals(1, RetrofitHelper.getInstance().getApiServer().bindPhone(params).execute().body().getRet());
        GlobalApplication.logout(RuntimeEnvironment.getApplication());

        MainActivity main = person();
        ActivityController<ActionActivity> page = open(main, R.id.rl_notlogin);
        Activity a = page.get();
        click(a, R.id.tv_loginbyu);
        click(a, R.id.btn_forgetpwd);
        type(a, R.id.forgetpwd_til_uname, "resetpwd01");
        click(a, R.id.forgetpwd_btn_verify);
        // The code is looked up by user name, not by phone number, because the form asks only for
        // the user name.
        Launch.until(() -> Launch.server().smsCode("resetpwd01") != null);
        type(a, R.id.forgetpwd_til_verify, Launch.server().smsCode("resetpwd01"));
        type(a, R.id.forgetpwd_til_password, "newpass1");
        type(a, R.id.forgetpwd_til_password2, "newpass1");
        click(a, R.id.forgetpwd_btn_operate);
        Launch.until(() -> a.isFinishing());

        // A ret of 0 with newpass1, and a nonzero ret with Launch.PASSWORD, show that the reset
        // replaced the password the test expects Launch.login to have set.
        assertEquals(0, repository.getSigninUser(SigninType.USERNAME, "resetpwd01", Util.getPrInfo("newpass1")).blockingFirst().getRet());
        assertFalse(repository.getSigninUser(SigninType.USERNAME, "resetpwd01", Util.getPrInfo(Launch.PASSWORD)).blockingFirst().getRet() == 0);
    }
}
