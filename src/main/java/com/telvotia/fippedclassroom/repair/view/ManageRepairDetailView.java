/*
 * Callbacks a repair-detail view implements for three operations: delivering a repair mission,
 * loading a department's members, and committing a repair result. Each operation has its own
 * show-progress, hide-progress and success callback.
 */
package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.repair.model.DepartmentMember;

import java.util.List;

public interface ManageRepairDetailView extends AnchViews {
	void showDeliverRepairMissionProgress();
	void hiddenDeliverRepairMissionProgress();
	void showDeliverRepairMissionSucueess(String msg);
	
	void showMemberByDepartmentProgress();
	void hiddenMemberByDepartmentProgress();
	void showMemberByDepartmentSucess(List<DepartmentMember> list);
	
	
	void showCommitRepairResultProgress();
	void hiddenCommitRepairResultProgress();
	void showCommitRepairResultSucess(String msg);
}
