/*
 * View contract with two callbacks that take GoodsAllEntitys: one is named for a refreshed list
 * and one for loading more.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;

public interface GoodsSearchView extends AnchViews {
    public void showRefreshGoodsList(GoodsAllEntitys response);

    public void showMoreGoodsList(GoodsAllEntitys response);
}
