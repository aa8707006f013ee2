package com.telvotia.fippedclassroom.view;

/**
 * Shows a loaded picture cut to a circle (avatars): Universal-Image-Loader's own circle displayer.
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
