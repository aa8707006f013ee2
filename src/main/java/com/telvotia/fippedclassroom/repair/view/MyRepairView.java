/*
 * Adds term-menu callbacks to the shared refresh and load-more list contract for repair records.
 */
package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.leave.view.ListFreshLoadView;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;

import java.util.List;

public interface MyRepairView extends ListFreshLoadView<List<RepairEntiy>> {
    void showMyRepairTerms(List<String> entities);
    void setTermMenuTitle();
}
