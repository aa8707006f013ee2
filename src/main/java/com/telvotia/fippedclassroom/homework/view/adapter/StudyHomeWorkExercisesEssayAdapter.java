/*
 * Displays a list of exercise answers, one row per StudyHomeWorkExercisesAnswerEntity, with the
 * author's name, avatar, answer text, time and a grid of attached images. getView recycles rows
 * through ViewHolder. It filters each answer's attachments down to image files and builds a fresh
 * ChildImageNineGridViewAdapter for them. It wires grid clicks to ImageUtil.showBIGimage with the
 * image URL, its id and the answer id. The list given to the constructor is kept by reference, so
 * callers change it and then call refresh to redraw.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.homework.model.AttachInfo;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesAnswerEntity;
import com.telvotia.fippedclassroom.utils.ImageUtil;
import com.telvotia.fippedclassroom.view.BoxGridLayout;
import com.telvotia.fippedclassroom.view.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂 练习 问答 adapter
 */
public class StudyHomeWorkExercisesEssayAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it directly, so it must not be
     * null.
     */
    private List<StudyHomeWorkExercisesAnswerEntity> mData;
    private Context mContext;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    private SparseBooleanArray mCollapsedStatus;

    public StudyHomeWorkExercisesEssayAdapter(Context context,List<StudyHomeWorkExercisesAnswerEntity> list) {
        this.mData = list;
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shared loader instance, used only for the avatar in getView.
        imageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Redraws after the caller has changed the list passed to the constructor.
     */
    public void refresh(){
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and then recycled; the holder caches the child views so later
        // binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_home_worklist_item, null);
            holder = new ViewHolder();
            holder.lv_gridView = (BoxGridLayout) view.findViewById(R.id.lv_gridView);
            holder.ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
            holder.tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
            holder.tv_work_content = (ExpandableTextView) view.findViewById(R.id.tv_work_content);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        final StudyHomeWorkExercisesAnswerEntity studyHomeWorkExercisesEntity = mData.get(i);
        holder.tv_username.setText(studyHomeWorkExercisesEntity.getName());
        // setText folds the text again, so a recycled row never keeps the previous item's expand
        // state.
        holder.tv_work_content.setText(studyHomeWorkExercisesEntity.getAnswer());
        holder.tv_work_time.setText(studyHomeWorkExercisesEntity.getTime());
        // A null list hides the grid. A non-null list keeps the grid visible even when it holds no
        // images, and the grid adapter then gets an empty list.
        final List<AttachInfo> fileList = studyHomeWorkExercisesEntity.getImageList();
        final List<String> imageUrls=new ArrayList<>();
        final List<String> imageIds=new ArrayList<>();
        if(fileList!=null){
            holder.lv_gridView.setVisibility(View.VISIBLE);
            // imageUrls and imageIds are filled in step, so index k in both refers to the same
            // attachment, and other file types are skipped. For example, attachments a.jpg, b.doc
            // and c.png give two entries, with c.png at index 1 of both lists.
            for (int j = 0; j < fileList.size(); j++) {
                String fileSuffix = AbFileUtil.getSuffixFromNetUrl(fileList.get(j).value);
                if (".jpg".equals(fileSuffix)||".png".equals(fileSuffix) ||".bmp".equals(fileSuffix)) {
                    // The stored value is appended to Constant.SERVER_ADDRESS to build the URL
                    // handed to the grid.
                    imageUrls.add(Constant.SERVER_ADDRESS + fileList.get(j).value);
                    imageIds.add(fileList.get(j).idStr);
                }
            }
            // A new grid adapter is built on every bind, since a recycled row may have shown
            // another answer's images.
            ChildImageNineGridViewAdapter myAdapter = new ChildImageNineGridViewAdapter(mContext, imageUrls);
            holder.lv_gridView.setAdapter(myAdapter);
            holder.lv_gridView.setOnItemClickListerner(new BoxGridLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    String doodle = imageIds.get(position);
                    String stringImg = imageUrls.get(position);
                    String answerId = studyHomeWorkExercisesEntity.getId();
                    System.out.println("doodle1---" + doodle);
                    ImageUtil.showBIGimage(mContext,stringImg,doodle,answerId);
                }
            });
        }else{
            holder.lv_gridView.setVisibility(View.GONE);
        }
        // Loaded on every bind, including for recycled rows, so the avatar matches the current
        // item.
        imageLoader.displayImage(studyHomeWorkExercisesEntity.getAvatar(), holder.ivAvatar, FLApplication.imageOptions);

        return view;
    }

    /**
     * Caches one row's child views and is stored as the row's tag.
     */
    static class ViewHolder {
        TextView tv_username;
        ExpandableTextView tv_work_content;
        TextView tv_work_time;
        BoxGridLayout lv_gridView;
        ImageView ivAvatar;

    }
}
