/*
 * Declares the statistics screen: open at a question and switch questions.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

public interface QuestionStatisticalPresenter {
    void onCreate(int index);

    void gotoQuesitionAnswerCount(int index);
}
