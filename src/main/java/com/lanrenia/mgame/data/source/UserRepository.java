/*
 * Process-wide singleton meant to combine a remote and a local UserDataSource, with room for one
 * cached UserInfo, a map of cached UserInfo keyed by string, and a dirty flag starting false.
 * getInstance creates it once and ignores later arguments; destroyInstance drops it so that the
 * next call builds a new one.
 */
package com.lanrenia.mgame.data.source;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.UserInfo;

import java.util.Map;

public class UserRepository implements UserDataSource {

    @Nullable
    @VisibleForTesting
    UserInfo mCachedData;

    @Nullable
    @VisibleForTesting
    Map<String, UserInfo> mCachedDatas;

    @VisibleForTesting
    boolean mCacheIsDirty = false;

    @NonNull
    private final UserDataSource mRemoteDataSource;
    @NonNull
    private final UserDataSource mLocalDataSource;

    @Nullable
    private static UserRepository INSTANCE = null;

    /**
     * Null sources are rejected at construction by checkNotNull, which throws
     * NullPointerException.
     */
    private UserRepository(@NonNull UserDataSource mRemoteDataSource,
                               @NonNull UserDataSource mLocalDataSource){
        this.mRemoteDataSource = Preconditions.checkNotNull(mRemoteDataSource);
        this.mLocalDataSource = Preconditions.checkNotNull(mLocalDataSource);
    }

    public static UserRepository getInstance(@NonNull UserDataSource mRemoteDataSource,
                                                 @NonNull UserDataSource mLocalDataSource){
        if(INSTANCE == null)
            INSTANCE = new UserRepository(mRemoteDataSource, mLocalDataSource);

        return INSTANCE;
    }

    public static void destroyInstance(){
        INSTANCE = null;
    }
}
