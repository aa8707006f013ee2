/*
 * View base whose subclasses receive a list of ClassDto entries to display.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.ClassDto;

import java.util.List;

public abstract class MenuClassView extends AMVPSView {
    public abstract void showList(List<ClassDto> list);
}
