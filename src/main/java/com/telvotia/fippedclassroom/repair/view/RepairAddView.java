package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.List;

/**
 * Declares the callbacks a presenter uses to report creating a repair request, editing one, and
 * loading the staff department list, each as show-progress, hide-progress and result.
 */
public interface RepairAddView extends AnchViews {

    /*
     * 发布  申请
     * */
    void showRepairAddProgress();
    void hiddenRepairAddProgress();
    void showRepairAddSuccess(String isSuccess);

    /*
     * 更新  申请
     * */
    void showRepairEditProgress();
    void hiddenRepairEditProgress();
    void showRepairEditSuccess(String isSuccess);

    //返回staff 部门列表
    void showRepairDepartmentsProgress();
    void hiddenRepairDepartmentsProgress();
    void showRepairDepartmentsS(List<MenuDTO> menuDepartments);


}
