/*
 * Connects HomeWorkReply to its inflated layout. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target, then attaches
 * click listeners that forward taps to the fragment's handler methods. unbind clears the same
 * eight view fields so the fragment no longer holds its views. HomeWorkReply calls
 * ButterKnife.bind from onViewCreated, so these fields are set before onActivityCreated reads
 * them.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.RecordView;

public class HomeWorkReply$$ViewBinder<T extends com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkReply> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error naming the quoted field or method when its id
     * is absent. A layout missing any of these twelve ids therefore breaks binding outright
     * instead of leaving a null field behind.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.et_text, "field 'et_text'");
        target.et_text = finder.castView(view, com.telvotia.fippedclassroom.R.id.et_text, "field 'et_text'");
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, com.telvotia.fippedclassroom.R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.tv_isReadOver, "field 'tv_isReadOver'");
        target.tv_isReadOver = finder.castView(view, com.telvotia.fippedclassroom.R.id.tv_isReadOver, "field 'tv_isReadOver'");
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.bottom_bar, "field 'bottom_bar'");
        // bottom_bar is declared as a plain View, so the found view is stored without a cast.
        target.bottom_bar = view;
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.gv_imgAns, "field 'gv_imgAns'");
        target.gv_imgAns = finder.castView(view, com.telvotia.fippedclassroom.R.id.gv_imgAns, "field 'gv_imgAns'");
        // This view both fills a field and gets a click handler, so the description names both for
        // the error message.
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.iv_hiddenRecord, "field 'iv_hiddenRecord' and method 'OnClickIv_hiddenRecord'");
        target.iv_hiddenRecord = finder.castView(view, com.telvotia.fippedclassroom.R.id.iv_hiddenRecord, "field 'iv_hiddenRecord'");
        // The debouncing listener ignores a second tap that follows the first too quickly, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClickIv_hiddenRecord();
                    }
                });
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.recordView, "field 'recordView'");
        target.recordView = finder.castView(view, com.telvotia.fippedclassroom.R.id.recordView, "field 'recordView'");
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.telvotia.fippedclassroom.R.id.title, "field 'title'");
        // The views with ids sendMsg, back, takeRecordVoice and takePic are looked up only to
        // attach click handlers; no field keeps them.
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.sendMsg, "method 'replyTo'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.replyTo();
                    }
                });
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.back, "method 'OnclickBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnclickBack();
                    }
                });
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.takeRecordVoice, "method 'onClickRecord'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickRecord();
                    }
                });
        view = finder.findRequiredView(source, com.telvotia.fippedclassroom.R.id.takePic, "method 'OnClickTakePhoto'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClickTakePhoto();
                    }
                });
    }

    /**
     * Only the eight fields are nulled; the click listeners set in bind stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.et_text = null;
        target.listview = null;
        target.tv_isReadOver = null;
        target.bottom_bar = null;
        target.gv_imgAns = null;
        target.iv_hiddenRecord = null;
        target.recordView = null;
        target.title = null;
    }
}
