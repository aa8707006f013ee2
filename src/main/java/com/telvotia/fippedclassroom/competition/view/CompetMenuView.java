/*
 * Abstract view callback that receives a list of menu entries; the activity uses it for both the
 * term list and the grade list.
 */
package com.telvotia.fippedclassroom.competition.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;

import java.util.List;

public abstract  class CompetMenuView extends AMVPSView {
    public abstract void showCompetMenus(List<MenuDTO> termTypes);
}
