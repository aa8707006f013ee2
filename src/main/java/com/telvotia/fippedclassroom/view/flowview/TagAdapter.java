/*
 * Keeps the tag data and a set of positions to preselect. Changing that set through
 * setSelectedList, or calling notifyDataChanged, tells the single registered listener.
 * TagFlowLayout sets that listener to itself and answers by rebuilding every tag view.
 */
package com.telvotia.fippedclassroom.view.flowview;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout and the positions selected before it is shown.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... poses) {
        // Arrays.asList on an int[] would give a one-item list holding the array, so the values
        // are boxed first; duplicate positions collapse in the set.
        setSelectedList(new HashSet<>(Arrays.asList(box(poses))));
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces rather than merges: setSelectedList(3) after setSelectedList(1, 2) leaves only
        // 3, and a null set leaves none.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // A null list counts as empty, so a layout built from it gets no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    private static Integer[] box(int[] poses) {
        Integer[] boxed = new Integer[poses.length];
        for (int i = 0; i < poses.length; i++) {
            boxed[i] = poses[i];
        }
        return boxed;
    }
}
