package com.telvotia.fippedclassroom.imagechooser.api;

/**
 * Listener interface for pick media
 * 
 */

public interface MediaChooserListener extends ImageChooserListener, VideoChooserListener {}
