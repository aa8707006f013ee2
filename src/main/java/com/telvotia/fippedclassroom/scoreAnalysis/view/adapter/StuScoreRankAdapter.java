/*
 * Binds each student ranking record to a row of the stu_score_rank_item layout: student name,
 * score, class ranking and grade ranking. getXView creates the row and its ViewHolder only when no
 * recycled view is passed, storing the holder as the row's tag; otherwise it takes the holder back
 * from that tag. No colouring or number formatting is applied.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;

public class StuScoreRankAdapter extends FLBaseAdapter<MasterStuScoreTableEntity> {
    private LayoutInflater inflater;

    public StuScoreRankAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created before inflation but filled afterward. That order is harmless as
        // long as the tag is set before the row is returned.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.stu_score_rank_item, null);
            viewHolder.tv_stname = (TextView) convertView.findViewById(R.id.tv_stname);

            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.tv_class_rank = (TextView) convertView.findViewById(R.id.tv_class_rank);
            viewHolder.tv_grade_rank = (TextView) convertView.findViewById(R.id.tv_grade_rank);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows must carry this adapter's ViewHolder, since the tag is cast without a
            // check.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MasterStuScoreTableEntity masterStuScoreTableEntity = getItem(position);

        viewHolder.tv_stname.setText(masterStuScoreTableEntity.studentName);
        // String.valueOf turns the score and both rankings into text as their types print them, so
        // a class ranking of 3 shows as "3".
        viewHolder.tv_score.setText(String.valueOf(masterStuScoreTableEntity.score));

        viewHolder.tv_class_rank.setText(String.valueOf(masterStuScoreTableEntity.classRanking));

        viewHolder.tv_grade_rank.setText(String.valueOf(masterStuScoreTableEntity.gradeRanking));


        return convertView;
    }


    static class ViewHolder {
        TextView tv_stname, tv_score, tv_class_rank, tv_grade_rank;
    }
}
