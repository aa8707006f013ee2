package com.telvotia.fippedclassroom.ebusness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The lower half of the goods detail: the mirror of CustScrollView. It keeps touches to itself
 * until it is at the top and the finger keeps dragging down; from then on the parent gets the
 * gesture.
 */
public class CustWebView extends WebView {
    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean allowDragTop = true;

    float downY = 0;

    boolean needConsumeTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = getScrollY() == 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                // hand the rest of the gesture to the parent
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if (allowDragTop && ev.getRawY() - downY > 2) {
                needConsumeTouch = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        this.getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }
}
