package com.telvotia.fippedclassroom.utils;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
