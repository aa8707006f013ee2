/*
 * MVP view contract extending MVPViews that receives a SelectCourseResultResponse for display.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.SelectCourseResultResponse;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface StuSeleResultView extends MVPViews {
    void showResult(SelectCourseResultResponse msg);
}
