/*
 * View contract with one success callback that hands over a whole ECartReponse object.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

/**
 * 购物车
 */
public interface CartListView extends MVPViews {
    public void showSussess(ECartReponse response);
}
