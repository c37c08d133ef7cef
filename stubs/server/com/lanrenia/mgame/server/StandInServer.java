package com.lanrenia.mgame.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.RemoteAPI;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server (the hosts of RemoteAPI): an in-process HTTP server on 127.0.0.1
 * and a free port. The app reaches it through the JVM properties http.proxyHost/http.proxyPort, so
 * its requests arrive in absolute form, routed here by URL path; it answers {"ret", "msg", "data"}
 * with the codes the app's callers check, and serves the files its data points at.
 */
public class StandInServer {

    static final Gson GSON = new Gson();

    /** One endpoint: the request's parameters (query and form body) in, the answer out. */
    interface Api {
        JsonObject answer(Map<String, String> p);
    }

    /** Thrown by need(): the endpoint answers with this refusal. */
    static class Refusal extends RuntimeException {
        final JsonObject mAnswer;

        Refusal(int ret, String msg) {
            super(msg, null, false, false);
            mAnswer = reply(ret, msg, null);
        }
    }

    private final Map<String, Api> mRoutes = new HashMap<>();
    /** path -> the parameters left out of its sign; no entry when the endpoint takes no sign */
    private final Map<String, List<String>> mSigned = new HashMap<>();
    private HttpServer mHttp;
    private String mBase;
    private long mNow;
    private Catalog mCatalog;
    private Accounts mAccounts;
    /** stallNextApk: the next APK body stops after its first piece while held */
    private boolean mStallNext;
    private boolean mHeld;
    private final Object mStallLock = new Object();
    /** path -> the raw query of its last request */
    private final Map<String, String> mQueries = new HashMap<>();
    /** fail(): path -> {requests still let through, the HTTP status of the rest} */
    private final Map<String, int[]> mFailing = new HashMap<>();

