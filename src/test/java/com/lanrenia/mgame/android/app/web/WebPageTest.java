/*
 * Tests the web screens: the mall tab in MainActivity, AgentWebActivity's load, error, reload and
 * back handling, and ActionActivity.route for two web route names. X5WebView is checked through
 * the platform WebView it wraps. page() therefore returns Robolectric's ShadowWebView, which
 * records loaded urls, reloads and go-back calls without any network. Each test starts and ends
 * logged out, because UserLogic and the static GlobalApplication.userInfo keep a login across
 * tests.
 */
package com.lanrenia.mgame.android.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.MainActivity;
import com.lanrenia.mgame.data.bean.TabWebBean;
import com.lanrenia.mgame.data.model.UserInfo;
import com.ralsalia.android.tbsx5.FirstLoadingX5Service;
import com.ralsalia.android.tbsx5.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page: the mall tab, AgentWebActivity with its error state and back key,
 * and the route names that open it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void loggedOut() {
        UserLogic.loginOut();
        GlobalApplication.userInfo = null;
    }

    @After
    public void flush() {
        Launch.idle(100);
        // Logs out after each test too, because the mall test logs a user in and leaves it so.
        loggedOut();
    }

    /** The system WebView the X5 view falls back to, and its shadow. */
    public static ShadowWebView page(View root) {
        X5WebView web = root.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) web.getView());
    }

    @Test
    public void theMallTabLoadsItsPageWithTheTokenOnceLoggedIn() {
        MainActivity main = Launch.splashToMain().get();
        // The X5 core is pre-loaded once the main screen is up.
        List<String> services = new ArrayList<>();
        // Drains every service start Robolectric recorded; getNextStartedService returns null once
        // none are left.
        for (Intent s; (s = shadowOf(main).getNextStartedService()) != null; ) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.contains(FirstLoadingX5Service.class.getName()));

        main.findViewById(R.id.navigation_mall).performClick();
        Launch.idle(100);
        View mall = main.getSupportFragmentManager().findFragmentByTag("MallFragment").getView();
        assertEquals(View.VISIBLE, mall.getVisibility());
        // Logged out, the mall url has no token parameter.
        assertEquals("http://m.shop.gamesite.example/index/boxauth?page=shop", page(mall).getLastLoadedUrl());

        // Logging in posts the token; the tab reloads with it.
        TabWebBean bean = new TabWebBean();
        bean.setOpentoken("tk1");
        // The url is checked with no idle in between, so the reload must happen while the event is
        // being posted.
        EventBus.getDefault().post(bean);
        // The token is appended as a further query parameter after the existing page one.
        assertEquals("http://m.shop.gamesite.example/index/boxauth?page=shop&token=tk1", page(mall).getLastLoadedUrl());

        // A tab opened while logged in carries the user's token from the start.
        UserInfo user = new UserInfo();
        user.setAccessToken("tk2");
        UserLogic.login(user);
        // A new MainActivity is built so the mall fragment is created while the user is logged in
        // and reads the token then.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mall).performClick();
        Launch.idle(100);
        mall = main.getSupportFragmentManager().findFragmentByTag("MallFragment").getView();
        assertEquals("http://m.shop.gamesite.example/index/boxauth?page=shop&token=tk2", page(mall).getLastLoadedUrl());
        assertEquals(main.getString(R.string.title_mall), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndATapReloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class)
                .putExtra("url", "http://m.gamesite.example/missing")
                .putExtra("title", "活动");
        // setup() runs create through resume, so the page has already loaded the intent's url
        // before the first check.
        ActivityController<AgentWebActivity> controller = Robolectric.buildActivity(AgentWebActivity.class, intent).setup();
        AgentWebActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        ShadowWebView page = page(root);
        assertEquals("http://m.gamesite.example/missing", page.getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        android.webkit.WebView system = (android.webkit.WebView) ((X5WebView) root.findViewById(R.id.webview)).getView();
        // Calls the page's own WebViewClient as a failed load would, with the error code,
        // description and failing url.
        page.getWebViewClient().onReceivedError(system, -2, "net::ERR_NAME_NOT_RESOLVED", "http://m.gamesite.example/missing");
        View error = root.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.webview).getVisibility());
        assertEquals(activity.getString(R.string.content_error), ((TextView) error).getText().toString());

        // A tap on the error view hides it, shows the page again and reloads exactly once.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.webview).getVisibility());
        assertEquals(1, page.getReloadInvocations());

        // Back goes back in the page's history first, then closes the page.
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        activity.onBackPressed();
        // With no history left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothRouteNamesOpenTheWebPageWhicheverOrderTheUrlAndTitleCome() {
        MainActivity main = Launch.splashToMain().get();
        // WebFragment is given the title first, then the url.
        ActionActivity.route(main, null, "WebFragment", "活动详情", "http://box.m.gamesite.example/active/1");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://box.m.gamesite.example/active/1", intent.getStringExtra("url"));
        assertEquals("活动详情", intent.getStringExtra("title"));

        // HtmlFragment is given the url first, then the title; both routes must yield the same url
        // and title extras.
        ActionActivity.route(main, null, "HtmlFragment", "http://m.gamesite.example/xieyi", "用户协议");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.gamesite.example/xieyi", intent.getStringExtra("url"));
        assertEquals("用户协议", intent.getStringExtra("title"));
    }
}
