/*
 * MVP view contract extending MVPViews with one parameterless list-display callback.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface TechView extends MVPViews {
    void showList();
}
