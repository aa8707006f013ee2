/*
 * Callbacks a presenter drives to show one questionnaire question: title, document URL, submit
 * progress, answer sheet and type label.
 */
package com.telvotia.fippedclassroom.questionnaire.view;

import java.util.List;

public interface QuestionDetailView extends MVPViews{
    void setName(String name);
    void showWebViewUrl(String url);
    void showCompleteed(String txt);
    void showSumbmit();
    void hiddenSumbmit();
    void setCurrentQuestion(int type, List<Object> answer);
    void setCurQuesitionType(String  typeName);
}
