/*
 * Lets a teacher edit each student's extension-class evaluation in a list. getXView binds one
 * ExtendGeneralEntity per row through a cached ViewHolder. The two star bars write their new
 * values straight back into that entity, so the adapter's items carry the edited final result and
 * semester score. Photo add and delete and comment editing are not done here: a tap on the work
 * image, a long press on it and a tap on the comment are passed to the
 * ExtendGeneralAddPhotoListener with the row position. setListener therefore has to be called
 * before the user touches any row.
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
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拓展课学生评价adapter
 */
public class ExtendGeneralUpdateAdapter extends FLBaseAdapter<ExtendGeneralEntity> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Called from every row's click handlers, so it must be set through setListener before a row
     * is tapped.
     */
    private ExtendGeneralAddPhotoListener listener;
    private ImageLoader imageLoader;

    /**
     * @param context 上下文
     */
    public ExtendGeneralUpdateAdapter(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        imageLoader=ImageLoader.getInstance();
    }

    public void setListener(ExtendGeneralAddPhotoListener listener) {
        this.listener = listener;
    }

    public ExtendGeneralAddPhotoListener getListener() {
        return listener;
    }

    /**
     * Each callback receives the row's adapter position: add on a tap of the work image, delete on
     * a long press of it, updateComment on a tap of the comment text.
     */
    public interface ExtendGeneralAddPhotoListener {
        public void add(int position);
        public void delete(int position);
        public void updateComment(int position);
    }

    /**
     * Caches one row's views; stored in the row's tag and reused when the row is recycled.
     */
    static class ViewHolder {
        TextView tv_stname;
        TextView tv_remark;
        ImageView iv_Avatar;
        ImageView iv_lesson_work;
        RatingBar rb_star_general;
        RatingBar rb_star_usual;
    }

    @Override
    public View getXView(final int position, View convertView,
                         final ViewGroup parent) {
        ViewHolder holder;
        // Declared final so the anonymous listeners below can capture the entity bound to this
        // row.
        final ExtendGeneralEntity entity = getItem(position);
        if(convertView == null){
            convertView=inflater.inflate(R.layout.extend_general_update_item, null);
            holder=new ViewHolder();
            holder.iv_Avatar = (ImageView) convertView.findViewById(R.id.iv_Avatar);
            holder.iv_lesson_work = (ImageView) convertView.findViewById(R.id.iv_lesson_work);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_stname = (TextView) convertView.findViewById(R.id.tv_stname);
            holder.rb_star_general = (RatingBar) convertView.findViewById(R.id.rb_star_general);
            holder.rb_star_usual = (RatingBar) convertView.findViewById(R.id.rb_star_usual);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        imageLoader.displayImage(entity.getUserAvatar(), holder.iv_Avatar, FLApplication.imageOptions);
        // With a stored path, the work photo is loaded from Constant.SERVER_ADDRESS plus the path;
        // otherwise the add-picture icon is set, so a recycled row never keeps another student's
        // photo.
        if (!TextUtils.isEmpty(entity.getResultspicsrc())) {
            imageLoader.displayImage(Constant.SERVER_ADDRESS + entity.getResultspicsrc(), holder.iv_lesson_work);
        } else {
            holder.iv_lesson_work.setImageResource(R.drawable.icon_addpic_focused);
        }
        // Listeners are replaced on every bind and capture this call's position. For example, a
        // row view first built for position 0 and reused for position 7 calls updateComment(7).
        holder.tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateComment(position);
            }
        });
        holder.tv_stname.setText(entity.getUserName());
        if(entity.getTeachercomments()==null){
            holder.tv_remark.setText("评语:");
        }else{
            holder.tv_remark.setText("评语:"+entity.getTeachercomments());
        }
        // getFinalresult feeds the general bar and getSemesterscore the usual bar; the listeners
        // below write back to the same two fields.
        holder.rb_star_general.setStar(entity.getFinalresult());
        holder.rb_star_usual.setStar(entity.getSemesterscore());


        // Each rating change updates the entity in place; picking 4 stars on the general bar
        // stores 4 as its final result. Nothing else is notified, so callers read the edited
        // values back from the adapter's items.
        holder.rb_star_general.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                entity.setFinalresult(RatingCount);
            }
        });
        holder.rb_star_usual.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                entity.setSemesterscore(RatingCount);
            }
        });
        holder.iv_lesson_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.add(position);
            }
        });
        // Returning true marks the long press as handled, so no click fires for the same gesture
        // and delete is not followed by add.
        holder.iv_lesson_work.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               listener.delete(position);
                return true;
            }
        });
        return convertView;
    }
}
