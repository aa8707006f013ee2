/*
 * View contract with one callback that receives a single EGoodsDTO to display.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface GoodsDetailView extends MVPViews {
    public void showGoodsDetail(EGoodsDTO goods);
}
