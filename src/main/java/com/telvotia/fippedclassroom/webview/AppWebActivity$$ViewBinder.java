/*
 * Copies the three views of the web screen from a layout source into the target activity's fields.
 * bind looks up each required view by its id and casts it to the field's type, so bind must run
 * before those fields are used.
 */
package com.telvotia.fippedclassroom.webview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

import org.xwalk.core.XWalkView;

public class AppWebActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.webview.AppWebActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xWalkView, "field 'xWalkView'");
    target.xWalkView = finder.castView(view, R.id.xWalkView, "field 'xWalkView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.uploadGridView, "field 'mUploadGridView'");
    target.mUploadGridView = finder.castView(view, R.id.uploadGridView, "field 'mUploadGridView'");
  }

  /**
   * Sets the same three fields back to null, so the target no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.xWalkView = null;
    target.progressBar = null;
    target.mUploadGridView = null;
  }
}
