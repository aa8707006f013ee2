/*
 * Callback contract through which a school list reaches a screen, on top of the shared progress
 * and error callbacks.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SchoolEntity;

import java.util.List;

public interface MasterSchoolListView extends MVPViews{
    void  renderSchloolList(List<SchoolEntity> datas);
}
