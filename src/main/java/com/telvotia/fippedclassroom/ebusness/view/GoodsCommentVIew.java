/*
 * View contract with one callback that receives an ECommentReponse for display.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.ECommentReponse;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface GoodsCommentVIew extends MVPViews {
    public void showGoodsComment(ECommentReponse response);
}
