package com.telvotia.fippedclassroom.imagechooser.threads;

import com.telvotia.fippedclassroom.imagechooser.api.ChosenFile;

/**
 * Listener for the async file processor
 * 
 */

public interface FileProcessorListener {

	/**
	 * Receives the processed file; onError carries a text reason instead.
	 */
	void onProcessedFile(ChosenFile file);

	void onError(String reason);
}
