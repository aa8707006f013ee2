/*
 * Callbacks, beyond those of MVPViews, that the add-project presenter uses to report whether
 * creation succeeded.
 */
package com.telvotia.fippedclassroom.salary.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface SalaryAddProjectView extends MVPViews
{
    public void getProjectType();

    public void addProjectResult(boolean add);
}
