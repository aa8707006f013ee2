/*
 * Binds the eleven view fields of a LeaveApplyActiy to the views with matching ids in the given
 * source, and clears them again. Each pair of calls in bind finds a required view and casts it to
 * the field's declared type. The quoted text names the field in any error the finder raises.
 * unbind sets the same eleven fields back to null.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

public class LeaveApplyActiy$$ViewBinder<T extends LeaveApplyActiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns the activity's package-private fields directly, so those fields cannot be made
   * private. Because every lookup is required, the layout must contain all eleven ids or binding
   * fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin'");
    target.tvBegin = finder.castView(view, R.id.tv_begin, "field 'tvBegin'");
    view = finder.findRequiredView(source, R.id.rl_begintime, "field 'rlBegintime'");
    target.rlBegintime = finder.castView(view, R.id.rl_begintime, "field 'rlBegintime'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.rl_tile, "field 'rlTile'");
    target.rlTile = finder.castView(view, R.id.rl_tile, "field 'rlTile'");
    view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
    target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
    view = finder.findRequiredView(source, R.id.listview_classpreview, "field 'listviewClasspreview'");
    target.listviewClasspreview = finder.castView(view, R.id.listview_classpreview, "field 'listviewClasspreview'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    // The id myGrid feeds the field uploadPicGridVIew, so the description names the field rather
    // than the id.
    view = finder.findRequiredView(source, R.id.myGrid, "field 'uploadPicGridVIew'");
    target.uploadPicGridVIew = finder.castView(view, R.id.myGrid, "field 'uploadPicGridVIew'");
  }

  /**
   * After this runs, every bound field is null, so the activity must not touch its views until
   * bind is called again.
   */
  @Override public void unbind(T target) {
    target.tvBegin = null;
    target.rlBegintime = null;
    target.tvEnd = null;
    target.rlEndtime = null;
    target.etTitle = null;
    target.rlTile = null;
    target.etDetail = null;
    target.rlDetail = null;
    target.listviewClasspreview = null;
    target.progressLayout = null;
    target.uploadPicGridVIew = null;
  }
}
