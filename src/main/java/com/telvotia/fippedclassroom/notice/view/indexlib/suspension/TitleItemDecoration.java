/*
 * RecyclerView decoration that groups rows by title category. getItemOffsets reserves mTitleHeight
 * above each row that starts a group, and onDraw paints the title into that gap. onDrawOver paints
 * the first visible row's title pinned at the top and slides it up as the next group's title
 * arrives. All three read mDatas by position, so it must hold the same items in the same order as
 * the adapter.
 */
package com.telvotia.fippedclassroom.notice.view.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 列表分组标题：每组第一项上方画出分类标题，滑动时当前分类标题悬浮在顶部
 */

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_BG = Color.parseColor("#FFDFDFDF");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    /**
     * Holds the caller's list itself, not a copy. If the caller replaces the list with a new
     * object, pass the new one in through setmDatas.
     */
    private List<? extends ITitleCategoryInterface> mDatas;
    private Paint mPaint;
    private Rect mBounds;
    private int mTitleHeight;
    private int mTitleLeft;

    public TitleItemDecoration(Context context, List<? extends ITitleCategoryInterface> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();
        // The title strip is 30 dp high, with 16 sp text indented 10 dp, converted to pixels once
        // for this display.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitleLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        mPaint.setAntiAlias(true);
    }

    public TitleItemDecoration setmDatas(List<? extends ITitleCategoryInterface> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    /**
     * 该位置是否开始一个新分类
     */
    private boolean isGroupStart(int position) {
        // Null data, out-of-range positions such as NO_POSITION (-1), and items with suspension
        // turned off never start a group.
        if (mDatas == null || position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String tag = mDatas.get(position).getTitleCategory();
        // A group starts wherever the tag differs from the one before, so tags A, A, B mark
        // positions 0 and 2. After position 0, a null tag never starts a group.
        return tag != null && !tag.equals(mDatas.get(position - 1).getTitleCategory());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The title fills the gap reserved by getItemOffsets and ends at the child's top
                // minus its top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitleArea(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getTitleCategory());
            }
        }
    }

    private void drawTitleArea(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        if (tag == null) {
            return;
        }
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the strip height minus half the text height above the bottom.
        // With a 90 px strip and 40 px text, that is bottom - 25.
        c.drawText(tag, left + mTitleLeft, bottom - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || mDatas.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Only a LinearLayoutManager reports the first visible position, which is why the check
        // above is needed.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos < 0 || pos >= mDatas.size() || !mDatas.get(pos).isShowSuspension()) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        boolean flag = false;
        // 下一组的标题顶上来时，把当前悬浮标题一起推上去
        if (isGroupStart(pos + 1) && child.getHeight() + child.getTop() < mTitleHeight) {
            c.save();
            flag = true;
            // For example, with a 90 px strip and the first row's bottom at 60 px, the canvas
            // shifts by -30, so the pinned title's bottom meets that row's bottom.
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        drawTitleArea(c, parent.getPaddingLeft(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop(), parent.getPaddingTop() + mTitleHeight, mDatas.get(pos).getTitleCategory());
        // restore runs only when save ran, which keeps the canvas save stack balanced.
        if (flag) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This uses the adapter position, while onDraw uses the layout position. Both match the
        // data order while no adapter change is pending.
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
