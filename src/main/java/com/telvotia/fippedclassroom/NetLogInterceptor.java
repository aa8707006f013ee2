/*
 * Logs each OkHttp call to logcat under one tag. Its detail is set by the level chosen through
 * setLevel, which returns this so it can be chained when the client is built. intercept logs the
 * request, passes it on down the chain and times the reply. It then logs the reply and returns it
 * unchanged. Bodies are read into copies, so the request is still sent and the caller can still
 * read the reply body.
 */
package com.telvotia.fippedclassroom;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its reply at the chosen level: NONE nothing, BASIC the request line and
 * the status, HEADERS also the headers, BODY also the bodies.
 */
public class NetLogInterceptor implements Interceptor {
    private static final String TAG = "NetLog";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Volatile because setLevel may run on a different thread from the calls that read it in
     * intercept.
     */
    private volatile Level level = Level.NONE;

    public NetLogInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With NONE the call goes straight through, without building strings or touching bodies.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null) {
            // The request body is written into a separate buffer so that the real body is still
            // sent by proceed below.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Log.d(TAG, buffer.readString(charset(requestBody.contentType())));
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds are turned into whole milliseconds, for example 12,400,000 ns
        // becomes 12 ms.
        long ms = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + ms + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Asks the source to buffer the whole body. The clone is then read, so the original
            // bytes stay in the buffer for the caller.
            source.request(Long.MAX_VALUE);
            Log.d(TAG, source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            Log.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // Uses the charset named in the Content-Type, and UTF-8 when there is no type or no
        // charset parameter.
        return contentType != null && contentType.charset() != null ? contentType.charset() : UTF8;
    }
}
