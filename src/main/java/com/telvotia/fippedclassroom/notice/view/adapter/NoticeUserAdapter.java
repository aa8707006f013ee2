/*
 * Shows recipients under group headers in an expandable list, with groups and children as parallel
 * lists: children.get(i) holds the members of groups.get(i) and may be null. Check state lives
 * only on the child entities. A group's checkbox is derived, and shows checked only when every
 * child is checked; clicking it sets all its children to the box's new state. Each change calls
 * notifyDataSetChanged so group and child rows agree, and getNoticeReceiverMembers gathers the
 * checked children.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知接收人的分组勾选列表（年级下的班级、学科下的老师）：勾选分组即勾选组内全部成员
 */
public class NoticeUserAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private List<NoticeCommomEntity> groups;
	private List<List<NoticeCommomEntity>> children;

	public NoticeUserAdapter(Context context, List<NoticeCommomEntity> groups, List<List<NoticeCommomEntity>> children) {
		mInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	/**
	 * Replaces both lists together so their indexes stay paired; the adapter keeps the caller's
	 * lists rather than copies.
	 */
	public void refreshItems(List<NoticeCommomEntity> groups, List<List<NoticeCommomEntity>> children) {
		this.groups = groups;
		this.children = children;
		notifyDataSetChanged();
	}

	/**
	 * @return 勾选了的成员（不含分组本身）
	 */
	public Set<NoticeCommomEntity> getNoticeReceiverMembers() {
		// Only children are added, never group entities. A person checked under several groups is
		// added once, since equality is by idStr, and null child lists are skipped.
		Set<NoticeCommomEntity> members = new HashSet<>();
		for (List<NoticeCommomEntity> childList : children) {
			if (childList == null) {
				continue;
			}
			for (NoticeCommomEntity entity : childList) {
				if (entity.isChecked) {
					members.add(entity);
				}
			}
		}
		return members;
	}

	@Override
	public int getGroupCount() {
		// The group count comes from groups alone, so children needs at least as many entries for
		// the lookups below.
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<NoticeCommomEntity> childList = children.get(groupPosition);
		return childList == null ? 0 : childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this has no null check; it is only reached for counted
		// positions, and a null list counts as none.
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, and positions shift when the lists are replaced, so the ids are
		// declared unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * An empty or null group reads as unchecked. For example, a group of 3 with 2 checked shows
	 * its box unchecked.
	 */
	private boolean isAllChecked(int groupPosition) {
		List<NoticeCommomEntity> childList = children.get(groupPosition);
		if (childList == null || childList.isEmpty()) {
			return false;
		}
		for (NoticeCommomEntity entity : childList) {
			if (!entity.isChecked) {
				return false;
			}
		}
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_group_listitem, parent, false);
		}
		// Views are looked up on every bind, because there is no holder.
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		NoticeCommomEntity group = groups.get(groupPosition);
		tv_name.setText(group == null ? "" : group.value);
		// Worked out from the children on every bind; nothing is stored on the group entity.
		checkbox.setChecked(isAllChecked(groupPosition));
		// A click listener, not a change listener, so the setChecked above does not fire it. By
		// the time onClick runs the box has already toggled, so its new state is copied to every
		// child.
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<NoticeCommomEntity> childList = children.get(groupPosition);
				if (childList != null) {
					for (NoticeCommomEntity entity : childList) {
						entity.isChecked = checkbox.isChecked();
					}
				}
				// The redraw refreshes child rows and this box; for an empty group, the toggled
				// box goes back to unchecked here.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_check_listitem, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The child list at groupPosition is non-null whenever the list asks for one of its
		// children.
		final NoticeCommomEntity entity = children.get(groupPosition).get(childPosition);
		tv_name.setText(entity.value);
		checkbox.setChecked(entity.isChecked);
		// The whole row toggles only this child, then redraws so the group box re-derives. For
		// example, checking the last unchecked child turns the group box on.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entity.isChecked = !entity.isChecked;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
