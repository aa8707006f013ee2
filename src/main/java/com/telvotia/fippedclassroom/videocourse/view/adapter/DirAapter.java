package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录下拉列表：第 0 行回到根目录，其后每行一个目录（第 i 行为 list 的第 i-1 项）
 */
public class DirAapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TreeNode> mData;

    public DirAapter(Context context, List<TreeNode> data) {
        this.mData = data != null ? data : new ArrayList<TreeNode>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 换成另一层目录（null 视为空）
     */
    public void refreshItem(List<TreeNode> data) {
        this.mData = data != null ? data : new ArrayList<TreeNode>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : mData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        if (position == 0) {
            tv_title.setText("/ 根目录");
        } else {
            TreeNode node = mData.get(position - 1);
            Dir dir = (Dir) node.getValue();
            tv_title.setText(node.size() > 0 ? dir.name + " >" : dir.name);
        }
        return convertView;
    }
}
