/*
 * Abstract view layered on AMVPSView that receives the current term as text via showCurrentTerm.
 */
package com.telvotia.fippedclassroom.docflow.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;

/**
 * 得到当前的学年学季
 */

public abstract class AbCurrentTermView extends AMVPSView {
    public abstract void showCurrentTerm(String term);
}
