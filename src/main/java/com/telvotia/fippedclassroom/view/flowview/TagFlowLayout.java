/*
 * setAdapter registers the layout as the adapter's listener and builds the children. Every later
 * change notice runs the same build: it drops all views, creates one per adapter position from
 * getView and marks the adapter's preset positions selected. A tap goes to doSelect, which keeps
 * mSelectedView and the views' selected flags in step and reports a copy of the set.
 */
package com.telvotia.fippedclassroom.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags where one tag at a time can be chosen: tapping a tag selects
 * it (the earlier one is released), tapping the selected tag releases it. The chosen tag view is
 * marked selected so its state colours show.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Rebuilding discards selections made by taps, so the shown selection returns to the
        // adapter's preset list.
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                }
            });
            addView(tagView);
            // Preset positions are marked here without calling the select listener, which only
            // hears of taps.
            if (preChecked.contains(i)) {
                tagView.setSelected(true);
                mSelectedView.add(i);
            }
        }
    }

    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            // Child index equals adapter position because the build adds exactly one child per
            // position, in order.
            getChildAt(position).setSelected(false);
            mSelectedView.remove(position);
        } else {
            // Example: with {2} selected, a tap on 4 gives {4}, and a second tap on 4 gives an
            // empty set. Several preset positions are all released by the first tap on an
            // unselected tag.
            for (Integer old : mSelectedView) {
                getChildAt(old).setSelected(false);
            }
            mSelectedView.clear();
            getChildAt(position).setSelected(true);
            mSelectedView.add(position);
        }
        if (mOnSelectListener != null) {
            // A copy is passed, so the listener cannot change the internal set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
