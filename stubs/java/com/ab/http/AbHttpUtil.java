// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

import android.content.Context;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/** Entry point for the app's HTTP calls; see AbHttpClient. */
public class AbHttpUtil {

    private static final AbHttpUtil INSTANCE = new AbHttpUtil();

    public static AbHttpUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener listener) {
        post(url, params, (String) null, listener);
    }

    /** The response's cookies also land in httpClient's cookie store. */
    public void post(String url, AbRequestParams params, DefaultHttpClient httpClient, AbHttpResponseListener listener) {
        AbHttpClient.execute(url, postFactory(url, params, null), params, httpClient.getCookieStore(), listener);
    }

    /** Posts json as the request body; params supplies the headers. */
    public void post(String url, AbRequestParams params, String json, AbHttpResponseListener listener) {
        AbHttpClient.execute(url, postFactory(url, params, json), params, null, listener);
    }

    /** The params go into the query string. */
    public void get(final String url, final AbRequestParams params, AbHttpResponseListener listener) {
        AbHttpClient.execute(url, new AbHttpClient.RequestFactory() {
            @Override
            public HttpRequestBase create() {
                return AbHttpClient.buildGet(url, params);
            }
        }, params, null, listener);
    }

    private static AbHttpClient.RequestFactory postFactory(final String url, final AbRequestParams params, final String json) {
        return new AbHttpClient.RequestFactory() {
            @Override
            public HttpRequestBase create() {
                return AbHttpClient.buildPost(url, params, json);
            }
        };
    }
}
