/*
 * Rewrites requests on their way down the OkHttp chain; a null user agent leaves them as they
 * arrive.
 */
package com.lanrenia.android.net.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces the User-Agent header of every request with the one given.
 */
public class UserAgentInterceptor implements Interceptor {
    public static final String TAG = "UserAgentInterceptor";
    private static final String USER_AGENT = "User-Agent";
    private final String mUserAgent;

    public UserAgentInterceptor(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mUserAgent == null) {
            return chain.proceed(request);
        }
        // header() drops any User-Agent values already on the request before setting this one,
        // unlike addHeader.
        Request withUserAgent = request.newBuilder()
                .header(USER_AGENT, mUserAgent)
                .build();
        return chain.proceed(withUserAgent);
    }
}
