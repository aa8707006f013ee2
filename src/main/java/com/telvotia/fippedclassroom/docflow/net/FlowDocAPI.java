package com.telvotia.fippedclassroom.docflow.net;

import com.telvotia.fippedclassroom.Constant;

/**
 * 公文流转接口地址
 */

public class FlowDocAPI {

	/**公文流转详情*/
	public static String DOC_DETAIL_API = Constant.SERVER_ADDRESS + "/docflow/getdocdetail.do?";

	/** 删除公文流转*/
	public static String DOC_DELDOC_API = Constant.SERVER_ADDRESS + "/docflow/deldoc.do?";
	/** 废弃公文流转*/
	public static String DOC_REVDOC_API = Constant.SERVER_ADDRESS + "/docflow/revdoc.do?";
	/** 同意/驳回/转寄/废弃/发布*/
	public static String DOC_CHECKDOC_API = Constant.SERVER_ADDRESS + "/docflow/checkdoc.do?";

	/**部门列表*/
	public static String DOC_DEPARTMENT_API = Constant.SERVER_ADDRESS + "/docflow/getdepartmentlist.do?";

	/**部门及学科人员列表*/
	public static String DOC_ADD_MEMBERS_API = Constant.SERVER_ADDRESS + "/docflow/getdepartmentandsubjectusers.do?";

	/**添加公文*/
	public static String DOC_ADD_API = Constant.SERVER_ADDRESS + "/docflow/adddoc.do?";

	/**获取学期*/
	public static String DOC_CURRENT_TERM_API = Constant.SERVER_ADDRESS + "/docflow/getcurrentterm.do?";

}
