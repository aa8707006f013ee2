package com.telvotia.fippedclassroom.leave.view;

import com.telvotia.fippedclassroom.leave.model.LeaveDTO;

import java.util.List;

/**
 * List of leaves with only the shared refresh and load-more callbacks.
 */
public interface MyLeaveView extends ListFreshLoadView<List<LeaveDTO>> {
    
}
