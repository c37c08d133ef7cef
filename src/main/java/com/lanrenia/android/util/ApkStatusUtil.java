/*
 * Turns a game's install state into its button text and, on a tap, into an action. actionByStatus
 * reads the latest state from the download service (H5 games use a fixed state), acts on it, may
 * update the game's and the record's state, and then relabels the button. syncStatus brings a list
 * of games up to date from download records or from the device. Both methods read
 * DownloadCenterService's shared records and write status back into the caller's Game objects.
 */
package com.lanrenia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixroto.wireless.tools.utils.ToastUtil;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 游戏按钮的状态文字与点击动作。
 * 各列表按按钮上的文字分支处理点击，所以这里的文字必须与它们比较的文字完全一致。
 */
public class ApkStatusUtil {

    public static final String TAG = "ApkStatusUtil";

    /**
     * H5游戏（type 1）使用的按钮状态
     */
    private static final int STATUS_H5 = 8;

    /**
     * 按状态设置按钮文字：0 下载，1/5 下载中，2 暂停，3 等待中，4 重试，6 安装，7 开始游戏，8 开始玩
     */
    public static void setButtonStatus(Context context, TextView view, int status) {
        // The context is not used; the text comes from getStatusText alone.
        view.setText(getStatusText(status));
    }

    /**
     * 按游戏当前状态执行对应动作（下载、暂停、安装、打开、H5试玩），然后刷新按钮文字并执行 runnable
     */
    public static void actionByStatus(Activity activity, Game game, TextView view, Runnable runnable) {
        int status;
        DownloadInfo downloadInfo = null;
        // H5 games skip the download service and always act as STATUS_H5.
        if (game.getType() == 1) {
            status = STATUS_H5;
        } else {
            // The download service holds the latest state of a game it has seen.
            DownloadCenterService service = DownloadCenterService.getInstance();
            // If the service is not running, the game's own status is used.
            downloadInfo = service == null ? null : service.getDownloadInfo(game);
            if (downloadInfo != null) {
                game.setStatus(downloadInfo.getStatus());
            }
            status = game.getStatus();
        }

        // The switch uses the status read above; changes made in a branch affect only the record
        // update and the button text after it.
        switch (status) {
            case ApkStatus.DOWNLOADING:
            case ApkStatus.WAITING:
            case ApkStatus.WAIT_LISTENER:
                // A tap on a running or queued download stops it.
                DownloadCenterService.getInstance().stopDown(game.getUrl());
                break;
            case ApkStatus.DOWNLOADED:
                ApkUtil.installApk(activity, new File(PathUtil.getApkPath(game.getAppName())));
                // Set to INSTALLED as soon as installApk returns, before the user has finished
                // installing; the INSTALLED branch checks the device on the next tap.
                game.setStatus(ApkStatus.INSTALLED);
                break;
            case ApkStatus.INSTALLED:
                // A missing package name, or the text "null", falls back to not downloaded, so the
                // next tap downloads the game again.
                if (TextUtils.isEmpty(game.getPackageName()) || "null".equals(game.getPackageName())) {
                    ToastUtil.toast("包名为空");
                    game.setStatus(ApkStatus.UNDOWNLOAD);
                } else if (ApkUtil.isApplicationAvailable(activity, game.getPackageName())) {
                    ApkUtil.openApk(activity, game.getPackageName());
                } else if (new File(PathUtil.getApkPath(game.getAppName())).exists()) {
                    game.setStatus(ApkStatus.DOWNLOADED);
                } else {
                    game.setStatus(ApkStatus.UNDOWNLOAD);
                }
                break;
            case STATUS_H5:
                playH5Game(activity, game);
                break;
            default:
                // Not downloaded, paused or failed: start (or resume) the download.
                DownloadCenterService.getInstance().startDown(game);
                break;
        }
        // 记录跟随游戏（同 MyDownFragment 的安装），下次点击先读的是它
        if (downloadInfo != null && (status == ApkStatus.DOWNLOADED || status == ApkStatus.INSTALLED)) {
            downloadInfo.setStatus(game.getStatus());
        }

        // For example, a tap on a downloaded game sets INSTALLED above, so the button now reads
        // 开始游戏.
        setButtonStatus(activity, view, game.getType() == 1 ? STATUS_H5 : game.getStatus());
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * 列表交给适配器之前，每个游戏取应用知道的状态（同 GameFragment 对所选游戏）：有下载记录时用记录，
     * 下载完的记录按设备核对；没有记录时看是否已安装、下载目录中有没有安装包。
     * 设置了"安装完成后删除安装包"时，看到已安装的下载游戏经下载中心删掉它的安装包和记录。
     */
    public static void syncStatus(Context context, List<Game> games) {
        DownloadCenterService service = DownloadCenterService.getInstance();
        for (Game game : games) {
            // H5 games keep whatever status they already have.
            if (game.getType() == 1) {
                continue;
            }
            DownloadInfo downloadInfo = service == null ? null : service.getDownloadInfo(game);
            if (downloadInfo == null) {
                // With no record, ApkUtil works out the status by checking the device.
                game.setStatus(ApkUtil.getApkStatus(context, game.getAppName(), game.getPackageName()));
                continue;
            }
            // Only finished records are checked against the device; waiting, running, paused or
            // failed downloads keep their recorded status.
            if (downloadInfo.getStatus() == ApkStatus.DOWNLOADED || downloadInfo.getStatus() == ApkStatus.INSTALLED) {
                downloadInfo.setStatus(ApkUtil.getApkStatus(context, downloadInfo.getName(), downloadInfo.getPackageName()));
            }
            game.setStatus(downloadInfo.getStatus());
            // Deleted after game.setStatus, so the game still shows INSTALLED after its record is
            // removed.
            if (downloadInfo.getStatus() == ApkStatus.INSTALLED && SPUtils.get(context, C.SPKEY_REMOVE_APK, false)) {
                service.deleteDownloadInfo(downloadInfo, true);
            }
        }
    }

    /**
     * Several states share a text, and any status not listed, including UNDOWNLOAD, reads 下载.
     */
    private static String getStatusText(int status) {
        switch (status) {
            case ApkStatus.DOWNLOADING:
            case ApkStatus.WAIT_LISTENER:
                return "下载中";
            case ApkStatus.STOP:
                return "暂停";
            case ApkStatus.WAITING:
                return "等待中";
            case ApkStatus.ERROR:
                return "重试";
            case ApkStatus.DOWNLOADED:
                return "安装";
            case ApkStatus.INSTALLED:
                return "开始游戏";
            case STATUS_H5:
                return "开始玩";
            case ApkStatus.UNDOWNLOAD:
            default:
                return "下载";
        }
    }

    /**
     * 打开H5游戏页；登录后带上用户的 open token
     */
    private static void playH5Game(Activity activity, Game game) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", game.getAppId());
        // Guests open the page with only the appid.
        if (GlobalApplication.isLogin()) {
            params.put("token", GlobalApplication.getUserInfo().getOpentoken());
        }
        // URLUtils.map2String turns the parameters into the text appended to the fixed page
        // address.
        String url = "https://m.game.example/h5/play/openGame" + URLUtils.map2String(params);
        Intent intent = new Intent(activity, AgentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", game.getAppName());
        intent.putExtra("ISGAME", true);
        activity.startActivity(intent);
    }
}
