/*
 * Fills the seven view fields of VideoCloudPlayActivity from views looked up by id in the source,
 * and nulls them all again in unbind.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class VideoCloudPlayActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if its id is missing, so
   * all seven ids must be present in the layout the activity sets before binding; castView then
   * converts each view to the declared type of the field it fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mVideoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.mVideoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tv_isexit, "field 'tv_isexit'");
    target.tv_isexit = finder.castView(view, R.id.tv_isexit, "field 'tv_isexit'");
    view = finder.findRequiredView(source, R.id.end_view, "field 'end_view'");
    target.end_view = finder.castView(view, R.id.end_view, "field 'end_view'");
    view = finder.findRequiredView(source, R.id.back_finish, "field 'back_finish'");
    target.back_finish = finder.castView(view, R.id.back_finish, "field 'back_finish'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tv_replay'");
    target.tv_replay = finder.castView(view, R.id.tv_replay, "field 'tv_replay'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
  }

  /**
   * Once these are null the target no longer holds its views, so the activity must not touch these
   * fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.tv_isexit = null;
    target.end_view = null;
    target.back_finish = null;
    target.back = null;
    target.tv_replay = null;
    target.pb = null;
  }
}
