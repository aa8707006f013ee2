/*
 * Page response wrapper whose dto starts as an empty EvetnsEntity, not null.
 */
package com.telvotia.fippedclassroom.hotevents.model;

public class EventsPojo {
	public  EvetnsEntity dto = new EvetnsEntity();
}
