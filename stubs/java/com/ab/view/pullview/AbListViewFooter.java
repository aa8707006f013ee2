// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Load-more footer: "查看更多" to tap, a spinner while loading. */
public class AbListViewFooter extends LinearLayout {

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView tipsView;

    public AbListViewFooter(Context context) {
        this(context, null);
    }

    public AbListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        content.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        tipsView = new TextView(context);
        content.addView(progressBar, new LayoutParams(pad * 3, pad * 3));
        content.addView(tipsView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tipsView.setText(loading ? "正在加载..." : "查看更多");
    }

    public void show(boolean show) {
        content.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
