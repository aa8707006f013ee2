/*
 * Declares what a repair-list screen must offer beyond list refresh and loading: showing term and
 * department choices, toggling department-loading progress, and setting the term menu title.
 */
package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.leave.view.ListFreshLoadView;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;

import java.util.List;

public interface MangeRepairView extends ListFreshLoadView<List<RepairEntiy>> {

	public void showRepairTerms(List<String> termList);

	public void showRepairDepartmentsProgress();

	public void showRepairDepartmentsS(List<MenuDTO> MenuList);

	public void hiddenRepairDepartmentsProgress();

	public void setTermMenuTitle();
}
