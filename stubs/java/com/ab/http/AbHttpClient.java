// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ab.util.AbFileUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with Apache HttpClient on a background thread and calls the listener back on the
 * main thread. The JVM proxy settings (http.proxyHost/http.proxyPort) are read for every request.
 */
public class AbHttpClient {

    public static final int CONNECT_FAILURE_CODE = 600;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbHttpClient");
            t.setDaemon(true);
            return t;
        }
    });
    private static volatile Map<String, String> cookieContiner = new HashMap<>();
    /** Client that keeps no cookies: the app sends its session in a Cookie header itself. */
    private static CloseableHttpClient plainClient;
    /** Client that keeps cookies in the store the caller hands over (a DefaultHttpClient's). */
    private static CloseableHttpClient cookieClient;

    /** Cookies (name to value) set by the last response that set any. */
    public static Map<String, String> getCookieContiner() {
        return cookieContiner;
    }

    private static synchronized CloseableHttpClient client(boolean cookies) {
        if (plainClient == null) {
            plainClient = build().disableCookieManagement().build();
            cookieClient = build().build();
        }
        return cookies ? cookieClient : plainClient;
    }

    private static HttpClientBuilder build() {
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        cm.setMaxTotal(50);
        cm.setDefaultMaxPerRoute(20);
        RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(60000).build();
        // A null selector makes the planner ask ProxySelector.getDefault() on every request.
        return HttpClientBuilder.create().setConnectionManager(cm).setDefaultRequestConfig(config)
                .setRoutePlanner(new SystemDefaultRoutePlanner(null));
    }

    static List<NameValuePair> pairs(AbRequestParams params) {
        List<NameValuePair> list = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    static HttpRequestBase buildGet(String url, AbRequestParams params) {
        List<NameValuePair> list = pairs(params);
        if (!list.isEmpty()) {
            String query = URLEncodedUtils.format(list, UTF8);
            if (url.indexOf('?') < 0) {
                url = url + "?" + query;
            } else if (url.endsWith("?") || url.endsWith("&")) {
                url = url + query;
            } else {
                url = url + "&" + query;
            }
        }
        return new HttpGet(url);
    }

    /** Form-urlencoded, multipart when a file is put, or the given JSON as the body. */
    static HttpRequestBase buildPost(String url, AbRequestParams params, String json) {
        HttpPost post = new HttpPost(url);
        if (json != null) {
            post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        } else if (params != null && !params.fileParams.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                    .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF8);
            ContentType text = ContentType.create("text/plain", UTF8);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                builder.addTextBody(e.getKey(), e.getValue(), text);
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.DEFAULT_BINARY, e.getValue().getName());
            }
            post.setEntity(builder.build());
        } else {
            post.setEntity(new UrlEncodedFormEntity(pairs(params), UTF8));
        }
        return post;
    }

    /** Runs the request; cookieStore, when given, receives the response's cookies. */
    static void execute(final String url, final RequestFactory factory, final AbRequestParams params,
                        final CookieStore cookieStore, final AbHttpResponseListener listener) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = CONNECT_FAILURE_CODE;
                String content = null;
                File file = null;
                Throwable error = null;
                try {
                    HttpRequestBase request = factory.create();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.headers.entrySet()) {
                            request.addHeader(e.getKey(), e.getValue());
                        }
                    }
                    HttpResponse response;
                    if (cookieStore != null) {
                        HttpClientContext context = HttpClientContext.create();
                        context.setCookieStore(cookieStore);
                        response = client(true).execute(request, context);
                    } else {
                        response = client(false).execute(request);
                    }
                    status = response.getStatusLine().getStatusCode();
                    keepCookies(response);
                    HttpEntity entity = response.getEntity();
                    if (status == 200 && listener instanceof AbFileHttpResponseListener) {
                        file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(),
                                AbFileUtil.getFileNameFromUrl(url));
                        file.getParentFile().mkdirs();
                        InputStream in = entity.getContent();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } else {
                        content = entity == null ? null : EntityUtils.toString(entity, UTF8);
                        if (status != 200) {
                            error = new Exception("HTTP " + status);
                        }
                    }
                } catch (Throwable e) {
                    status = CONNECT_FAILURE_CODE;
                    content = "无法连接到网络";
                    error = e;
                }
                final int fStatus = status;
                final String fContent = content;
                final File fFile = file;
                final Throwable fError = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (fError != null) {
                                listener.onFailure(fStatus, fContent, fError);
                            } else if (listener instanceof AbStringHttpResponseListener) {
                                ((AbStringHttpResponseListener) listener).onSuccess(fStatus, fContent);
                            } else if (listener instanceof AbFileHttpResponseListener) {
                                ((AbFileHttpResponseListener) listener).onSuccess(fStatus, fFile);
                            }
                        } finally {
                            listener.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static void keepCookies(HttpResponse response) {
        Header[] headers = response.getHeaders("Set-Cookie");
        if (headers.length == 0) {
            return;
        }
        Map<String, String> cookies = new HashMap<>();
        for (Header header : headers) {
            String pair = header.getValue().split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        cookieContiner = cookies;
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    interface RequestFactory {
        HttpRequestBase create() throws Exception;
    }
}
