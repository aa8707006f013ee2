/*
 * Single-choice adapter over one level of directory nodes on FLBaseAdapter. setChecked records one
 * position in a SparseBooleanArray. getXView compares each row with getCheckedPositon to pick
 * colors. reFreshItem clears the choice when a new level arrives. setChecked does not notify the
 * list, so colors change only when rows are next drawn.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.List;

/**
 * 选择推送目录：一层目录的列表，可单选一个（没有子目录的）目录，选中行用主色显示
 */
public class NewDirFragmentAdapter extends FLBaseAdapter<TreeNode> {
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public NewDirFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
        }
        // findViewById runs on every bind, because no holder is stored in the tag.
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TreeNode node = getItem(position);
        Dir dir = (Dir) node.getValue();
        tv_title.setText(node.size() > 0 ? dir.name + " >" : dir.name);
        // Each branch sets both the text color and the background, so a recycled row never keeps
        // the checked look.
        if (getCheckedPositon() == position) {
            tv_title.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            convertView.setBackgroundResource(R.color.between_views_background_color);
        } else {
            tv_title.setTextColor(getContext().getResources().getColor(R.color.gray_no_deep));
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    /**
     * 单选：只保留这一个选中位置
     */
    public void setChecked(int position) {
        // Clearing first leaves at most one key. For example, setChecked(2) then setChecked(5)
        // leaves only 5.
        mCheckStates.clear();
        mCheckStates.put(position, true);
    }

    /**
     * 没有选中时返回 -1
     */
    public int getCheckedPositon() {
        // With the single key, keyAt(0) is the checked row. The size and value checks turn an
        // empty array into -1.
        return mCheckStates.size() > 0 && mCheckStates.get(mCheckStates.keyAt(0)) ? mCheckStates.keyAt(0) : -1;
    }

    @Override
    public void reFreshItem(List<TreeNode> list) {
        // 换了一层目录，原来的选中位置不再对应
        if (list != null) {
            // A null list keeps the old selection and is still passed on to the base class.
            mCheckStates.clear();
        }
        super.reFreshItem(list);
    }
}
