/*
 * View base whose subclasses receive menu entries grouped by string key, with empty progress
 * defaults.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.ArrayList;
import java.util.Map;

public abstract class GradeCourseView extends AMVPSView {
    public abstract void showMapList(Map<String, ArrayList<MenuDTO>> list);
}
