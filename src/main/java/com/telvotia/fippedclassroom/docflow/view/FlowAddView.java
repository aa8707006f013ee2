/*
 * Callbacks for a document-creation screen: whether submitting the new document succeeded, the
 * department list, and department and subject member lists. Each member list is given as a flat
 * list of rows plus a list of row lists.
 */
package com.telvotia.fippedclassroom.docflow.view;

import com.telvotia.fippedclassroom.docflow.model.DocFlowDepartmentEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface FlowAddView extends MVPViews {
    void addDocFlowResult(boolean result);

    void departMentMessage(List<DocFlowDepartmentEntity> rows);

    void departmentmemberMessage(List<DocFlowRowEntity> data, List<List<DocFlowRowEntity>> childdata);
    void subjectmemberMessage(List<DocFlowRowEntity> data, List<List<DocFlowRowEntity>> childdata);
}
