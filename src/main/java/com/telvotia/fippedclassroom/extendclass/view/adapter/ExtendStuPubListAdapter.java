/*
 * Binds the public list of extend lessons that a student or parent can sign up for, reusing
 * recycled rows through a ViewHolder tag. getXView fills the basic text fields, then, for students
 * and parents, hands off to checkLessonState. That method picks a row state from openState,
 * isChoose, timeConflict, state and isLongCourse, sets the head-count texts, styles the buttons
 * through fillTextFace and installs their click handlers. Active sign-up buttons call
 * OnSignUpLinstener with the lesson and a type code: 0 for a long course, and 1 or 2 for the two
 * short lessons. Parents see the counts, but their buttons are hidden.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ExtendStuPubListAdapter extends FLBaseAdapter<StudentLession> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Sign-up receiver. It is null until setOnSignUpLinstener is called, and each handler checks
     * it at click time.
     */
    private OnSignUpLinstener onSignUpLinstener;

    public ExtendStuPubListAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its views cached. A recycled row reuses its tag, so all
        // fields below are rewritten per position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.extend_student_main_item, null);
            holder = new ViewHolder();
            holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            holder.tv_personNum = (TextView) convertView.findViewById(R.id.tv_personNum);
            holder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_opentime = (TextView) convertView.findViewById(R.id.tv_opentime);
            holder.tv_closetime = (TextView) convertView.findViewById(R.id.tv_closetime);
            holder.tv_lessonState = (TextView) convertView.findViewById(R.id.tv_lessonState);
            holder.tv_shortlesson = (TextView) convertView.findViewById(R.id.tv_shortlesson);
            holder.tv_shortlesson_2 = (TextView) convertView.findViewById(R.id.tv_shortlesson_2);
            holder.etv_classContent = (ExpandableTextView) convertView.findViewById(R.id.etv_classContent);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the handlers installed in checkLessonState capture this row's lesson.
        final StudentLession item=getItem(position);
        holder.tv_class.setText(item.className + "");
        holder.tv_teacherName.setText(item.teacherName + "");
        holder.tv_closetime.setText(item.closeTime + "");
        holder.tv_opentime.setText(item.openTime + "");
        holder.tv_time.setText(item.getClassTime());
        // Hidden by default; checkLessonState shows it again with the second short lesson's count
        // when the course is not long.
        holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
        // Users who are neither student nor parent skip checkLessonState, so the count, state
        // buttons and course intro are not set for them here.
        if(UserRole.isStudent(UserInfoDetail.getOwnRole())) {
            holder.tv_lessonState.setVisibility(View.VISIBLE);
            checkLessonState(holder,item);
        }else if(UserRole.isParent(UserInfoDetail.getOwnRole())){
            // The state logic still runs for a parent so the counts and intro are filled. Hiding
            // both buttons afterwards matters, because checkLessonState can make tv_shortlesson
            // visible.
            checkLessonState(holder,item);
            holder.tv_lessonState.setVisibility(View.INVISIBLE);
            holder.tv_shortlesson.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView tv_class,
                 tv_personNum,
                 tv_teacherName,
                 tv_opentime,
                 tv_closetime,
                 tv_lessonState,
                 tv_shortlesson,
                 tv_shortlesson_2,
                 tv_time;
        ExpandableTextView etv_classContent;
    }

    /**
     * Tests cases in priority order: openState 1, then isChoose, then openState 2 with a time
     * conflict, then openState 2 with state 1, then anything else. Short courses count fstulist
     * and sstulist, long courses count studentList, each over totalStudentCount.
     */
    private void  checkLessonState(ViewHolder holder,final StudentLession item){
        // Hidden first, so that only the short-course sign-up branch shows it and a recycled row
        // never keeps a stale short lesson 1 button.
        holder.tv_shortlesson.setVisibility(View.INVISIBLE);

        if(item.openState==1){
            // For example, a short course with 8 in fstulist, 5 in sstulist and totalStudentCount
            // 20 shows "8/20" and " 5/20".
            if(!item.isLongCourse)
        {
            holder.tv_personNum.setText(item.fstulist.size()+"/"+item.totalStudentCount);
            holder.tv_shortlesson_2.setVisibility(View.VISIBLE);
            holder.tv_shortlesson_2.setText(" "+item.sstulist.size()+"/"+item.totalStudentCount);
        }else{
            holder.tv_personNum.setText(item.studentList.size()+"/"+item.totalStudentCount);
            holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
        }
            fillTextFace(holder.tv_lessonState,"未开放",context.getResources().getColor(R.color.shape_green),context.getResources().getDrawable(R.drawable.button_shape_green));
            // An empty listener replaces any sign-up handler left on a recycled row, so this
            // button does nothing when tapped; the other empty handlers below serve the same
            // purpose.
            holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            // An already chosen lesson shows "已选" before any openState 2 test, so it takes
            // priority even over a time conflict.
            if(item.isChoose) {
                if(!item.isLongCourse) {
                    holder.tv_personNum.setText(item.fstulist.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.VISIBLE);
                    holder.tv_shortlesson_2.setText(" " + item.sstulist.size() + "/" + item.totalStudentCount);
                }else{
                    holder.tv_personNum.setText(item.studentList.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
                }
                fillTextFace(holder.tv_lessonState,"已选",context.getResources().getColor(R.color.shape_green),context.getResources().getDrawable(R.drawable.button_shape_green));
                holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if (item.openState==2&&item.timeConflict) {
                if(!item.isLongCourse) {
                    holder.tv_personNum.setText(item.fstulist.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setText(" " + item.sstulist.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_personNum.setText(item.studentList.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
                }
                fillTextFace(holder.tv_lessonState, "时间冲突", context.getResources().getColor(R.color.shape_green), context.getResources().getDrawable(R.drawable.button_shape_green));
                holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if(item.openState==2&&item.state==1){
                if(!item.isLongCourse) {
                holder.tv_personNum.setText(item.fstulist.size()+"/"+item.totalStudentCount);
                holder.tv_shortlesson_2.setVisibility(View.VISIBLE);
                holder.tv_shortlesson_2.setText(" "+item.sstulist.size()+"/"+item.totalStudentCount);

                // Short lesson 1 gets its own button only in this branch.
                holder.tv_shortlesson.setVisibility(View.VISIBLE);
                // When short lesson 1 is full, it is greyed and does nothing, and only short
                // lesson 2 (type 2) can be joined, unless it is full too. fstulist is tested
                // first, so this branch also wins when both lists are full.
                if(item.fstulist.size()==item.totalStudentCount){
                    // Computed at bind time and captured, so the handler uses the fullness from
                    // when the row was drawn, not a later one. Example: with total 20 and fstulist
                    // 20, sstulist 20 makes both buttons grey and inert, while sstulist 15 keeps
                    // short lesson 2 active with type 2.
                    final boolean secondFull = item.sstulist.size()==item.totalStudentCount;
                    fillTextFace(holder.tv_lessonState,"短课2",context.getResources().getColor(secondFull?R.color.gray_deep:R.color.colorPrimary),context.getResources().getDrawable(secondFull?R.drawable.button_shape_gray:R.drawable.button_selector_shape));
                    fillTextFace(holder.tv_shortlesson,"短课1",context.getResources().getColor(R.color.gray_deep),context.getResources().getDrawable(R.drawable.button_shape_gray));
                    holder.tv_shortlesson.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onSignUpLinstener !=null&&!secondFull) {
                                onSignUpLinstener.onSignUpLesson(item,2);
                            }
                        }
                    });

                }else if(item.sstulist.size()==item.totalStudentCount) {
                    fillTextFace(holder.tv_shortlesson,"短课1",context.getResources().getColor(R.color.colorPrimary),context.getResources().getDrawable(R.drawable.button_selector_shape));
                    fillTextFace(holder.tv_lessonState,"短课2",context.getResources().getColor(R.color.gray_deep),context.getResources().getDrawable(R.drawable.button_shape_gray));
                    holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.tv_shortlesson.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onSignUpLinstener !=null) {
                                onSignUpLinstener.onSignUpLesson(item,1);
                            }
                        }
                    });
                }else{
                    fillTextFace(holder.tv_lessonState,"短课2",context.getResources().getColor(R.color.colorPrimary),context.getResources().getDrawable(R.drawable.button_selector_shape));
                    fillTextFace(holder.tv_shortlesson,"短课1",context.getResources().getColor(R.color.colorPrimary),context.getResources().getDrawable(R.drawable.button_selector_shape));
                    holder.tv_shortlesson.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onSignUpLinstener !=null) {
                                onSignUpLinstener.onSignUpLesson(item,1);
                            }
                        }
                    });
                    holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onSignUpLinstener !=null) {
                                onSignUpLinstener.onSignUpLesson(item,2);
                            }
                        }
                    });
                }
            }else{
                    // Long course: "报名" is grey and inert when the studentList size equals
                    // totalStudentCount, and otherwise signs up with type 0. For example, 20 of 20
                    // greys it, while 19 of 20 keeps it active.
                    if(item.studentList.size()==item.totalStudentCount){
                        fillTextFace(holder.tv_lessonState,"报名",context.getResources().getColor(R.color.gray_deep),context.getResources().getDrawable(R.drawable.button_shape_gray));
                        holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else {
                        fillTextFace(holder.tv_lessonState,"报名",context.getResources().getColor(R.color.colorPrimary),context.getResources().getDrawable(R.drawable.button_selector_shape));
                        holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onSignUpLinstener !=null) {
                                    onSignUpLinstener.onSignUpLesson(item,0);
                                }
                            }
                        });
                    }
                    holder.tv_personNum.setText(item.studentList.size()+"/"+item.totalStudentCount);
                    // Both short-lesson views are hidden for a long course, undoing what a
                    // recycled short-course row may have shown.
                    holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
                    holder.tv_shortlesson.setVisibility(View.INVISIBLE);

                }

            }else {
                if(!item.isLongCourse) {
                    holder.tv_personNum.setText(item.fstulist.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setText(" " + item.sstulist.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_personNum.setText(item.studentList.size() + "/" + item.totalStudentCount);
                    holder.tv_shortlesson_2.setVisibility(View.INVISIBLE);
                }
                fillTextFace(holder.tv_lessonState,"关闭",context.getResources().getColor(R.color.shape_green),context.getResources().getDrawable(R.drawable.button_shape_green));
                holder.tv_lessonState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        // A null or empty classContent shows "无" after the intro label.
        if(!TextUtils.isEmpty(item.classContent)) {
            holder.etv_classContent.setText("课程简介:"+item.classContent);
        }else {
            holder.etv_classContent.setText("课程简介:无");
        }

    }

    /**
     * Sets label, text colour and background together, so each state change restyles all three and
     * no style carries over from a recycled row.
     */
    private  void  fillTextFace(TextView view,String txt,int color,Drawable drawable){
        view.setText(txt);
        view.setTextColor(color);
        view.setBackgroundDrawable(drawable);
    }

    public void setOnSignUpLinstener(OnSignUpLinstener onSignUpLinstener) {
        this.onSignUpLinstener = onSignUpLinstener;
    }

    /**
     * lessonType is 0 for a long course, 1 for short lesson 1 and 2 for short lesson 2, matching
     * the values passed by the handlers above.
     */
    public interface  OnSignUpLinstener{

        void onSignUpLesson(StudentLession lesson,int lessonType);
    }
}
