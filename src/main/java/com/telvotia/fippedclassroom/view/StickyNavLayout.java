/*
 * Scrolls the whole layout vertically by up to the top view's height, so the top view slides away
 * while the indicator and pager move up. onMeasure sizes the pager to the layout height minus the
 * indicator, so when fully scrolled those two fill the layout. onInterceptTouchEvent picks which
 * vertical drags to take from the children, onTouchEvent turns them into scrollBy calls, and
 * scrollTo clamps every position to 0..mTopViewHeight.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvotia.fippedclassroom.R;

/**
 * A vertical layout of a top view, a tab indicator and a view pager. Dragging up first scrolls the
 * top view away until the indicator sticks at the top; the pager then fills the rest. Dragging
 * down brings the top view back once the page's inner list (id_stickynavlayout_innerscrollview)
 * is at its own top.
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private ViewPager mViewPager;
    /**
     * The maximum scroll, taken from the top view's measured height whenever the layout's size
     * changes.
     */
    private int mTopViewHeight;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private OnScrollAtTopListener mOnScrollAtTopListener;

    public interface OnScrollAtTopListener {
        void onScrollAtTop();
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollAtTopListener(OnScrollAtTopListener listener) {
        mOnScrollAtTopListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewPager != null && mNav != null) {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            int height = getMeasuredHeight() - mNav.getMeasuredHeight();
            if (params.height != height) {
                params.height = height;
                // Measures again so the children see the new pager height; the check skips this
                // second pass when the height already matches.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop == null ? 0 : mTop.getMeasuredHeight();
    }

    private boolean innerAtTop() {
        if (mViewPager == null) {
            return true;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            // The page whose left edge equals the pager's scrollX is the one on screen, and its
            // inner view decides; a page without one counts as being at its top.
            if (page.getLeft() == mViewPager.getScrollX()) {
                View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
                return inner == null || !inner.canScrollVertically(-1);
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean topHidden = getScrollY() >= mTopViewHeight;
                    // Takes the drag when the top view still shows and the finger moves up, or
                    // when the finger moves down, the layout is scrolled and the inner list can't
                    // scroll up further. Resetting mLastY makes onTouchEvent measure movement from
                    // this point.
                    if ((!topHidden && dy < 0) || (dy > 0 && getScrollY() > 0 && innerAtTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up gives a negative dy and so a larger scroll; scrollBy goes
                    // through the overridden scrollTo, which clamps it.
                    scrollBy(0, (int) -dy);
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            // E.g. with a 400 px top view at scroll 380, a 50 px drag up asks for 430 and stops at
            // 400.
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Fires on every call that ends at 0, including repeated ones where the position did not
        // change.
        if (y == 0 && mOnScrollAtTopListener != null) {
            mOnScrollAtTopListener.onScrollAtTop();
        }
    }
}
