package com.lanrenia.mgame.server;

import static com.lanrenia.mgame.data.RemoteAPI.ERROR_PARAM;
import static com.lanrenia.mgame.server.StandInServer.box;
import static com.lanrenia.mgame.server.StandInServer.need;
import static com.lanrenia.mgame.server.StandInServer.num;
import static com.lanrenia.mgame.server.StandInServer.old;
import static com.lanrenia.mgame.server.StandInServer.pick;
import static com.lanrenia.mgame.server.StandInServer.reply;
import static com.lanrenia.mgame.server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's server: what each user does, kept in memory. Check-in once a day with
 * the month's record and streak rewards (each once per run of days), feedback, messages with their
 * read state, followed games, and gift codes handed out once each and listed per user.
 */
class Members {

    private final Accounts mAccounts;
    private final Catalog mCatalog;
    private final Map<String, Set<LocalDate>> mCheckins = new HashMap<>();
    /** "username/lian/the day before the run" of each streak reward claimed */
    private final Set<String> mClaims = new HashSet<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();
    /** userid -> ids of the messages read */
    private final Map<String, Set<String>> mRead = new HashMap<>();
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    /** gift id -> username -> code, in the order handed out */
    private final Map<String, Map<String, String>> mHanded = new HashMap<>();
    /** username -> the gifts received, in order */
    private final Map<String, List<JsonObject>> mMine = new HashMap<>();

    Members(StandInServer s) {
        mAccounts = s.accounts();
        mCatalog = s.catalog();
        routes(s);
    }

    private Set<LocalDate> days(Account a) {
        return mCheckins.computeIfAbsent(a.username, k -> new HashSet<>());
    }

    /** The last day of the current run of check-ins: today, or yesterday when not signed yet. */
    private static LocalDate runEnd(Set<LocalDate> days) {
        return days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
    }

    private static int streak(Set<LocalDate> days) {
        int n = 0;
        for (LocalDate d = runEnd(days); days.contains(d); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    private static String claim(Account a, int lian, Set<LocalDate> days) {
        return a.username + "/" + lian + "/" + runEnd(days).minusDays(streak(days));
    }

    /** A handed-out code in the keys of GiftpkgReceiveBean. */
    private JsonObject receive(JsonObject gift, String code) {
        JsonObject r = pick(gift, "name", "card_content=content");
        r.add("logo", mCatalog.game(gift.get("appid").getAsString()).get("appicon"));
        r.addProperty("card", code);
        r.addProperty("card_info", "");
        r.addProperty("get_mothed", "进入游戏后，在“福利-礼包兑换”中输入兑换码");
        return r;
    }

    private List<JsonObject> messages(Account a) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mCatalog.rows("messages")) {
            JsonObject row = m.deepCopy();
            row.addProperty("isread", mRead.getOrDefault(a.userid, Set.of()).contains(m.get("id").getAsString()) ? 1 : 0);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(m -> -m.get("sendtime").getAsLong()));
        return rows;
    }

    /** focusGame/noFocusGame: appid and type are comma-joined, the n-th type the n-th game's. */
    private JsonObject follow(Map<String, String> p, boolean on) {
        Account a = mAccounts.byName(str(p, "username"));
        String[] ids = str(p, "appid").split(",");
        String[] types = str(p, "type").split(",");
        need(ids.length == types.length, ERROR_PARAM, "参数错误");
        for (int i = 0; i < ids.length; i++) {
            JsonObject game = mCatalog.game(ids[i]);
            need(game != null && game.get("type").getAsString().equals(types[i]), ERROR_PARAM, "游戏不存在");
        }
        Set<String> set = mFollows.computeIfAbsent(a.username, k -> new LinkedHashSet<>());
        for (String id : ids) {
            if (on) {
                set.add(id);
            } else {
                set.remove(id);
            }
        }
        a.followgame = set.size();
        return reply(1, on ? "关注成功" : "已取消关注", null);
    }

