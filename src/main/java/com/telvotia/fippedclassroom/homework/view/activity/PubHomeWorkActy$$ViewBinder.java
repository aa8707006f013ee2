/*
 * Wires fourteen views of a PubHomeWorkActy screen into its fields and clears them again. bind
 * looks up each view by resource id in source through the ButterKnife Finder and casts it to the
 * field's type. unbind nulls the same fields so the activity no longer holds the views. bind has
 * to run before the activity reads any of these fields, and unbind undoes it.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.RecordView;
import com.telvotia.fippedclassroom.view.SwitchButton;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

/**
 * Binder for PubHomeWorkActy and its subclasses. It writes straight into the activity's
 * package-visible fields, so those fields cannot be private.
 */
public class PubHomeWorkActy$$ViewBinder<T extends PubHomeWorkActy> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is set in two steps: findRequiredView locates the view in source, then castView
     * converts it to the field's declared type. The quoted description names the field in the
     * error raised if the lookup or cast fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view here is required, so a layout missing any of these ids stops binding at that
        // view.
        view = finder.findRequiredView(source, R.id.tv_choseCount, "field 'tvChoseCount'");
        target.tvChoseCount = finder.castView(view, R.id.tv_choseCount, "field 'tvChoseCount'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
        target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
        view = finder.findRequiredView(source, R.id.rl_choseClass, "field 'rl_choseClass'");
        target.rl_choseClass = finder.castView(view, R.id.rl_choseClass, "field 'rl_choseClass'");
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
        target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
        view = finder.findRequiredView(source, R.id.vote_voice_del, "field 'voteVoiceDel'");
        target.voteVoiceDel = finder.castView(view, R.id.vote_voice_del, "field 'voteVoiceDel'");
        view = finder.findRequiredView(source, R.id.rl_voice_up, "field 'rlVoiceUp'");
        target.rlVoiceUp = finder.castView(view, R.id.rl_voice_up, "field 'rlVoiceUp'");
        // The cast is to the custom RecordView type, so the layout element with this id must be
        // that class or a subclass.
        view = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
        target.recordView = finder.castView(view, R.id.recordView, "field 'recordView'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.takePic, "field 'takePic'");
        target.takePic = finder.castView(view, R.id.takePic, "field 'takePic'");
        view = finder.findRequiredView(source, R.id.takeVoice, "field 'takeVoice'");
        target.takeVoice = finder.castView(view, R.id.takeVoice, "field 'takeVoice'");
        view = finder.findRequiredView(source, R.id.iv_hiddenRecord, "field 'ivHiddenRecord'");
        target.ivHiddenRecord = finder.castView(view, R.id.iv_hiddenRecord, "field 'ivHiddenRecord'");
        view = finder.findRequiredView(source, R.id.myGridViewUpload, "field 'myGridViewUpload'");
        target.myGridViewUpload = finder.castView(view, R.id.myGridViewUpload, "field 'myGridViewUpload'");
    }

    /**
     * Sets each field bound in bind back to null, one for one, so the views can be released with
     * the layout.
     */
    @Override public void unbind(T target) {
        target.tvChoseCount = null;
        target.etTitle = null;
        target.etContent = null;
        target.switchBtn = null;
        target.rl_choseClass = null;
        target.ivVoice = null;
        target.voteVoiceDel = null;
        target.rlVoiceUp = null;
        target.recordView = null;
        target.scrollView = null;
        target.takePic = null;
        target.takeVoice = null;
        target.ivHiddenRecord = null;
        target.myGridViewUpload = null;
    }
}
