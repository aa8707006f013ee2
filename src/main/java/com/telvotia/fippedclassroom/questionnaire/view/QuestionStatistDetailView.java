/*
 * Callbacks for a statistics screen: title, document URL, answer counts keyed by string, and type
 * label.
 */
package com.telvotia.fippedclassroom.questionnaire.view;

import java.util.Map;

public interface QuestionStatistDetailView extends MVPViews{
    void setName(String name);
    void showWebViewUrl(String url);
    void setCurrentAnwserCount(int type, Map<String, Object> answer);
    void setCurQuesitionType(String  typeName);
}
