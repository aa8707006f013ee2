/*
 * View contract for a document detail screen. renderFlowDetail can receive null when
 * ViewDetailPresenterImpl cannot parse the response.
 */
package com.telvotia.fippedclassroom.docflow.view;

import com.telvotia.fippedclassroom.docflow.model.DocFlowDetailEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface FlowDetailView extends MVPViews {
    void renderFlowDetail(DocFlowDetailEntity mDocFlowDetailEntity);
    void showSussess(String content);
}
