/*
 * Directory dropdown that passes the head text "/ 根目录" to DirFragmentAdapter, so the head row sits
 * before the tree nodes.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.List;

/**
 * 目录下拉列表：第 0 行回到根目录，其后每行一个目录（第 i 行为 list 的第 i-1 项）
 */
public class DirAapter extends DirFragmentAdapter {

    public DirAapter(Context context, List<TreeNode> data) {
        super(context, data, "/ 根目录");
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no node and yields null. For example, row 3 returns mData.get(2).
        return position == 0 ? null : mData.get(position - 1);
    }
}
