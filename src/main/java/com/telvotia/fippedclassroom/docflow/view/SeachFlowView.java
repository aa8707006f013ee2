/*
 * View contract for document search. renderFreshFlowList replaces the results and gets the total
 * row count; renderAddFlowList appends a further page.
 */
package com.telvotia.fippedclassroom.docflow.view;

import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

/**
 * 搜索页面
 */
public interface SeachFlowView extends MVPViews {
    void renderFreshFlowList(List<DocFlowEntity> rowlist, int totalRow);

    void renderAddFlowList(List<DocFlowEntity> rowlist);
}
