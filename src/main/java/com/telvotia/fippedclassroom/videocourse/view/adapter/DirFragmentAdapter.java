/*
 * Popup list adapter whose rows are tree nodes holding Dir values, each titled by its directory
 * name. Subclasses may pass a head text to the package-private constructor. The public constructor
 * passes null.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.List;

/**
 * 一层目录的列表，每行一个目录名；有子目录的目录名后带 " >"。
 * refreshItem 换成另一层目录时只换引用，不改动树里的子节点列表。
 */
public class DirFragmentAdapter extends PopupListAdapter<TreeNode> {

    public DirFragmentAdapter(Context context, List<TreeNode> data) {
        this(context, data, null);
    }

    DirFragmentAdapter(Context context, List<TreeNode> data, String head) {
        super(context, data, head);
    }

    @Override
    protected String getTitle(TreeNode node) {
        // Precondition: every node here holds a Dir. A root node's null value would make dir.name
        // throw.
        Dir dir = (Dir) node.getValue();
        return node.size() > 0 ? dir.name + " >" : dir.name;
    }
}
