/*
 * View contract whose single callback hands a GoodsAllEntitys object to the implementing screen.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

/**
 * 商品列表
 */
public interface GoodsListView extends MVPViews {
    public void showGoodsList(GoodsAllEntitys entitys);
}
