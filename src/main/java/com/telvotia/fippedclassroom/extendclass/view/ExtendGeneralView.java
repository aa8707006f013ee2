/*
 * View callback that receives the loaded list of ExtendGeneralEntity items to display on the
 * screen.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface ExtendGeneralView extends MVPViews {

    void getGeneralList(List<ExtendGeneralEntity> list);
}
