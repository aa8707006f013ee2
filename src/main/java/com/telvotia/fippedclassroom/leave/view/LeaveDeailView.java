/*
 * Callbacks used by MyLeavePresenterDetail. It shows one leave, and for removing it, previewing
 * its class schedule, rejecting it and approving it, it gets progress, error and success signals.
 * Every failure except a removal error carries a message string.
 */
package com.telvotia.fippedclassroom.leave.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;

public interface LeaveDeailView extends AnchViews {
    
    void showLeaveDetail(LeaveDTO leaveDTO);
    
    void showRemoveLeaveSucess();
    
    void showRemoveLeaveError();
    
    void hiddenLeaveProgress();
    
    void showlassPreviewLeaveProgress();
    
    void showlassPreviewLeaveError(String msg);
    
    void hiddenlassPreviewLeaveProgress();
    
    /**
     * Receives the CalLeaveInfo after its course list has been sorted by ascending week.
     */
    void showclassPreviewLeaveSucess(CalLeaveInfo cal);
    
    void showRemoveLeaveProgress();
    
    void showRejectLeaveProgress();
    
    void showRejectLeaveError(String msg);
    
    void hiddenRejectLeaveProgress();
    
    void showRejectLeaveSucess(RomoveLeaveState r);
    
    void showAgreeLeaveSucess(RomoveLeaveState r);
    
    void showAgreeLeaveError(String msg);
    
    void showAgreeLeaveProgress();
    
    void hiddenAgreeLeaveProgress();
}
