// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Bar under the content of an AbActivity; holds the view set on it. */
public class AbBottomBar extends LinearLayout {

    public AbBottomBar(Context context) {
        this(context, null);
    }

    public AbBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBottomView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
