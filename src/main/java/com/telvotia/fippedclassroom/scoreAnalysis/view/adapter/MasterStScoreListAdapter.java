/*
 * Binds each student's score record to a row of the studentscorelitem layout: the student's name
 * plus a usual, a midterm and a final score. getXView inflates a row only when no recycled view is
 * passed in and keeps its TextViews in a ViewHolder tag for reuse. Each of the three scores is
 * coloured on its own by the same bands: red from 90 up, green below 60, black in between. Only
 * the usual score goes through the one-decimal DecimalFormat.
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
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;

import java.text.DecimalFormat;

public class MasterStScoreListAdapter extends FLBaseAdapter<TeacherStScoreEntity> {
    /**
     * The pattern "##0.0" always prints exactly one decimal and at least one integer digit, so 92
     * shows as "92.0" and 85.67 as "85.7".
     */
    DecimalFormat decimalFormat;
    private LayoutInflater inflater;

    public MasterStScoreListAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        decimalFormat = new DecimalFormat ("##0.0");
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows carry the ViewHolder tag, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studentscorelitem, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
            viewHolder.person_score = (TextView) convertView.findViewById(R.id.person_score);
            viewHolder.mid_score = (TextView) convertView.findViewById(R.id.mid_score);
            viewHolder.fin_score = (TextView) convertView.findViewById(R.id.fin_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TeacherStScoreEntity studentScoreEntity = getItem(position);
        viewHolder.tv_classname.setText(studentScoreEntity.studentName);
        int personScoreCol ;
        // Example: a usual score of 95 is red, 72 is black and 58 is green. The midterm and final
        // checks below are separate, so one row can mix colours.
        if (studentScoreEntity.usualScore >= 90){
            personScoreCol = Color.RED;
        }else if (studentScoreEntity.usualScore < 60){
            personScoreCol = Color.GREEN;
        }else {
            personScoreCol = Color.BLACK;
        }

        int midScoreCol;
        if (studentScoreEntity.midtermScore >= 90){
            midScoreCol = Color.RED;
        }else if (studentScoreEntity.midtermScore < 60){
            midScoreCol = Color.GREEN;
        }else {
            midScoreCol = Color.BLACK;
        }
        int finScoreCol;
        if (studentScoreEntity.finalScore >= 90){
            finScoreCol = Color.RED;
        }else if (studentScoreEntity.finalScore < 60){
            finScoreCol = Color.GREEN;
        }else {
            finScoreCol = Color.BLACK;
        }
        // All three colours are set on every bind; a recycled row would otherwise keep the
        // previous student's colours.
        viewHolder.person_score.setTextColor(personScoreCol);
        viewHolder.mid_score.setTextColor(midScoreCol);
        viewHolder.fin_score.setTextColor(finScoreCol);
        viewHolder.person_score.setText(decimalFormat.format(studentScoreEntity.usualScore));
        // The midterm and final scores go through String.valueOf, so their text follows the
        // field's own type rather than the one-decimal pattern.
        viewHolder.mid_score.setText(String.valueOf(studentScoreEntity.midtermScore));
        viewHolder.fin_score.setText(String.valueOf(studentScoreEntity.finalScore));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_classname,person_score,mid_score,fin_score;

    }
}
