/*
 * Lists a student's own evaluations, one row per extension-class lesson. Each row holds the lesson
 * name, attendance, a star score with its text level, the teacher's comment and a thumbnail of the
 * submitted work. getXView binds one InterestClassLessonScore per row, reading its public fields
 * directly, through a ViewHolder kept in the row's tag. Tapping a thumbnail that has a path opens
 * it in ImageUtils.imageBrower.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.InterestClassLessonScore;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的评价adapter
 */
public class ExtendStuEvlaListAdapter extends FLBaseAdapter<InterestClassLessonScore> {
    /**
     * Obtained once from the context's system service and reused for every newly inflated row.
     */
    private LayoutInflater inflater;
    /**
     * Kept for the click handler, which needs a Context to open the image browser.
     */
    private Context context;
    /**
     * @param context 上下文
     */
    public ExtendStuEvlaListAdapter(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    /**
     * Caches one row's views; stored with setTag and read back with getTag when a row is recycled.
     */
    static class ViewHolder {

        TextView tv_lessonName;
        ImageView iv_lessonwork;

        TextView tv_attendance;
        RatingBar rb_star_eveday;
        TextView tv_evedy_level;
        TextView tv_teacherEva;
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView=inflater.inflate(R.layout.extend_student_evaluate_item, null);
            holder=new ViewHolder();
            holder.tv_lessonName = (TextView) convertView.findViewById(R.id.tv_lessonName);
            holder.iv_lessonwork = (ImageView) convertView.findViewById(R.id.iv_lessonwork);
            holder.rb_star_eveday = (RatingBar) convertView.findViewById(R.id.rb_star_eveday);
            holder.tv_evedy_level = (TextView) convertView.findViewById(R.id.tv_evedy_level);
            holder.tv_attendance = (TextView) convertView.findViewById(R.id.tv_attendance);
            holder.tv_teacherEva = (TextView) convertView.findViewById(R.id.tv_teacherEva);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final InterestClassLessonScore item  = getItem(position);

          // Only an attendance of 1 shows 到 (present); any other value shows 缺勤 (absent).
          if (item.attendance == 1) {
              holder.tv_attendance.setText("到");
          } else {
              holder.tv_attendance.setText("缺勤");
          }
          // getTextLevel turns the score into the label shown beside the stars; concatenating it
          // with an empty string makes it text for setText.
          holder.tv_evedy_level.setText(""+holder.rb_star_eveday.getTextLevel(item.stuscore));

          holder.rb_star_eveday.setStar(item.stuscore);
          // Concatenating with an empty string turns each field into text, so a null comment or
          // lesson name is printed as the word null.
          holder.tv_teacherEva.setText(""+item.teacherComment);
 holder.tv_lessonName.setText(""+item.lessonName);
        // Re-bound on every bind so the tap uses this row's item; the image opens only when
        // pictureUrl is non-null and non-empty.
        holder.iv_lessonwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.pictureUrl != null && !TextUtils.isEmpty(item.pictureUrl)) {
                    ImageUtils.imageBrower(context, 0, new String[]{Constant.SERVER_ADDRESS + item.pictureUrl});
                }
            }
        });
        // Both branches set the image, so a recycled row never keeps an earlier lesson's picture;
        // the loader instance is fetched on each bind.
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + item.pictureUrl, holder.iv_lessonwork);
        } else {
            holder.iv_lessonwork.setImageResource(R.drawable.default_image);
        }

        return convertView;
    }
}
