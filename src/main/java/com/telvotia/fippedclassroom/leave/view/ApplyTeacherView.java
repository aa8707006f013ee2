/*
 * Refreshable, pageable list of leaves that can also load the teacher list and reject a leave.
 * Each of those two requests has its own progress, error, success and hide callbacks.
 */
package com.telvotia.fippedclassroom.leave.view;

import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.model.Teachers;

import java.util.List;

public interface ApplyTeacherView extends ListFreshLoadView<List<LeaveDTO>> {
    
    void showAllteacherProgress();
    
    void showAllteacherError(String msg);
    
    void showAllteacherSucess(Teachers t);
    
    void hiddenAllteacherProgress();
    
    void showRejectLeaveProgress();
    
    void showRejectLeaveError(String msg);
    
    void hiddenRejectLeaveProgress();
    
    void showRejectLeaveSucess(RomoveLeaveState r);
}
