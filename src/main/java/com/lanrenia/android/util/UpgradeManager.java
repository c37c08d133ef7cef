/*
 * Runs the in-app upgrade flow: compares the server version in an UpgradeBean with the installed
 * version code, asks the user through dialogs, downloads the new apk on a worker thread, and hands
 * the file to the system installer. The constructor derives the download URL and the target apk
 * path. checkVersion then opens the upgrade dialog, whose OK button opens the download dialog and
 * starts downloadAPK. The worker thread and mHandler share the progress and cancelFlag fields. The
 * worker posts DOWNLOADING, DOWNLOADED or DOWNLOAD_FAILED messages that mHandler turns into dialog
 * updates, a toast or installAPK. setResultListener must be called before any dialog button is
 * pressed, because the click handlers call the listener directly.
 */
package com.lanrenia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.app.dialog.DownloadDialog;
import com.lanrenia.mgame.android.app.dialog.TipsDialog;
import com.lanrenia.mgame.android.app.dialog.UpgradeDialog;
import com.lanrenia.mgame.data.bean.UpgradeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * app更新管理类，负责更新任务，打开更新提示框，点击更新后打开下载进度框下载最新的apk，并检测安装包的存在
 */
public class UpgradeManager {
    public static final String TAG = "UpgradeManager";
    /**
     * 文件保存的文件夹路径
     */
    private String mApkDirectory;
    /**
     * 安装包文件路径
     */
    private String mApkPath;
    /** 服务器版本号 */
    private int mServerVerCode;
    /** 本地版本号 */
    private int mLocalVerCode;
    /** 链接 */
    private String mApkDownUrl;

    /**
     * Supplies the server version, download URL, file name, dialog texts and the force-update flag
     * for the whole flow.
     */
    private UpgradeBean mUpgradeBean;
    /**
     * 当前视图的上下文环境
     */
    private Context mContext;

    /**
     * Same object as mContext, kept with its Activity type for FileProvider and
     * startActivityForResult in installAPK.
     */
    private Activity mActivity;
    /**
     * 用于显示下载进度对话框
     */
    private DownloadDialog downloadDialog;

    /**
     * Message codes sent from the download thread to mHandler.
     */
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int DOWNLOAD_FAILED = 3;
    /**
     * Set to true by the download dialog's cancel button on the UI thread and checked by the
     * download loop after each chunk is written.
     */
    private boolean cancelFlag = false;
    /**
     * Percentage written by the download thread and read by mHandler when a DOWNLOADING message
     * arrives.
     */
    private int progress;
    private ResultCallback mResultListener;

    public UpgradeManager(Activity context, String downDirectory, UpgradeBean bean) {
        this.mActivity = context;
        this.mContext = context;
        this.mApkDirectory = downDirectory;
        this.mUpgradeBean = bean;
        // With a null context or an empty directory nothing is derived, so mApkDownUrl and
        // mApkPath stay null.
        if (null == mContext || TextUtils.isEmpty(mApkDirectory)) {

        } else if (!new File(mApkDirectory).exists()) {
            // A directory that does not exist only shows a toast and also leaves the URL and path
            // unset.
            Toast.makeText(mContext, mContext.getString(R.string.m7477_no_sdcard), Toast.LENGTH_SHORT).show();
        } else {
            mApkDownUrl = mUpgradeBean.getDownloadUrl();
            Log.i(TAG, "mApkDownUrl==" + mApkDownUrl);
            // baseName keeps only the last path component, so the apk always lands directly in
            // mApkDirectory, e.g. "dl/game.apk" becomes mApkDirectory + "/game.apk".
            mApkPath = mApkDirectory + "/" + baseName(mUpgradeBean.getFileName());
            Log.i(TAG, "mApkPath==" + mApkPath);
        }

    }

    /**
     * Returns the last name component of a path, and null for null input.
     */
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * 判断版本号，提示更新
     * @param isShow 是否为手动点击更新
     */
    public void checkVersion(boolean isShow) {
        // Example: server 12 and local 11 opens the upgrade dialog; equal codes with isShow true
        // show the "newest" tip; equal codes with isShow false show nothing and fire no callback.
        this.mServerVerCode = mUpgradeBean.getVersion();
        this.mLocalVerCode = ApplicationUtils.getVersionCode();
        // 若发现新版本，则显示相应的版本更新对话框
        if (mServerVerCode > mLocalVerCode) {
            showNoticeDialog();
        } else if (isShow) {
            showTipsDialog(mContext.getString(R.string.m7477_update_title), mContext.getString(R.string.m7477_update_newest_msg));
        }
    }

