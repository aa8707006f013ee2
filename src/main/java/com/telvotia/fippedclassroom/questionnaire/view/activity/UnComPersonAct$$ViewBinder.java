/*
 * Fills the list, notify button and back button fields of UnComPersonAct from the layout, and
 * nulls them again on unbind.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class UnComPersonAct$$ViewBinder<T extends com.telvotia.fippedclassroom.questionnaire.view.activity.UnComPersonAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        
        view = finder.findRequiredView(source, R.id.bt_litter_user, "field 'bt_litter_user'");
        target.bt_litter_user = finder.castView(view, R.id.bt_litter_user, "field 'bt_litter_user'");
        
        // The iv_back field is filled from the view with id iv_back1, so the layout must carry
        // that id; a missing view makes bind throw.
        view = finder.findRequiredView(source, R.id.iv_back1, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back1, "field 'iv_back'");
    }

    @Override
    public void unbind(final T target) {
        target.mListView = null;
        target.bt_litter_user = null;
        target.iv_back = null;
    }
}
