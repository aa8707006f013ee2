// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

import java.io.File;

/** Receives the response body saved to a file (HTTP 200 only). */
public class AbFileHttpResponseListener extends AbHttpResponseListener {

    public void onSuccess(int statusCode, File file) {
    }
}
