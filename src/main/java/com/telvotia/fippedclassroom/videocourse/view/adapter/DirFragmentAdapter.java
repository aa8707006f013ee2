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
 * 一层目录的列表，每行一个目录名；有子目录的目录名后带 " >"
 */
public class DirFragmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TreeNode> mData;

    public DirFragmentAdapter(Context context, List<TreeNode> data) {
        this.mData = data != null ? data : new ArrayList<TreeNode>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 换成另一层目录（null 视为空）。只换引用，不改动树里的子节点列表。
     */
    public void refreshItem(List<TreeNode> data) {
        this.mData = data != null ? data : new ArrayList<TreeNode>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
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
        TreeNode node = mData.get(position);
        Dir dir = (Dir) node.getValue();
        tv_title.setText(node.size() > 0 ? dir.name + " >" : dir.name);
        return convertView;
    }
}
