/*
 * Binds each plain string item to the single TextView of the score_teacher_gridview_item layout.
 * The view is inflated only when no recycled one is given, and its TextView is cached in a
 * ViewHolder tag, so a reused cell needs only its text replaced.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

public class TeacherClassGridAdapter extends FLBaseAdapter<String> {

    private LayoutInflater inflater;

    public TeacherClassGridAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh cell is inflated; a recycled one must carry this
        // adapter's ViewHolder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.score_teacher_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The string is set as given, with no trimming or formatting.
        String clsName = getItem(position);
        viewHolder.tv_className.setText(clsName);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_className;
    }
}
