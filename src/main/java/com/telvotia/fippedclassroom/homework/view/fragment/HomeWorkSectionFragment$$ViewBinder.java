/*
 * Attaches the four views of the section fragment's layout to its public fields, and routes reload
 * button clicks and list item clicks to the fragment's handlers. bind looks up each id with
 * findRequiredView and then casts the view to the field's type. unbind sets the same four fields
 * back to null, so the fragment keeps no view references once unbinding has run.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class HomeWorkSectionFragment$$ViewBinder<T extends HomeWorkSectionFragment> implements ButterKnife.ViewBinder<T>{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and puts the quoted field and
        // method names into its error text.
        view = finder.findRequiredView(source, R.id.btnReLoadClass, "field 'btnReLoadClass' and method 'btnOnclick'");
        target.btnReLoadClass = finder.castView(view, R.id.btnReLoadClass, "field 'btnReLoadClass'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          // ButterKnife's debouncing listener ignores clicks that come right after one that has
          // just fired, so rapid taps trigger only one reload.
          @Override public void doClick(View p0) {
            target.btnOnclick();
          }
        });
        view = finder.findRequiredView(source, R.id.FailLayout, "field 'FailLayout'");
        target.FailLayout = finder.castView(view, R.id.FailLayout, "field 'FailLayout'");
        view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
        target.pb = finder.castView(view, R.id.pb, "field 'pb'");
        view = finder.findRequiredView(source, R.id.gv_class, "field 'mGridView' and method 'ItemOnclik'");
        target.mGridView = finder.castView(view, R.id.gv_class, "field 'mGridView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

          @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
            // Only the clicked position is passed on; the fragment uses it as the adapter index.
            target.ItemOnclik(p2);
          }
        });
    }

    @Override public void unbind(T target) {
        target.btnReLoadClass = null;
        target.FailLayout = null;
        target.pb = null;
        target.mGridView = null;
    }
}
