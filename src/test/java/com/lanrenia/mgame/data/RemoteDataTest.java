/*
 * Exercises SimpleRepository and the Retrofit RemoteAPI directly against the server started in
 * setUp, with no UI. The cases are registration then login by name, a wrong password, a request
 * signed with the wrong key, and paging through a game list. Tests that register use newName, so
 * runs and tests don't collide on an existing account. Calls block through blockingFirst or
 * execute, so assertions run straight on each reply.
 */
package com.lanrenia.mgame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.Injection;
import com.lanrenia.mgame.Launch;
import com.lanrenia.mgame.data.bean.ArrayBean;
import com.lanrenia.mgame.data.bean.CheckinBean;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.SigninType;
import com.lanrenia.mgame.data.model.UserInfo;
import com.lanrenia.mgame.data.source.SimpleRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's client (SimpleRepository, RemoteAPI) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    private SimpleRepository mRepository;

    @Before
    public void setUp() {
        Launch.server();
        mRepository = Injection.provideSimpleRepository(RuntimeEnvironment.getApplication());
    }

    private static String newName() {
        // The remainder has at most nine digits and is not padded, so a nanoTime of
        // 123456789012345 gives user789012345, and the length varies.
        return "user" + System.nanoTime() % 1000000000L;
    }

    @Test
    public void registersThenLogsInByName() {
        String name = newName();
        // The password goes through Util.getPrInfo, the same transform the login reply is checked
        // against below.
        ObjectBean<UserInfo> registered = mRepository.getSigninUser(SigninType.REGISTER, name, Util.getPrInfo("secret1")).blockingFirst();
        // getMsg is the assertion message, so a failure shows the server's own text; ret 0 means
        // success here.
        assertEquals(registered.getMsg(), 0, registered.getRet());
        assertEquals(name, registered.data.getUserName());

        ObjectBean<UserInfo> login = mRepository.getSigninUser(SigninType.USERNAME, name, Util.getPrInfo("secret1")).blockingFirst();
        assertEquals(login.getMsg(), 0, login.getRet());
        assertEquals(registered.data.getUserId(), login.data.getUserId());
        // The login reply carries back the transformed password as it was registered.
        assertEquals(Util.getPrInfo("secret1"), login.data.getPrinfo());
        // Each sign-in gets its own access token, so the registration and the login differ.
        assertNotEquals(registered.data.getAccessToken(), login.data.getAccessToken());
    }

    @Test
    public void aWrongPasswordGetsTheServersMessage() {
        String name = newName();
        mRepository.getSigninUser(SigninType.REGISTER, name, Util.getPrInfo("secret1")).blockingFirst();

        ObjectBean<UserInfo> login = mRepository.getSigninUser(SigninType.USERNAME, name, Util.getPrInfo("secret2")).blockingFirst();
        // Any ret other than 0 is a failed sign-in, which carries a message and no data.
        assertNotEquals(0, login.getRet());
        assertEquals("密码错误", login.getMsg());
        assertNull(login.data);
    }

    @Test
    public void aWrongSignIsRefused() throws Exception {
        Map<String, String> params = new HashMap<>();
        // Built by hand and sent through RemoteAPI.checkin, so the sign can be computed with a key
        // other than the app's.
        params.put("appid", Config.getAppId());
        params.put("username", newName());
        params.put("ts", Util.getTimeMillis());
        params.put("sign", Util.getSign(params, "not-the-app-key"));
        // execute() runs the call synchronously, and body() is the parsed reply.
        ObjectBean<CheckinBean> bean = RetrofitHelper.getInstance().getRemoteAPI().checkin(params).execute().body();
        assertEquals(RemoteAPI.ILLEGAL_SIGN, bean.getRet());
    }

    @Test
    public void aListPagesOnByLastTotalNumAndEnds() {
        // type 3: the games to follow, 50 a page
        ArrayBean<Game> first = mRepository.getGameList(3, 0).blockingFirst();
        // ret 1 comes with a full page of 50.
        assertEquals(1, first.getRet());
        assertEquals(50, first.data.size());
        // The second argument is the count received so far, so the second page starts after the
        // first 50.
        ArrayBean<Game> second = mRepository.getGameList(3, 50).blockingFirst();
        assertEquals(1, second.getRet());
        assertFalse(second.data.isEmpty());

        Set<String> ids = new HashSet<>();
        for (Game game : first.data) {
            ids.add(game.getAppId());
        }
        for (Game game : second.data) {
            ids.add(game.getAppId());
        }
        // The set size equals the sum only when no app id repeats across the two pages.
        assertEquals(first.data.size() + second.data.size(), ids.size());

        // Asking from the total received so far returns ret 2, the reply past the last game.
        ArrayBean<Game> end = mRepository.getGameList(3, ids.size()).blockingFirst();
        assertEquals(2, end.getRet());
    }
}
