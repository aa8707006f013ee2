/*
 * Abstract view with two hooks, showMainList and showSubList, each taking a MenuDTO list;
 * subclasses decide how each list is displayed.
 */
package com.telvotia.fippedclassroom.extendclass.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.extendclass.model.AbractMvpView;

import java.util.List;

public abstract class GradeCatetoryView extends AbractMvpView {
    public abstract void showMainList(List<MenuDTO> datas);
    public abstract void showSubList(List<MenuDTO> datas);
}