    /** Starts on a free port of 127.0.0.1 and loads the data file. */
    public StandInServer start() throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mBase = "http://127.0.0.1:" + port();
        // 整点的 Unix 秒: 数据文件里的 "t" (小时) 相对于它
        mNow = System.currentTimeMillis() / 3600000L * 3600L;
        mCatalog = new Catalog(this);
        mAccounts = new Accounts(this);
        new Members(this);
        mHttp.createContext("/", this::handle);
        mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        mHttp.start();
        System.out.println("[server] stand-in at " + mBase);
        return this;
    }

    public void stop() {
        mHttp.stop(0);
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the prefix of the files it serves. */
    public String base() {
        return mBase;
    }

    /** The last SMS code issued to a phone number or account name (also printed to the log). */
    public synchronized String smsCode(String to) {
        return mAccounts.code(to);
    }

    /**
     * The next APK sent stops after its first piece until releaseApks(), as a transfer stalls on a
     * bad network: a download shows its progress and can be paused on its way.
     */
    public void stallNextApk() {
        synchronized (mStallLock) {
            mStallNext = true;
            mHeld = true;
        }
    }

    /** Lets a stalled APK go on. */
    public void releaseApks() {
        synchronized (mStallLock) {
            mStallNext = false;
            mHeld = false;
            mStallLock.notifyAll();
        }
    }

    /** The raw query string of the last request to {@code path} (null when it had none). */
    public synchronized String query(String path) {
        return mQueries.get(path);
    }

    /**
     * After {@code skip} more requests to {@code path}, the rest get the HTTP {@code status} and no
     * answer, as from a failing server, until failNone().
     */
    public synchronized void fail(String path, int skip, int status) {
        mFailing.put(path, new int[] {skip, status});
    }

    public synchronized void failNone() {
        mFailing.clear();
    }

    long now() {
        return mNow;
    }

    Catalog catalog() {
        return mCatalog;
    }

    Accounts accounts() {
        return mAccounts;
    }

    /** An endpoint that takes no sign (one it is sent anyway is checked). */
    void on(String path, Api api) {
        mRoutes.put(path, api);
    }

    /** An endpoint that requires a sign over all its parameters but {@code unsigned}. */
    void signed(String path, Api api, String... unsigned) {
        mRoutes.put(path, api);
        mSigned.put(path, Arrays.asList(unsigned));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Api api = mRoutes.get(path);
            byte[] file = null;
            if (api != null) {
                Map<String, String> p = new HashMap<>();
                decode(ex.getRequestURI().getRawQuery(), p);
                decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                JsonObject answer;
                synchronized (this) {
                    mQueries.put(path, ex.getRequestURI().getRawQuery());
                    int[] failing = mFailing.get(path);
                    if (failing != null && failing[0]-- <= 0) {
                        send(ex, failing[1], "text/plain", "failure".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    try {
                        checkSign(p, mSigned.get(path));
                        answer = api.answer(p);
                    } catch (Refusal r) {
                        answer = r.mAnswer;
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/apk/")) {
                file = mCatalog.apk(path.substring(5));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                file = mCatalog.png(path.substring(5, path.length() - 4));
            } else if (path.startsWith("/avatar/")) {
                synchronized (this) {
                    file = mAccounts.avatar(path.substring(8).replace(".jpg", ""));
                }
            }
            file(ex, file, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".png") ? "image/png" : "image/jpeg");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void decode(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    /**
     * The rule of Util.getSign: the values sorted by their keys, then the app key (the app's own,
     * Config.getAppKey(), on the test class path with this server), MD5 in lower-case hex.
     */
    static String sign(Map<String, String> p, List<String> unsigned) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey()) && !unsigned.contains(e.getKey())) {
                sb.append(e.getValue());
            }
        }
        sb.append(Config.getAppKey());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkSign(Map<String, String> p, List<String> unsigned) {
        String sign = p.get("sign");
        need(sign != null || unsigned == null, RemoteAPI.LACK_SIGN, "缺少签名");
        need(sign == null || sign.equals(sign(p, unsigned == null ? List.of() : unsigned)),
                RemoteAPI.ILLEGAL_SIGN, "非法签名");
    }

    /** Sends the bytes (404 for none), or the part a "Range: bytes=N-[M]" asks for. */
    private void file(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            body(ex, 200, type, bytes);
            return;
        }
        // "bytes=from-[to]": that part with its place in the whole, or 416 past the end
        int from = toInt(range.substring(6, range.indexOf('-')), 0);
        String end = range.substring(range.indexOf('-') + 1);
        int to = end.isEmpty() ? bytes.length - 1 : Math.min(toInt(end, 0), bytes.length - 1);
        if (from >= bytes.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, "text/plain", new byte[0]);
        } else {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            body(ex, 206, type, Arrays.copyOfRange(bytes, from, to + 1));
        }
    }

    /** A file's body; the APK after stallNextApk() waits after its first piece. */
    private void body(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (!type.endsWith("package-archive") || body.length <= 4096) {
            send(ex, code, type, body);
            return;
        }
        boolean stall;
        synchronized (mStallLock) {
            stall = mStallNext;
            mStallNext = false;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, 0, 4096);
            out.flush();
            synchronized (mStallLock) {
                while (stall && mHeld) {
                    mStallLock.wait();
                }
            }
            out.write(body, 4096, body.length - 4096);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Goes on when {@code ok}, else the endpoint answers {@code ret} and {@code msg}. */
    static void need(boolean ok, int ret, String msg) {
        if (!ok) {
            throw new Refusal(ret, msg);
        }
    }

    /** {"ret": ret, "msg": msg, "data": data}; data left out when null. */
    static JsonObject reply(int ret, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", tree(data));
        }
        return o;
    }

    /** JSON of an object; of a list element by element (Gson can't reach the JDK's list classes). */
    static JsonElement tree(Object data) {
        if (data instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object o : (Collection<?>) data) {
                array.add(tree(o));
            }
            return array;
        }
        return data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
    }

    /** The {@code keys} of {@code from} in a new object; "to=from" renames. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            String[] k = key.split("=");
            o.add(k[0], from.get(k[k.length - 1]));
        }
        return o;
    }

    /**
     * The rows from {@code offset} with {@code ok}, or 2 ("no data") past the end (an empty first
     * page is ok when {@code emptyOk}); with a {@code key} the rows go into an object under it.
     */
    static JsonObject page(List<?> rows, int offset, int limit, int ok, boolean emptyOk, String key) {
        List<?> sub = rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit));
        if (sub.isEmpty() && !(emptyOk && offset == 0)) {
            return reply(2, "没有更多数据了", key == null ? Collections.emptyList() : null);
        }
        if (key != null) {
            JsonObject data = new JsonObject();
            data.add(key, tree(sub));
            return reply(ok, "", data);
        }
        return reply(ok, "", sub);
    }

    /** A Box_v1 list: last_total_num is the count of rows the app holds; an empty list is ok (1). */
    static JsonObject box(Map<String, String> p, List<?> rows) {
        return page(rows, Math.max(0, num(p, "last_total_num", 0)), limit(p), 1, true, null);
    }

    /** An older list: lastid is the 1-based position of the next row ("0" or "" from the start). */
    static JsonObject old(Map<String, String> p, List<?> rows, int ok, String key) {
        return page(rows, Math.max(0, num(p, "lastid", 0) - 1), limit(p), ok, false, key);
    }

    static int limit(Map<String, String> p) {
        int limit = num(p, "limit", 20);
        return limit > 0 ? limit : 20;
    }

    static int num(Map<String, String> p, String key, int def) {
        return toInt(str(p, key), def);
    }

    static int toInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }
}
