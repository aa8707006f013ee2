/*
 * MVP view contract extending MVPViews with three parameterless display callbacks for a presenter.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface StudentClassTableView extends MVPViews {
    void showWeek();

    void showTerm();

    void showTable();
}
