/*
 * Checks the share plug-in through the ShareAction and MobclickAgent recorders, which are reset
 * before each test so they hold only that test's shares and events. One test shares from the about
 * page. A missing permission blocks the first try, then a granted one lets it through, and the
 * test checks the statistics events and that the plug-in drops the activity once the page is
 * destroyed. Another test calls each SharePlugin share method directly. The last checks that each
 * share callback activity resolves from the manifest and finishes at once.
 */
package com.ralsalia.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.ActionActivity;
import com.lanrenia.mgame.android.app.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        ShareAction.reset();
        MobclickAgent.reset();
    }

    @After
    public void flush() {
        Launch.idle(100);
    }

    /**
     * Turns the recorded shares into "kind platform" strings in share order, so a whole sequence
     * can be compared with a single list.
     */
    private static List<String> kinds() {
        List<String> kinds = new ArrayList<>();
        for (ShareAction share : ShareAction.getShares()) {
            kinds.add(share.getKind() + " " + share.getPlatform());
        }
        return kinds;
    }

    @Test
    public void theAboutPageSharesOnceThePermissionsAreGrantedAndTheResultReachesItsListener() throws Exception {
        MainActivity main = Launch.splashToMain().get();
        main.onFragmentInteraction("AboutFragment");
        ActivityController<ActionActivity> about = Launch.next(main, ActionActivity.class);
        Launch.idle(100);
        // Denied after the page is up, so the tap below meets the missing permission.
        shadowOf(mApp).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        // a missing permission: asked for, nothing shared
        about.get().findViewById(R.id.about_rl_share).performClick();
        Launch.idle(100);
        assertTrue(ShareAction.getShares().isEmpty());
        assertTrue(List.of(shadowOf(about.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        // Answers the pending permission request as granted, so the second tap goes on to share.
        Launch.answerPermissions(about.get(), true);
        about.get().findViewById(R.id.about_rl_share).performClick();
        Launch.idle(100);
        assertEquals(List.of("UMWeb WEIXIN"), kinds());
        // The web share carries the app's page address and the share title from resources.
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("http://m.gamesite.example/wap", web.getUrl());
        assertEquals(main.getString(R.string.title_share_app), web.getTitle());
        // the panel share's listener reports each phase to the statistics
        List<String> phases = new ArrayList<>();
        // Only events with the about-page share id are kept; each one's map carries the platform
        // name and the phase.
        for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
            if ("CLICK_ABOUTUS_SHARE".equals(event.id)) {
                phases.add(event.map.get("name") + " " + event.map.get("status"));
            }
        }
        assertEquals(List.of("WEIXIN 开始", "WEIXIN 成功"), phases);

        // leaving the page lets the plug-in drop the page's activity
        about.pause().stop().destroy();
        Field activity = SharePlugin.class.getDeclaredField("mActivity");
        activity.setAccessible(true);
        assertNull(activity.get(SharePlugin.getInstance()));
    }

    @Test
    public void everyShareKindGoesOutAndTheWebShareAnswersItsOwnListener() {
        // Granting every permission up front lets each share call go out without a permission
        // request.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity host = Robolectric.buildActivity(ActionActivity.class,
                new Intent().putExtra(ActionActivity.FRAGMENT_TAG, "AboutFragment")).setup().get();
        SharePlugin plugin = SharePlugin.getInstance();
        // One thumb object is kept so the image share's recorded thumb can be compared with it.
        UMImage thumb = new UMImage(host, R.mipmap.ic_launcher);
        final List<SHARE_MEDIA> results = new ArrayList<>();
        // Only onResult records anything, so results lists the platforms whose shares completed
        // through this listener.
        UMShareListener listener = new UMShareListener() {
            public void onStart(SHARE_MEDIA platform) {
            }

            public void onResult(SHARE_MEDIA platform) {
                results.add(platform);
            }

            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            public void onCancel(SHARE_MEDIA platform) {
            }
        };

        plugin.shareText(host, "文字");
        plugin.shareImage(host, "图片", new UMImage(host, R.mipmap.ic_launcher), thumb);
        plugin.shareWeb(host, "http://m.gamesite.example/wap", "网页", thumb, "描述", listener);
        plugin.shareVideo(host, "视频", "http://m.gamesite.example/v.mp4", "视频", thumb, "描述");
        plugin.shareAudio(host, "音乐", "http://m.gamesite.example/a.mp3", "音乐", thumb, "描述",
                "http://m.gamesite.example/music");
        plugin.shareGIF(host, "动图", "http://m.gamesite.example/a.gif", "动图", thumb, "描述");
        // shareWeb2WeChat also records a UMWeb on WEIXIN, so the seventh entry matches the third.
        plugin.shareWeb2WeChat(host, "网页", "http://m.gamesite.example/wap", "网页", thumb, "描述");
        Launch.idle(100);

        assertEquals(List.of("text WEIXIN", "UMImage WEIXIN", "UMWeb WEIXIN", "UMVideo WEIXIN",
                "UMusic WEIXIN", "UMEmoji WEIXIN", "UMWeb WEIXIN"), kinds());
        assertEquals(thumb, ShareAction.getShares().get(1).getMedia().getThumb());
        // Exactly one result: only shareWeb was given this listener, so the other shares' results
        // never reach it.
        assertEquals(List.of(SHARE_MEDIA.WEIXIN), results);
    }

    @Test
    public void theShareCallbackPagesAreDeclaredAndStart() throws Exception {
        // Activity classes the share platforms call back into after a share.
        String[] pages = {"com.ralsalia.android.wxapi.WXEntryActivity", "com.ralsalia.android.WBShareActivity",
                "com.ralsalia.android.apshare.ShareEntryActivity", "com.ralsalia.android.ddshare.DDShareActivity"};
        for (String page : pages) {
            Intent intent = new Intent().setComponent(new ComponentName(mApp, page));
            // resolveActivity returns null for a component not declared in the manifest; the page
            // name is the failure message.
            assertNotNull(page, mApp.getPackageManager().resolveActivity(intent, 0));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(page);
            // Each page must be finishing once it is created and started with an intent carrying
            // no data.
            assertTrue(page, Robolectric.buildActivity(type, intent).setup().get().isFinishing());
        }
    }
}
