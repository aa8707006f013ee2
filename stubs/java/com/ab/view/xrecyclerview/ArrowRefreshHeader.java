// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.xrecyclerview.progressindicator.indicator.BaseIndicatorController;
import com.ab.view.xrecyclerview.progressindicator.indicator.SemiCircleSpinIndicator;

/** Refresh header of XRecyclerView: grows as it is pulled, spins while refreshing. */
public class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    private final LinearLayout mContainer;
    private final TextView mStatusTextview;
    private final BaseIndicatorController mIndicator = new SemiCircleSpinIndicator();
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMeasuredHeight = (int) (60 * density);
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.CENTER);
        // This header draws only a spinning indicator and a status text, whereas the library's
        // ArrowRefreshHeader also shows an arrow image that turns once the pull passes the release
        // threshold.
        View indicatorView = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(Color.GRAY);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getWidth() / 8f);
                mIndicator.draw(canvas, paint);
            }
        };
        mIndicator.setTarget(indicatorView);
        mContainer.addView(indicatorView, new LayoutParams((int) (24 * density), (int) (24 * density)));
        mStatusTextview = new TextView(context);
        mContainer.addView(mStatusTextview);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    private void setState(int state) {
        mState = state;
        if (state == STATE_REFRESHING) {
            mIndicator.startAnimation();
        } else {
            mIndicator.stopAnimation();
        }
        mStatusTextview.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新"
                : state == STATE_REFRESHING ? "正在刷新..." : state == STATE_DONE ? "刷新完成" : "下拉刷新");
    }

    private int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }

    private void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    @Override
    public void onMove(float delta) {
        if (getVisiableHeight() > 0 || delta > 0) {
            setVisiableHeight((int) delta + getVisiableHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisiableHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        if (getVisiableHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // The height is set at once in this stub; the library's header animates smoothly to this
        // resting height instead of jumping.
        setVisiableHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        // This stub shows the done state and collapses the header in one step, while the library's
        // header keeps the done text briefly before sliding shut.
        setVisiableHeight(0);
        setState(STATE_NORMAL);
    }
}
