package com.telvotia.fippedclassroom.imagechooser.threads;

import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;

/**
 * Listener for the async image processor
 * 
 */

public interface ImageProcessorListener {

	/**
	 * Receives the processed image; onError carries a text reason instead.
	 */
	void onProcessedImage(ChosenImage image);

	void onError(String reason);
}
