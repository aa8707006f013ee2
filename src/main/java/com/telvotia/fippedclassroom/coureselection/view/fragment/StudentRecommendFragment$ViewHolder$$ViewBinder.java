/*
 * Fills the six text fields of one score row's holder from that row's view, and nulls them on
 * unbind. The holder's constructor reaches this binder through ButterKnife.bind(this, view), so a
 * row layout must contain all six ids.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class StudentRecommendFragment$ViewHolder$$ViewBinder<T extends StudentRecommendFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any one of these ids fails binding instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_subjectName, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, R.id.tv_subjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.tv_socre, "field 'tvSocre'");
    target.tvSocre = finder.castView(view, R.id.tv_socre, "field 'tvSocre'");
    view = finder.findRequiredView(source, R.id.average, "field 'average'");
    target.average = finder.castView(view, R.id.average, "field 'average'");
    view = finder.findRequiredView(source, R.id.grade_ordernum, "field 'gradeOrdernum'");
    target.gradeOrdernum = finder.castView(view, R.id.grade_ordernum, "field 'gradeOrdernum'");
    view = finder.findRequiredView(source, R.id.class_ordernum, "field 'classOrdernum'");
    target.classOrdernum = finder.castView(view, R.id.class_ordernum, "field 'classOrdernum'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
  }

  @Override
  public void unbind(T target) {
    target.tvSubjectName = null;
    target.tvSocre = null;
    target.average = null;
    target.gradeOrdernum = null;
    target.classOrdernum = null;
    target.rank = null;
  }
}
