/*
 * View callback that receives a single InterestClassTranscript and shows it as the student's
 * overall evaluation details.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.InterestClassTranscript;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface ExtendStuEvTotalView  extends MVPViews {
    void showDetailData(InterestClassTranscript msg);
}
