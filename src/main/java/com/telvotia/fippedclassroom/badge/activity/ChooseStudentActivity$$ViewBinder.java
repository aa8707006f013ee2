/*
 * Wires the six views of a ChooseStudentActivity layout into that activity's package-visible
 * fields, and clears them again on unbind. ButterKnife.bind(this) in the activity's onCreate calls
 * bind with the activity as both target and source, so the fields are set before the rest of
 * onCreate uses them.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ChooseStudentActivity$$ViewBinder<T extends ChooseStudentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair looks the id up as a required view, then casts it to the declared type of the
        // field; the quoted field description is what ButterKnife puts in its error when the id is
        // missing.
        view = (View) finder.findRequiredView(source, R.id.rv_choose_student, "field 'mRvChooseStudent'");
        target.mRvChooseStudent = finder.castView(view, R.id.rv_choose_student, "field 'mRvChooseStudent'");
        view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
        target.mProgressLayout = finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
        view = (View) finder.findRequiredView(source, R.id.menu_grade, "field 'mMenuGrade'");
        target.mMenuGrade = finder.castView(view, R.id.menu_grade, "field 'mMenuGrade'");
        view = (View) finder.findRequiredView(source, R.id.menu_class, "field 'mMenuClass'");
        target.mMenuClass = finder.castView(view, R.id.menu_class, "field 'mMenuClass'");
        view = (View) finder.findRequiredView(source, R.id.ll_menu, "field 'mLlMenu'");
        target.mLlMenu = finder.castView(view, R.id.ll_menu, "field 'mLlMenu'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
        target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference means the target no longer holds the view hierarchy after
        // unbinding.
        target.mRvChooseStudent = null;
        target.mProgressLayout = null;
        target.mMenuGrade = null;
        target.mMenuClass = null;
        target.mLlMenu = null;
        target.mBtnConfirm = null;
    }
}