    /**
     * 显示tip对话框
     *
     * @param title 对话框标题
     * @param msg   对话框提示内容
     */
    private void showTipsDialog(String title, String msg) {
        TipsDialog tipsDialog = new TipsDialog(mContext);
        tipsDialog.setTitleText(title);
        tipsDialog.setMsgText(msg);
        tipsDialog.setOkListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // This dialog is shared by the "already newest" and "no storage" cases, and both
                // report onComplete("complete") when acknowledged.
                mResultListener.onComplete("complete");
            }
        });

        tipsDialog.show();
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        UpgradeDialog upgradeDialog = new UpgradeDialog(mContext);
        upgradeDialog.setVerName(mUpgradeBean.getVersionName());
        upgradeDialog.setFileSize(mUpgradeBean.getFileSize());
        upgradeDialog.setDate(DateUtils.Unix2Date(mUpgradeBean.getUpdateTime()));
        upgradeDialog.setUpMsg(mUpgradeBean.getUpdateContent());
        // For a forced update the cancel button is hidden, so the user can only accept.
        upgradeDialog.setGoneCancel(mUpgradeBean.isForceUpdate());
        upgradeDialog.setOkListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Storage is checked only when the user accepts; without it a warning tip is shown
                // and no download starts.
                if (StorageUtils.existStorage(mContext)) {
                    //显示下载对话框
                    showDownloadDialog();
                } else {
                    showTipsDialog(mContext.getString(R.string.warn), mContext.getString(R.string.m7477_no_sdcard));
                }
            }
        });

        upgradeDialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Declining the upgrade reports onCancel("cancel") and ends the flow.
                mResultListener.onCancel("cancel");
            }
        });
        upgradeDialog.show();
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // Kept in a field so mHandler can update and dismiss it from its messages.
        downloadDialog = new DownloadDialog(mContext);
        downloadDialog.setGoneCancel(mUpgradeBean.isForceUpdate());
        downloadDialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The flag makes the worker stop after its current chunk; the part already written
                // stays at mApkPath.
                cancelFlag = true;
                mResultListener.onCancel("cancel");
            }
        });
        // The dialog is shown before the thread starts, so the first DOWNLOADING message already
        // has a visible dialog to update.
        downloadDialog.show();
        // 下载文件
        downloadAPK();
    }

    /**
     * 下载apk
     */
    public void downloadAPK() {
        // Network and file I/O run on a separate thread, because Android forbids network access on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL netUrl = new URL(mApkDownUrl);
                    conn = (HttpURLConnection) netUrl.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();

                    // The directory is created again if it was removed after the constructor
                    // checked it; mkdir creates only the last level.
                    File file = new File(mApkDirectory);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    fos = new FileOutputStream(new File(mApkPath));

                    int count = 0;
                    // Each loop pass reads at most 1024 bytes and posts one progress message.
                    byte[] buf = new byte[1024];

                    do {
                        // read returns -1 at end of stream, which the check below treats as
                        // completion.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算下载进度
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        // DOWNLOADED is sent only on end of stream; a cancel leaves the loop
                        // through the while condition and triggers no install.
                        if (numread <= 0) {
                            // 下载完成通知安装
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelFlag); // 点击取消就停止下载.

                    fos.close();
                    is.close();
                } catch (MalformedURLException e) {
                    // Toast 只能在主线程显示
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mContext.getString(R.string.m7477_download_url_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure, such as an I/O error, lets mHandler close the dialog and
                    // show a network toast on the UI thread.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    // 下载失败时也关闭流和连接
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The connection is released on every path, including success and cancel.
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }


    /**
     * 安装新版本
     */
    private void installAPK(Activity activity, String apkPath) {
        Log.w(TAG, "install new APK");
        File apkFile = new File(apkPath);
        // A missing file makes the install silently do nothing.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start as a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0起file://不能交给其他应用，安装器拿到的是本应用FileProvider的content uri
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
                // Grants the installer temporary read access to the content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.parse("file://" + apkFile.toString());
            }
            // This MIME type routes the intent to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // A negative request code makes this behave like startActivity, so no result is
            // delivered back.
            activity.startActivityForResult(intent, -1);
        }
    }

    /**
     * A Handler built without an explicit Looper binds to the Looper of the constructing thread,
     * so this manager must be created on the main thread for the dialog updates to be legal.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // Messages carry no payload, so the dialog shows the latest shared progress
                    // value, not the value at the time the message was sent.
                    downloadDialog.setProgress(progress);
                    downloadDialog.setProgressTxt(progress + "%");
                    break;
                case DOWNLOADED:
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    // Install starts only after the download dialog is dismissed.
                    installAPK(mActivity, mApkPath);
                    break;
                case DOWNLOAD_FAILED:
                    // 强制更新时下载框没有取消按钮，下载失败要关掉它
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(mContext, mContext.getString(R.string.m7477_check_network_connection), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Must be set before any dialog button is clicked, since every handler calls it.
     */
    public void setResultListener(ResultCallback listener) {
        this.mResultListener = listener;
    }

    /**
     * onComplete gets "complete" from the tip dialog's OK; onCancel gets "cancel" from either
     * cancel button. A finished download fires neither.
     */
    public interface ResultCallback {
        void onComplete(String data);

        void onCancel(String msg);
    }
}
