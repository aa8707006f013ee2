/*
 * View base whose subclasses receive a MenuDTO list, inheriting empty progress and error
 * callbacks.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.List;

public abstract class MenuStudentView extends AMVPSView {
    public abstract void showList(List<MenuDTO> list);
}
