/*
 * Drawing view that paints a background picture and the finger strokes on top of it. Each
 * touch-down starts an Action with its own Paint, made from the colour and width in force at that
 * moment. Later changes to colour or size therefore affect only new strokes. mActions holds the
 * strokes in drawing order: back pops the last one, and drawContent replays them all both on
 * screen and in getBitmap. The only ActionType is Path, so every touch-down starts a stroke.
 */
package com.telvotia.fippedclassroom.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvotia.fippedclassroom.utils.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦板：底图为 setOldBitmapPath 给的本地图片（按比例居中铺满），手指划过的地方按当前颜色、粗细画线。
 * back() 撤销最后一笔，getBitmap() 得到底图加笔迹的图片。
 */
public class Doodle extends View {

    public enum ActionType {
        Path
    }

    private static class Action {
        /**
         * Each stroke keeps its own path and paint, so earlier strokes keep their colour and width
         * after setColor or setSize.
         */
        final Path path = new Path();
        final Paint paint;

        Action(int color, int size) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(size);
        }
    }

    private Bitmap mOldBitmap;
    private final List<Action> mActions = new ArrayList<>();
    /**
     * The stroke that the finger is drawing now, or null between touches.
     */
    private Action mCurrent;
    private ActionType mType = ActionType.Path;
    private int mColor = Color.RED;
    private int mSize = 4;

    public Doodle(Context context) {
        this(context, null);
    }

    public Doodle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public void setOldBitmapPath(String path, Activity activity) {
        mOldBitmap = ImageCache.getInstance().get(path);
        invalidate();
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setType(ActionType type) {
        mType = type;
    }

    public void setColor(String color) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for text it cannot parse.
        mColor = Color.parseColor(color);
    }

    /**
     * 撤销最后一笔
     */
    public void back() {
        if (!mActions.isEmpty()) {
            mActions.remove(mActions.size() - 1);
            invalidate();
        }
    }

    /**
     * 底图加全部笔迹，大小与本视图相同（视图还没布局时取底图大小）
     */
    public Bitmap getBitmap() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            // Before layout the view has no size, so the background's size is used. With no
            // background the result is a 1x1 bitmap.
            w = mOldBitmap != null ? mOldBitmap.getWidth() : 1;
            h = mOldBitmap != null ? mOldBitmap.getHeight() : 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills with white first because the ARGB bitmap starts transparent, and the view's white
        // background is not drawn into it.
        canvas.drawColor(Color.WHITE);
        drawContent(canvas, w, h);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mType == ActionType.Path) {
                    mCurrent = new Action(mColor, mSize);
                    mCurrent.path.moveTo(x, y);
                    // The stroke is added at touch-down, so it shows and can be undone while it is
                    // still being drawn.
                    mActions.add(mCurrent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                    // Clearing mCurrent stops stray move events from extending a finished stroke.
                    mCurrent = null;
                }
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view after the down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, getWidth(), getHeight());
    }

    private void drawContent(Canvas canvas, int w, int h) {
        if (mOldBitmap != null) {
            // Fits the whole picture inside the view and centres it. For a 1080x1920 view and an
            // 800x600 picture, scale is min(1.35, 3.2) = 1.35, giving 1080x810 at top (1920-810)/2
            // = 555.
            float scale = Math.min((float) w / mOldBitmap.getWidth(), (float) h / mOldBitmap.getHeight());
            int bw = (int) (mOldBitmap.getWidth() * scale);
            int bh = (int) (mOldBitmap.getHeight() * scale);
            int left = (w - bw) / 2;
            int top = (h - bh) / 2;
            canvas.drawBitmap(mOldBitmap, null, new Rect(left, top, left + bw, top + bh), null);
        }
        for (Action action : mActions) {
            canvas.drawPath(action.path, action.paint);
        }
    }
}
