/*
 * Generic abstract view whose one callback passes a value of type T.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;

public abstract class ExperenceView<T> extends AMVPSView {
    public abstract void showSeccuess(T info);
}
