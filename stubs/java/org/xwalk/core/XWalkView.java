// Stand-in for the Crosswalk web runtime's XWalkView: no web engine; it records the URL it was asked
// to load (getUrl) and the scripts it was asked to run, and tells its resource client the load ended.
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XWalkView extends FrameLayout {
    private final XWalkNavigationHistory history = new XWalkNavigationHistory();
    private final List<String> scripts = new ArrayList<>();
    private XWalkResourceClient resourceClient;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void loadUrl(String url, String content) {
        history.push(url);
        final String loaded = url;
        post(new Runnable() {
            @Override
            public void run() {
                if (resourceClient != null) {
                    resourceClient.onProgressChanged(XWalkView.this, 100);
                    resourceClient.onLoadFinished(XWalkView.this, loaded);
                }
            }
        });
    }

    /** The page follows a link (the user taps it): the resource client may take it over, else it loads. */
    public void followLink(String url) {
        if (resourceClient == null || !resourceClient.shouldOverrideUrlLoading(this, url)) {
            loadUrl(url, null);
        }
    }

    /** The scripts the app ran in the page, in order. */
    public List<String> getScripts() {
        return scripts;
    }

    public String getUrl() {
        return history.currentUrl();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
