/*
 * Holds the event entities parsed under the JSON key list.
 */
package com.telvotia.fippedclassroom.hotevents.model;

import java.util.ArrayList;

public class EventsImagePojo {
	public  ArrayList<EventDetailEntity> list;
}
