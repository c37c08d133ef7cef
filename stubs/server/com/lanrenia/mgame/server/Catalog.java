package com.lanrenia.mgame.server;

import static com.lanrenia.mgame.server.StandInServer.box;
import static com.lanrenia.mgame.server.StandInServer.old;
import static com.lanrenia.mgame.server.StandInServer.reply;
import static com.lanrenia.mgame.server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenia.mgame.data.RemoteAPI;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stands in for the app's server: its catalogue, read from data.json next to this class (games,
 * game types, service areas, activities, articles, ads, gifts, messages, the home page, customer
 * service, the start page, the upgrade record, the check-in rule), and the endpoints that only
 * read it. "{base}" in the file is the server's own address, "t" (hours from now) a Unix time; a
 * table is a row of column names, then the rows.
 */
class Catalog {

    private static final String WEB = "http://m.gamesite.example";

    private final JsonObject mData;
    private final String mBase;
    private final long mNow;
    private final List<JsonObject> mGames = new ArrayList<>();
    private final Map<String, JsonObject> mById = new HashMap<>();
    /** 区服: a game's row with serviceid, servicename and starttime, earliest first */
    private final List<JsonObject> mAreas = new ArrayList<>();
    private final List<JsonObject> mActives;
    private final List<JsonObject> mArticles;
    private final List<JsonObject> mAds;
    private final Map<Integer, String> mTypeNames = new HashMap<>();
    private final JsonObject mHome = new JsonObject();
    private final Map<String, byte[]> mApks = new HashMap<>();
    private final Map<String, byte[]> mPngs = new ConcurrentHashMap<>();

