/*
 * Abstract view that subclasses implement to receive one AdressEntity through a single success
 * callback.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;

public abstract class AddressAddView extends AMVPSView {
    public abstract void showSussess(AdressEntity entity);
}
