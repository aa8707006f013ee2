/*
 * Connects a HomeWorkStudentToDo's inflated layout to its view fields and click handlers. bind
 * looks up each view by id inside source, casts it into the matching fragment field, and attaches
 * debounced click listeners that call the fragment's handler methods. unbind later clears the six
 * view fields. bind has to run before any of those fields are read. The description string passed
 * with each lookup names the field or method that the error reports when that id is missing from
 * the layout.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class HomeWorkStudentToDo$$ViewBinder<T extends HomeWorkStudentToDo> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at once if the layout lacks the id, so a renamed id shows up as
    // soon as the fragment binds rather than later as a null field.
    view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
    target.et_text = finder.castView(view, R.id.et_text, "field 'et_text'");
    view = finder.findRequiredView(source, R.id.gv_imgAns, "field 'gv_imgAns'");
    target.gv_imgAns = finder.castView(view, R.id.gv_imgAns, "field 'gv_imgAns'");
    // This view is the only one that is both stored in a field and given a click handler, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_hiddenRecord, "field 'iv_hiddenRecord' and method 'OnClickIv_hiddenRecord'");
    target.iv_hiddenRecord = finder.castView(view, R.id.iv_hiddenRecord, "field 'iv_hiddenRecord'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClickIv_hiddenRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_voice_up, "field 'rl_voice_up'");
    target.rl_voice_up = finder.castView(view, R.id.rl_voice_up, "field 'rl_voice_up'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.recordView, "field 'recordView'");
    // The back, complete, record, photo and voice-delete views get click listeners only; no field
    // keeps them.
    view = finder.findRequiredView(source, R.id.back, "method 'OnclickBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnclickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.complete, "method 'sumbit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sumbit();
        }
      });
    view = finder.findRequiredView(source, R.id.takeRecordVoice, "method 'onClickRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.takePic, "method 'OnClickTakePhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClickTakePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.vote_voice_del, "method 'deleteLocalVoice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.deleteLocalVoice();
        }
      });
  }

  /**
   * Only the stored fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.et_text = null;
    target.gv_imgAns = null;
    target.iv_hiddenRecord = null;
    target.rl_voice_up = null;
    target.iv_voice = null;
    target.recordView = null;
  }
}
