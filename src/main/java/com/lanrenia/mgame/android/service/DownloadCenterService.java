/*
 * Manages game APK downloads as a service that keeps three static url-keyed maps of DownloadInfo
 * records (downloading, downloaded, update) and persists them as serialized string sets in
 * SharedPreferences through SPUtils. Because the state is static, init(Context) or run() must fill
 * mContext and the maps before any other call. startDown creates a FileDownloader task wired to
 * the shared queueTarget listener, whose callbacks find the record by task url, update its speed,
 * size, percent and status, post it on EventBus and save. A finished download moves to the
 * downloaded map unless it is an update, then is installed if the file is a valid archive, or
 * deleted otherwise.
 */
package com.lanrenia.mgame.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixroto.wireless.tools.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanrenia.android.util.ActivityUtils;
import com.lanrenia.android.util.ApkUtil;
import com.lanrenia.android.util.CheckUtil;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.android.util.SPUtils;
import com.lanrenia.android.util.SizeUtil;
import com.lanrenia.android.util.TaskUtil;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.android.util.ZipUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class DownloadCenterService extends Service {
    /**
     * Set by init or run; preferences, install and toasts all use it, so it must be non-null
     * before any download callback fires.
     */
    public static Context mContext;
    /**
     * Keys are download urls, so each map holds at most one record per url; TreeMap makes
     * iteration follow url order.
     */
    public static Map<String, DownloadInfo> downloadingMap;
    public static Map<String, DownloadInfo> downloadedMap;
    /**
     * Within this class, entries enter only from saved preferences in initVars; callbacks consult
     * it only when downloadingMap has no record for the url.
     */
    public static Map<String, DownloadInfo> updateMap;

    private static DownloadCenterService service;

    /**
     * Inverse of the only-wifi preference, whose default of true makes this false. The dialog in
     * downloadIn234G sets it to true for the rest of the process without touching the preference.
     */
    public static boolean isCanDownloadIn234G = false;

    public DownloadCenterService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The only-wifi preference is re-read on every start command.
        run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static DownloadCenterService getInstance() {
        return service;
    }

    public void run() {
        mContext = getBaseContext();
        isCanDownloadIn234G = !SPUtils.get(mContext, C.SPKEY_ONLY_WIFI_DOWN, true);
        service = this;
        // 列表已由init()在应用启动时读出，再读一次会丢掉正在进行的下载
        if (downloadingMap == null) {
            initVars();
        }
    }

    /**
     * 应用启动时调用：服务的启动是异步的，调用方在onStartCommand之前就会用到实例和下载列表
     */
    public static void init(Context context) {
        mContext = context;
        isCanDownloadIn234G = !SPUtils.get(mContext, C.SPKEY_ONLY_WIFI_DOWN, true);
        // An instance made with new is not started by the system and has no base context attached,
        // which is why the static mContext comes from the argument.
        service = new DownloadCenterService();
        service.initVars();
    }

    /**
     * Replaces all three maps with fresh ones before loading, so any record held only in memory is
     * discarded.
     */
    public void initVars() {
        //初始化变量
        downloadingMap = new TreeMap<>();
        downloadedMap = new TreeMap<>();
        updateMap = new TreeMap<>();

        //获取正在下载、已下载和更新列表
        try {
            Set<String> start;
            start = SPUtils.getArray(mContext, "DOWNLOADING");
            DownloadInfo bean;
            for (String s1 : start) {
                bean = SPUtils.str2obj(s1, DownloadInfo.class);
                if (bean != null) {
                    // No task survives a process restart, so records saved mid-download come back
                    // as STOP. For example, a saved DOWNLOADING entry loads as STOP with speed
                    // text 已暂停, and restartAllTask later picks it up.
                    if (bean.getStatus() == ApkStatus.DOWNLOADING || bean.getStatus() == ApkStatus.WAIT_LISTENER || bean.getStatus() == ApkStatus.WAITING) {
                        bean.setStatus(ApkStatus.STOP);
                    }
                    // The paused text is set on every restored record, including finished ones.
                    bean.setSpeed("已暂停");
                    downloadingMap.put(bean.getUrl(), bean);
                }
            }

            start = SPUtils.getArray(mContext, "DOWNLOADED");
            for (String s1 : start) {
                bean = SPUtils.str2obj(s1, DownloadInfo.class);
                if (bean != null) {
                    if (bean.getStatus() == ApkStatus.DOWNLOADING || bean.getStatus() == ApkStatus.WAIT_LISTENER || bean.getStatus() == ApkStatus.WAITING) {
                        bean.setStatus(ApkStatus.STOP);
                    }
                    bean.setSpeed("已暂停");
                    downloadedMap.put(bean.getUrl(), bean);
                }
            }

            start = SPUtils.getArray(mContext, "UPDATE");
            for (String s1 : start) {
                bean = SPUtils.str2obj(s1, DownloadInfo.class);
                if (bean != null) {
                    if (bean.getStatus() == ApkStatus.DOWNLOADING || bean.getStatus() == ApkStatus.WAIT_LISTENER || bean.getStatus() == ApkStatus.WAITING) {
                        bean.setStatus(ApkStatus.STOP);
                    }
                    bean.setSpeed("已暂停");
                    updateMap.put(bean.getUrl(), bean);
                }
            }
        } catch (Exception e) {
            // Records parsed before the failure stay in their maps; the remaining lists stay
            // empty.
            Log.d("DownloadCenter", "GET_ERROR");
        }
    }

    /**
     * Overwrites each preference key with the full current contents of its map. Each record
     * carries its own url, so no two serialized strings collapse in the HashSet, though their
     * order is not kept.
     */
    public void saveData() {
        try {
            Set<String> ss = new HashSet<>();
            for (String key : downloadingMap.keySet()) {
                ss.add(SPUtils.obj2str(downloadingMap.get(key)));
            }
            SPUtils.saveArray(mContext, "DOWNLOADING", ss);

            ss = new HashSet<>();
            for (String o1 : downloadedMap.keySet()) {
                ss.add(SPUtils.obj2str(downloadedMap.get(o1)));
            }
            SPUtils.saveArray(mContext, "DOWNLOADED", ss);

            ss = new HashSet<>();
            for (String o1 : updateMap.keySet()) {
                ss.add(SPUtils.obj2str(updateMap.get(o1)));
            }
            SPUtils.saveArray(mContext, "UPDATE", ss);
        } catch (Exception e) {
            Log.d("DownloadCenter", "SAVE_ERROR");
        }
    }

    /**
     * Copies into a Game only the fields startDown(Game) reads; size matters only when no record
     * for the url exists yet.
     */
    public void startDown(DownloadInfo info) {
        Game g = new Game();
        g.setUrl(info.getUrl());
        g.setStatus(info.getStatus());
        g.setAppName(info.getName());
        g.setAppId(info.getAppId());
        g.setAppIcon(info.getIconUrl());
        g.setAppSize(info.getSize());
        g.setPackageName(info.getPackageName());
        startDown(g);
    }

    public void startDown(Game game) {
        // The file path depends only on the app name. Progress is reported up to 100 times,
        // failures are retried twice, and every task shares queueTarget.
        final BaseDownloadTask downloadTask = FileDownloader.getImpl().create(game.getUrl())
                .setPath(PathUtil.getApkPath(game.getAppName()))
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(2)
                .setListener(queueTarget);

        downloadTask.start();

        // 每个url只有一条记录（已下载的也在再次下载时沿用），持有它的列表行能看到继续的下载
        DownloadInfo downloadInfo = downloadingMap.get(game.getUrl());
        // Taking the record out of downloadedMap moves it back into the downloading list, so the
        // url never sits in both.
        if (downloadInfo == null) {
            downloadInfo = downloadedMap.remove(game.getUrl());
        }
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            // Size is seeded only for a new record; an existing record keeps its "so far/total"
            // string, which setDownloadingInfoSize reuses when the total is unknown.
            downloadInfo.setSize(game.getAppSize());
        }
        downloadInfo.setStatus(game.getStatus());
        downloadInfo.setIconUrl(game.getAppIcon());
        downloadInfo.setDesc(game.getDescription());

        downloadInfo.setCanDownloadIn234G(isCanDownloadIn234G);
        downloadInfo.setName(game.getAppName());
        downloadInfo.setUrl(game.getUrl());
        // The task id is what stopDown later passes to FileDownloader to pause this download.
        downloadInfo.setId(downloadTask.getId());
        downloadInfo.setPackageName(game.getPackageName());
        downloadInfo.setAppId(game.getAppId());
        downloadingMap.put(downloadInfo.getUrl(), downloadInfo);
        saveData();
    }

    /**
     * Because keys are urls, at most one record matches; if none does, nothing is paused. The
     * paused callback then marks the record STOP and saves.
     */
    public void stopDown(String  url) {
        for (String s : downloadingMap.keySet()) {
            DownloadInfo downloadInfo = downloadingMap.get(s);
            if(downloadInfo.getUrl().equals(url)){
                FileDownloader.getImpl().pause(downloadInfo.getId());
            }
        }
    }

    /**
     * Restarts only when no task is attached or it is not running; startDown(DownloadInfo) then
     * reuses the same record through its url.
     */
    public void restartTask(DownloadInfo downloadInfo){
        try {
            if (downloadInfo.getDownloadTask() == null || !downloadInfo.getDownloadTask().isRunning()) {
                startDown(downloadInfo);
            }
        } catch (Exception e) {
            LogWrapper.w("重新开始下载任务失败->" + e.getMessage());
        }
    }

    /**
     * Only STOP records are restarted; records in ERROR or any other status are left alone.
     */
    public void restartAllTask(){
        if (downloadingMap != null) {
            for (String key : downloadingMap.keySet()) {
                DownloadInfo downloadInfo = downloadingMap.get(key);
                if (downloadInfo.getStatus() == ApkStatus.STOP) {
                    restartTask(downloadInfo);
                }
            }
        }
        if (updateMap != null) {
            for (String key : updateMap.keySet()) {
                DownloadInfo downloadInfo = updateMap.get(key);
                if (downloadInfo.getStatus() == ApkStatus.STOP) {
                    restartTask(downloadInfo);
                }
            }
        }
    }

    public void pauseAll() {
        // saveData runs before the statuses below change. initVars turns any active status into
        // STOP on the next load anyway, and each paused callback that arrives saves again.
        FileDownloader.getImpl().pauseAll();
        saveData();
        for (String key : downloadingMap.keySet()) {
            downloadingMap.get(key).setStatus(ApkStatus.STOP);
            EventBus.getDefault().post(downloadingMap.get(key));
        }
        for (String key : updateMap.keySet()) {
            updateMap.get(key).setStatus(ApkStatus.STOP);
            EventBus.getDefault().post(updateMap.get(key));
        }
    }

    /**
     * Routes all six FileDownloader callbacks to this service's handlers; warn is handled exactly
     * like error.
     */
    public final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onDownloadPending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onDownloadProgress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            onDownloadComplete(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onDownloadPause(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            onDownloadError(task);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            onDownloadError(task);
        }
    };

    /**
     * Looks in downloadingMap first and falls back to updateMap by url. It returns null when only
     * downloadedMap or no map has the url, and callbacks then ignore the event.
     */
    public DownloadInfo getDownloadInfo(BaseDownloadTask task) {
        if (task == null) return null;
        DownloadInfo downloadInfo;
        boolean isFound = false;
        downloadInfo = downloadingMap.get(task.getUrl());
        isFound = isSameDownloadInfo(downloadInfo, task);
        if (!isFound) {
            downloadInfo = updateMap.get(task.getUrl());
        }
        return downloadInfo;
    }

    /**
     * Records match by url alone; a null on either side never matches.
     */
    public boolean isSameDownloadInfo(DownloadInfo downloadInfo, BaseDownloadTask task) {
        return task != null && downloadInfo != null && task.getUrl().equals(downloadInfo.getUrl());
    }

    public boolean isSameDownloadInfo(DownloadInfo downloadInfo, Game game) {
        return game != null && downloadInfo != null && game.getUrl().equals(downloadInfo.getUrl());
    }

    public boolean isSameDownloadInfo(Game downloadInfo, Game game) {
        return game != null && downloadInfo != null && game.getUrl().equals(downloadInfo.getUrl());
    }

    /**
     * True only when mobile-data downloads are allowed by the preference and at least one
     * downloading or update record is not STOP. For example, with the only-wifi preference on, the
     * result is false whatever the maps hold.
     */
    public boolean getDownloadIn234G() {
        boolean isHasDownloadingFile = false;
        if (downloadingMap != null || updateMap != null) {
            int count = 0;
            for (String key : downloadingMap.keySet()) {
                DownloadInfo downloadInfo = downloadingMap.get(key);
                if (downloadInfo.getStatus() != ApkStatus.STOP) count++;
            }
            for (String key : updateMap.keySet()) {
                DownloadInfo downloadInfo = updateMap.get(key);
                if (downloadInfo.getStatus() != ApkStatus.STOP) count++;
            }
            if (canDownloadIn234G() && count > 0) {
                isHasDownloadingFile = true;
            }
        }
        return isHasDownloadingFile;
    }

    /**
     * Reads the stored preference rather than the static flag, so tapping continue in the dialog
     * does not change this result.
     */
    public static boolean canDownloadIn234G() {
        return (mContext != null && !SPUtils.get(mContext, C.SPKEY_ONLY_WIFI_DOWN, true));
    }

    /**
     * The parameter shadows the static mContext. When the network type is 2 and getDownloadIn234G
     * is false, the download is paused and the user is asked; otherwise runnable runs at once on
     * the caller's thread.
     */
    public synchronized void downloadIn234G(Context mContext, DownloadInfo downloadInfo, Runnable runnable) {
        //非wifi环境询问
        int state = CheckUtil.getNetworkType(mContext);
        if (state == 2 && !getDownloadIn234G()) {
            stopDown(downloadInfo.getUrl());

            // A Handler made with no Looper argument binds to the calling thread's Looper, so this
            // path needs a thread that has one.
            final Handler handle = new Handler();
            handle.post(() -> {
                // 服务不能自己添加窗口（API 26起不允许TYPE_TOAST等类型），提示显示在前台的页面上
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    // With no foreground activity the download stays paused and no prompt is
                    // shown.
                    return;
                }
                new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("当前为非WIFI环境,继续下载会消耗流量，是否继续下载？")
                        .positiveColorRes(R.color.colorAccent)
                        .negativeColorRes(R.color.text_item_dark)
                        .positiveText("继续")
                        .negativeText("取消")
                        .backgroundColor(Color.WHITE)
                        .contentColor(Color.GRAY)
                        .titleColor(Color.BLACK)
                        .onAny((dialog1, which) -> {
                            // Only the positive button restarts; cancel or dismissal leaves the
                            // record paused.
                            if (which == DialogAction.POSITIVE) {
                                downloadInfo.setCanDownloadIn234G(true);
                                // 本次运行内不再询问
                                isCanDownloadIn234G = true;
                                // The paused task is no longer running, so restartTask creates a
                                // fresh task for the same url.
                                restartTask(downloadInfo);
                            }
                        })
                        .show();
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Total bytes can be 0 here, which setDownloadingInfoPercent turns into 0 percent.
     */
    private void onDownloadPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadInfo downloadInfo = getDownloadInfo(task);

        if (downloadInfo != null) {
            downloadInfo.setSpeed("等待中");
            downloadInfo.setStatus(ApkStatus.WAITING);
            setDownloadingInfoPercent(downloadInfo, soFarBytes, totalBytes);
            setDownloadingInfoSize(downloadInfo, soFarBytes, totalBytes);
            EventBus.getDefault().post(downloadInfo);
        }
    }

    private void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadInfo downloadInfo = getDownloadInfo(task);

        if (downloadInfo != null) {
            // Once the flag is true the network check is skipped entirely. If the prompt path is
            // taken, the runnable never runs and this progress update is not posted.
            if (!isCanDownloadIn234G) {
                downloadIn234G(mContext, downloadInfo, () -> {
                    downloadInfo.setSpeed(SizeUtil.getSpeedStr(task.getSpeed()) + "/s");
                    setDownloadingInfoSize(downloadInfo, soFarBytes, totalBytes);
                    downloadInfo.setStatus(ApkStatus.DOWNLOADING);
                    setDownloadingInfoPercent(downloadInfo, soFarBytes, totalBytes);
                    EventBus.getDefault().post(downloadInfo);
                });
            } else {
                downloadInfo.setSpeed(SizeUtil.getSpeedStr(task.getSpeed()) + "/s");
                setDownloadingInfoSize(downloadInfo, soFarBytes, totalBytes);
                downloadInfo.setStatus(ApkStatus.DOWNLOADING);
                setDownloadingInfoPercent(downloadInfo, soFarBytes, totalBytes);
                EventBus.getDefault().post(downloadInfo);
            }
        }
    }

    /**
     * Saving here keeps the STOP status and the last size and percent across a restart.
     */
    private void onDownloadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadInfo downloadInfo = getDownloadInfo(task);
        if (downloadInfo != null) {
            downloadInfo.setSpeed("已暂停");
            downloadInfo.setStatus(ApkStatus.STOP);
            setDownloadingInfoSize(downloadInfo, soFarBytes, totalBytes);
            setDownloadingInfoPercent(downloadInfo, soFarBytes, totalBytes);
            EventBus.getDefault().post(downloadInfo);
            saveData();
        }
    }

    private void onDownloadComplete(BaseDownloadTask task) {
        DownloadInfo downloadInfo = getDownloadInfo(task);
        if (downloadInfo != null) {
            // The completion work runs through TaskUtil instead of inside the callback.
            TaskUtil.getImpl().runTask(() -> {
                downloadInfo.setPercent(1f);

                downloadInfo.setStatus(ApkStatus.DOWNLOADED);
                downloadInfo.setSpeed("已完成");
                // Update records are left in their current map and only the status changes.
                if (!downloadInfo.isCanUpdate()) {
                    downloadedMap.put(downloadInfo.getUrl(), downloadInfo);
                    downloadingMap.remove(downloadInfo.getUrl());
                }
                // DOWNLOADED is replaced with the status ApkUtil reports for the name and package,
                // and that is what gets saved and posted.
                downloadInfo.setStatus(ApkUtil.getApkStatus(mContext, downloadInfo.getName(), downloadInfo.getPackageName()));
                saveData();

                EventBus.getDefault().post(downloadInfo);
                //判断是否真能安装
                String filePath = PathUtil.getApkPath(downloadInfo.getName());
                File file = new File(filePath);
                if (ZipUtil.isArchiveFile(file)) {
                    try {
                        // Installation needs both the no-install preference off (default false)
                        // and the record's own install flag.
                        boolean isNoInstall =  SPUtils.get(mContext, C.SPKEY_NO_INSTALL, false);
                        if (!isNoInstall && downloadInfo.isInstall()) {
                            ApkUtil.installApk(mContext,file);
                            LogWrapper.d("执行了安装");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogWrapper.w("安装apk失败->"+e);
                    }
                } else {
                    // A file that is not a valid archive is removed together with its record, and
                    // a toast names the app.
                    downloadInfo.setPercent(0.0f);
                    deleteDownloadInfo(downloadInfo,true);
                    final Handler handler = new Handler();
                    handler.post(() -> ToastUtils.showShort(mContext, downloadInfo.getName()+".apk文件无效, 无法进行正常安装"));
                }
            });
        }
    }

    private void onDownloadError(BaseDownloadTask task) {
        DownloadInfo downloadInfo = getDownloadInfo(task);
        if (downloadInfo != null) {
            downloadInfo.setSpeed("已出错");
            downloadInfo.setStatus(ApkStatus.ERROR);
            EventBus.getDefault().post(downloadInfo);
            saveData();

        }
        // The toast is shown even when no record matched the task.
        ToastUtil.toast("下载出错,请检查网络是否正常");
    }

    /**
     * Builds "soFar/total". When the total is -1 the old total is kept: a stored "A/B" becomes
     * "X/B", and a stored "B" without a slash, as seeded by startDown, also becomes "X/B", where X
     * is soFarBytes formatted by SizeUtil.
     */
    public void setDownloadingInfoSize(DownloadInfo downloadInfo, int soFarBytes, int totalBytes) {
        if (totalBytes != -1) {
            downloadInfo.setSize(SizeUtil.getMKBStr(soFarBytes) + "/" + SizeUtil.getMKBStr(totalBytes));
        } else {
            // total unknown: keep the previously stored total, if any
            if (downloadInfo.getSize().split("/").length > 1) {
                downloadInfo.setSize(SizeUtil.getMKBStr(soFarBytes) + "/" + downloadInfo.getSize().split("/")[1]);
            } else {
                downloadInfo.setSize(SizeUtil.getMKBStr(soFarBytes) + "/" + downloadInfo.getSize());
            }
        }
    }

    public void setDownloadingInfoPercent(DownloadInfo downloadInfo, int soFarBytes, int totalBytes) {
        // 总大小未知（-1，等待中为0）：0/0得NaN，保存列表时无法写出
        if (totalBytes <= 0) {
            downloadInfo.setPercent(0);
        } else {
            // For example, 512 of 2048 bytes gives 0.25.
            downloadInfo.setPercent(soFarBytes / (float) totalBytes);
        }
    }

    public synchronized void deleteDownloadInfo(DownloadInfo downloadInfo,boolean isDeleteFile) {
        // Pauses any running task for the url first.
        stopDown(downloadInfo.getUrl());
        try {
            String deletePath = null;
            // Finished or installed downloads delete the final APK; anything else targets the
            // partial file with the ".temp" suffix.
            if (downloadInfo.getStatus() == ApkStatus.DOWNLOADED || downloadInfo.getStatus() == ApkStatus.INSTALLED) {
                deletePath = PathUtil.getApkPath(downloadInfo.getName());
            } else {
                deletePath = PathUtil.getApkPath(downloadInfo.getName()) + ".temp";
            }
            Log.d("DownloadCenter", "deletePath  -->  " + deletePath);
            boolean isDeleteSucc = false;
            if(isDeleteFile){
                try {
                    // FileDownloader's clear is used only when a task object is attached;
                    // otherwise the file is deleted directly.
                    if (downloadInfo.getDownloadTask() != null)
                        isDeleteSucc = FileDownloader.getImpl().clear(downloadInfo.getDownloadTask().getId(), deletePath);
                    if(!isDeleteSucc){
                        File file = new File(deletePath);
                        file.delete();
                        isDeleteSucc = true;
                    }
                } catch (Exception e) {
                    LogWrapper.w("删除文件失败->"+e);
                }
            }

            // 不删除文件时只删除记录
            if (isDeleteSucc || !isDeleteFile) {
                // The record leaves all three maps, then the lists are saved.
                downloadInfo.setStatus(ApkStatus.UNDOWNLOAD);
                downloadedMap.remove(downloadInfo.getUrl());
                updateMap.remove(downloadInfo.getUrl());
                downloadingMap.remove(downloadInfo.getUrl());
                saveData();
            }else if(downloadInfo.getStatus() == ApkStatus.INSTALLED){
                downloadInfo.setStatus(ApkStatus.UNDOWNLOAD);
            }

            // These three integer events are posted whether or not anything was removed.
            EventBus.getDefault().post(2);
            EventBus.getDefault().post(16);
            EventBus.getDefault().post(3);
        } catch (Exception e) {
            LogWrapper.w("删除下载信息失败->"+e.getMessage());
        }
    }

    /**
     * Searches updateMap (only for games that can update), then downloadingMap, then
     * downloadedMap. A later match replaces an earlier one, so a url found in several maps returns
     * the downloaded record. Every update and downloading record visited is stamped with the
     * current mobile-data flag, but in downloadedMap only the match is.
     */
    public DownloadInfo getDownloadInfo(Game gameInfo) {
        if (gameInfo == null) return null;
        DownloadInfo downloadInfo = null;
        if (updateMap != null && gameInfo.isCanUpdate()) {
            for (String key : updateMap.keySet()) {
                DownloadInfo tmpdownloadInfo = updateMap.get(key);
                tmpdownloadInfo.setCanDownloadIn234G(isCanDownloadIn234G);
                if (isSameDownloadInfo(tmpdownloadInfo, gameInfo)) {
                    downloadInfo = tmpdownloadInfo;
                    break;
                }
            }
        }

        if (downloadingMap != null) {
            for (String key : downloadingMap.keySet()) {
                DownloadInfo tmpdownloadInfo = downloadingMap.get(key);
                tmpdownloadInfo.setCanDownloadIn234G(isCanDownloadIn234G);
                if (isSameDownloadInfo(tmpdownloadInfo, gameInfo)) {
                    downloadInfo = tmpdownloadInfo;
                    break;
                }
            }
        }
        if (downloadedMap != null) {
            for (String key : downloadedMap.keySet()) {
                DownloadInfo tmpdownloadInfo = downloadedMap.get(key);
                if (isSameDownloadInfo(tmpdownloadInfo, gameInfo)) {
                    tmpdownloadInfo.setCanDownloadIn234G(isCanDownloadIn234G);
                    downloadInfo = tmpdownloadInfo;
                    break;
                }
            }
        }
        return downloadInfo;
    }

    /**
     * True if any of the three maps has a record whose url equals the task's; the search stops at
     * the first match.
     */
    public boolean checkDownloadInfoExist(BaseDownloadTask task) {
        boolean isExist = false;
        if (updateMap != null) {
            for (String key : updateMap.keySet()) {
                DownloadInfo dInfo = updateMap.get(key);
                isExist = isSameDownloadInfo(dInfo, task);
                if (isExist) break;
            }
        }
        if (!isExist && downloadedMap != null) {
            for (String key : downloadedMap.keySet()) {
                DownloadInfo dInfo = downloadedMap.get(key);
                isExist = isSameDownloadInfo(dInfo, task);
                if (isExist) break;
            }
        }
        if (!isExist && downloadingMap != null) {
            for (String key : downloadingMap.keySet()) {
                DownloadInfo dInfo = downloadingMap.get(key);
                isExist = isSameDownloadInfo(dInfo, task);
                if (isExist) break;
            }
        }

        return isExist;
    }

}
