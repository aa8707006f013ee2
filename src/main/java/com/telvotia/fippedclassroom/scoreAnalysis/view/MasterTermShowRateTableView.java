/*
 * Abstract view handed a whole TeacherClassRankPojo for its table, with a getContext that returns
 * null unless overridden.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherClassRankPojo;

public abstract class MasterTermShowRateTableView extends AdapterMvpView {
    public abstract void renderTableList(TeacherClassRankPojo teacherClassRankPojo);

    @Override
    public Context getContext() {
        return null;
    }
}
