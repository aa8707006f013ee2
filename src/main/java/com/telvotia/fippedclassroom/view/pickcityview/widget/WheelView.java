/*
 * Draws each row near currentItem by asking the adapter for a view, sizing it to one row and
 * translating the canvas to the row's slot around the middle band. Dragging adds to
 * scrollingOffset. Each whole row of offset moves currentItem through setCurrentItem, which
 * notifies the change listeners, and release resets the offset so rows sit on whole positions. A
 * tap without a drag becomes a row index for the click listeners, and the adapter observer clamps
 * currentItem when the data shrinks.
 */
package com.telvotia.fippedclassroom.view.pickcityview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvotia.fippedclassroom.view.pickcityview.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 visibleItems 行，中间一行为当前项。上下拖动切换当前项（松手对齐到整行），
 * 点击某一行通知 OnWheelClickedListener。行视图由 WheelViewAdapter 提供。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * One row is 40 dp; at density 3 that is 120 px, and five rows give a default height of 600
     * px.
     */
    private int itemHeight;
    private float scrollingOffset;
    private float lastTouchY;
    private float downY;
    private boolean isScrollingPerformed;
    private final Paint centerPaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the item count falls to currentItem or below, the index moves to the last item,
            // or to 0 for an empty adapter.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        centerPaint.setColor(Color.LTGRAY);
        centerPaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The observer moves from the old adapter to the new one; currentItem restarts at 0
        // without telling the change listeners.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped, so 9 with 5 items becomes 4. Listeners fire only when
        // the value changes, and the call is ignored without an adapter or with no items.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = itemHeight * visibleItems;
        // Width always comes from the spec size; height is visibleItems rows unless the parent
        // fixes it exactly.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        float centerTop = (getHeight() - itemHeight) / 2f;
        // One extra row is drawn past each edge so rows sliding in during a drag appear: with 5
        // visible rows half is 3, and offsets -3 to 3 draw seven rows.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            View item = viewAdapter.getItem(index, null, null);
            if (item == null) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, centerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = downY = event.getY();
            // Stops parents such as scroll containers from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag starts only past a quarter row, 30 px with 120 px rows; smaller moves still
            // end as a tap.
            if (!isScrollingPerformed && Math.abs(event.getY() - downY) > itemHeight / 4f) {
                isScrollingPerformed = true;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
            if (isScrollingPerformed) {
                scrollingOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Example with 120 px rows: an offset of 130 gives one step, so currentItem drops
                // by 1 and the offset becomes 10. At the first or last item the target equals
                // currentItem, so nothing is subtracted and the offset keeps following the finger
                // until release.
                int steps = (int) (scrollingOffset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(currentItem - steps, viewAdapter.getItemsCount() - 1));
                    scrollingOffset -= (currentItem - target) * itemHeight;
                    setCurrentItem(target);
                }
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isScrollingPerformed) {
                isScrollingPerformed = false;
                // Zeroing the offset snaps the wheel onto the row now at currentItem.
                scrollingOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Example: a 600 px wheel with 120 px rows has its middle row at 240..360. A tap
                // at y=100 gives floor(-1.17) = -2, two rows above currentItem, and a tap at y=300
                // gives 0, the current item.
                int offset = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                int index = currentItem + offset;
                if (index >= 0 && index < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                }
            }
            break;
        default:
            break;
        }
        // Events are consumed even when the wheel is disabled or has no adapter, so the wheel
        // keeps the whole gesture.
        return true;
    }
}
