/*
 * Attaches six views of ExtendTeacherMainActivity by resource id. bind looks each one up in the
 * source, casts it to the field's type and stores it in the target's public field. unbind sets
 * those same six fields back to null.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ExtendTeacherMainActivity$$ViewBinder<T extends ExtendTeacherMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the source, findRequiredView fails with an error that quotes this
    // field description. castView fails when the view found is not the expected type. So a layout
    // that lacks any of the six ids stops binding.
    view = finder.findRequiredView(source, R.id.lv_lessons, "field 'listView'");
    target.listView = finder.<AbPullListView>castView(view, R.id.lv_lessons, "field 'listView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.<ProgressLayout>castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.menuGrade, "field 'menuGrade'");
    target.menuGrade = finder.<DropCleanDownMenu>castView(view, R.id.menuGrade, "field 'menuGrade'");
    view = finder.findRequiredView(source, R.id.menuType, "field 'menuType'");
    target.menuType = finder.<DropCleanDownMenu>castView(view, R.id.menuType, "field 'menuType'");
    view = finder.findRequiredView(source, R.id.menuTerm, "field 'menuTerm'");
    target.menuTerm = finder.<DropCleanDownMenu>castView(view, R.id.menuTerm, "field 'menuTerm'");
    view = finder.findRequiredView(source, R.id.menu_Container, "field 'menu_Container'");
    target.menu_Container = finder.<LinearLayout>castView(view, R.id.menu_Container, "field 'menu_Container'");
  }

  /**
   * Clears exactly the fields that bind fills. ExtendTeacherMainActivity checks listView for null
   * before it calls stopRefresh.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.progressLayout = null;
    target.menuGrade = null;
    target.menuType = null;
    target.menuTerm = null;
    target.menu_Container = null;
  }
}
