/*
 * Shows each WeekTime in a list row: the course name, a line built from y and week, a weekday
 * label built from x, and the text getSection returns for y minus one. Row views are inflated once
 * and reused through the ViewHolder kept in their tag.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.leave.model.WeekTime;

/**
 * 课程预览
 */
public class ClassPreviewAdapter extends FLBaseAdapter<WeekTime>{
    public ClassPreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.classpreview_listitem,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final WeekTime item=getItem(position);
        viewHolder.tvCourseName.setText(item.courseName);
        // Worked example: y of 3 and week of 5 give 第3节课 第5周, and two lines below getSection
        // receives 2, one less than the y shown here.
        viewHolder.tvSection.setText("第"+item.y+"节课 第"+item.week+"周");
        viewHolder.tvWeekday.setText("星期"+item.x);
        viewHolder.tvTimelength.setText(item.getSection(item.y-1));
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_weekday)
        TextView tvWeekday;
        @Bind(R.id.tv_courseName)
        TextView tvCourseName;
        @Bind(R.id.tv_section)
        TextView tvSection;
        @Bind(R.id.tv_timelength)
        TextView tvTimelength;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
