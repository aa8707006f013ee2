/*
 * Serializable event with one flag, false until set, telling whether feedback was added
 * successfully.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

public class BusProviderEvent implements Serializable {

	public boolean isAddOk;//设置反馈是否成功

	public BusProviderEvent() {
		isAddOk = false;
	}

}
