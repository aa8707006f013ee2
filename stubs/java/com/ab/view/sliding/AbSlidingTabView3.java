// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.sliding;

import android.content.Context;
import android.util.AttributeSet;

/** Same tabs-over-pages view as AbSlidingTabView. */
public class AbSlidingTabView3 extends AbSlidingTabView {

    public AbSlidingTabView3(Context context) {
        super(context);
    }

    public AbSlidingTabView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
