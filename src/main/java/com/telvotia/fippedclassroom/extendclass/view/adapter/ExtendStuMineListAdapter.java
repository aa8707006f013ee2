/*
 * Binds a student's own enrolled lessons into list rows, reusing recycled rows through a
 * ViewHolder kept as the view tag. For each position, getXView copies lesson fields into text
 * views and picks how the drop-lesson button looks and whether it acts. The drop, view-evaluation
 * and comment buttons each pass the row's StudentLession to the listener given to
 * setMineLessonActionLisenter. Each click reads that listener field when it happens, so the
 * listener can be set or replaced after rows are bound, and a null listener makes every button do
 * nothing.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.ExpandableTextView;

public class ExtendStuMineListAdapter extends FLBaseAdapter<StudentLession> {
    private LayoutInflater inflater;
    private Context context;
    private OnStuMineLessonActionLisenter mineLessonActionLisenter;
    public ExtendStuMineListAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only for a fresh row. A recycled row already carries its
        // ViewHolder, so every field set below must be rewritten for each position, or the
        // previous lesson's values stay on screen.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.extend_student_mine_item, null);
            holder = new ViewHolder();
            holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            holder.tv_personNum = (TextView) convertView.findViewById(R.id.tv_personNum);
            holder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_opentime = (TextView) convertView.findViewById(R.id.tv_opentime);
            holder.tv_closetime = (TextView) convertView.findViewById(R.id.tv_closetime);
            holder.tv_exitLesson = (TextView) convertView.findViewById(R.id.tv_exitLesson);
            holder.tv_watchCommit = (TextView) convertView.findViewById(R.id.tv_watchCommit);
            holder.tv_CommitCourse = (TextView) convertView.findViewById(R.id.tv_CommitCourse);
            holder.etv_classContent = (ExpandableTextView) convertView.findViewById(R.id.etv_classContent);
            holder.tv_shortlesson_2 = (TextView) convertView.findViewById(R.id.tv_shortlesson_2);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // item is final so the click listeners created below capture this row's lesson and not a
        // later one.
        final StudentLession item=getItem(position);
        holder.tv_time.setText(item.getClassTime()  );
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.tv_class.setText(item.className + "");
        holder.tv_teacherName.setText(item.teacherName + "");
        holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
        // Shows enrolled count over capacity; for example, studentCount 12 and totalStudentCount
        // 30 give "12/30".
        holder.tv_personNum.setText(item.studentCount + "/" + item.totalStudentCount);
        holder.tv_closetime.setText(item.closeTime + "");
        holder.tv_opentime.setText(item.openTime + "");

        // Only a student looking at a lesson with openState 2 and state 1 gets the green,
        // clickable "退课" (drop lesson) button. Every other branch leaves the button visible but
        // grey and inert.
        if(UserRole.isStudent(UserInfoDetail.getOwnRole())&&item.openState == 2 && item.state == 1){
            holder.tv_exitLesson.setVisibility(View.VISIBLE);
            holder.tv_exitLesson.setText("退课");
            holder.tv_exitLesson.setTextColor(context.getResources().getColor(R.color.shape_green));
            holder.tv_exitLesson.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_shape_green));
            holder.tv_exitLesson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mineLessonActionLisenter != null ) {
                        mineLessonActionLisenter.showExitLessonView(item);
                    }
                }
            });
        }else if(UserRole.isStudent(UserInfoDetail.getOwnRole())&&item.openState == 3){
            // For openState 3, the grey label reads "已修过" when isChoose is true and "已关闭"
            // otherwise.
            holder.tv_exitLesson.setText(item.isChoose ? "已修过" : "已关闭");
            setUnvableColor(holder);
        }else {
            holder.tv_exitLesson.setText("退课");
            setUnvableColor(holder);
        }

        // The evaluation and comment buttons get a fresh listener on every bind, so a recycled row
        // never calls back with an older lesson.
        holder.tv_watchCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mineLessonActionLisenter != null) {
                    mineLessonActionLisenter.watchEvaluated(item);
                }
            }
        });

        holder.tv_CommitCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mineLessonActionLisenter != null) {
                    mineLessonActionLisenter.commmentCourse(item);
                }
            }
        });

        // A null or empty classContent shows "无" after the intro label.
        if(!TextUtils.isEmpty(item.classContent)) {
            holder.etv_classContent.setText("课程简介:"+item.classContent);
        }else {
            holder.etv_classContent.setText("课程简介:无");
        }

        return convertView;
    }

    /**
     * Greys the drop button and makes it inert. Clearing the listener is needed because a recycled
     * row may still hold the active drop handler from an earlier lesson.
     */
    private void  setUnvableColor(ViewHolder holder){
        holder.tv_exitLesson.setTextColor(context.getResources().getColor(R.color.gray_deep));
        holder.tv_exitLesson.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_shape_gray));
        holder.tv_exitLesson.setVisibility(View.VISIBLE);
        holder.tv_exitLesson.setOnClickListener(null);
    }

    static  class  ViewHolder{
     TextView tv_class,
      tv_personNum,
         tv_opentime,
         tv_closetime,
      tv_teacherName,
             tv_exitLesson,
             tv_watchCommit,
             tv_CommitCourse,
      tv_time,tv_shortlesson_2;

        ExpandableTextView etv_classContent;


    }

    public void setMineLessonActionLisenter(OnStuMineLessonActionLisenter mineLessonActionLisenter) {
        this.mineLessonActionLisenter = mineLessonActionLisenter;
    }

    /**
     * Row actions, each receiving the lesson of the row that was tapped.
     */
    public interface  OnStuMineLessonActionLisenter{

        void showExitLessonView(StudentLession lesson);
        void watchEvaluated(StudentLession lesson);
        void commmentCourse(StudentLession lesson);
    }
}
