/*
 * Shows contacts grouped under group names in an expandable tree. Each group row shows its name
 * and child count, and tapping a contact opens a one-to-one chat. It also answers the TreeView's
 * pinned-header callbacks. updateHeader redraws the floating header with the same binding as a
 * normal group row. getHeaderState tells the view whether the header is shown fully, pushed up, or
 * hidden. onHeaderClick and getHeaderClickStatus keep a per-group expand/collapse record for
 * header taps. The groups array and the children list must line up index by index, since counts
 * come from mGroups but children are looked up by the same position in mChildren.
 */
package com.telvotia.fippedclassroom.groupchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ChatActivity;
import com.telvotia.fippedclassroom.groupchat.ITreeViewHeaderUpdater;
import com.telvotia.fippedclassroom.groupchat.TreeView;
import com.telvotia.fippedclassroom.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 分组联系人（好友、学生、家长、老师、校领导）：组标题显示组名和人数，点联系人进入单聊
 */
public class AllContactPinnerListAdapter extends BaseExpandableListAdapter implements ITreeViewHeaderUpdater {
    private Context mContext;
    private LayoutInflater mInflater;
    private TreeView mTreeView;
    private String[] mGroups;
    private List<List<User>> mChildren;
    private ImageLoader mImageLoader;
    // 分组标题被点击时记下的状态（1 展开，0 收起）
    private SparseIntArray groupStatusMap = new SparseIntArray();

    public AllContactPinnerListAdapter(Context context, TreeView treeView, String[] groups, List<List<User>> children) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTreeView = treeView;
        mGroups = groups;
        mChildren = children;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the array alone, so mChildren needs at least this many lists
        // or getChildrenCount will throw.
        return mGroups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids change when the data is
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_head_view, parent, false);
        }
        bindGroup(convertView, groupPosition);
        return convertView;
    }

    /**
     * Shared by getGroupView and updateHeader so the pinned header always matches the real group
     * row. The count is the size of that group's child list.
     */
    private void bindGroup(View view, int groupPosition) {
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(mGroups[groupPosition]);
        ((TextView) view.findViewById(R.id.tv_group_count)).setText(String.valueOf(getChildrenCount(groupPosition)));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_child_item, parent, false);
        }
        final User user = mChildren.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_nick)).setText(user.getNick() != null ? user.getNick() : user.getUsername());
        mImageLoader.displayImage(user.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_avatar), FLApplication.imageOptions);
        // A new listener is set on every bind so a recycled row opens the chat for the user it now
        // shows. The username, not the nick, is sent as "userId".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入单聊页面
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", user.getUsername());
                intent.putExtra("userNick", user.getNick());
                intent.putExtra("avatar", user.getAvatar());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void updateHeader(View header, int groupPosition, int childPosition, int alpha) {
        bindGroup(header, groupPosition);
        // alpha arrives on the 0–255 scale and View alpha uses 0–1; for example 128 becomes about
        // 0.5.
        header.setAlpha(alpha / 255f);
    }

    @Override
    public void onHeaderClick(int groupPosition, int childPosition) {
        // Records the state the group will have after the tap. Tapping an expanded group stores 0
        // (collapsed), and tapping a collapsed one stores 1.
        groupStatusMap.put(groupPosition, mTreeView.isGroupExpanded(groupPosition) ? 0 : 1);
    }

    /**
     * 组展开且位于该组内时标题悬浮；到了该组最后一项，下一组的标题把它推上去
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // For an empty group childCount - 1 is -1, so the group row itself (childPosition -1)
        // takes the first branch and returns STATE_VISIBLE_PART.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return STATE_VISIBLE_PART;
        } else if (childPosition == -1 && !mTreeView.isGroupExpanded(groupPosition)) {
            return STATE_GONE;
        } else {
            return STATE_VISIBLE_ALL;
        }
    }

    @Override
    public int getHeaderClickStatus(int groupPosition) {
        // Returns 0 for a group whose header was never clicked.
        return groupStatusMap.get(groupPosition, 0);
    }
}
