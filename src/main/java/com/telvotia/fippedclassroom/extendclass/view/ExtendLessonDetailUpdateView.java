/*
 * View callbacks that report whether a lesson-detail update happened and pass back an image URL.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface ExtendLessonDetailUpdateView extends MVPViews {

    void isUpdate(boolean update);
    void getImgUrl(String imgUrl);
}
