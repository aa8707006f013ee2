/*
 * Mutable tree in which each node keeps its value, a link to its parent and its children in
 * insertion order. addChild sets the parent link and returns the parent, so calls can chain.
 * getPath follows parent links upward to join names.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录树节点。根节点（root()）不带值；其余节点的值为 Dir。
 * 整棵树可放进 Intent/Bundle，所以节点和子节点列表都可序列化。
 */
public class TreeNode implements Serializable {
    private Object mValue;
    private TreeNode mParent;
    private final ArrayList<TreeNode> children = new ArrayList<>();

    public TreeNode(Object value) {
        mValue = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public Object getValue() {
        return mValue;
    }

    public TreeNode addChild(TreeNode childNode) {
        // getPath follows this link. Adding one node to two parents leaves it linked to the last
        // one.
        childNode.mParent = this;
        children.add(childNode);
        return this;
    }

    /**
     * Returns the live list, so changes made by callers alter the tree.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public int size() {
        return children.size();
    }

    /**
     * 从顶层目录到本节点的目录名，以 "/" 分隔，例如 "语文/一年级"；根节点为空串
     */
    public String getPath() {
        if (mValue == null) {
            return "";
        }
        // Values that are not a Dir fall back to their string form.
        String name = mValue instanceof Dir ? ((Dir) mValue).name : String.valueOf(mValue);
        String parentPath = mParent == null ? "" : mParent.getPath();
        // The root yields "", so a top-level node gets no leading slash.
        return parentPath.length() == 0 ? name : parentPath + "/" + name;
    }
}
