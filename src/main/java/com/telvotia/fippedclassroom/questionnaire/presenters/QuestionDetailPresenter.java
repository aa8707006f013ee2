/*
 * Declares the answering-screen actions: open at a question, move between questions, save one
 * question's answers, submit for a class, and receive the completion event.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

import com.telvotia.fippedclassroom.questionnaire.model.entity.QuestEventContent;

import java.util.List;

public interface QuestionDetailPresenter {
    void onCreate(int index);

    void gotoQuesition(int index);

    void saveOneQuesition(int index, List<Object> answerCache);

    void onStop();

    void onSubmit(String classId);
    void onCompleteReciver(QuestEventContent content);
}
