/*
 * Joined-activity record that inherits ActBaseEntity's fields and declares Serializable with its
 * own serialization id.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;

public class MyJoinActivityEntity extends ActBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
