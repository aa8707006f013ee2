/*
 * Shows each GroupEntity of the given list as a row_group row, with its name TextView set to the
 * group name.
 */
package com.telvotia.fippedclassroom.groupchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.GroupEntity;

import java.util.List;

/**
 * 群组列表适配器
 */
public class GroupAdapter extends ArrayAdapter<GroupEntity> {
    private LayoutInflater inflater;
    private List<GroupEntity> groups;

    public GroupAdapter(Context context, int res, List<GroupEntity> groups) {
        super(context, res, groups);
        this.inflater = LayoutInflater.from(context);
        // This is the same list handed to ArrayAdapter. getView therefore reads from the list the
        // adapter counts, and add or remove calls on the adapter change it too.
        this.groups = groups;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : (position == getCount() - 1 ? 1 : 2);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in, and row_group is inflated only when none
        // is. The name is set on every call, so a reused row never keeps an earlier group's name.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);

        name.setText(groups.get(position).getGroupname());

        return convertView;
    }

}
