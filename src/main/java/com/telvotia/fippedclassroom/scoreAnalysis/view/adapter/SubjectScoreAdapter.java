/*
 * Binds each subject score record to a row of the subject_score_list_item layout: a subject name
 * plus usual, midterm and final scores. Rows are inflated only when no recycled view is given, and
 * their four TextViews are held in a ViewHolder tag for later reuse. The scores go through
 * String.valueOf with no colouring or rounding.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectScoreEntity;

public class SubjectScoreAdapter extends FLBaseAdapter<SubjectScoreEntity> {


    private LayoutInflater inflater;

    public SubjectScoreAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when convertView is null; otherwise the cached holder is read
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_score_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.subject_name = (TextView) convertView.findViewById(R.id.subject_name);
            viewHolder.usual_score = (TextView) convertView.findViewById(R.id.usual_score);
            viewHolder.mid_score = (TextView) convertView.findViewById(R.id.mid_score);
            viewHolder.fin_score = (TextView) convertView.findViewById(R.id.fin_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubjectScoreEntity subjectScoreEntity = getItem(position);
        viewHolder.subject_name.setText(subjectScoreEntity.subjectName);
        // Nothing here sets a text colour, so recycled rows keep the layout's own colour and need
        // no reset between binds.
        viewHolder.usual_score.setText(String.valueOf(subjectScoreEntity.usualScore));
        viewHolder.mid_score.setText(String.valueOf(subjectScoreEntity.midtermScore));
        viewHolder.fin_score.setText(String.valueOf(subjectScoreEntity.finalScore));
        return convertView;
    }


    static class ViewHolder {
        /**
         * The fields are public, but the class itself is package-private, so only code in this
         * package can reach them.
         */
        public TextView subject_name, usual_score, mid_score, fin_score;

    }
}
