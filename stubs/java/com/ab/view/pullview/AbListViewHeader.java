// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Pull-to-refresh header: its visible height follows the finger. */
public class AbListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView tipsView;

    public AbListViewHeader(Context context) {
        this(context, null);
    }

    public AbListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipsView = new TextView(context);
        content.addView(progressBar, new LayoutParams(dp(30), dp(30)));
        content.addView(tipsView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setState(int state) {
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        tipsView.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_READY ? "松开刷新" : "下拉刷新");
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = Math.max(0, height);
        content.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return content.getLayoutParams().height;
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
