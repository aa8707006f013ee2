/*
 * Shows lessons as rows with a thumbnail and a title, and keeps at most one row marked as
 * selected. getXView fills a recycled or newly inflated row from the lesson at that position, then
 * colours it by comparing the position with getCheckedPositon. setChecked replaces the single
 * entry in mCheckStates. reFreshItem swaps in a new list and clears that selection, so no row is
 * highlighted until setChecked runs again.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CloudPushCourWareVideoAdapter extends FLBaseAdapter<Lessons> {
    /**
     * Holds at most one key, the selected position, because setChecked clears it before each put.
     */
    public SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public CloudPushCourWareVideoAdapter(Context context) {
        super(context);
    }


    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_listitem,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Lessons mlesson = getItem(position);
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        holder.tvTitle.setText(mlesson.name + "");
        // A path starting with "/" is taken as relative to the server, so "/a.png" becomes
        // Constant.SERVER_ADDRESS + "/a.png". The length check keeps substring from throwing on an
        // empty string.
        if (mlesson.imgUrl != null && mlesson.imgUrl.length() >= 1 && mlesson.imgUrl.substring(0, 1).equals("/")) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + mlesson.imgUrl, holder.videoThumbnail);
        } else if (!TextUtils.isEmpty(mlesson.imgUrl)) {
            ImageLoader.getInstance().displayImage(mlesson.imgUrl, holder.videoThumbnail);
        } else {
            holder.videoThumbnail.setImageResource(R.drawable.video_doc_img);
        }
        // Both branches set the colour and the background, so a recycled row never keeps the
        // highlight of the item it showed before.
        if (getCheckedPositon() == position) {
            /**
             *启用标识位用来保持选中的Item状态，固定一个
             */
            holder.tvTitle.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            holder.ll.setBackgroundResource(R.color.between_views_background_color);
        } else {
            holder.tvTitle.setTextColor(getContext().getResources().getColor(R.color.gray_no_deep));

            holder.ll.setBackgroundResource(R.color.white);
        }
        return convertView;
    }


    public void setChecked(int position) {
        mCheckStates.clear();//做单选的实现，每次只能有一个Item被选中
        mCheckStates.put(position, true);
    }

    public int getCheckedPositon() {
        // Returns the single stored key when its flag is true, and otherwise -1, which matches no
        // position.
        return mCheckStates.size() > 0 && mCheckStates.get(mCheckStates.keyAt(0)) ? mCheckStates.keyAt(0) : -1;
    }


    @Override
    public void reFreshItem(List<Lessons> list) {
        if (list != null) {
            lists.clear();
            lists.addAll(list);
            mCheckStates.clear();
            notifyDataSetChanged();
        }
    }


    static class ViewHolder {
        @Bind(R.id.video_thumbnail)
        ImageView videoThumbnail;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
