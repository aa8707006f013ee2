/*
 * Holds the CollectInfoActy passed to its constructor and has no other behavior.
 */
package com.telvotia.fippedclassroom.ebusness.presenter;

import com.telvotia.fippedclassroom.ebusness.view.activity.CollectInfoActy;

public class CollectInfoPresenter {
    CollectInfoActy mActy;

    public CollectInfoPresenter(CollectInfoActy mActy){
        this.mActy=mActy;

    }
}
