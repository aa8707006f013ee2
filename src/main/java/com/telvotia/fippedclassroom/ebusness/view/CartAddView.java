/*
 * Abstract view whose one success callback receives a list of ECartsEntity objects rather than a
 * single entry.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;

import java.util.List;

/**
 * 添加购入商品
 */
public abstract class CartAddView extends AMVPSView {
    public abstract void showSussess(List<ECartsEntity> entity);
}
