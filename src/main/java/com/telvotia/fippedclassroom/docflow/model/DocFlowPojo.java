/*
 * One page of document flows, with rowCount beside rows, which starts as an empty list.
 */
package com.telvotia.fippedclassroom.docflow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文流转结构
 */

public class DocFlowPojo {
	public int rowCount;
	public List<DocFlowEntity> rows;
	
	public DocFlowPojo() {
		rows = new ArrayList<DocFlowEntity>();
	}
	
}
