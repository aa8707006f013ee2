/*
 * Handles the WebView's full-screen requests. onShowCustomView lays the page's view over the
 * window on a black container in landscape, and onHideCustomView removes it and returns to
 * portrait. customView and fullscreenContainer are set on show and cleared on hide, so only one
 * full-screen view is shown at a time.
 */
package com.telvotia.fippedclassroom.ebusness.utils.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 帖子网页里的视频全屏播放: shows the page's video view over the whole window in landscape, and
 * tells the screen to close its bars while it is shown and to show them again afterwards.
 */
public class FullChromeVIew extends WebChromeClient {

    private Activity activity;
    private ShowBottomBarLinstenr linstenr;
    private View customView;
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;

    public FullChromeVIew(Activity activity, ShowBottomBarLinstenr linstenr) {
        this.activity = activity;
        this.linstenr = linstenr;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            // A second request while one is showing is refused at once, so the page is not left
            // waiting on that callback.
            callback.onCustomViewHidden();
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(activity);
        fullscreenContainer.setBackgroundColor(Color.BLACK);
        fullscreenContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added to the decor view, so the container covers the whole window, bars included.
        decor.addView(fullscreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customViewCallback = callback;
        if (linstenr != null) {
            linstenr.closeBar();
        }
    }

    @Override
    public void onHideCustomView() {
        // Nothing is showing, so there is nothing to remove or report.
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the view is gone, after it has been removed.
        customViewCallback.onCustomViewHidden();
        // Always returns to portrait, whatever orientation the activity had before showing.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (linstenr != null) {
            linstenr.showBar();
        }
    }

    public interface ShowBottomBarLinstenr {
        void showBar();

        void closeBar();
    }
}
