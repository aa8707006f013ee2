/*
 * One repair request as listed in RepairResponse.repairData, with public mutable fields for the
 * requester, department, place, content, progress, result and rating. Being Serializable, it can
 * be placed in a Bundle or Intent extra to pass between screens. toString prints every field for
 * logging.
 */
package com.telvotia.fippedclassroom.repair.model;

import java.io.Serializable;

public class RepairEntiy implements Serializable {
    public String declareRepairPersonId;//报修人id
    public String declareRepairPersonName;//报修人
    public String id;
    /**
     * isReport and isResolve are plain ints, so they default to 0 when no value is set.
     */
    public int isReport;//上报状态
    public int isResolve;//解决状态
    public String manager;
    public String phone;
    public String repairContent;//维修的详细内容
    public String repairDate;//维修时间
    public String repairDepartmentId;//维修部门id
    public String repairDepartmentName;//维修部门名称

    public String repairPlace;//维修的地点
    public String repairProcedure;//维修进程
    /**
     * repairResult starts as an empty string rather than null, so text concatenation or display
     * before it is set does not show "null".
     */
    public String repairResult = "";
    public String repairTermType;// 维修的时间的学期


    public String repairType;//维修的适配的类型
    public String reportReason;//上报原因
    public String repariEvaluation;//维修结果评价
    public String solveRepairPersonName;//解决人

    /**
     * imagePath stays null until an image path is assigned.
     */
    public String imagePath = null;

    @Override
    public String toString() {
        return "RepairEntiy{" +
                "declareRepairPersonId='" + declareRepairPersonId + '\'' +
                ", declareRepairPersonName='" + declareRepairPersonName + '\'' +
                ", id='" + id + '\'' +
                ", isReport=" + isReport +
                ", isResolve=" + isResolve +
                ", manager='" + manager + '\'' +
                ", phone='" + phone + '\'' +
                ", repairContent='" + repairContent + '\'' +
                ", repairDate='" + repairDate + '\'' +
                ", repairDepartmentId='" + repairDepartmentId + '\'' +
                ", repairDepartmentName='" + repairDepartmentName + '\'' +
                ", repairPlace='" + repairPlace + '\'' +
                ", repairProcedure='" + repairProcedure + '\'' +
                ", repairResult='" + repairResult + '\'' +
                ", repairTermType='" + repairTermType + '\'' +
                ", repairType='" + repairType + '\'' +
                ", reportReason='" + reportReason + '\'' +
                ", repariEvaluation='" + repariEvaluation + '\'' +
                ", solveRepairPersonName='" + solveRepairPersonName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
