/*
 * Wrapper whose dto field receives the parsed event detail object.
 */
package com.telvotia.fippedclassroom.hotevents.model;

public class EventDetailResponse {
	public EventDetailExtended dto;


}
