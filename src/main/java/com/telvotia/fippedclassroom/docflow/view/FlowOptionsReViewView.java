/*
 * View contract that reports a successful review action with a message.
 */
package com.telvotia.fippedclassroom.docflow.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface FlowOptionsReViewView extends MVPViews {
    void showSuccess(String msg);
}
