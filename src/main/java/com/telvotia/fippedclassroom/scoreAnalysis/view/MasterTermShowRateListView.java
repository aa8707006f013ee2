/*
 * Abstract view that receives a subject rate list; the context it reports is null unless a
 * subclass overrides getContext.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectRateEntity;

import java.util.List;

public  abstract class MasterTermShowRateListView extends AdapterMvpView {
    public abstract void renderSubjectRateList(List<SubjectRateEntity> datas) ;

    @Override
    public Context getContext() {
        return null;
    }
}
