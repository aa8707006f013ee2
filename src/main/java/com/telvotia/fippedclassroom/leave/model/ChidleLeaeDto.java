package com.telvotia.fippedclassroom.leave.model;

/**
 * Description :子类.
 */

public class ChidleLeaeDto extends LeaveDTO{
}
