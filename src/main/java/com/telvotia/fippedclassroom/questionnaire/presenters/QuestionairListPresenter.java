/*
 * Declares the questionnaire list screen actions: set the title, show the list, and stop.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

public interface QuestionairListPresenter {
    void showTitle(int resId);

    void showList();

    void onStop();
}
