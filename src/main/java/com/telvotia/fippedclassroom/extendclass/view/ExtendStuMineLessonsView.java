/*
 * View callback that receives an ArrayList of StudentLession records to display as the lessons the
 * student has joined.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.ArrayList;

public interface ExtendStuMineLessonsView  extends MVPViews {
    void showList(ArrayList<StudentLession> datas);
}
