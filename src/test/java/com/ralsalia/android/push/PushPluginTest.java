/*
 * Checks the push plug-in's wiring against PushAgent. It covers registration and start counting on
 * launch, how a delivered message with builder id 1 becomes a notification, and how a click opens
 * the activity named in the message's custom field. It also checks how PushPlugin forwards tags,
 * aliases and the on/off switch. Every test builds its messages with the message helper. After
 * each test the plug-in is enabled again, because one test switches it off and the plug-in and
 * agent are obtained through getInstance.
 */
package com.ralsalia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.SplashActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void flush() {
        PushPlugin.getInstance().enable();
        Launch.idle(100);
    }

    /**
     * builder_id picks the notification style; custom holds the class name a click should open, or
     * null when no click is tested.
     */
    private static UMessage message(int builderId, String custom) {
        UMessage msg = new UMessage();
        msg.builder_id = builderId;
        msg.title = "新游上线";
        msg.text = "快来领取礼包";
        msg.ticker = "新游上线";
        msg.custom = custom;
        return msg;
    }

    @Test
    public void theAppStartRegistersWithTheManifestChannelAndEachScreenCountsAsAStart() throws Exception {
        PushAgent agent = PushAgent.getInstance(mApp);
        // registration runs on its own thread
        for (int i = 0; i < 50 && agent.getRegistrationId() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(agent.getRegistrationId());
        assertEquals("official", agent.getMessageChannel());

        // Reads the count before launching so the check holds whatever earlier tests started;
        // going through splash to main must raise it by exactly one.
        int starts = agent.getAppStartCount();
        Launch.splashToMain();
        assertEquals(starts + 1, agent.getAppStartCount());
    }

    @Test
    public void aMessageOfStyle1ShowsTheCustomNotification() {
        UMessage msg = message(1, null);
        // deliver returns the notification it posted, or null while pushing is disabled, as the
        // last test shows.
        Notification notification = PushAgent.deliver(mApp, msg);

        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().contains(notification));
        assertEquals(R.layout.notification_push, notification.contentView.getLayoutId());
        // Inflating the remote views into a throwaway parent lets the title and text be read as
        // ordinary TextViews.
        View view = notification.contentView.apply(mApp, new FrameLayout(mApp));
        assertEquals(msg.title, ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals(msg.text, ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
        assertEquals(msg.ticker, notification.tickerText.toString());
        // FLAG_AUTO_CANCEL makes the notification disappear once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void clickingOpensTheActivityTheMessageNamesAndAnUnknownNameOpensNothing() {
        PushAgent.click(mApp, message(1, SplashActivity.class.getName()));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The click starts the activity from an application context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PushAgent.click(mApp, message(1, "com.lanrenia.mgame.android.app.NoSuchActivity"));
        // A class name that does not exist starts nothing, so no intent is recorded.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void tagsAliasAndSwitchingOffReachThePushService() {
        PushPlugin plugin = PushPlugin.getInstance();
        PushAgent agent = PushAgent.getInstance(mApp);

        plugin.addTAG("task", "shop", "NET");
        plugin.deleteTAG("shop");
        // Copied into a new list so the assertions do not depend on the collection type the tag
        // manager returns.
        List<String> tags = new java.util.ArrayList<>(agent.getTagManager().getTags());
        assertTrue(tags.containsAll(List.of("task", "NET")));
        assertFalse(tags.contains("shop"));

        plugin.addAlias("player1");
        // addAlias files the alias under the SINA_WEIBO type, so the lookup uses that type.
        assertTrue(agent.getAliases("SINA_WEIBO").contains("player1"));

        plugin.disable();
        assertFalse(agent.isEnabled());
        assertNull(PushAgent.deliver(mApp, message(1, null)));
        plugin.enable();
        assertTrue(agent.isEnabled());
        assertNotNull(PushAgent.deliver(mApp, message(1, null)));
    }
}
