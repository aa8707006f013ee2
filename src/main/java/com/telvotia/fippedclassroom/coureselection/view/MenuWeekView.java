/*
 * View base with two result callbacks, one for a TermWeekModel and one for a MenuDTO list, both
 * left to subclasses.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;

import java.util.List;

public abstract class MenuWeekView extends AMVPSView{
    public abstract void showWeekDTO(TermWeekModel data);

    public abstract void showList(List<MenuDTO> list);
}
