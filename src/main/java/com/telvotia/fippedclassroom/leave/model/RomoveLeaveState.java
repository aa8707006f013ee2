/*
 * Reply of agreeLeave and rejectLeave, holding one result string.
 */
package com.telvotia.fippedclassroom.leave.model;

public class RomoveLeaveState{

    public String result;
}
