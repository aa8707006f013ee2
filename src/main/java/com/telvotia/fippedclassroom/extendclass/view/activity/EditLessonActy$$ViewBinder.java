/*
 * Attaches EditLessonActy's week drop-down menu and lesson-name input field to their layout views
 * in bind, and clears both fields in unbind.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

public class EditLessonActy$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.EditLessonActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required: a missing id fails here with the quoted field name, before the
        // activity ever touches dropMenu.
        view = finder.findRequiredView(source, R.id.drop_menu, "field 'dropMenu'");
        target.dropMenu = finder.castView(view, R.id.drop_menu, "field 'dropMenu'");
        view = finder.findRequiredView(source, R.id.et_lessonName, "field 'etLessonName'");
        target.etLessonName = finder.castView(view, R.id.et_lessonName, "field 'etLessonName'");
    }

    @Override
    public void unbind(T target) {
        target.dropMenu = null;
        target.etLessonName = null;
    }
}