    Catalog(StandInServer s) throws IOException {
        mBase = s.base();
        mNow = s.now();
        try (InputStream in = Catalog.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            mData = JsonParser.parseString(text.replace("{base}", mBase)).getAsJsonObject();
        }
        // a table: its first row names the columns of the rows after it (null: no such key)
        for (String key : new ArrayList<>(mData.keySet())) {
            JsonArray table = mData.get(key).isJsonArray() ? mData.getAsJsonArray(key) : null;
            if (table != null && table.get(0).isJsonArray()) {
                JsonArray cols = table.remove(0).getAsJsonArray();
                JsonArray objects = new JsonArray();
                for (JsonElement row : table) {
                    JsonObject o = new JsonObject();
                    for (int c = 0; c < cols.size(); c++) {
                        if (!row.getAsJsonArray().get(c).isJsonNull()) {
                            o.add(cols.get(c).getAsString(), row.getAsJsonArray().get(c));
                        }
                    }
                    objects.add(o);
                }
                mData.add(key, objects);
            }
        }
        for (JsonObject t : rows("types")) {
            mTypeNames.put(t.get("id").getAsInt(), t.get("name").getAsString());
            for (JsonElement sub : t.getAsJsonArray("subclass")) {
                mTypeNames.put(sub.getAsJsonObject().get("id").getAsInt(), sub.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonObject g : rows("games")) {
            String id = g.get("appid").getAsString();
            g.addProperty("appicon", mBase + "/img/g" + id + ".png");
            g.addProperty("detailurl", WEB + "/game/" + id + ".html");
            g.addProperty("content", mTypeNames.get(g.get("cat").getAsInt()) + " | " + g.get("hot") + "万人在玩");
            g.add("sellimage", new JsonArray());
            for (int i = 1; i <= 3; i++) {
                g.getAsJsonArray("sellimage").add(mBase + "/img/shot" + id + "_" + i + ".png");
            }
            if (g.get("type").getAsInt() == 0) {
                // the platform's games carry ".yx7477" in their package names (Util.query7477App)
                String pkg = "com.lanrenia.yx7477.g" + id;
                int vc = g.get("versioncode").getAsInt();
                g.addProperty("packagename", pkg);
                g.addProperty("url", mBase + "/apk/" + pkg + ".apk");
                mApks.put(pkg + ".apk", Files.apk(pkg, vc, "1." + vc + ".0"));
            } else {
                g.addProperty("url", WEB + "/h5/play/" + id);
            }
            mGames.add(g);
            mById.put(id, g);
        }
        for (JsonObject a : rows("areas")) {
            JsonObject row = game(a.get("appid").getAsString()).deepCopy();
            row.add("serviceid", a.get("serviceid"));
            row.add("servicename", a.get("servicename"));
            row.addProperty("starttime", time(a));
            mAreas.add(row);
        }
        mAreas.sort(Comparator.comparingLong(r -> r.get("starttime").getAsLong()));
        mActives = rows("actives");
        for (JsonObject a : mActives) {
            String id = a.get("id").getAsString();
            a.addProperty("date", time(a));
            a.addProperty("image", mBase + "/img/act" + id + ".png");
            a.addProperty("image1", mBase + "/img/act" + id + "b.png");
            a.addProperty("image2", mBase + "/img/act" + id + "c.png");
            a.addProperty("url", WEB + "/active/" + id + ".html");
            a.add("game", game(a.get("appid").getAsString()));
        }
        mActives.sort(Comparator.comparingLong(r -> -r.get("date").getAsLong()));
        mArticles = rows("articles");
        for (JsonObject a : mArticles) {
            a.addProperty("date", time(a));
            a.addProperty("image", mBase + "/img/art" + a.get("id") + ".png");
            a.addProperty("url", WEB + "/article/" + a.get("id") + ".html");
        }
        for (JsonObject m : rows("messages")) {
            m.addProperty("sendtime", time(m));
            m.addProperty("icon", mBase + "/img/msg.png");
        }
        mAds = rows("ads");
        for (JsonObject ad : mAds) {
            if (ad.has("appid")) {
                ad.add("game", game(ad.get("appid").getAsString()));
                ad.add("url", ad.getAsJsonObject("game").get("detailurl"));
            }
        }
        JsonObject up = mData.getAsJsonObject("upgrade");
        up.addProperty("updatetime", time(up));
        String upUrl = up.get("downloadurl").getAsString();
        mApks.put(upUrl.substring(upUrl.lastIndexOf('/') + 1),
                Files.apk("com.lanrenia.mgame", up.get("version").getAsInt(), up.get("versionname").getAsString()));
        home();
        routes(s);
    }

    List<JsonObject> rows(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject data(String key) {
        return mData.getAsJsonObject(key);
    }

    private long time(JsonObject row) {
        return mNow + row.remove("t").getAsLong() * 3600L;
    }

    JsonObject game(String appid) {
        return mById.get(appid);
    }

    byte[] apk(String name) {
        return mApks.get(name);
    }

    byte[] png(String name) {
        return name.matches("\\w+") ? mPngs.computeIfAbsent(name, Files::png) : null;
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.removeIf(test.negate());
        return out;
    }

    static Predicate<JsonObject> is(String key, String value) {
        return r -> r.has(key) && r.get(key).getAsString().equals(value);
    }

    /** The games of a category or subclass id of the game types; all games for any other id. */
    List<JsonObject> ofCategory(String id) {
        int n = StandInServer.toInt(id, 0);
        return !mTypeNames.containsKey(n) ? mGames
                : filter(mGames, g -> g.get("cat").getAsInt() == n || g.get("cat").getAsInt() / 10 == n);
    }

    private void home() {
        JsonObject h = mData.getAsJsonObject("home");
        for (String key : new String[]{"banner", "h5_game", "app_game", "social_active", "social_list"}) {
            JsonArray list = new JsonArray();
            for (JsonElement id : h.getAsJsonArray(key)) {
                list.add(key.equals("banner") ? mAds.get(id.getAsInt()) : key.startsWith("social")
                        ? filter(mArticles, is("id", id.getAsString())).get(0) : game(id.getAsString()));
            }
            mHome.add(key, list);
        }
        // 新服: 一天前起开的区服, 最早的在前
        List<JsonObject> next = filter(mAreas, a -> a.get("starttime").getAsLong() >= mNow - 86400);
        mHome.add("new_server", StandInServer.tree(next.subList(0, Math.min(next.size(), h.get("new_server").getAsInt()))));
    }

    private void routes(StandInServer s) {
        JsonObject up = data("upgrade");
        // the app signs appid and ts only, then adds versionCode and channel
        s.signed("/index/update", p -> StandInServer.num(p, "versionCode", 0) >= up.get("version").getAsInt()
                ? reply(RemoteAPI.NEWEST, "已是最新版本", null) : reply(1, "发现新版本", up), "versionCode", "channel");
        s.on("/ad/start_homepage", p -> reply(1, "", data("start")));
        s.on("/ad/ad_list", p -> reply(1, "", mAds));
        s.on("/game/game_type_list", p -> reply(1, "", mData.get("types")));
        // gameList (game_type_id) and gameRankList (flags "2": newest first, else most played)
        s.on("/game/game_list", p -> {
            List<JsonObject> rows = new ArrayList<>(ofCategory(str(p, "game_type_id")));
            if (p.containsKey("flags")) {
                rows.sort(Comparator.comparingInt(g -> -g.get("2".equals(str(p, "flags")) ? "appid" : "hot").getAsInt()));
            }
            return old(p, rows, 1, null);
        });
        s.on("/game/game_page", p -> {
            List<JsonObject> hot = new ArrayList<>(mGames);
            hot.sort(Comparator.comparingInt(g -> -g.get("hot").getAsInt()));
            JsonObject page = StandInServer.pick(mHome, "banner");
            page.add("games", StandInServer.tree(hot.subList(0, 10)));
            return reply(1, "", page);
        });
        s.on("/server/serverList", p -> old(p, mAreas, 1, null));
        s.on("/game/my_game", p -> {
            List<String> pkgs = Arrays.asList(str(p, "pack").split(","));
            List<JsonObject> rows = filter(mGames, g -> g.has("packagename") && pkgs.contains(g.get("packagename").getAsString()));
            return rows.isEmpty() ? reply(2, "没有匹配的游戏", rows) : reply(0, "", rows);
        });
        s.on("/article/article_list", p -> old(p, filter(mArticles, is("typeid", str(p, "typeid"))), 1, null));
        s.on("/article/article_info", p -> {
            JsonObject answer = old(p, filter(mArticles, is("typeid", str(p, "typeid"))), 1, "news");
            if (answer.has("data")) {
                answer.getAsJsonObject("data").add("banner", StandInServer.tree(mAds));
            }
            return answer;
        });
        s.on("/Box_v1/Server/serverList", p -> box(p, mAreas));
        s.on("/Box_v1/Game/appGameList", p -> box(p, filter(mGames, is("type", "0"))));
        s.on("/Box_v1/Game/h5GameList", p -> box(p, filter(mGames, is("type", "1"))));
        s.on("/Box_v1/Game/moreFocusGame", p -> box(p, mGames));
        s.on("/Box_v1/Game/gameInfo", p -> {
            JsonObject game = game(str(p, "appid"));
            return game == null ? reply(2, "游戏不存在", null) : reply(1, "", game);
        });
        s.on("/Box_v1/Game/gameServerList", p -> box(p, filter(mAreas, is("appid", str(p, "appid")))));
        s.on("/Box_v1/Article/activeList", p -> box(p, filter(mArticles, is("typeid", "355"))));
        s.on("/Box_v1/Game/gameActiveList", p -> box(p, filter(mActives, is("appid", str(p, "appid")))));
        s.on("/Box_v1/Game/gameKf", p -> reply(1, "", data("service")));
        s.on("/Box_v1/Game/homePage", p -> reply(1, "", mHome));
    }
}
