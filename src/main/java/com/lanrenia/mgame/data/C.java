package com.lanrenia.mgame.data;

/**
 * Keys of the preferences and of Intent extras.
 */
public class C {

    /** 启动页广告图地址 (String) */
    public static final String SPKEY_START_IMGURL = "SPKEY_START_IMGURL";
    /** 启动页广告链接 (String) */
    public static final String SPKEY_START_OUTURL = "SPKEY_START_OUTURL";
    /** 启动页展示秒数 (int) */
    public static final String SPKEY_START_DURATION = "SPKEY_START_DURATION";

    /** 仅 WiFi 下载 (boolean) */
    public static final String SPKEY_ONLY_WIFI_DOWN = "SPKEY_ONLY_WIFI_DOWN";
    /** 仅 WiFi 加载图片 (boolean) */
    public static final String SPKEY_ONLY_WIFI_IMG = "SPKEY_ONLY_WIFI_IMG";
    /** 自动安装 (boolean) */
    public static final String SPKEY_SILENT_INSTALL = "SPKEY_SILENT_INSTALL";
    /** 下载后不安装 (boolean) */
    public static final String SPKEY_NO_INSTALL = "SPKEY_NO_INSTALL";
    /** 安装后删除安装包 (boolean) */
    public static final String SPKEY_REMOVE_APK = "SPKEY_REMOVE_APK";

    /** Activity 返回结果的对象 */
    public static final String KEY_ACT_EXTRA = "KEY_ACT_EXTRA";
}
