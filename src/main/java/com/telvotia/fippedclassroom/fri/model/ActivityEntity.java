/*
 * Activity record type that adds nothing to ActBaseEntity except a serialization id.
 */
package com.telvotia.fippedclassroom.fri.model;

public class ActivityEntity extends ActBaseEntity {

	private static final long serialVersionUID = -134272255755355406L;
}
