/*
 * Binds each subject rate record to a row of the subject_term_rate_item layout: a subject name and
 * six rate values, a cpr and a cer pair for each of the usual, mid and end terms. Rows are
 * inflated only when no recycled view is available, and their seven TextViews are cached in a
 * ViewHolder tag. Each rate is shown with a "%" suffix and no rounding or colouring.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectRateEntity;

public class SubjectRateAdapter extends FLBaseAdapter<SubjectRateEntity> {
    /**
     * Obtained once from the context in the constructor and used for every newly inflated row.
     */
    LayoutInflater inflater;
    public SubjectRateAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a missing convertView triggers inflation and the seven lookups; a recycled row
        // gives its holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_term_rate_item, null);
            viewHolder = new ViewHolder();

            viewHolder.subject_name = (TextView) convertView.findViewById(R.id.subject_name);
            viewHolder.tv_usual_cpr = (TextView) convertView.findViewById(R.id.tv_usual_cpr);
            viewHolder.tv_usual_cer = (TextView) convertView.findViewById(R.id.tv_usual_cer);
            viewHolder.tv_mid_cpr = (TextView) convertView.findViewById(R.id.tv_mid_cpr);
            viewHolder.tv_mid_cer = (TextView) convertView.findViewById(R.id.tv_mid_cer);
            viewHolder.tv_fin_cpr = (TextView) convertView.findViewById(R.id.tv_fin_cpr);
            viewHolder.tv_fin_cer = (TextView) convertView.findViewById(R.id.tv_fin_cer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubjectRateEntity subjectRateEntity = getItem(position);
        viewHolder.subject_name.setText(subjectRateEntity.subjectName);
        // Concatenation appends the sign to whatever the field prints as, so 85 shows "85%" and
        // 85.5 shows "85.5%". The ave fields fill the usual views and the end fields fill the fin
        // views.
        viewHolder.tv_usual_cpr.setText(subjectRateEntity.avecpr+"%");
        viewHolder.tv_usual_cer.setText(subjectRateEntity.avecer+"%");
        viewHolder.tv_mid_cpr.setText(subjectRateEntity.midcpr+"%");
        viewHolder.tv_mid_cer.setText(subjectRateEntity.midcer+"%");
        viewHolder.tv_fin_cpr.setText(subjectRateEntity.endcpr+"%");
        viewHolder.tv_fin_cer.setText(subjectRateEntity.endcer+"%");
        return convertView;
    }
    static class ViewHolder {
        TextView subject_name,tv_usual_cpr,tv_usual_cer,tv_mid_cpr,tv_mid_cer,tv_fin_cpr,tv_fin_cer;
    }

}
