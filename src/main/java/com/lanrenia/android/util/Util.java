/*
 * Static helpers that share no state. They build MD5 request signatures from map values plus a
 * trailing flag, make random and timestamp strings, encrypt data and swap characters in the
 * result, and read an app key and a channel. Other helpers filter installed apps by package name,
 * test a system property and install an HTTP response cache. The two shorter getSign overloads
 * funnel into the list-based one, using Config.getAppKey as the default flag and skipping no keys.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;

import com.lanrenia.android.security.Md5;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.model.AppInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Util {
    public static final String TAG = "Util";

    /**
     * 取得随机数字符串
     */
    public static String getRandomString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date curDate = new Date();
        String str = formatter.format(curDate);
        Random rand = new Random();
        // nextDouble lies in [0, 1), so times 90000 and floored it gives 0..89999, shifted to
        // 10000..99999; the result is these five digits followed by the eight-digit yyyyMMdd date,
        // 13 characters in all.
        int rannum = (int) (rand.nextDouble() * (99999 - 10000 + 1)) + 10000;
        str = rannum + str;
        return str;
    }

    /**
     * 查询7477游戏列表
     */
    public static List<AppInfo> query7477App(Context context) {
        // Keeps only apps whose package name contains the substring tested below, in the original
        // order.
        List<AppInfo> listApp = ApplicationUtils.queryAppInfo(context);
        List<AppInfo> mListApp = new ArrayList<>();
        for (AppInfo appInfo : listApp) {
            if (appInfo.getPackageName().contains(".yx7477") || appInfo.getPackageName().contains("7477")) {
                mListApp.add(appInfo);
            }
        }
        return mListApp;
    }

    /**
     * 获得的时间戳字符串
     */
    public static String getTimeMillis() {
        // Current epoch time in milliseconds as a decimal string.
        return System.currentTimeMillis() + "";
    }

    /**
     * 加密相关
     */
    public static String getPrInfo(String data) {
        String key = "AES_KEY_16_BYTES";
        // After encryption every "+" becomes "!" and every "/" becomes "-", e.g. "ab+c/d" turns
        // into "ab!c-d".
        String prInfo = AesUtils.Aes128Encrypt(key, data);
        prInfo = prInfo.replace("+", "!");
        prInfo = prInfo.replace("/", "-");
        return prInfo;
    }

    /**
     * 获取AppKey
     *
     * @param ctx 上下文对象
     * @return 返回AppKey
     */
    public static String getAppKeyForUmeng(Context ctx) {
        ApplicationInfo info = null;
        try {
            info = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the app key from the application's manifest meta-data; a missing entry is logged
        // and returned as null.
        String umengKey = info.metaData.getString("UMENG_APPKEY");
        if (umengKey == null) {
            LogWrapper.e("umengKey==null");
        }
        return umengKey;

    }

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        String key = Config.getDefaultChannel();
        // ChannelUtils resolves the channel using Config's default channel as the key.
        return ChannelUtils.getChannel(context, key);
    }

    /**
     * 获取签名
     */
    public static String getSign(Map<String, String> inMap) {
        return getSign(inMap, Config.getAppKey(), new ArrayList<String>());
    }

    /**
     * 获取签名
     */
    public static String getSign(Map<String, String> inMap, String flag) {
        return getSign(inMap, flag, new ArrayList<String>());
    }

    /**
     * 获取签名，按键名排序拼接参数值，跳过 skipKeys 中的键
     */
    public static String getSign(Map<String, String> inMap, String flag, List<String> skipKeys) {
        String skey;
        StringBuffer outSb;
        if (inMap != null && inMap.size() > 0) {
            Collection<String> keyset = inMap.keySet();
            List<String> list = new ArrayList<>(keyset);
            // Keys are sorted in natural String order, so the signature does not depend on map
            // iteration order.
            Collections.sort(list);
            outSb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (!skipKeys.contains(list.get(i))) {
                    // Only values are joined, with no separators, and a null value appends the
                    // text "null". Example: {b:"2", a:"1"} with flag "k" hashes "12k".
                    outSb.append(inMap.get(list.get(i)));
                }
            }
            outSb.append(flag);
            LogcatUtils.d("Md5后 " + Md5.encode(outSb.toString()));
            skey = Md5.encode(outSb.toString()); //MD5加密
        } else {
            // A null or empty map yields a null signature instead of hashing the flag alone.
            skey = null;
        }
        return skey;
    }

    /**
     * 获取签名，按 arg 给定的键顺序拼接参数值
     */
    public static String getSign(Map<String, String> inMap, String flag, String[] arg) {
        String skey;
        StringBuffer outSb;
        if (inMap != null && inMap.size() > 0) {
            outSb = new StringBuffer();
            for (int i = 0; i < arg.length; i++) {
                // Values are joined in the order given by arg; a key absent from the map
                // contributes "null".
                outSb.append(inMap.get(arg[i]));
            }
            outSb.append(flag);
            skey = Md5.encode(outSb.toString()); //MD5加密
        } else {
            skey = null;
        }
        return skey;
    }

    /**
     * 判断是否为小米系统
     */
    public static boolean isMiUi() {
        String miui = SystemUtils.getSystemProperty("ro.miui.ui.version.name");
        // True when the system property is non-empty, false when it is unset or blank.
        return !TextUtils.isEmpty(miui);
    }

    /**
     * 设置可缓存
     */
    public static void installCache(Context context) {
        try {
            File httpCacheDir = new File(context.getCacheDir(), "http");
            // 100 * 1024 * 1024 = 104857600 bytes, stored in the "http" folder under the app cache
            // directory.
            long httpCacheSize = 100 * 1024 * 1024; // 100 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            // A failed install is only logged, so the app runs on without a response cache.
            LogWrapper.e("HTTP response cache installation failed:" + e);
        }
    }
}
