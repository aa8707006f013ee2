/*
 * View callback that receives a parsed CourseTableEntity timetable, in addition to the shared
 * MVPViews callbacks.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface ClassTimeTableView extends MVPViews {
    void showTableInfo(CourseTableEntity module);
}
