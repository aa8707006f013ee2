/*
 * Abstract view whose single success callback receives one string value.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;

public abstract class CommenActionView extends AMVPSView {
    public abstract void showSussess(String preferential);

}
