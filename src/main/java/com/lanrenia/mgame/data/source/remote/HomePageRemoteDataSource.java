/*
 * Single remote source for home page data that takes its RemoteAPI from the RetrofitHelper
 * singleton when first built; it declares no request methods of its own.
 */
package com.lanrenia.mgame.data.source.remote;

import com.lanrenia.android.net.retrofit.RetrofitHelper;
import com.lanrenia.mgame.data.RemoteAPI;
import com.lanrenia.mgame.data.source.HomePageDataSource;

/**
 * @describe： 首页数据源
 */

public class HomePageRemoteDataSource implements HomePageDataSource {
    private static HomePageRemoteDataSource INSTANCE;
    private RemoteAPI mRemoteAPI;
    private static final int SERVICE_LATENCY_IN_MILLIS = 5000;

    /**
     * The first call builds the instance and fetches the API; every later call returns that same
     * object.
     */
    public static HomePageRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HomePageRemoteDataSource();
        }
        return INSTANCE;
    }

    private HomePageRemoteDataSource() {
        mRemoteAPI = RetrofitHelper.getInstance().getRemoteAPI();
    }


}
