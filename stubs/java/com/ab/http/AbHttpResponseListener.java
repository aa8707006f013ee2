// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

/** Callbacks of one request; all run on the main thread. */
public abstract class AbHttpResponseListener {

    public void onStart() {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onFinish() {
    }
}
