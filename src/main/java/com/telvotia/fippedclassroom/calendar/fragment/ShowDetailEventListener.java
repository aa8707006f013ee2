/*
 * Declares one callback that hands a listener an int position to show details for.
 */
package com.telvotia.fippedclassroom.calendar.fragment;

public interface ShowDetailEventListener {
    void OnShowDetailCalendarLinstner(int position);
}
