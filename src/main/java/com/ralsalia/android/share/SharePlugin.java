/*
 * Wraps the share SDK in one shared instance that the app drives from its lifecycle.
 * onApplicationCreate stores the context and registers the WEIXIN keys. onCreate records the
 * current activity. The activity must forward onActivityResult and onRequestPermissionsResult
 * here. Every share method first calls checkMultiplePermissions, which reads both stored fields on
 * Android 6.0 and later, so both lifecycle calls must come before any share. If permissions are
 * missing, the share is dropped rather than queued, and the caller must try again after the user
 * grants them.
 */
package com.ralsalia.android.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;

public class SharePlugin {

    public static final String TAG = "SharePlugin";
    /**
     * The constructor copies this into the SDK's Config.DEBUG, so SDK debug logging stays off.
     */
    private static final boolean BUILDDEBUG = false;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SharePlugin mInstance = null;
    /**
     * Request code given to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private final int PERMISSION_MULTIPLE = 1;
    /**
     * Every entry is checked on each share call, and all entries not yet granted are requested
     * together in one batch.
     */
    private final String[] mPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Set by onCreate and cleared by onDestroy; checkMultiplePermissions calls methods on it on
     * API 23 and later, so it must not be null then.
     */
    private Activity mActivity;
    /**
     * Base context of the Application, set in onApplicationCreate and used for permission checks
     * and toasts.
     */
    private Context mContext;
    /**
     * Shared callback that only logs each outcome with its platform. shareText, shareImage and
     * shareWeb2WeChat attach it, shareWeb uses the caller's listener, and the video, audio and GIF
     * shares attach none.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i(TAG, "share success:" + platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "share error:" + platform.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i(TAG, "share cancel:" + platform.toString());
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private SharePlugin() {
        Config.DEBUG = BUILDDEBUG;
    }

    /**
     * Lazily creates the instance; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static SharePlugin getInstance() {
        if (mInstance == null) {
            synchronized (SharePlugin.class) {
                if (mInstance == null) {
                    mInstance = new SharePlugin();
                }
            }
        }
        return mInstance;
    }

    public void onApplicationCreate(Application application) {
        mContext = application.getBaseContext();
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMShareAPI.get(application);
    }

    /**
     * Must run before any share method, because the permission check asks this activity about
     * rationales and uses it to request permissions.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void onDestroy(Activity activity) {
        // Releases the SDK for every destroyed activity, but clears mActivity only when it is the
        // recorded one, so destroying an older activity after a newer onCreate keeps the newer
        // reference.
        UMShareAPI.get(activity).release();
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's own onActivityResult so the SDK receives the results
        // of screens it started.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理权限请求结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles only the batch requested by checkMultiplePermissions. A cancelled request gives
        // an empty grantResults and shows the toast; denials give a non-empty array and show
        // nothing.
        if (requestCode == PERMISSION_MULTIPLE) {
            // If request is cancelled, the result arrays are empty.

            if (grantResults.length <= 0) {
                Log.e(TAG, "missing permissions in initialization");
                Toast.makeText(mContext, mContext.getString(R.string.please_grant_the_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 分享简单文本
     *
     * @param activity
     * @param textContent
     */
    public void shareText(Activity activity, String textContent) {
        // checkMultiplePermissions returns true when it had to request permissions, so the
        // negation lets the share run only when nothing was missing.
        if (!checkMultiplePermissions()) {
            new ShareAction(activity)
                    .withText(textContent)
                    .setCallback(mShareListener)
                    .open();
        }
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param textContent 分享文字
     * @param imageContent
     * @param thumbContent 缩略图对象
     */
    public void shareImage(Activity activity, String textContent, UMImage imageContent, UMImage thumbContent) {
        if (!checkMultiplePermissions()) {
            // Attaches the thumbnail to the caller's image object itself before it is handed to
            // the share action.
            imageContent.setThumb(thumbContent);
            new ShareAction(activity)
                    .withText(textContent)
                    .withMedia(imageContent)
                    .setCallback(mShareListener)
                    .open();
        }
    }

    /**
     * 分享网页
     *
     * @param activity
     * @param webUrl      网页链接
     * @param title       标题
     * @param webThumb    网页缩略图
     * @param descContent 描述内容
     */
    public void shareWeb(
            Activity activity, String webUrl, String title,
            UMImage webThumb, String descContent, UMShareListener listener) {
        if (!checkMultiplePermissions()) {
            UMWeb umWeb = new UMWeb(webUrl);
            umWeb.setTitle(title);//标题
            umWeb.setThumb(webThumb);  //缩略图
            umWeb.setDescription(descContent);//描述
            // Limits the share panel to the three WEIXIN targets and reports the outcome to the
            // listener passed in, not to mShareListener.
            new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .withMedia(umWeb)
                    .setCallback(listener)
                    .open();
        }
    }

    /**
     * 分享视频
     *
     * @param activity
     * @param textContent 分享文字
     * @param videoUrl
     * @param videoTitle
     * @param videoThumb
     * @param videoDesc
     */
    public void shareVideo(
            Activity activity, String textContent, String videoUrl,
            String videoTitle, UMImage videoThumb, String videoDesc) {
        if (!checkMultiplePermissions()) {
            UMVideo umVideo = new UMVideo(videoUrl);
            umVideo.setTitle(videoTitle);//视频的标题
            umVideo.setThumb(videoThumb);//视频的缩略图
            umVideo.setDescription(videoDesc);//视频的描述
            // No callback is set here, so the outcome of this share is not logged.
            new ShareAction(activity)
                    .withText(textContent)
                    .withMedia(umVideo)
                    .open();
        }
    }

    /**
     * 分享音乐
     *
     * @param activity
     * @param textContent 分享文字
     * @param musicUrl
     * @param musicTitle
     * @param musicThumb
     * @param musicDesc
     * @param musicTargetUrl
     */
    public void shareAudio(Activity activity, String textContent, String musicUrl,
                           String musicTitle, UMImage musicThumb, String musicDesc,
                           String musicTargetUrl) {
        if (!checkMultiplePermissions()) {
            UMusic umMusic = new UMusic(musicUrl);
            umMusic.setTitle(musicTitle);//音乐的标题
            umMusic.setThumb(musicThumb);//音乐的缩略图
            umMusic.setDescription(musicDesc);//音乐的描述
            umMusic.setmTargetUrl(musicTargetUrl);//音乐的跳转链接
            new ShareAction(activity)
                    .withText(textContent)
                    .withMedia(umMusic)
                    .open();
        }
    }

    /**
     * 分享动画图标
     *
     * @param activity
     * @param textContent 分享文字
     * @param gifUrl
     * @param gifTitle
     * @param gifThumb
     * @param gifDesc
     */
    public void shareGIF(Activity activity, String textContent, String gifUrl,
                         String gifTitle, UMImage gifThumb, String gifDesc) {
        if (!checkMultiplePermissions()) {
            // Unlike the other media types in this class, the emoji is built with the activity as
            // well as the URL.
            UMEmoji umEmoji = new UMEmoji(activity, gifUrl);
            umEmoji.setTitle(gifTitle);//动图的标题
            umEmoji.setThumb(gifThumb);//动图的缩略图
            umEmoji.setDescription(gifDesc);//动图的描述
            new ShareAction(activity)
                    .withText(textContent)
                    .withMedia(umEmoji)
                    .open();
        }
    }

    /**
     * 直接分享网页到微信会话
     *
     * @param activity
     * @param textContent 分享文字
     * @param webUrl
     * @param title
     * @param thumb
     * @param description
     */
    public void shareWeb2WeChat(Activity activity, String textContent, String webUrl, String title, UMImage thumb, String description) {
        if (!checkMultiplePermissions()) {
            UMWeb umWeb = new UMWeb(webUrl);
            umWeb.setTitle(title);//标题
            umWeb.setThumb(thumb);  //缩略图
            umWeb.setDescription(description);//描述
            // setPlatform followed by share() sends straight to WEIXIN, while the other methods
            // call open() to let the user choose.
            new ShareAction(activity)
                    .withText(textContent)
                    .withMedia(umWeb)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(mShareListener)//回调监听器
                    .share();
        }
    }

    public void install() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkMultiplePermissions() {
        boolean isPermission = false;
        // Below API 23 this check is skipped and the method returns false, so the share goes
        // ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < mPermissions.length; i++) {
                // Each permission that is not granted is collected; the toast appears only when
                // the activity reports that a rationale should be shown.
                if (mContext.checkSelfPermission(mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (mActivity.shouldShowRequestPermissionRationale(mPermissions[i])) {
                        Log.e(TAG, "please grant the permission");
                        Toast.makeText(mContext, mContext.getString(R.string.please_grant_the_permission), Toast.LENGTH_SHORT).show();
                    }
                    permissions.add(mPermissions[i]);
                }
            }
            int size = permissions.size();
            // Example: if READ_PHONE_STATE and ACCESS_FINE_LOCATION are not granted, size is 2.
            // Both go into one request with code 1, and true is returned, so the share that called
            // this method does nothing this time.
            if (size != 0) {
                String[] strings = new String[size];
                strings = permissions.toArray(strings);
                // We have not all permissions, request them!
                ActivityCompat.requestPermissions(mActivity, strings, PERMISSION_MULTIPLE);
                isPermission = true;
            }
        }
        return isPermission;
    }
}
