package com.telvotia.fippedclassroom.imagechooser.api;

public class BuildConfig {
    public static final boolean DEBUG = true;
}
