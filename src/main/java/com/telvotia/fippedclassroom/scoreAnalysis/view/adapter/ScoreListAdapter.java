/*
 * Binds each ScoreEnty to a row of the studentscorelistitem layout, showing its name and value. A
 * row is inflated once, and its two TextViews are kept in a ViewHolder tag for reuse by later
 * binds. The value is coloured red at 90 or above, green below 60 and black in between.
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
import com.telvotia.fippedclassroom.scoreAnalysis.model.ScoreEnty;

import java.text.DecimalFormat;

public class ScoreListAdapter extends FLBaseAdapter<ScoreEnty> {
    DecimalFormat decimalFormat;
    private LayoutInflater inflater;

    public ScoreListAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        decimalFormat = new DecimalFormat ("##0.0");
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView forces inflation; a recycled row must already hold this adapter's
        // ViewHolder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studentscorelistitem, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_sujectname = (TextView) convertView.findViewById(R.id.tv_sujectname);
            viewHolder.person_score = (TextView) convertView.findViewById(R.id.person_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScoreEnty scoreEnty = getItem(position);
        viewHolder.tv_sujectname.setText(scoreEnty.name);
        int personScoreCol ;
        // Example: a value of 93 is red, 60 is black (the lower check is strict) and 45 is green.
        if (scoreEnty.value >= 90){
            personScoreCol = Color.RED;
        }else if (scoreEnty.value < 60){
            personScoreCol = Color.GREEN;
        }else {
            personScoreCol = Color.BLACK;
        }
        viewHolder.person_score.setTextColor(personScoreCol);
        // The value is shown by string concatenation with no rounding, so it appears as its type
        // prints. The colour above is still set each time because rows are recycled.
        viewHolder.person_score.setText(scoreEnty.value+"");
        return convertView;
    }

    static class ViewHolder {
        TextView tv_sujectname,person_score;

    }

}
