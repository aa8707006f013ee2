/*
 * Callbacks for a lesson action: one signals success, the other shows an alert for a
 * StudentLession at a list position.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface ActionLessonView  extends MVPViews {
    void showSuccuss();
    void showAletView(StudentLession msg,int position);

}
