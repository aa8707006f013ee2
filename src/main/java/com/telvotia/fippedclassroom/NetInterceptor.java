package com.telvotia.fippedclassroom;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session cookie (prefs "cookie", saved at login) with every Retrofit call, as
 * the AndBase calls do with their "Cookie" header.
 */
public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
