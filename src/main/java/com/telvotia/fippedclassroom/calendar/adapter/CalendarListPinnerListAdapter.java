/*
 * Adapts a list of dated groups (CalendarlistEntityPOJO) to an ExpandableListView. Each group
 * header shows the group's time string followed by its weekday, and each child row shows a
 * CalendarListEntiy's title, begin time and end time. Row and header views are reused through
 * holder objects cached in the view tags. Every group expands itself as soon as its header is
 * bound. Group and child ids are plain positions, declared stable.
 */
package com.telvotia.fippedclassroom.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.model.CalendarListEntiy;
import com.telvotia.fippedclassroom.calendar.model.CalendarlistEntityPOJO;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程列表分组适配器
 */
public class CalendarListPinnerListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<CalendarlistEntityPOJO> mCalendarlistEntityPOJOList;

    /**
     * Keeps the caller's list reference; every lookup reads that list directly.
     */
    public CalendarListPinnerListAdapter(Context context, List<CalendarlistEntityPOJO> list) {
        mInflater = LayoutInflater.from(context);
        mCalendarlistEntityPOJOList = list;


    }

    /**
     * Returns null when the list is empty, the group is null or its child list is null; otherwise
     * it indexes the child list, which throws for a child position past its end.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CalendarListEntiy cloudDic = null;
        if (mCalendarlistEntityPOJOList.size() != 0) {
            if (mCalendarlistEntityPOJOList.get(groupPosition) == null) {
                return cloudDic;
            } else {
                ArrayList<CalendarListEntiy> childList = mCalendarlistEntityPOJOList.get(groupPosition).getList();
                if (childList != null) {
                    cloudDic = childList.get(childPosition);
                }
                return cloudDic;
            }
        }
        return cloudDic;
    }

    /**
     * The child id is only the position within its group, so the first child of every group has id
     * 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // Inflates with a null root, so the row's layout params come from the list, not from the
        // XML root.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_calendarlist,
                    null);
        }

        ChildHolder holder = getChildHolder(convertView);
        // No null check here; this relies on getChildrenCount returning 0 for a null group or
        // child list, so the list requests no child views for those.
        ArrayList<CalendarListEntiy> childList = mCalendarlistEntityPOJOList.get(groupPosition).getList();

        CalendarListEntiy cinfo = childList.get(childPosition);
        // A null entry leaves whatever text the reused view last showed.
        if (cinfo != null) {
            holder.planName.setText(cinfo.getTitle());
            holder.endtime.setText(cinfo.getEndTime());
            holder.begintime.setText(cinfo.getBeginTime());
        }
        return convertView;
    }

    /**
     * A view inflated here gets its holder on first use; later reuses get the same holder from the
     * tag and skip findViewById.
     */
    private ChildHolder getChildHolder(View convertView) {
        ChildHolder holder = (ChildHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Uses the same null checks as getChild: for example, a group whose list is null reports 0
     * children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (mCalendarlistEntityPOJOList.size() != 0) {
            if (mCalendarlistEntityPOJOList.get(groupPosition) == null) {
                return count;
            } else {
                ArrayList<CalendarListEntiy> childList = mCalendarlistEntityPOJOList.get(groupPosition).getList();
                if (childList != null) {
                    count = childList.size();
                }
                return count;
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No guard; a position outside the list throws.
        return mCalendarlistEntityPOJOList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mCalendarlistEntityPOJOList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions, so this claim holds only while the list's order and size stay the same
     * between refreshes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Assumes the parent is an ExpandableListView; expanding on every header bind means a
        // collapsed group opens again the next time its header is redrawn.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        //初始化全部展开
        mExpandableListView.expandGroup(groupPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calendarlistgroup_headview,
                    null);
        }

        GroupHolder holder = getGroupHolder(convertView);
        // The same time string is used both for the weekday lookup and for the header text, joined
        // by two spaces.
        String date = mCalendarlistEntityPOJOList.get(groupPosition).getTime();
        String week = TimeDateUtils.getWeekStr(date);
        holder.name.setText(mCalendarlistEntityPOJOList.get(groupPosition).getTime() + "  " + week);


        return convertView;
    }

    private GroupHolder getGroupHolder(View convertView) {
        GroupHolder holder = (GroupHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the header's label view for getGroupView.
     */
    private class GroupHolder {
        TextView name;


        public GroupHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.hold_group_name);
        }
    }

    /**
     * Caches the three text views of a child row for getChildView.
     */
    private class ChildHolder {
        TextView planName;
        TextView begintime;
        TextView endtime;

        public ChildHolder(View convertView) {
            planName = (TextView) convertView.findViewById(R.id.planName);
            begintime = (TextView) convertView.findViewById(R.id.begintime);
            endtime = (TextView) convertView.findViewById(R.id.endtime);
        }
    }


    /**
     * Every child row can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
