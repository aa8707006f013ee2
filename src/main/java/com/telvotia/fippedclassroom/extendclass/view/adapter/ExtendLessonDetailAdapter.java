/*
 * Shows a read-only list of one lesson's record for each student. Each row holds the name, avatar,
 * attendance, the teacher's comment, a star score with its text level and a thumbnail of the
 * submitted work. getXView binds one ExtendLessonDetailEntity per row through a ViewHolder kept in
 * the row's tag. The work image is loaded from Constant.SERVER_ADDRESS plus the entity's path, and
 * tapping it opens that image in ImageUtils.imageBrower. Rows with no path show default_image and
 * ignore taps.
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
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拓展课详情
 */
public class ExtendLessonDetailAdapter extends FLBaseAdapter<ExtendLessonDetailEntity> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Shared loader for both the avatar and the work thumbnail.
     */
    private ImageLoader imageLoader;

    /**
     * @param context 上下文
     */
    public ExtendLessonDetailAdapter(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        imageLoader=ImageLoader.getInstance();
    }

    /**
     * Caches one row's views in the row's tag, so a recycled row skips the view lookups.
     */
    static class ViewHolder {
        TextView tv_stname;
        TextView tv_ckecked;
        ImageView iv_Avatar;
        ImageView iv_lessonwork;
        TextView tv_evaluate;
        TextView tv_remark;
        RatingBar rb_star;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView=inflater.inflate(R.layout.extend_lesson_detail_item, null);
            holder=new ViewHolder();
            holder.iv_Avatar = (ImageView) convertView.findViewById(R.id.iv_Avatar);
            holder.iv_lessonwork = (ImageView) convertView.findViewById(R.id.iv_lessonwork);
            holder.tv_stname = (TextView) convertView.findViewById(R.id.tv_stname);
            holder.tv_ckecked = (TextView) convertView.findViewById(R.id.tv_ckecked);
            holder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Set on every bind, new or recycled, so the bar is display-only and the score can't be
        // edited from this list.
        holder.rb_star.setmClickable(false);
        final ExtendLessonDetailEntity entity = getItem(position);
        holder.tv_stname.setText(entity.getStudentName());
        // A null comment becomes an empty string, so the row reads just 评语: instead of appending
        // null.
        holder.tv_remark.setText("评语:"+(entity.getTeacherComment() == null ? "" : entity.getTeacherComment()));
        // Only an attendance of 1 shows present (出勤) in the menu text colour; any other value,
        // such as 0, shows absent (缺勤) in colorPrimary. Both branches set text and colour, because
        // a recycled row would otherwise keep the previous student's colour.
        if(entity.getAttendance()==1){
            holder.tv_ckecked.setText("出勤");
            holder.tv_ckecked.setTextColor(context.getResources().getColor(R.color.default_menu_text));
        }else{
            holder.tv_ckecked.setText("缺勤");
            holder.tv_ckecked.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        imageLoader.displayImage(entity.getStudentAvatar(), holder.iv_Avatar,FLApplication.imageOptions);
        // Re-bound on every bind so the tap uses this row's current entity; nothing opens when the
        // path is null or empty.
        holder.iv_lessonwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getPictureUrl() != null && !TextUtils.isEmpty(entity.getPictureUrl())) {
                    ImageUtils.imageBrower(context, 0, new String[]{Constant.SERVER_ADDRESS + entity.getPictureUrl()});

                }
            }
        });
        // Both branches set the image, so a recycled row never keeps another student's picture.
        if (!TextUtils.isEmpty(entity.getPictureUrl())) {
            imageLoader.displayImage(Constant.SERVER_ADDRESS +entity.getPictureUrl(), holder.iv_lessonwork);
        } else {
            holder.iv_lessonwork.setImageResource(R.drawable.default_image);
        }
        // The same score fills the bar and, through getTextLevel, the label beside it, so the
        // stars and the text always agree.
        int star = entity.getStuscore();
        holder.rb_star.setStar(star);
        holder.tv_evaluate.setText(holder.rb_star.getTextLevel(star));
        return convertView;
    }
}