    private void routes(StandInServer s) {
        JsonObject rule = mCatalog.data("checkin");
        s.signed("/sign/sign", p -> {
            Account a = mAccounts.byName(str(p, "username"));
            need(days(a).add(LocalDate.now()), 2, "今天已经签到过了");
            a.point += rule.get("point").getAsInt();
            return reply(1, "签到成功", pick(rule, "addpoint=point"));
        });
        s.signed("/sign/signInfo", p -> {
            Account a = mAccounts.byName(str(p, "username"));
            Set<LocalDate> days = days(a);
            LocalDate today = LocalDate.now();
            JsonObject data = new JsonObject();
            data.addProperty("liandays", streak(days));
            data.add("lianqian", new JsonArray());
            for (JsonObject r : mCatalog.rows("rewards")) {
                JsonObject row = pick(r, "lian");
                // 1 已领取, 2 可领取, 0 未达到
                row.addProperty("status", mClaims.contains(claim(a, r.get("lian").getAsInt(), days)) ? 1
                        : streak(days) >= r.get("lian").getAsInt() ? 2 : 0);
                data.getAsJsonArray("lianqian").add(row);
            }
            data.add("content", new JsonArray());
            for (int d = 1; d <= today.lengthOfMonth(); d++) {
                JsonObject row = new JsonObject();
                row.addProperty("day", d);
                row.addProperty("status", days.contains(today.withDayOfMonth(d)) ? 1 : 0);
                data.getAsJsonArray("content").add(row);
            }
            data.addProperty("year", today.getYear());
            data.addProperty("month", today.getMonthValue());
            data.addProperty("day", today.getDayOfMonth());
            return reply(1, "", data);
        });
        s.signed("/sign/lianqian", p -> {
            Account a = mAccounts.byName(str(p, "username"));
            List<JsonObject> reward = Catalog.filter(mCatalog.rows("rewards"), Catalog.is("lian", str(p, "lian")));
            need(!reward.isEmpty(), ERROR_PARAM, "没有该连签奖励");
            Set<LocalDate> days = days(a);
            need(streak(days) >= num(p, "lian", 0), 2, "连续签到天数不足");
            need(mClaims.add(claim(a, num(p, "lian", 0), days)), 2, "该奖励已领取");
            a.point += reward.get(0).get("point").getAsInt();
            return reply(1, "领取成功", null);
        });
        s.on("/member/feedback", p -> {
            need(!str(p, "content").isEmpty(), ERROR_PARAM, "反馈内容不能为空");
            JsonObject f = StandInServer.GSON.toJsonTree(p).getAsJsonObject();
            f.addProperty("time", System.currentTimeMillis() / 1000L);
            mFeedback.add(f);
            System.out.println("[server] 反馈: " + f);
            return reply(1, "感谢您的反馈", new JsonArray());
        });
        // getall=1: all messages at once, else paged by lastid/limit
        s.signed("/member/getMessageList", p -> {
            List<JsonObject> rows = messages(mAccounts.byUid(str(p, "uid")));
            return "1".equals(str(p, "getall")) ? StandInServer.page(rows, 0, rows.size(), 1, false, "list")
                    : old(p, rows, 1, "list");
        });
        s.signed("/member/getMessageDetail", p -> {
            Account a = mAccounts.byUid(str(p, "uid"));
            List<JsonObject> m = Catalog.filter(mCatalog.rows("messages"), Catalog.is("id", str(p, "id")));
            need(!m.isEmpty(), 2, "消息不存在");
            mRead.computeIfAbsent(a.userid, k -> new HashSet<>()).add(str(p, "id"));
            return reply(1, "", Catalog.filter(messages(a), Catalog.is("id", str(p, "id"))).get(0));
        });
        s.on("/Box_v1/Game/focusGame", p -> follow(p, true));
        s.signed("/Box_v1/Game/noFocusGame", p -> follow(p, false));
        s.on("/Box_v1/Game/memberGameList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : mFollows.getOrDefault(mAccounts.byName(str(p, "username")).username, Set.of())) {
                rows.add(mCatalog.game(id));
            }
            return box(p, rows);
        });
        // 礼包列表: a row per game with gifts (count, names in content)
        s.on("/card/card_list", p -> {
            Map<String, JsonObject> byGame = new LinkedHashMap<>();
            for (JsonObject g : mCatalog.ofCategory(str(p, "game_type_id"))) {
                for (JsonObject gift : Catalog.filter(mCatalog.rows("gifts"), Catalog.is("appid", g.get("appid").getAsString()))) {
                    JsonObject row = byGame.computeIfAbsent(g.get("appid").getAsString(),
                            k -> pick(g, "appid", "appname", "appicon", "des=description"));
                    row.addProperty("count", row.has("count") ? row.get("count").getAsInt() + 1 : 1);
                    row.addProperty("content", (row.has("content") ? row.get("content").getAsString() + "、" : "")
                            + gift.get("name").getAsString());
                }
            }
            return old(p, new ArrayList<>(byGame.values()), 1, null);
        });
        s.on("/card/card_list_game", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject gift : Catalog.filter(mCatalog.rows("gifts"), Catalog.is("appid", str(p, "aid")))) {
                JsonObject row = pick(gift, "id", "name", "content");
                row.add("icon", mCatalog.game(str(p, "aid")).get("appicon"));
                row.addProperty("remain", gift.get("codes").getAsInt()
                        - mHanded.getOrDefault(gift.get("id").getAsString(), Map.of()).size());
                rows.add(row);
            }
            return old(p, rows, 1, null);
        });
        // the n-th code of a gift is "LB" + its id + a number distinct for each n below 100000
        s.signed("/card/get_card", p -> {
            Account a = mAccounts.byName(str(p, "username"));
            List<JsonObject> gift = Catalog.filter(mCatalog.rows("gifts"), Catalog.is("id", str(p, "id")));
            need(!gift.isEmpty(), 2, "礼包不存在");
            Map<String, String> handed = mHanded.computeIfAbsent(str(p, "id"), k -> new LinkedHashMap<>());
            need(!handed.containsKey(a.username), 2, "您已领取过该礼包");
            need(handed.size() < gift.get(0).get("codes").getAsInt(), 2, "礼包已被领完");
            String code = String.format("LB%02d%05d", num(p, "id", 0), (handed.size() * 7919 + 31337) % 100000);
            handed.put(a.username, code);
            mMine.computeIfAbsent(a.username, k -> new ArrayList<>()).add(gift.get(0));
            return reply(1, "领取成功", receive(gift.get(0), code));
        });
        // 我的礼包: by game; lastid counts the app's rows (a game's row and its codes each one)
        s.on("/card/my_card", p -> {
            Account a = mAccounts.byUid(str(p, "uid"));
            Map<String, JsonObject> byGame = new LinkedHashMap<>();
            for (JsonObject gift : mMine.getOrDefault(a.username, List.of())) {
                JsonObject row = byGame.computeIfAbsent(gift.get("appid").getAsString(), k -> {
                    JsonObject g = pick(mCatalog.game(k), "appid", "appname", "appicon", "appsize", "pkgname=packagename",
                            "vercode=versioncode", "des=description", "detailurl", "downloadurl=url");
                    g.add("giftpkg", new JsonArray());
                    return g;
                });
                row.getAsJsonArray("giftpkg").add(receive(gift, mHanded.get(gift.get("id").getAsString()).get(a.username)));
            }
            int offset = Math.max(0, num(p, "lastid", 0) - 1);
            int at = 0;
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject row : byGame.values()) {
                if (at >= offset && page.size() < StandInServer.limit(p)) {
                    page.add(row);
                }
                at += 1 + row.getAsJsonArray("giftpkg").size();
            }
            return page.isEmpty() ? reply(2, "暂无礼包", page) : reply(0, "", page);
        });
    }
}
