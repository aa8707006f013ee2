/*
 * Shows the students enrolled in one extended class to the teacher, reusing the list handling of
 * ExtendTeacherBaseListFragment. The constructor hands the base class the endpoint and the
 * empty-list text, createAdapter supplies the row adapter, parseList turns each response body into
 * rows, and onItemClick opens the detail screen for the tapped student.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStudentListEntity;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStudentListPojo;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherStDetailActivity;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendTeacherStListAdapter;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

import java.util.List;

/**
 * 老师端课程详情: 学生列表 (选课学生列表). Tapping a student opens his lesson-by-lesson record.
 */
public class ExtendTeacherStListFragment extends ExtendTeacherBaseListFragment<ExtendTeacherStudentListEntity> {
    /**
     * Intent extra keys read by ExtendTeacherStDetailActivity.
     */
    public static String EXTEND_CLASS_ID = "EXTEND_CLASS_ID";
    public static String EXTEND_STUDENT_ID = "EXTEND_STUDENT_ID";

    public ExtendTeacherStListFragment() {
        // The second argument is the text shown when the list comes back empty; it says that no
        // student has chosen this course yet.
        super(ExtendClassAPI.EXTEND_TEACHER_STUDENTLIST, "还没有学生选这门课");
    }

    @Override
    protected FLBaseAdapter<ExtendTeacherStudentListEntity> createAdapter() {
        return new ExtendTeacherStListAdapter(getActivity());
    }

    @Override
    protected List<ExtendTeacherStudentListEntity> parseList(String content) {
        // Only the totalList field of the parsed ExtendTeacherStudentListPojo becomes the rows;
        // its other fields are not read here.
        return JSON.parseObject(content, ExtendTeacherStudentListPojo.class).totalList;
    }

    @Override
    protected void onItemClick(Object item) {
        if (item instanceof ExtendTeacherStudentListEntity) {
            // Items of any other type are ignored. classId is the base fragment's field, so the
            // detail screen receives the class this list belongs to together with the tapped
            // student's id.
            startActivity(new Intent(getActivity(), ExtendTeacherStDetailActivity.class)
                    .putExtra(EXTEND_CLASS_ID, classId)
                    .putExtra(EXTEND_STUDENT_ID, ((ExtendTeacherStudentListEntity) item).getStudentId()));
        }
    }
}
