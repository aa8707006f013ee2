/*
 * Lets a teacher record one lesson for each student. Each row holds attendance radio buttons, a
 * star score, a comment and a work photo. getXView binds one ExtendLessonDetailEntity per row
 * through a cached ViewHolder. Attendance and score changes are written straight into that entity,
 * so the adapter's items carry the edits. Adding or deleting the photo and editing the comment go
 * to the ExtendLessonAddPhotoListener with the row position, so setListener has to be called
 * before any row is tapped.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拓展课编辑课堂表现
 */
public class ExtendLessonDetailUpdateAdapter extends FLBaseAdapter<ExtendLessonDetailEntity> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called from every row's click handlers without being checked, so it must be set through
     * setListener first.
     */
    private ExtendLessonAddPhotoListener listener;
    private ImageLoader imageLoader;
    private EditText editText;

    /**
     * @param context 上下文
     */
    public ExtendLessonDetailUpdateAdapter(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        imageLoader=ImageLoader.getInstance();
    }

    public ExtendLessonAddPhotoListener getListener() {
        return listener;
    }

    public void setListener(ExtendLessonAddPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the row's adapter position: add on a tap of the lesson image, delete
     * on a long press of it, updateComment on a tap of the comment.
     */
    public interface ExtendLessonAddPhotoListener {
        public void add(int position);
        public void delete(int position);
        public void updateComment(int position);
    }

    /**
     * Caches one row's views, including both radio buttons, in the row's tag for reuse when the
     * row is recycled.
     */
    static  class ViewHolder{
        TextView tv_stname;
        ImageView iv_Avatar;
        ImageView iv_lesson;
        TextView tv_remark;
        RadioGroup rg_check;
        RatingBar rb_star;
        RadioButton rb_check;
        RadioButton rb_uncheck;

    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the radio-group listener can compare the checked id against this row's
        // own rb_check.
        final ViewHolder holder;
        if(convertView == null){
            convertView=inflater.inflate(R.layout.extend_lesson_update_item, null);
            holder = new ViewHolder();

            holder.iv_Avatar = (ImageView) convertView.findViewById(R.id.iv_Avatar);
            holder.tv_stname = (TextView) convertView.findViewById(R.id.tv_stname);
            holder.rg_check = (RadioGroup) convertView.findViewById(R.id.rg_check);
            holder.iv_lesson = (ImageView) convertView.findViewById(R.id.iv_lesson);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
            holder.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);
            holder.rb_uncheck = (RadioButton) convertView.findViewById(R.id.rb_uncheck);

            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExtendLessonDetailEntity entity = getItem(position);
        imageLoader.displayImage(entity.getStudentAvatar(), holder.iv_Avatar, FLApplication.imageOptions);
        // A null or empty picture path shows the add-picture icon. Otherwise the photo is loaded
        // from Constant.SERVER_ADDRESS plus the path, and both branches overwrite whatever a
        // recycled row showed.
        if (entity.getPictureUrl() != null&&!entity.getPictureUrl().equals("")) {
            imageLoader.displayImage(Constant.SERVER_ADDRESS + entity.getPictureUrl(), holder.iv_lesson);
        } else {
            holder.iv_lesson.setImageResource(R.drawable.icon_addpic_focused);
        }
        // Replaced on every bind, so a recycled row reports the position it now shows rather than
        // the one it was built for.
        holder.tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateComment(position);
            }
        });
        holder.rb_star.setStar(entity.getStuscore());
        holder.tv_remark.setText("评语:"+(entity.getTeacherComment() == null ? "" : entity.getTeacherComment()));
        holder.tv_stname.setText(entity.getStudentName());
        // The listener is attached before the buttons are checked below. When checking changes the
        // group's selection, the write then goes to this row's entity, not to the entity the
        // recycled row showed before. The write also normalises the value: an attendance of 2
        // checks rb_uncheck, and if that changes the selection the callback stores 0.
        holder.rg_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_check's, including -1 when the group is cleared, is
                // stored as absent (0).
                if (checkedId == holder.rb_check.getId()) {
                    entity.setAttendance(1);
                } else {
                    entity.setAttendance(0);
                }
            }
        });
        // Only 1 checks the present button; every other value checks the absent one, and checking
        // one button in the group unchecks the other.
        if (entity.getAttendance() == 1) {
            holder.rb_check.setChecked(true);
        } else {
            holder.rb_uncheck.setChecked(true);

        }

        // Star changes are stored as the entity's score; choosing 3 stars sets its stuscore to 3.
        holder.rb_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                entity.setStuscore(RatingCount);
            }
        });
        holder.iv_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.add(position);
            }
        });
        // Returning true consumes the long press, so delete is not followed by the click that
        // would call add.
        holder.iv_lesson.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               listener.delete(position);
                return true;
            }
        });
        return convertView;
    }

}
