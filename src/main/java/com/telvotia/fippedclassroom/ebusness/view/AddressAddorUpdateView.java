/*
 * Callback contract for adding or updating an address; each of the two operations has a show and
 * hide progress pair, a success callback carrying the AdressEntity and an error callback taking a
 * message string.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;

/**
 * 地址新建编辑信息接口
 */
public interface AddressAddorUpdateView extends AnchViews {
    public void showaddProgress();

    public void hiddenAddProgress();

    public void showAddSussess(AdressEntity entity);

    public void showAddError(String errorInfo);

    public void showUpdateProgress();

    public void hiddenUpdateProgress();

    public void showUpdateSussess(AdressEntity entity);

    public void showUpdateError(String errorInfo);
}
