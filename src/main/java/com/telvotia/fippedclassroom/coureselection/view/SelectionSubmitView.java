/*
 * Extends AMVPSView with one abstract callback that receives a message string.
 */
package com.telvotia.fippedclassroom.coureselection.view;

public abstract class SelectionSubmitView extends AMVPSView {
    public abstract void showsuesss(String msg);
}
