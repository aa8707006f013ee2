// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel showing its values in five rows; dragging moves the selected (centre) row. */
public class AbWheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangedListener {
        void onChanged(AbWheelView wheel, int oldValue, int newValue);
    }

    private List<String> values = new ArrayList<>();
    private String label = "";
    private int currentItem;
    private int valueTextSize = 25;
    private int labelTextSize = 25;
    private Drawable centerSelectDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private float lastY;
    private float scrollOffset;

    public AbWheelView(Context context) {
        this(context, null);
    }

    public AbWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValues(List<String> values) {
        this.values = values;
        currentItem = Math.max(0, Math.min(currentItem, values.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (values.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, values.size() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : listeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setCenterSelectDrawable(Drawable drawable) {
        centerSelectDrawable = drawable;
        invalidate();
    }

    public void setValueTextSize(int size) {
        valueTextSize = size;
        requestLayout();
    }

    public void setLabelTextSize(int size) {
        labelTextSize = size;
        invalidate();
    }

    private int itemHeight() {
        return (int) (valueTextSize * 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int centerTop = (getHeight() - h) / 2;
        if (centerSelectDrawable != null) {
            centerSelectDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerSelectDrawable.draw(canvas);
        }
        float cx = getWidth() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= values.size()) {
                continue;
            }
            paint.setTextSize(valueTextSize);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == 0);
            float baseline = centerTop + i * h + scrollOffset + (h + valueTextSize) / 2f - 2;
            canvas.drawText(values.get(index), cx, baseline, paint);
            if (i == 0 && label.length() > 0) {
                float valueWidth = paint.measureText(values.get(index));
                paint.setTextSize(labelTextSize);
                canvas.drawText(label, cx + valueWidth / 2 + paint.measureText(label) / 2 + 4, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight();
                while (scrollOffset > h / 2f && currentItem > 0) {
                    scrollOffset -= h;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -h / 2f && currentItem < values.size() - 1) {
                    scrollOffset += h;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            // Lifting the finger only clears the partial drag offset, so the wheel stops at once;
            // the wheel this imitates keeps scrolling with momentum after a fling and then settles
            // on an item.
            default:
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
