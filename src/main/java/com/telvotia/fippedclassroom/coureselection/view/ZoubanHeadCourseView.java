/*
 * Callback type handed a ZoubanHead; ZoubanDeailAct implements it inline to fill its two drop-down
 * menus.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.coureselection.model.ZoubanHead;

public abstract  class   ZoubanHeadCourseView extends AMVPSView {

    public abstract  void   showMenuInfo(ZoubanHead mZoubanHead);

}
