/*
 * Pairs a name with an int value.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;

public class NameValuePairDTO implements Serializable{
    
	public String name;
    
    public int value;

	@Override
	public String toString() {
		// value is quoted although it is an int, so 5 prints as value='5'.
		return "NameValuePairDTO{" +
				"name='" + name + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
