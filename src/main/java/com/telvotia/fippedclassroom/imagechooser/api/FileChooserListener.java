package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * Listener interface for chosen files
 * 
 */

public interface FileChooserListener {

	/**
	 * Receives the chosen file; onError carries a text reason instead.
	 */
	public void onFileChosen(final ChosenFile file);

	public void onError(String reason);
}
