/*
 * Paged list view for questionnaire responses, adding a title set from a resource id and an error
 * message.
 */
package com.telvotia.fippedclassroom.questionnaire.view;

import com.telvotia.fippedclassroom.leave.view.ListFreshLoadView;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;

public interface QuestionnairListdataView extends ListFreshLoadView<QuenstionListResponse> {
    void setTitle(int title);

    void showError(String error);
}
