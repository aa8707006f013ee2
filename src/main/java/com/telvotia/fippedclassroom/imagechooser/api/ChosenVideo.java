package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * A chosen or recorded video: its file path.
 */
public class ChosenVideo {
	private String videoFilePath;

	public ChosenVideo(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	public String getVideoFilePath() {
		return videoFilePath;
	}
}
