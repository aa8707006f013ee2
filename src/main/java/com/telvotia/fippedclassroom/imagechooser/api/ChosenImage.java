package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * A chosen picture: the original file and a small copy (the original when none was made).
 */
public class ChosenImage {
	private String filePathOriginal;
	private String fileThumbnail;

	public ChosenImage(String filePathOriginal, String fileThumbnail) {
		this.filePathOriginal = filePathOriginal;
		this.fileThumbnail = fileThumbnail;
	}

	public String getFilePathOriginal() {
		return filePathOriginal;
	}

	public String getFileThumbnail() {
		return fileThumbnail;
	}
}
