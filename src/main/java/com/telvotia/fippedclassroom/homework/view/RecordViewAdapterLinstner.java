/*
 * Implements the recorder callbacks with empty bodies, so a subclass can override only the events
 * it needs and then pass itself to RecordView.setLisenter.
 */
package com.telvotia.fippedclassroom.homework.view;

import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

import java.io.File;

public class RecordViewAdapterLinstner implements RecMicToMp3.OnRecordLisenter {
    @Override
    public void onRecordStart(String error) {

    }

    @Override
    public void onRecordError(String error) {

    }

    @Override
    public void onRecordStop(String error) {

    }

    @Override
    public void onRecordCompleted(File mp3Rec) {

    }
}
