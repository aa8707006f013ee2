/*
 * Extends HttpStateModel with a leaveId string and is returned by addLeave; toString prints only
 * leaveId.
 */
package com.telvotia.fippedclassroom.leave.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class LeaveHttpModel extends HttpStateModel {
    public String leaveId;

    @Override
    public String toString() {
        return "LeaveHttpModel{" +
                "leaveId='" + leaveId + '\'' +
                '}';
    }
}
