/*
 * Application subclass that, when the process starts, sets up the shared utility singletons, the
 * push, share and stats plugins, the X5 web engine, the file downloader and the download centre.
 * It also holds static user state: userInfo caches the UserInfo entity kept in SharedInfo, being
 * logged in means such an entity exists, and each user change is saved through updateUser and
 * announced by posting the integer 6 on the default EventBus. A background query fills appMap and
 * pkgList by package name, so both may still be empty just after onCreate returns.
 */
package com.lanrenia.mgame.android;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.dreamtobe.threaddebugger.IThreadDebugger;
import cn.dreamtobe.threaddebugger.ThreadDebugger;
import cn.dreamtobe.threaddebugger.ThreadDebuggers;

import com.ralsalia.android.push.PushPlugin;
import com.ralsalia.android.share.SharePlugin;
import com.ralsalia.android.tbsx5.TbsX5;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.ApplicationUtils;
import com.lanrenia.android.util.ChannelUtils;
import com.lanrenia.android.util.DisplayUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.RUtils;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.android.util.SharedInfo;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.model.AppInfo;
import com.lanrenia.mgame.data.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlobalApplication extends MultiDexApplication {
    public static final String TAG = GlobalApplication.class.getSimpleName();

    /**
     * Null means not yet read or logged out; getCachedUser() refills it from SharedInfo.
     */
    public static UserInfo userInfo = null;

    /**
     * Cleared when getUserBitmap starts a load and set back only when a load succeeds while still
     * logged in, so a failed load or a logout during the load leaves it false.
     */
    public static boolean avatarLoaded = true;
    /**
     * Keyed by package name and written from an io scheduler thread by the query started in
     * onCreate.
     */
    private Map<String, AppInfo> appMap = new HashMap<>();
    /**
     * Holds the same package names as the appMap keys, in query order; a package returned twice
     * appears twice here but once in appMap.
     */
    private List<String> pkgList = new ArrayList<>();
    @Deprecated
    public static BaseFragment mTargetFragment = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtils.APPLICATION = this;
        SPUtils.PREFSNAME = Config.PREFS_NAME;
        ChannelUtils.init("yxchannel", "yxchannel_version");
        DisplayUtils.init(this);
        RUtils.init(this);
        // SharedInfo is set up here, ahead of getCachedUser further down, which reads the stored
        // user through SharedInfo.getInstance().
        SharedInfo.init("basic_params");
        LogWrapper.init();
        Log.i(TAG, LogWrapper.getLogLevel());
        String channel = Util.getChannel(this);
        PushPlugin.getInstance().onApplicationCreate(this, channel);
        SharePlugin.getInstance().onApplicationCreate(this);
        StatsPlugin.getInstance().onApplicationCreate(this);

        // 初始化X5
        TbsX5.onApplicationCreate(this);

        // Only the side effect matters here: it fills the static userInfo cache from storage and
        // the returned user is discarded.
        getCachedUser();
        // The query runs on an io thread, and with no observeOn the observer's onNext runs on that
        // same thread.
        Observable<List<AppInfo>> observable = Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> e) throws Exception {
                // Emits exactly one list and then completes.
                e.onNext(Util.query7477App(GlobalApplication.this));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
        Observer<List<AppInfo>> observer = new Observer<List<AppInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AppInfo> appInfos) {
                for (AppInfo model : appInfos) {
                    appMap.put(model.getPackageName(), model);
                    pkgList.add(model.getPackageName());
                }
            }

            // A failed query ends up here and is dropped, so appMap and pkgList simply stay empty.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribing starts the query; onCreate carries on without waiting for it.
        observable.subscribe(observer);

        // fileDownloader
        initFileDownloader();
        // 下载中心：先备好下载列表，服务由主界面启动
        DownloadCenterService.init(this);

        // 初始化缓存的一些操作
        Util.installCache(getBaseContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initFileDownloader() {
        FileDownloadLog.NEED_LOG = false;

        // 15_000 ms gives 15 seconds each for connecting and reading, and Proxy.NO_PROXY asks for
        // direct connections.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection
                        .Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                ))
                .commit();

        // Watches threads named OkHttp, okio and Binder plus the downloader's pools under shorter
        // labels, and logs three reports at debug level each time the debugger calls back.
        ThreadDebugger.install(ThreadDebuggers.create().add("OkHttp")
                        .add("okio")
                        .add("Binder")
                        .add(FileDownloadUtils.getThreadPoolName("Network"), "Network")
                        .add(FileDownloadUtils.getThreadPoolName("Flow"), "FlowSingle")
                        .add(FileDownloadUtils.getThreadPoolName("EventPool"), "Event")
                        .add(FileDownloadUtils.getThreadPoolName("LauncherTask"), "LauncherTask")
                        .add(FileDownloadUtils.getThreadPoolName("BlockCompleted"), "BlockCompleted")
                ,
                2000,
                new ThreadDebugger.ThreadChangedCallback() {
                    @Override
                    public void onChanged(IThreadDebugger debugger) {
                        Log.d(TAG, debugger.drawUpEachThreadInfoDiff());
                        Log.d(TAG, debugger.drawUpEachThreadSizeDiff());
                        Log.d(TAG, debugger.drawUpEachThreadSize());
                    }
                });

        // Downloads given no explicit path are saved under the directory from Config.getDownDir().
        FileDownloadUtils.setDefaultSaveRootPath(Config.getDownDir());
        LogWrapper.i("下载存储路径:" + FileDownloadUtils.getDefaultSaveRootPath());
    }

    /**
     * Returns the live map itself, so changes made by callers affect the shared state, and the map
     * may still be filling in on the io thread.
     */
    public Map<String, AppInfo> getAppMap() {
        return appMap;
    }

    /**
     * Replacing the map does not stop a pending query, since onNext writes to whichever map the
     * field holds when it runs.
     */
    public void setAppMap(Map<String, AppInfo> appMap) {
        this.appMap = appMap;
    }

    public List<String> getPkgList() {
        return pkgList;
    }

    /**
     * The new list has to accept add, because the query's onNext may still append to it.
     */
    public void setPkgList(List<String> pkgList) {
        this.pkgList = pkgList;
    }

    /**
     * Reads storage only while the cache is null; a non-null cache is returned as is even if
     * storage has changed since, and null comes back when storage holds no user.
     */
    public static UserInfo getCachedUser() {
        if (userInfo == null) {
            userInfo = SharedInfo.getInstance().getEntity(UserInfo.class);
        }
        return userInfo;
    }

    /**
     * A null read from storage leaves userInfo null, so the result is false.
     */
    public static boolean isLogin() {
        getCachedUser();
        return userInfo != null;
    }

    /**
     * Never returns null; when logged in it re-reads storage even if a user is already cached.
     * When logged out it returns an empty user without caching it, so isLogin() stays false.
     */
    public static UserInfo getUserInfo() {
        if (isLogin()) {
            userInfo = SharedInfo.getInstance().getEntity(UserInfo.class);
            // Storage can be empty here only if it was cleared after isLogin filled the cache; an
            // empty user is then used and the isLand flag is set to false.
            if (userInfo == null) {
                userInfo = new UserInfo();
                SharedInfo.getInstance().saveValue("isLand", false);
            }
        } else {
            return new UserInfo();
        }
        return userInfo;
    }

    /**
     * Ignores the context and stores nothing; it only posts 6, the same event updateUserInfo
     * posts.
     */
    public static void setUserInfo(final Context context) {
        try {
            EventBus.getDefault().post(6);
        } catch (Exception e) {
            e.printStackTrace();
            LogWrapper.e("插入用户信息失败->" + e);
        }
    }

    /**
     * userInfo must be non-null here; the callback uses the user logged in when the load completes
     * and does nothing after a logout.
     */
    public static void getUserBitmap(final Context context) {
        // Cleared before the request is made, so anyone checking the flag sees a load in progress.
        avatarLoaded = false;
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The user may have logged out before the avatar arrived.
                if (!isLogin()) {
                    return;
                }
                // userInfo is non-null here because isLogin has just returned true.
                userInfo.setAvatarBmp(resource);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 is the top of the JPEG 0 to 100 scale; the bytes go into avatarBin
                // so the avatar is kept with the stored entity.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                userInfo.setAvatarBin(baos.toByteArray());
                // 保存头像，getUserInfo()重新读取存储时头像仍在
                updateUser(userInfo);
                // Posted after saving, so listeners that read storage again find the new avatar.
                updateUserInfo(context);
                avatarLoaded = true;
                LogWrapper.d("userInfo->userInfo.avatarBitmp");
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Glide passes no exception when the user has no avatar address.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        };
        // With the application context the request is tied to the app's lifetime rather than the
        // caller's screen; the default avatar shows while loading and on error.
        Glide.with(context.getApplicationContext()).load(userInfo.getAvatar()).asBitmap().
                placeholder(R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default)
                .into(target);
    }

    /**
     * The context is never used and only 6 is posted, which is why updateIntegral can pass null.
     */
    public static void updateUserInfo(final Context con) {
        try {
            EventBus.getDefault().post(6);
        } catch (Exception e) {
            e.printStackTrace();
            LogWrapper.e("更新用户信息失败->" + e);
        }
    }

    /**
     * Writes the entity to storage but leaves the userInfo cache untouched; getUserInfo reads
     * storage again and so sees the change, while getCachedUser returns whatever is already
     * cached.
     */
    public static void updateUser(UserInfo user) {
        SharedInfo.getInstance().saveEntity(user);
    }

    /**
     * Adds the points earned to the stored user and posts 6, so the person tab shows the new total.
     * No-op when not logged in.
     */
    public static void updateIntegral(int mIntegral) {
        if (!isLogin()) {
            return;
        }
        // getUserInfo reads storage again, so the sum starts from the saved points rather than
        // from an older cached object.
        UserInfo user = getUserInfo();
        int point = 0;
        try {
            // For example, a stored "120" plus 30 is saved as "150"; a null or non-numeric value
            // such as "abc" counts as 0, so "abc" plus 30 is saved as "30".
            point = Integer.parseInt(user.getPoint());
        } catch (NumberFormatException e) {
            LogWrapper.w("积分不是数字->" + user.getPoint());
        }
        user.setPoint(String.valueOf(point + mIntegral));
        updateUser(user);
        updateUserInfo(null);
    }

    /**
     * No-op when not logged in; clears memory before storage, and storage errors are logged only.
     * Posts 6 like the other user changes, so the personal centre shows the logged-out state.
     */
    public static void logout(final Context mContext) {
        if (isLogin()) {
            try {
                // The cache is cleared first and the stored entity removed next, so isLogin
                // reports false afterwards; if removal throws, the stored user remains and the
                // next isLogin call reads it back in.
                userInfo = null;
                SharedInfo.getInstance().saveValue("isLand", false);
                SharedInfo.getInstance().remove(UserInfo.class);
            } catch (Exception e) {
                LogWrapper.e("退出登录出错->" + e);
            }
            // Posted even when clearing storage threw, since the catch only logs the error.
            updateUserInfo(mContext);
        }
    }

    public static void logout(final Context mContext, String token) {
        ContentValues values = new ContentValues();
        values.put("ACCESS_TOKEN", "");
    }
}
