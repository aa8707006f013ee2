/*
 * Abstract view that receives an ECartCount object through its single success callback.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;
import com.telvotia.fippedclassroom.ebusness.model.ECartCount;

public abstract class CartCountView extends AMVPSView {
    public abstract void showSussess(ECartCount count);
}
