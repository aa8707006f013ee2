/*
 * Abstract view that receives a subject score list, with a getContext that returns null unless a
 * subclass supplies one.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectScoreEntity;

import java.util.List;

public abstract class MasterTermShowSubjectListView extends AdapterMvpView {
    public abstract void renderSubjectList(  List<SubjectScoreEntity> datas);

    @Override
    public Context getContext() {
        return null;
    }
}
