/*
 * Callback pair that receives either a chosen video or an error reason.
 */
package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * Listener interface for video
 * 
 * 
 */

public interface VideoChooserListener {

	public void onVideoChosen(final ChosenVideo video);

	public void onError(String reason);
}
