package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * A chosen file: its path on the device.
 */
public class ChosenFile {
	private String filePath;

	public ChosenFile(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
}
