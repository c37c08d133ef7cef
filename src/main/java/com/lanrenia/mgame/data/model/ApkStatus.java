package com.lanrenia.mgame.data.model;

/**
 * Download and install states for a game package, set on Game through setStatus.
 */
public interface ApkStatus {

    /**未下载*/
    int UNDOWNLOAD = 0;

    /**下载中*/
    int DOWNLOADING = 1;

    /**暂停*/
    int STOP = 2;

    /**等待*/
    int WAITING = 3;

    /**下载失败*/
    int ERROR = 4;

    /**等待监听*/
    int WAIT_LISTENER = 5;

    /**已经下载*/
    int DOWNLOADED = 6;

    /**已经安装*/
    int INSTALLED = 7;

}
