/*
 * Image entry that adds a selection flag and a thumbnail path to ImageBase.
 */
package com.telvotia.fippedclassroom.model;

public class ImageItem extends ImageBase{
	public boolean isSelected;
	public String thumbnailPath;
}
