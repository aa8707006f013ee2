/*
 * Binds each term score record to a row of the studentscorelitem layout: a test name plus an
 * average, a midterm and a final score. Rows are inflated only when no recycled view is given, and
 * the ViewHolder kept in the row's tag lets later binds skip findViewById. All three scores share
 * the colour bands red at 90 and above, green below 60 and black otherwise. All three are printed
 * through the one-decimal DecimalFormat.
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
import com.telvotia.fippedclassroom.scoreAnalysis.model.TermScoreEntity;

import java.text.DecimalFormat;

public class PersonScoreAdapter extends FLBaseAdapter<TermScoreEntity> {
    /**
     * One instance is shared by every row; the pattern "##0.0" turns 92 into "92.0" and 85.67 into
     * "85.7".
     */
    DecimalFormat decimalFormat;
    private LayoutInflater inflater;

    public PersonScoreAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        decimalFormat = new DecimalFormat ("##0.0");
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Without a recycled row a new one is inflated and its holder is built; otherwise the
        // holder comes back from the tag set below.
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
        TermScoreEntity termScoreEntity = getItem(position);
        viewHolder.tv_classname.setText(termScoreEntity.testName);
        int personScoreCol ;
        // Example: an average of 90 is red, 75 is black and 59 is green. The midterm and final
        // bands are checked separately.
        if (termScoreEntity.aveScore >= 90){
            personScoreCol = Color.RED;
        }else if (termScoreEntity.aveScore < 60){
            personScoreCol = Color.GREEN;
        }else {
            personScoreCol = Color.BLACK;
        }

        int midScoreCol;
        if (termScoreEntity.midScore >= 90){
            midScoreCol = Color.RED;
        }else if (termScoreEntity.midScore < 60){
            midScoreCol = Color.GREEN;
        }else {
            midScoreCol = Color.BLACK;
        }
        int finScoreCol;
        if (termScoreEntity.finScore >= 90){
            finScoreCol = Color.RED;
        }else if (termScoreEntity.finScore < 60){
            finScoreCol = Color.GREEN;
        }else {
            finScoreCol = Color.BLACK;
        }
        // Colours are reset on every bind because recycled rows keep the colours of the term they
        // last showed.
        viewHolder.person_score.setTextColor(personScoreCol);
        viewHolder.mid_score.setTextColor(midScoreCol);
        viewHolder.fin_score.setTextColor(finScoreCol);
        // All three values use the same pattern, so an average of 88 reads "88.0", matching the
        // one-decimal form of the other two.
        viewHolder.person_score.setText(decimalFormat.format(termScoreEntity.aveScore));
        viewHolder.mid_score.setText(decimalFormat.format(termScoreEntity.midScore));
        viewHolder.fin_score.setText(decimalFormat.format(termScoreEntity.finScore));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_classname,person_score,mid_score,fin_score;

    }

}
