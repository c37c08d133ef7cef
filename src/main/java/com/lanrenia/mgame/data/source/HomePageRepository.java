/*
 * Process-wide singleton meant to sit between a remote and a local HomePageDataSource, holding a
 * nullable cached HomePage and a dirty flag that starts false. getInstance builds it once;
 * destroyInstance clears it so that the next getInstance call constructs a fresh one.
 */
package com.lanrenia.mgame.data.source;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.model.HomePage;

public class HomePageRepository implements HomePageDataSource {

    @Nullable
    @VisibleForTesting
    HomePage mCachedDatas;

    @VisibleForTesting
    boolean mCacheIsDirty = false;

    @NonNull
    private final HomePageDataSource mRemoteDataSource;
    @NonNull
    private final HomePageDataSource mLocalDataSource;

    @Nullable
    private static HomePageRepository INSTANCE = null;

    /**
     * Both sources go through checkNotNull, which throws NullPointerException on null, so a
     * missing source fails at construction.
     */
    private HomePageRepository(@NonNull HomePageDataSource mRemoteDataSource,
                               @NonNull HomePageDataSource mLocalDataSource){
        this.mRemoteDataSource = Preconditions.checkNotNull(mRemoteDataSource);
        this.mLocalDataSource = Preconditions.checkNotNull(mLocalDataSource);
    }

    /**
     * The arguments are used only when no instance exists; later calls return the existing object
     * and ignore them.
     */
    public static HomePageRepository getInstance(@NonNull HomePageDataSource mRemoteDataSource,
                                                 @NonNull HomePageDataSource mLocalDataSource){
        if(INSTANCE == null)
            INSTANCE = new HomePageRepository(mRemoteDataSource, mLocalDataSource);

        return INSTANCE;
    }

    public static void destroyInstance(){
        INSTANCE = null;
    }

    /**
     *
     * @param id 查询依据,参数表示
     * @return 返回数据缓存
     */
    @Nullable
    private HomePage getDataWithId(@NonNull String id){
        // The id must be non-null but does not otherwise affect the result: the current cache is
        // returned as is, null if it was never filled.
        Preconditions.checkNotNull(id);
        return mCachedDatas;
    }
}
