/*
 * View callback that receives a list of ExtendTeacherStDetailEntity records, used by the teacher's
 * per-student detail screen.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStDetailEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface ExtendTeacherStDetailView  extends MVPViews {
    void getDetail(List<ExtendTeacherStDetailEntity> list);

}
