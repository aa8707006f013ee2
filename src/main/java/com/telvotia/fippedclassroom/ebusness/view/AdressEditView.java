/*
 * Callback contract for an address list screen that shows the addresses and reports delete and
 * set-default operations. Each operation has a show and hide progress pair, a success callback
 * without arguments and an error callback with a message string.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;

import java.util.List;

/**
 * 地址编辑界面
 */
public interface AdressEditView extends AnchViews {
    public void showAdresses(List<AdressEntity> adresses);

    public void showDelelteSucess();

    public void showDeleteError(String errorInfo);

    public void showSetDefultSucess();

    public void showSetDefultError(String erroInfo);

    public void showDeleteProgress();

    public void hiddenDeleteProgress();

    public void showSetDefultProgress();

    public void hiddenSetDefultProgress();
}
