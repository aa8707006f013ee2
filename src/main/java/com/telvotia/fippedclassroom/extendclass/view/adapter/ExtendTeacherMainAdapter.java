/*
 * Binds teacher-side extend lesson entries into list rows showing lesson name, head count, lesson
 * count, type name, teacher name, avatar and average rating. The avatar is loaded through the
 * shared ImageLoader singleton with the application's display options. The comment button is
 * active only for lessons whose teacher is not the logged-in user; a tap there passes the entity
 * to the CallBack set through setmCallBack. For the user's own lessons the button is grey and
 * cannot be clicked.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherMainEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExtendTeacherMainAdapter extends FLBaseAdapter<ExtendTeacherMainEntity> {

    /**
     * Package-visible receiver. It is null until setmCallBack is called and is checked when the
     * button is tapped.
     */
    CallBack mCallBack;
    public ExtendTeacherMainAdapter( Context context ) {
        super(context );

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        imageLoader =  ImageLoader.getInstance();
    }

    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only for a fresh row; a recycled row reuses its ViewHolder tag, so
        // every field is rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.extend_teacher_main_item, null);
            holder = new ViewHolder();
            holder.tv_lsname = (TextView) convertView.findViewById(R.id.tv_lsname);
            holder.tv_personNum = (TextView) convertView.findViewById(R.id.tv_personNum);
            holder.tv_object = (TextView) convertView.findViewById(R.id.tv_object);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_lstimes = (TextView) convertView.findViewById(R.id.tv_lstimes);
            holder.iv_Avatar = (ImageView) convertView.findViewById(R.id.iv_Avatar);
            holder.tv_watchComment = (TextView) convertView.findViewById(R.id.tv_watchComment);
            holder.ratingbar= (RatingBar) convertView.findViewById(R.id.ratingbar);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final ExtendTeacherMainEntity entity=getItem(position);

        holder.tv_lsname.setText(entity.getClassName());
        // For example, a student count of 25 shows "25人", and a lesson count of 16 shows "16课时".
        holder.tv_personNum.setText(entity.getStudentCount()+"人");
        holder.tv_lstimes.setText(entity.getLessonCount()+"课时");
        holder.tv_object.setText(entity.getTypeName());
        holder.tv_username.setText(entity.getTeacherName());
        imageLoader.displayImage(entity.getTeacherAvatar(),holder.iv_Avatar, FLApplication.imageOptions);
        // Requires a non-null teacherId, since equals is called on it. A match with the logged-in
        // user id selects the disabled style.
        if(!entity.teacherId.equals(UserInfoDetail.getOwnUserId())) {
            holder.tv_watchComment.setBackgroundResource(R.drawable.button_selector_shape);
            holder.tv_watchComment.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            holder.tv_watchComment.setClickable(true);
            holder.tv_watchComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.goToCCommentActy(entity);

                    }
                }
            });
        }else{
            // The clickable flag and the listener are both cleared, so a recycled row from another
            // teacher's lesson cannot still open comments.
            holder.tv_watchComment.setClickable(false);
            holder.tv_watchComment.setBackgroundResource(R.drawable.button_shape_gray);
            holder.tv_watchComment.setTextColor(getContext().getResources().getColor(R.color.gray_deep));
            holder.tv_watchComment.setOnClickListener(null);
        }
        // Set on every bind so a recycled row never keeps another lesson's rating.
        holder.ratingbar.setStar(entity.averageScore);
        return convertView;
    }

    static  class  ViewHolder{
        TextView tv_lsname,
                tv_personNum,
                tv_object,
                tv_username,
                tv_lstimes,
                tv_watchComment;
        ImageView iv_Avatar;
        RatingBar ratingbar;

    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface  CallBack {

        void goToCCommentActy(ExtendTeacherMainEntity entity);
    }
}
