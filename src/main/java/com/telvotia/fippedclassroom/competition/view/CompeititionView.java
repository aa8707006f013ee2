/*
 * Contract for a view that receives a fetched competition list response and displays it.
 */
package com.telvotia.fippedclassroom.competition.view;

import com.telvotia.fippedclassroom.competition.model.CompetitionListResp;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface CompeititionView extends MVPViews {
    public void showCompeList(CompetitionListResp competitionListResp);
}
