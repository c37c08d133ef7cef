/*
 * Holds the signed-in user in three forms at once: Room maps it to a table, Gson's @SerializedName
 * keys match it to the server's JSON, and Java serialisation carries it whole. Each stored field
 * pairs a column name with a JSON key and has a getter and a setter, through which Room reaches
 * the private fields. The one derived value is the avatar bitmap, which getAvatarBmp resolves on
 * demand from the stored JPEG bytes or from a bundled default image. isBindPhone reduces the phone
 * status code to a boolean.
 */
package com.lanrenia.mgame.data.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lanrenia.mgame.R;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it. Stored as the USER row of AppDatabase (columns as
 * AppDatabase_Impl creates them) and as an entity of SharedInfo; passed between screens as a
 * Serializable. The decoded avatar is kept only in memory.
 */
@Entity(tableName = "USER")
public class UserInfo implements Serializable {

    /**
     * The primary key must not be null, so the "" default keeps a freshly built object valid; two
     * objects that both keep the default map to the same row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "USERID")
    @SerializedName("userid")
    private String userId = "";

    @ColumnInfo(name = "USERNAME")
    @SerializedName("username")
    private String userName;

    @ColumnInfo(name = "NICKNAME")
    @SerializedName("nickname")
    private String nickName;

    @ColumnInfo(name = "PHONE")
    @SerializedName("phone")
    private String phone;

    /** 1 手机已绑定 */
    @ColumnInfo(name = "PHONE_STATUS")
    @SerializedName("phonestatus")
    private int phoneStatus;

    @ColumnInfo(name = "EMAIL")
    @SerializedName("email")
    private String email;

    @ColumnInfo(name = "EMAIL_STATUS")
    @SerializedName("emailstatus")
    private String emailStatus;

    @ColumnInfo(name = "BIRTHDAY")
    @SerializedName("birthday")
    private String birthday;

    @ColumnInfo(name = "GENDER")
    @SerializedName("gender")
    private String gender;

    @ColumnInfo(name = "IDCARD")
    @SerializedName("idcard")
    private String idcard;

    @ColumnInfo(name = "SHOW_NAME")
    @SerializedName("showname")
    private String showName;

    @ColumnInfo(name = "MONEY")
    @SerializedName("money")
    private String money;

    /** 积分 */
    @ColumnInfo(name = "POINT")
    @SerializedName("point")
    private String point;

    @ColumnInfo(name = "EXPERIENCE")
    @SerializedName("experience")
    private String experience;

    /** 头像地址 */
    @ColumnInfo(name = "AVATAR")
    @SerializedName("avatar")
    private String avatar;

    @ColumnInfo(name = "PROVINCE")
    @SerializedName("province")
    private String province;

    @ColumnInfo(name = "CITY")
    @SerializedName("city")
    private String city;

    @ColumnInfo(name = "SIGNATURE")
    @SerializedName("signature")
    private String signature;

    /** 关注的游戏数 */
    @ColumnInfo(name = "FOLLOW_GAME")
    @SerializedName("followgame")
    private int followGame;

    @ColumnInfo(name = "ACCESS_TOKEN")
    @SerializedName("accesstoken")
    private String accessToken;

    /** 加密后的密码 */
    @ColumnInfo(name = "PRINFO")
    @SerializedName("prinfo")
    private String prinfo;

    @ColumnInfo(name = "LAST_LOGIN_TIME")
    @SerializedName("lastlogintime")
    private long lastLoginTime;

    @ColumnInfo(name = "ACCOUNT_TYPE")
    @SerializedName("accounttype")
    private int accountType;

    /** 头像 JPEG 数据 */
    @ColumnInfo(name = "AVATAR_BIN")
    @SerializedName("avatarbin")
    private byte[] avatarBin;

    /** H5 页面令牌 */
    @ColumnInfo(name = "OPEN_TOKEN")
    @SerializedName("opentoken")
    private String opentoken;

    /**
     * Neither a column nor part of the JSON or the serialised form.
     */
    @Ignore
    private transient Bitmap avatarBmp;

    /**
     * Room builds each row object through this no-argument constructor and then fills every column
     * through its setter.
     */
    public UserInfo() {
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFollowGame() {
        return followGame;
    }

    public void setFollowGame(int followGame) {
        this.followGame = followGame;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPrinfo() {
        return prinfo;
    }

    public void setPrinfo(String prinfo) {
        this.prinfo = prinfo;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getAvatarBin() {
        return avatarBin;
    }

    /**
     * Room stores byte[] as a BLOB column. Replacing the bytes does not drop a bitmap already kept
     * in avatarBmp, so getAvatarBmp keeps returning the old image until setAvatarBmp(null) is
     * called.
     */
    public void setAvatarBin(byte[] avatarBin) {
        this.avatarBin = avatarBin;
    }

    public String getOpentoken() {
        return opentoken;
    }

    public void setOpentoken(String opentoken) {
        this.opentoken = opentoken;
    }

    /**
     * A bitmap set here wins over avatarBin; passing null makes the next getAvatarBmp decode the
     * bytes again.
     */
    public void setAvatarBmp(Bitmap avatarBmp) {
        this.avatarBmp = avatarBmp;
    }

    /**
     * The avatar to show: the bitmap set last, else the stored JPEG bytes decoded (and kept), else
     * the default avatar.
     */
    public Bitmap getAvatarBmp(Context context) {
        // A bitmap kept from an earlier call or from setAvatarBmp is returned at once.
        if (avatarBmp != null) {
            return avatarBmp;
        }
        if (avatarBin != null && avatarBin.length > 0) {
            // decodeByteArray returns null for bytes it cannot decode; avatarBmp then stays null,
            // so the next call tries the bytes again.
            avatarBmp = BitmapFactory.decodeByteArray(avatarBin, 0, avatarBin.length);
            if (avatarBmp != null) {
                return avatarBmp;
            }
        }
        // The default is decoded from resources on each such call and never kept in avatarBmp, so
        // bytes set later still take effect.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_avatar_default);
    }

    /**
     * A phone is bound when the server marks it so (PHONE_STATUS 1).
     */
    public boolean isBindPhone() {
        return phoneStatus == 1;
    }
}
