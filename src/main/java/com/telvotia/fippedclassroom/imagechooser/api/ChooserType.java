/*
 * Six int request codes for picking or capturing pictures, videos, mixed media or files; all six
 * values are distinct.
 */
package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * Class represents of chooser type
 * 
 */

public interface ChooserType {

	public static final int REQUEST_CAPTURE_VIDEO = 292;
	public static final int REQUEST_PICK_VIDEO = 295;
	public static final int REQUEST_CAPTURE_PICTURE = 294;
	public static final int REQUEST_PICK_PICTURE = 291;
	public static final int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
	public static final int REQUEST_PICK_FILE = 500;
}
