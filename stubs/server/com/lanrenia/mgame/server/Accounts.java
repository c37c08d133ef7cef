package com.lanrenia.mgame.server;

import static com.lanrenia.mgame.data.RemoteAPI.ACCOUNT_EXIST;
import static com.lanrenia.mgame.data.RemoteAPI.ERROR_PARAM;
import static com.lanrenia.mgame.data.RemoteAPI.ERROR_VERIFY;
import static com.lanrenia.mgame.data.RemoteAPI.ILLEGAL_ACN_PSD;
import static com.lanrenia.mgame.data.RemoteAPI.ILLEGAL_STR_ACN;
import static com.lanrenia.mgame.data.RemoteAPI.ILLEGAL_STR_PSD;
import static com.lanrenia.mgame.data.RemoteAPI.ILLEGAL_TOKEN;
import static com.lanrenia.mgame.data.RemoteAPI.LACK_UID;
import static com.lanrenia.mgame.data.RemoteAPI.NOTEXIST_ACN;
import static com.lanrenia.mgame.server.StandInServer.need;
import static com.lanrenia.mgame.server.StandInServer.reply;
import static com.lanrenia.mgame.server.StandInServer.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's server: its accounts, kept in memory. Register and log in by name (the
 * password as Util.getPrInfo sends it), SMS codes per phone or account name (printed to the log),
 * log in by phone (a new phone gets an account), reset and change the password, bind a phone, the
 * user's info, its update and avatar. Each login makes new tokens.
 */
class Accounts {

    /** The AES key of Util.getPrInfo (a literal there). */
    private static final String PR_KEY = "AES_KEY_16_BYTES";
    /** The fields updateUserinfo takes. */
    private static final String[] PROFILE = {"nickname", "gender", "birthday", "signature", "province", "city", "email"};

    private final String mBase;
    private final Map<String, Account> mByName = new LinkedHashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, byte[]> mAvatars = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 10001;

    Accounts(StandInServer s) {
        mBase = s.base();
        routes(s);
    }

    /** The account of a user name; answers "账号不存在" when there is none. */
    Account byName(String name) {
        Account a = mByName.get(name);
        need(a != null, NOTEXIST_ACN, "账号不存在");
        return a;
    }

    /** The account of a user id; answers "用户不存在" when there is none. */
    Account byUid(String uid) {
        for (Account a : mByName.values()) {
            if (a.userid.equals(uid)) {
                return a;
            }
        }
        throw new StandInServer.Refusal(LACK_UID, "用户不存在");
    }

