/*
 * Connects RatingStarFragment's three view fields to their views in the inflated layout, and
 * clears them again. bind looks up each id in source through the finder. findRequiredView fails
 * when an id is missing, and names the quoted field in its message. unbind nulls the same three
 * fields, which is why the fragment checks progressLayout for null before using it.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class RatingStarFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.fragment.RatingStarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_teacherRatinglist, "field 'lvTeacherRatinglist'");
    target.lvTeacherRatinglist = finder.<NoScrollListView>castView(view, R.id.lv_teacherRatinglist, "field 'lvTeacherRatinglist'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.<ProgressLayout>castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.lv_studentRatinglist, "field 'lvStudentRatinglist'");
    target.lvStudentRatinglist = finder.<NoScrollListView>castView(view, R.id.lv_studentRatinglist, "field 'lvStudentRatinglist'");
  }

  @Override
  public void unbind(T target) {
    target.lvTeacherRatinglist = null;
    target.progressLayout = null;
    target.lvStudentRatinglist = null;
  }
}
