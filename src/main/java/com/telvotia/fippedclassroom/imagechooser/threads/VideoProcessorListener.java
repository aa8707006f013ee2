package com.telvotia.fippedclassroom.imagechooser.threads;

import com.telvotia.fippedclassroom.imagechooser.api.ChosenVideo;

/**
 * Listener for the async video processor
 * 
 */

public interface VideoProcessorListener {

	/**
	 * Receives the processed video; onError carries a text reason instead.
	 */
	void onProcessedVideo(ChosenVideo video);

	void onError(String reason);
}
