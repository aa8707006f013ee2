/*
 * View for the teacher's main screen of extension courses, with one callback that receives the
 * ExtendTeacherMainEntity lesson list.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherMainEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

/**
 * desc:拓展课程 老师的主界面
 *
 */
public interface ExtendTeacherMainView  extends MVPViews{
    void getLessonList(List<ExtendTeacherMainEntity> list);

}
