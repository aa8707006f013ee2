/*
 * Screen for applying for leave: a class-preview load with progress, error and success callbacks,
 * plus success and progress hooks for adding a leave.
 */
package com.telvotia.fippedclassroom.leave.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveHttpModel;

public interface ApplyLeaveView extends AnchViews {
    
    void showClassPreviewProgress();
    
    void showClasssPreviewError(String msg);
    
    void showClassPreviewSuccess(CalLeaveInfo cal);
    
    void showAddLeaveSeccuess(LeaveHttpModel model);
    
    void hiddenAddLeaveProgress();
}
