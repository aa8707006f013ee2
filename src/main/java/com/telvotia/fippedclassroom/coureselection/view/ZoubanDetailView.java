/*
 * MVP view contract extending MVPViews that receives a list of ZoubanDetail entries to display.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.ZoubanDetail;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface ZoubanDetailView extends MVPViews {
    void showList(List<ZoubanDetail> list);
}
