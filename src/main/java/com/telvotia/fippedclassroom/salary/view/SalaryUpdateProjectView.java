/*
 * Callback through which the update presenter reports whether the project change succeeded.
 */
package com.telvotia.fippedclassroom.salary.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface SalaryUpdateProjectView extends MVPViews
{
    public void isUpdateOk(boolean update);
}
