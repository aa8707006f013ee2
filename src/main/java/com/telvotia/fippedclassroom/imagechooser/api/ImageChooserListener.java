package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * Listener interface for chosen images
 * 
 */
public interface ImageChooserListener {

	/**
	 * Receives the chosen image; onError carries a text reason instead.
	 */
	public void onImageChosen(final ChosenImage image);

	public void onError(String reason);
}
