// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

/** Receives the response body as a string (HTTP 200 only). */
public class AbStringHttpResponseListener extends AbHttpResponseListener {

    public void onSuccess(int statusCode, String content) {
    }
}
