/*
 * Interface adding one callback that delivers a string-keyed exam map for a menu.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;

import java.util.Map;

public interface StudentScoreView extends MVPViews {
    public  void renderMenu(Map<String,ExamMap>  datas);
}
