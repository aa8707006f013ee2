/*
 * Binds the five widgets of one teacher score row into a ViewHolder's fields and clears them
 * again. bind looks each id up in the source view and casts it to the field's type, so it must run
 * before the holder's fields are read; unbind sets the same fields back to null so the holder
 * stops referencing the row's views.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class ExtendTeacherScoreAdapter$ViewHolder$$ViewBinder<T extends ExtendTeacherScoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description, which names the field in the error raised when the
    // id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.lv_inner_teacherRatinglist, "field 'lvInnerTeacherRatinglist'");
    target.lvInnerTeacherRatinglist = finder.castView(view, R.id.lv_inner_teacherRatinglist, "field 'lvInnerTeacherRatinglist'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.lvInnerTeacherRatinglist = null;
  }
}
