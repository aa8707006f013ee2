package com.telvotia.fippedclassroom.questionnaire;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The two app-wide event buses: the REST bus carries replies from the data sources to their
 * presenters (and app-wide events such as "logout"), the UI bus carries events between screens.
 */
public final class BusProvider {
    private static final Bus REST_BUS = new Bus(ThreadEnforcer.ANY, "rest");
    private static final Bus UI_BUS = new Bus(ThreadEnforcer.ANY, "ui");

    private BusProvider() {
    }

    public static Bus getRestBusInstance() {
        return REST_BUS;
    }

    public static Bus getUIBusInstance() {
        return UI_BUS;
    }
}
