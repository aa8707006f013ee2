package com.telvotia.fippedclassroom.activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost (and its TabSpec) run under Robolectric instead of Robolectric's legacy
 * ShadowTabHost, which adds each tab indicator to the host itself rather than to its TabWidget, so the home
 * screen's three tab labels would land on top of each other at the top. Named in the package's
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