    private Account byPhone(String phone) {
        for (Account a : mByName.values()) {
            if (a.phonestatus == 1 && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** By "uid" when the request has one, else by "username". */
    private Account find(Map<String, String> p) {
        return p.containsKey("uid") ? byUid(str(p, "uid")) : byName(str(p, "username"));
    }

    String code(String to) {
        return mCodes.get(to);
    }

    byte[] avatar(String uid) {
        return mAvatars.get(uid);
    }

    /**
     * Util.getPrInfo and its reverse: AES/ECB/PKCS5Padding with PR_KEY, Base64 with '!' for '+' and
     * '-' for '/'. Null for a text that does not decrypt.
     */
    static String crypt(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(PR_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                        .replace('+', '!').replace('/', '-');
            }
            return new String(c.doFinal(Base64.getDecoder().decode(text.replace('!', '+').replace('-', '/'))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The password that pr_info carries; answers an error for one shorter than 6. */
    private static String password(String prInfo) {
        String pwd = crypt(Cipher.DECRYPT_MODE, prInfo);
        need(pwd != null && pwd.length() >= 6, ILLEGAL_STR_PSD, "密码不能少于6位");
        return pwd;
    }

    private Account create(String name, int type) {
        Account a = new Account();
        a.userid = String.valueOf(mNextId++);
        a.username = name;
        a.nickname = name;
        a.avatar = mBase + "/img/avatar.png";
        a.accounttype = type;
        mByName.put(name, a);
        return a;
    }

    private JsonObject login(Account a, String msg) {
        a.accesstoken = UUID.randomUUID().toString().replace("-", "");
        a.opentoken = UUID.randomUUID().toString().replace("-", "");
        a.lastlogintime = System.currentTimeMillis() / 1000L;
        return reply(0, msg, a);
    }

    /** Uses up the code last issued to {@code to}; answers ERROR_VERIFY for another code. */
    private void useCode(String to, String code) {
        need(!code.isEmpty() && code.equals(mCodes.get(to)), ERROR_VERIFY, "验证码错误");
        mCodes.remove(to);
    }

    private static String phone(String text) {
        need(text.matches("1\\d{10}"), ERROR_PARAM, "请输入正确的手机号");
        return text;
    }

    private void routes(StandInServer s) {
        s.signed("/member/register", p -> {
            String name = str(p, "username");
            need(name.matches("\\w{6,22}"), ILLEGAL_STR_ACN, "账号须为6-22位字母、数字或下划线");
            need(!mByName.containsKey(name), ACCOUNT_EXIST, "账号已存在");
            String pwd = password(str(p, "pr_info"));
            Account a = create(name, 0);
            a.password = pwd;
            a.prinfo = str(p, "pr_info");
            return login(a, "注册成功");
        });
        s.signed("/member/login", p -> {
            Account a = byName(str(p, "username"));
            need(!a.password.isEmpty() && a.password.equals(crypt(Cipher.DECRYPT_MODE, str(p, "pr_info"))),
                    ILLEGAL_ACN_PSD, "密码错误");
            return login(a, "登录成功");
        });
        // is_phone 1: username is a phone; 0: an account name, the code going to its bound phone
        s.signed("/index/sendMsmCodeByUser", p -> {
            String to = str(p, "username");
            if ("1".equals(str(p, "is_phone"))) {
                phone(to);
            } else {
                need(byName(to).phonestatus == 1, ERROR_PARAM, "该账号未绑定手机");
            }
            mCodes.put(to, String.format("%06d", mRandom.nextInt(1000000)));
            System.out.println("[server] 短信验证码 " + to + ": " + mCodes.get(to));
            return reply(0, "验证码已发送", null);
        });
        s.on("/index/checkMsmCodeByUser", p -> {
            need(!str(p, "username").isEmpty() && !str(p, "code").isEmpty(), ERROR_PARAM, "缺少参数");
            need(str(p, "code").equals(mCodes.get(str(p, "username"))), ERROR_VERIFY, "验证码错误");
            return reply(0, "验证码正确", null);
        });
        s.signed("/member/phoneLogin", p -> {
            String phone = str(p, "phone");
            useCode(phone, str(p, "code"));
            Account a = byPhone(phone);
            if (a == null) {
                String name = phone;
                while (mByName.containsKey(name)) {
                    name += "_";
                }
                a = create(name, 1);
                a.phone = phone;
                a.phonestatus = 1;
            }
            return login(a, "登录成功");
        });
        s.signed("/member/resetPassword", p -> {
            Account a = byName(str(p, "username"));
            need(str(p, "pr_info").equals(str(p, "pr_info_r")), ERROR_PARAM, "两次输入的密码不一致");
            String pwd = password(str(p, "pr_info"));
            useCode(a.username, str(p, "code"));
            a.password = pwd;
            a.prinfo = str(p, "pr_info");
            a.accesstoken = "";
            return reply(0, "密码已重置", null);
        });
        // update_pwd: the passwords arrive as plain text
        s.signed("/members/update_pwd", p -> {
            Account a = byName(str(p, "username"));
            String pwd = str(p, "pr_info_y");
            need(a.password.equals(str(p, "pr_info")), ILLEGAL_ACN_PSD, "当前密码错误");
            need(pwd.length() >= 6, ILLEGAL_STR_PSD, "新密码不能少于6位");
            need(pwd.equals(str(p, "pr_info_qr")), ERROR_PARAM, "两次输入的新密码不一致");
            a.password = pwd;
            a.prinfo = crypt(Cipher.ENCRYPT_MODE, pwd);
            a.accesstoken = "";
            return reply(1, "密码修改成功，请重新登录", null);
        });
        s.signed("/members/bind_phone", p -> {
            Account a = byName(str(p, "username"));
            String phone = phone(str(p, "phone"));
            Account other = byPhone(phone);
            need(other == null || other == a, ACCOUNT_EXIST, "该手机号已绑定其他账号");
            useCode(phone, str(p, "code"));
            a.phone = phone;
            a.phonestatus = 1;
            return reply(1, "绑定成功", null);
        });
        s.on("/member/userinfo", p -> reply(1, "", find(p)));
        s.on("/member/checkLoginToken", p -> {
            Account a = find(p);
            need(!a.accesstoken.isEmpty() && a.accesstoken.equals(str(p, "accesstoken")), ILLEGAL_TOKEN, "登录已失效，请重新登录");
            return reply(0, "", a);
        });
        s.on("/member/updateUserinfo", p -> {
            Account a = find(p);
            for (String key : PROFILE) {
                if (p.containsKey(key)) {
                    try {
                        Account.class.getDeclaredField(key).set(a, str(p, key));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return reply(1, "资料已更新", a);
        });
        // avatar: the image's bytes in Base64 as the form field "avatar"
        s.on("/member/avatar", p -> {
            Account a = find(p);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(str(p, "avatar"));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            need(bytes.length > 0, ERROR_PARAM, "缺少头像数据");
            mAvatars.put(a.userid, bytes);
            a.avatar = mBase + "/avatar/" + a.userid + ".jpg?v=" + System.nanoTime();
            JsonObject data = new JsonObject();
            data.addProperty("avatar", a.avatar);
            return reply(1, "头像已更新", data);
        });
    }
}
