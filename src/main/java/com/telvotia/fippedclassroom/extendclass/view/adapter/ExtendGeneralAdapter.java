/*
 * Shows a read-only list of each student's extension-class evaluation. Each row holds the name,
 * avatar, attendance text, two star ratings with their text levels, the teacher's comment and a
 * thumbnail of the submitted work. FLBaseAdapter supplies the items through getItem. getXView
 * binds one ExtendGeneralEntity per row using a ViewHolder kept in the row's tag, so recycled rows
 * skip the view lookups. The work image is loaded from Constant.SERVER_ADDRESS plus the stored
 * path, and tapping it opens that single image in ImageUtils.imageBrower. Rows without a path show
 * default_image and ignore taps.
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
import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拓展课学生评价adapter
 */
public class ExtendGeneralAdapter extends FLBaseAdapter<ExtendGeneralEntity> {
    /**
     * Obtained once from the context's system service and reused for every new row.
     */
    private LayoutInflater inflater;
    private Context context;

    private ImageLoader imageLoader;

    /**
     * @param context 上下文
     */
    public ExtendGeneralAdapter(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept for the click handler, which needs a Context to open the image browser.
        this.context = context;
        // The shared ImageLoader instance loads both the avatar and the work thumbnail of every
        // row.
        imageLoader=ImageLoader.getInstance();
    }



    /**
     * Holds the views of one row so a recycled convertView can be rebound without searching its
     * hierarchy again; it is stored with setTag and read back with getTag.
     */
    static class ViewHolder {
        TextView tv_stname;
        TextView tv_checked;
        TextView tv_generalremark;
        TextView tv_eachremark;
        TextView tv_remark;
        ImageView iv_Avatar;
        ImageView iv_lesson_work;
        RatingBar rb_star_total;
        RatingBar rb_star_each;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
       final ExtendGeneralEntity entity;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once.
        if(convertView == null){
            convertView=inflater.inflate(R.layout.extend_general_comment_item, null);
            holder=new ViewHolder();
            holder.iv_Avatar = (ImageView) convertView.findViewById(R.id.iv_Avatar);
            holder.iv_lesson_work = (ImageView) convertView.findViewById(R.id.iv_lesson_work);
            holder.tv_stname = (TextView) convertView.findViewById(R.id.tv_stname);
            // The tv_checked field is bound to the tv_checktime view and shows the entity's
            // attendance string as given.
            holder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checktime);
            holder.tv_generalremark = (TextView) convertView.findViewById(R.id.tv_generalremark);
            holder.tv_eachremark = (TextView) convertView.findViewById(R.id.tv_eachremark);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.rb_star_total = (RatingBar) convertView.findViewById(R.id.rb_star_total);
            holder.rb_star_each = (RatingBar) convertView.findViewById(R.id.rb_star_each);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        entity=getItem(position);
        // Both bars are made non-clickable on every bind, so the stars only display stored scores
        // and can't be changed from this list.
        holder.rb_star_total.setmClickable(false);
        holder.rb_star_each.setmClickable(false);
        holder.tv_stname.setText(entity.getUserName());
        imageLoader.displayImage(entity.getUserAvatar(),holder.iv_Avatar, FLApplication.imageOptions);
        holder.tv_checked.setText(entity.getAttendance());
        // The semester score drives the per-lesson bar and the final result drives the overall
        // bar; the same two ints are reused at the end to fill the matching text levels.
        int usualstar=entity.getSemesterscore();
        int totalstar=entity.getFinalresult();
        holder.rb_star_each.setStar(usualstar);
        holder.rb_star_total.setStar(totalstar);
        // A new listener is set on every bind, so on a recycled row the tap opens the picture of
        // the entity now shown, not of the one the row was first built for.
        holder.iv_lesson_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(entity.getResultspicsrc())){
                    ImageUtils.imageBrower(context, 0, new String[]{Constant.SERVER_ADDRESS + entity.getResultspicsrc()});
                }
            }
        });
        // Both branches set the image, so a recycled row never keeps the previous student's
        // picture.
        if (TextUtils.isEmpty(entity.getResultspicsrc())) {
            holder.iv_lesson_work.setImageResource(R.drawable.default_image);
        } else {
            imageLoader.displayImage(Constant.SERVER_ADDRESS + entity.getResultspicsrc(), holder.iv_lesson_work);
        }
        // A null comment shows just the 评语: label instead of appending the text null.
        if(entity.getTeachercomments()==null){
            holder.tv_remark.setText("评语:");
        }else{
            holder.tv_remark.setText("评语:"+entity.getTeachercomments());
        }
            holder.tv_eachremark.setText(holder.rb_star_each.getTextLevel(usualstar));
        holder.tv_generalremark.setText(holder.rb_star_total.getTextLevel(totalstar));
        return convertView;
    }
}
