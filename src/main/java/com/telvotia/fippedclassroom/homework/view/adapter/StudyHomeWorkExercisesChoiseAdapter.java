/*
 * Shows each student's answer to a choice or true/false exercise as one list row. getView reuses a
 * row view through a ViewHolder kept in the view's tag, fills name, answer and time from the
 * entity at that position, and loads the avatar through the shared ImageLoader with the
 * application's image options.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesAnswerEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择题、判断题的学生作答列表：头像、姓名、所选答案和时间（判断题 1 为正确，0 为错误）。
 * 持有调用方的列表，改动后调用 refresh。
 */
public class StudyHomeWorkExercisesChoiseAdapter extends BaseAdapter {
    private List<StudyHomeWorkExercisesAnswerEntity> mData;
    private LayoutInflater inflater;

    public StudyHomeWorkExercisesChoiseAdapter(Context context, List<StudyHomeWorkExercisesAnswerEntity> list) {
        // The caller's list is kept by reference, not copied. getCount and getView read it on
        // every call, so a null list here fails on the first getCount.
        this.mData = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh() {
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
        // Row ids are plain positions, so an id changes whenever rows are inserted or reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.homework_check_item, viewGroup, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
            // The answer text goes into the layout's tv_classname view; tv_answer is only the
            // holder's name for it.
            holder.tv_answer = (TextView) view.findViewById(R.id.tv_classname);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StudyHomeWorkExercisesAnswerEntity entity = mData.get(i);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.tv_username.setText(entity.getName() + "");
        String answer = entity.getAnswer();
        // Only the exact strings "1" and "0" become 正确 and 错误. Any other answer, such as "A" or
        // "BC", is shown unchanged, and calling equals on the constants tolerates a null answer.
        if ("1".equals(answer)) {
            answer = "正确";
        } else if ("0".equals(answer)) {
            answer = "错误";
        }
        holder.tv_answer.setText("答案：" + (answer == null ? "" : answer));
        holder.tv_time.setText(entity.getTime() == null ? "" : entity.getTime());
        ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.ivAvatar, FLApplication.imageOptions);
        return view;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_username;
        TextView tv_answer;
        TextView tv_time;
    }
}
