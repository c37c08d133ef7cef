/*
 * Queries the app's content provider through ContentResolver.call, as a game SDK would.
 * search_account returns a Bundle of the logged-in user's fields, or null when nobody is logged
 * in. search_channel returns the channel name. The login is set up through both UserLogic and the
 * static GlobalApplication.userInfo, and the @After method logs out so an account never carries
 * into other tests.
 */
package com.lanrenia.mgame.android.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.lanrenia.android.util.UserLogic;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKContentProviderTest {

    private static final Uri PROVIDER = Uri.parse("content://com.lanrenia.mgame.sdkcontentprovider");

    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        GlobalApplication.logout(mApp);
    }

    @Test
    public void aGameSdkGetsTheLoggedInAccountAndNothingWhenLoggedOut() {
        ContentResolver resolver = mApp.getContentResolver();
        GlobalApplication.logout(mApp);
        // Logs out first, so the null result doesn't depend on what an earlier test left.
        assertNull(resolver.call(PROVIDER, "search_account", null, null));

        // as the sign-in screens keep the user after login
        UserInfo user = new UserInfo();
        user.setUserName("player1");
        user.setPrinfo("cHJpbmZv");
        user.setAccessToken("token-1");
        user.setPhone("13800000001");
        user.setAccountType(2);
        UserLogic.login(user);
        // Both are set before the provider is queried.
        GlobalApplication.userInfo = user;

        Bundle account = resolver.call(PROVIDER, "search_account", null, null);
        assertEquals("player1", account.getString("username"));
        assertEquals("cHJpbmZv", account.getString("prinfo"));
        assertEquals("token-1", account.getString("accessToken"));
        assertEquals("13800000001", account.getString("phone"));
        // accountType comes back as an int, so it is read with getInt.
        assertEquals(2, account.getInt("accountType"));

        // GlobalApplication.logout alone is enough for the provider to return null again.
        GlobalApplication.logout(mApp);
        assertNull(resolver.call(PROVIDER, "search_account", null, null));
    }

    @Test
    public void aGameSdkGetsTheChannel() {
        // Needs no login; the channel comes back whether or not a user is logged in.
        Bundle channel = mApp.getContentResolver().call(PROVIDER, "search_channel", null, null);
        assertEquals("mgame", channel.getString("channel"));
    }
}
