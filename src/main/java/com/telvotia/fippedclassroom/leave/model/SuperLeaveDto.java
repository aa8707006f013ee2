/*
 * Declares an empty class with no fields or methods.
 */
package com.telvotia.fippedclassroom.leave.model;

public class SuperLeaveDto {
}
