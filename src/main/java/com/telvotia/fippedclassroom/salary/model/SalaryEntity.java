/*
 * Holds one salary item's name with its amount. The amount m is a boxed Double, so it can be null.
 */
package com.telvotia.fippedclassroom.salary.model;

public class SalaryEntity {

	public String itemName;
	public Double m;

}
