/*
 * View callback that receives a list of InterestClassLessonScore entries for showing a student's
 * evaluation per lesson.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.InterestClassLessonScore;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface ExtendStuEvalueView  extends MVPViews {

    void showList(List<InterestClassLessonScore> list);
}
