/*
 * Builds one Retrofit client against Constant.END_POINT when the class is first used, with the
 * same client setup as DataResource: a network interceptor, body logging in debug builds only, a
 * 30 MiB disk cache, and Gson with the RxJava1 adapter. createService hands out service proxies
 * from that single instance and depends on the constructor having built it.
 */
package com.telvotia.fippedclassroom;

import com.telvotia.fippedclassroom.utils.BuildConfig;
import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MallDataResource {
    public static final MallDataResource INSTANCE = new MallDataResource();

    private static Retrofit retrofit;
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 30 * 1024 * 1024;

    private MallDataResource() {
        File httpCacheDirectory = new File(FLApplication.cache, "HttpResponseCache");
        // Built only when FLApplication.cache is non-null; otherwise retrofit stays null.
        if (FLApplication.cache != null) {
            // Logging
            NetLogInterceptor logging = new NetLogInterceptor();
            logging.setLevel(NetLogInterceptor.Level.BODY);

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new NetInterceptor());
            if (BuildConfig.DEBUG) {
                clientBuilder.addInterceptor(logging);
            }
            OkHttpClient okHttpClient = clientBuilder
                    .cache(new Cache(httpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                    .build();
            GsonConverterFactory gsonConverterFactory=GsonConverterFactory.create();
            // END_POINT is read here once, so later changes to it do not reach this client.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.END_POINT)
                    .client(okHttpClient)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

        }
    }

    public static <S> S createService(
            Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
