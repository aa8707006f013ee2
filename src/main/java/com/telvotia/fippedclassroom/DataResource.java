/*
 * Builds the Retrofit clients used to call the app's servers and hands out service proxies from
 * them. The private constructor runs when INSTANCE is initialized on first use of the class, and
 * it shares one OkHttpClient, disk cache and Gson converter across three Retrofit instances with
 * different base URLs. The static create methods only read those fields, so they depend on the
 * constructor having built them first.
 */
package com.telvotia.fippedclassroom;

import com.telvotia.fippedclassroom.utils.BuildConfig;
import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataResource {
    public static final DataResource INSTANCE = new DataResource();

    private static Retrofit retrofit;
    private static Retrofit retrofitWithEndPoint;
    private static Retrofit retrofitRx2K6ktApp;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes of response cache.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 30 * 1024 * 1024;

    private DataResource() {
        File httpCacheDirectory = new File(FLApplication.cache, "HttpResponseCache");
        // Everything below is built only when FLApplication.cache is non-null; otherwise all three
        // Retrofit fields stay null.
        if (FLApplication.cache != null) {
            // Logging
            NetLogInterceptor logging = new NetLogInterceptor();
            logging.setLevel(NetLogInterceptor.Level.BODY);

            // NetInterceptor is added as a network interceptor in every build, while the
            // body-level logging interceptor is added only in debug builds.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new NetInterceptor());
            if (BuildConfig.DEBUG) {
                clientBuilder.addInterceptor(logging);
            }
            OkHttpClient okHttpClient = clientBuilder
                    .cache(new Cache(httpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                    .build();
            GsonConverterFactory  gsonConverterFactory=GsonConverterFactory.create();
            // Base URLs are read from Constant here, once; changing Constant.SERVER_ADDRESS
            // afterwards does not affect this Retrofit.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.SERVER_ADDRESS)
                    .client(okHttpClient)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitWithEndPoint = new Retrofit.Builder()
                    .baseUrl(Constant.END_POINT)
                    .client(okHttpClient)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Unlike the other two, this instance uses the RxJava2 call adapter, so its services
            // return RxJava2 types instead of RxJava1 Observables.
            retrofitRx2K6ktApp = new Retrofit.Builder()
                    .baseUrl(Constant.SERVER_ADDRESS_K6KT_APP)
                    .client(okHttpClient)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public static <S> S createService(
            Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static <S> S createServiceWithEndPoint(
            Class<S> serviceClass) {
        return retrofitWithEndPoint.create(serviceClass);
    }

    /**
     * Rx2 网络请求
     */
    public static <S> S createRx2K6ktAppService(
            Class<S> serviceClass) {
        return retrofitRx2K6ktApp.create(serviceClass);
    }
}
