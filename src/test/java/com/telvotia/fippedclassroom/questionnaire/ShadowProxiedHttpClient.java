package com.telvotia.fippedclassroom.questionnaire;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's part: Android's own Apache HttpClient routes its requests through the system's proxy setting
 * (its DefaultHttpClient plans routes with the proxy selector); the stock library on the test class path
 * does not. This gives the raw clients the code makes (the questionnaire answers) the platform's routing;
 * listed in the package's robolectric.properties, so every test runs in the one sandbox.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowProxiedHttpClient {
    @RealObject
    private AbstractHttpClient real;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), null);
    }
}
