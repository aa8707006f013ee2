/*
 * Vertical letter strip that scrolls a list driven by a LinearLayoutManager. setmSourceDatas sorts
 * the caller's list in place, fills in each item's pinyin and letter, and chooses the letters to
 * show. onSizeChanged and setmSourceDatas split the height into equal slots, and onDraw centers
 * one letter in each slot. onTouchEvent maps the finger to a slot, shows that letter in the hint
 * view and scrolls to the first item carrying it. setNeedRealIndex must be called before
 * setmSourceDatas, because the letter list is chosen only there.
 */
package com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 右侧的字母索引栏：按下某个字母时在提示框里显示它，并把列表滚到该分类的第一项
 */

public class IndexBar extends View {
    /**
     * Default letters: A to Z, then # for everything else, giving 27 slots when the full list is
     * used.
     */
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private boolean isNeedRealIndex;
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    /**
     * Height of one letter slot in pixels. It stays 0 until a size is known, and touches are
     * ignored while it is 0.
     */
    private int mGapHeight;
    private Paint mPaint;
    private Rect mBounds = new Rect();
    private int mPressedBackground = Color.parseColor("#39000000");
    private TextView mPressedShowTextView;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#FF666666"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight();
    }

    private void computeGapHeight() {
        if (!mIndexDatas.isEmpty()) {
            // Uses integer division. A 550 px bar with no padding and 27 letters gives 20 px per
            // slot, and the 10 px left over stays empty at the bottom. An empty letter list keeps
            // the old gap, which avoids dividing by zero.
            mGapHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int t = getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // FontMetrics top is negative and bottom is positive, so this offset centers the glyph
            // box vertically in its slot. For example, gap 20, top -15 and bottom 4 give (20 - 4 +
            // 15) / 2 = 15 px below the slot top.
            int baseline = (int) ((mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2);
            mPaint.getTextBounds(index, 0, index.length(), mBounds);
            // Centered horizontally using the measured width of this letter's bounds.
            canvas.drawText(index, getWidth() / 2 - mBounds.width() / 2, t + mGapHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The highlight stays on while the finger is down and is cleared on up or cancel.
                setBackgroundColor(mPressedBackground);
                if (mGapHeight <= 0 || mIndexDatas.isEmpty()) {
                    break;
                }
                // Finds the slot under the finger, clamped so that dragging above or below the bar
                // still picks the first or last letter. For example, padding 5, gap 20 and y 47
                // give (47 - 5) / 20 = 2, which is C in the full list.
                int pressI = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                if (pressI < 0) {
                    pressI = 0;
                } else if (pressI >= mIndexDatas.size()) {
                    pressI = mIndexDatas.size() - 1;
                }
                String text = mIndexDatas.get(pressI);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                if (mLayoutManager != null) {
                    // This is -1 when no item has that letter, for example letters of the full
                    // list that have no entries. The list then does not move.
                    int position = getPosByTag(text);
                    if (position != -1) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundResource(android.R.color.transparent);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the following MOVE and UP
        // events coming to this view.
        return true;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /**
     * 为 true 时索引只显示数据里实际有的字母
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        // Takes effect only at the next setmSourceDatas call.
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        // Sorts the caller's list itself, so an adapter showing that same list has to be refreshed
        // to display the new order.
        sortSourceDatas(mSourceDatas);
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            // Walks the sorted list, so each letter appears once, in sorted order, with # last.
            // For example, tags B, B, D, # give B, D, #.
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!mIndexDatas.contains(bean.getBaseIndexTag())) {
                    mIndexDatas.add(bean.getBaseIndexTag());
                }
            }
        } else {
            mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        }
        computeGapHeight();
        return this;
    }

    private int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        // Scans linearly for the first match. The index points into mSourceDatas, so it lands on
        // the right row only when the shown list holds the same items in the same order.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 转成拼音，填好首字母（A-Z 之外的归到 #），再按首字母、拼音排序，# 排在最后
     */
    public static void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        for (BaseIndexPinyinBean bean : datas) {
            // A null target is treated as empty, which files the item under #.
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            if (bean.isNeedToPinyin()) {
                StringBuilder pinyin = new StringBuilder();
                for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(target)) {
                    pinyin.append(token.target);
                }
                // The pinyin tokens are joined with no separator and upper-cased. Items that don't
                // need conversion use the target itself, upper-cased.
                bean.setBaseIndexPinyin(pinyin.toString().toUpperCase());
            } else {
                bean.setBaseIndexPinyin(target.toUpperCase());
            }
            String pinyin = bean.getBaseIndexPinyin();
            String tag = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
            // Only a first character from A to Z becomes the tag. Any other character, or an empty
            // string, goes to #: "ZHANG" gives Z and "3D" gives #.
            bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                boolean lOther = "#".equals(l.getBaseIndexTag());
                boolean rOther = "#".equals(r.getBaseIndexTag());
                if (lOther != rOther) {
                    // Any # item sorts after every lettered item. Within each side, order follows
                    // String.compareTo on the pinyin, so "LI" comes before "LIU".
                    return lOther ? 1 : -1;
                }
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
    }
}
