/*
 * Holds one lazily built Retrofit proxy for RemoteAPI, shared across the process: the first
 * getInstance call builds an OkHttp client with an interceptor made from NetUtils.getUserAgent(),
 * wraps it in Retrofit with Gson conversion and RxJava 2 call adapters, and creates the proxy both
 * getters return.
 */
package com.lanrenia.android.net.retrofit;

import com.lanrenia.android.util.NetUtils;
import com.lanrenia.mgame.data.RemoteAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    public static final String TAG = "RetrofitHelper";
    private static volatile RetrofitHelper mInstance = null;
    private RemoteAPI mRemoteAPI;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a
     * half-constructed instance.
     */
    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    private RetrofitHelper() {
        //增加自定义header
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new UserAgentInterceptor(NetUtils.getUserAgent()));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://box.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
        mRemoteAPI = retrofit.create(RemoteAPI.class);

    }

    /**
     * Returns the same proxy as getRemoteAPI; the two are interchangeable.
     */
    public RemoteAPI getApiServer() {
        return mRemoteAPI;
    }

    public RemoteAPI getRemoteAPI() {
        return mRemoteAPI;
    }


}
