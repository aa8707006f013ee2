/*
 * View base receiving a MenuDTO list; TeacherTablePresenter passes it the grade list.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.List;

public abstract class MenuCommonView extends AMVPSView {
    public abstract void showList(List<MenuDTO> list);
}
