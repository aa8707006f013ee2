/*
 * Moves the pager forward one page at a time from a main-thread Handler. Only schedule() posts the
 * single Runnable, and it removes any pending copy first, so at most one is queued. It posts only
 * while the view is attached. Attaching starts the timer, detaching stops it, and a touch pauses
 * it from finger down until up or cancel.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval ms while it is attached and not touched.
 */
public class NewAutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean attached;
    /**
     * Wraps to page 0 after the last page, e.g. 3 pages at index 2 gives (2+1)%3 = 0. With fewer
     * than two pages it only re-arms the timer, so rotation begins once the adapter has more
     * pages.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public NewAutoScrollViewPager(Context context) {
        super(context);
    }

    public NewAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarts the countdown at once with the new delay.
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (attached) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }
}
