/*
 * Gives other apps account and channel data through ContentProvider.call rather than table access,
 * since the query, insert, delete, update and getType overrides return null or 0. call dispatches
 * on the method string and reads the login state and user fields from GlobalApplication. The URI
 * matcher maps the UserInfo path to code 1, which getTableName turns back into a table name.
 */
package com.lanrenia.mgame.android.rpc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.Config;

public class SDKContentProvider extends ContentProvider {

    private static final String AUTHORITY = "com.lanrenia.mgame.sdkcontentprovider";
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CODE_USERINFO = 1;

    static {
        URI_MATCHER.addURI(AUTHORITY, "UserInfo", CODE_USERINFO);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private String getTableName(Uri uri) {
        String tableName = null;
        switch (URI_MATCHER.match(uri)) {
            case CODE_USERINFO:
                tableName = "UserInfo";
        }
        return tableName;
    }

    @Nullable
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = null;
        // method must be non-null, since equals is called on it; an unknown name returns a null
        // bundle.
        if (method.equals("search_account")) {
            // With no login the bundle stays null, which is how callers tell that no account is
            // signed in.
            if (GlobalApplication.isLogin()) {
                bundle = new Bundle();
                bundle.putString("username", GlobalApplication.getUserInfo().getUserName());
                bundle.putString("prinfo", GlobalApplication.getUserInfo().getPrinfo());
                bundle.putString("accessToken", GlobalApplication.getUserInfo().getAccessToken());
                bundle.putString("phone", GlobalApplication.getUserInfo().getPhone());
                // accountType is stored as an int while the other fields are strings, so readers
                // must use getInt for it.
                bundle.putInt("accountType", GlobalApplication.getUserInfo().getAccountType());
            }
        } else if (method.equals("search_channel")) {
            // The channel is returned whether or not a user is logged in.
            bundle = new Bundle();
            bundle.putString("channel", Config.IDENTIFY);
        }
        return bundle;
    }
}
