/*
 * Binds each history score record to one row of the studentscorelitem layout, showing an exam
 * name, the student's score, a class score and a class rank. getXView inflates a row only when no
 * recycled view is passed in, caches its four TextViews in a ViewHolder stored as the row's tag,
 * and later takes them back from that tag. Only the student's score is coloured: red at 90 or
 * above, green below 60, black otherwise.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.HistoryScoreEntity;

public class HistoryScoreAdapter extends FLBaseAdapter<HistoryScoreEntity> {
    private LayoutInflater inflater;

    public HistoryScoreAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row to reuse; any non-null one must carry
        // the ViewHolder tag set below, or the cast fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studentscorelitem, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
            viewHolder.person_score = (TextView) convertView.findViewById(R.id.person_score);
            // The layout's mid_score and fin_score views are shared with the other score adapters;
            // here they hold the class score and the class rank.
            viewHolder.class_score = (TextView) convertView.findViewById(R.id.mid_score);
            viewHolder.class_rank = (TextView) convertView.findViewById(R.id.fin_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HistoryScoreEntity scoreEntity = getItem(position);
        int personScoreCol;
        // Example: a score of 90 is red, 75 is black, 59 is green.
        if (scoreEntity.studentScore >= 90){
            personScoreCol = Color.RED;
        }else if (scoreEntity.studentScore < 60){
            personScoreCol = Color.GREEN;
        }else {
            personScoreCol = Color.BLACK;
        }
        viewHolder.tv_classname.setText(scoreEntity.examName);
        viewHolder.class_rank.setText(scoreEntity.classRank+"");
        viewHolder.class_score.setText(String.valueOf(scoreEntity.classScore));
        // The colour is set on every bind because a recycled row still has the colour of whatever
        // it showed last.
        viewHolder.person_score.setTextColor(personScoreCol);
        viewHolder.person_score.setText(String.valueOf(scoreEntity.studentScore));
        return convertView;
    }
    static class ViewHolder{
        TextView tv_classname,person_score,class_score,class_rank;

    }
}
