/*
 * View callback that receives a list of ExtendLessonDetailEntity items, one per lesson, for the
 * lesson-detail screen to show.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface ExtendLessonDetailView extends MVPViews {

    void getLessons(List<ExtendLessonDetailEntity> list);
}
