/*
 * Connects the detail screen's views and click handlers to a HomeWorkDetailActivity instance. bind
 * looks up each view by its resource id in the given source, casts it to the type of the matching
 * target field and stores it there. It also wires two views to methods on the target through
 * debouncing listeners. unbind clears the same sixteen view fields. bind must run after the layout
 * is set on the target, because each lookup is required and fails when the id is absent; the
 * description string passed with each lookup names the field or method that failure concerns.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ExpandableTextView;
import com.telvotia.fippedclassroom.view.SimpleViewPagerIndicator;

/**
 * The type bound T lets bind and unbind write the activity's fields directly, which is why those
 * fields are public or package-visible rather than private.
 */
public class HomeWorkDetailActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.homework.view.activity.HomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step reuses the one local view: find by id, then cast into the field whose declared
    // type decides the cast.
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.rl_voice_up, "field 'rlVoiceUp'");
    target.rlVoiceUp = finder.castView(view, R.id.rl_voice_up, "field 'rlVoiceUp'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // view_afterwork serves twice: it is stored as bt_openAfterWork and also gets a click
    // listener, so its lookup message names both the field and OnOpenWorkClick.
    view = finder.findRequiredView(source, R.id.view_afterwork, "field 'bt_openAfterWork' and method 'OnOpenWorkClick'");
    target.bt_openAfterWork = finder.castView(view, R.id.view_afterwork, "field 'bt_openAfterWork'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the exercise list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOpenWorkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.homework_title, "field 'homework_title'");
    target.homework_title = finder.castView(view, R.id.homework_title, "field 'homework_title'");
    // homework_content is filled from the expandable_text id, not from an id matching its own
    // name.
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'homework_content'");
    target.homework_content = finder.castView(view, R.id.expandable_text, "field 'homework_content'");
    view = finder.findRequiredView(source, R.id.bottom_bar_dowork, "field 'bottom_bar_dowork'");
    target.bottom_bar_dowork = finder.castView(view, R.id.bottom_bar_dowork, "field 'bottom_bar_dowork'");
    view = finder.findRequiredView(source, R.id.bottom_bar_reply, "field 'bottom_bar_reply'");
    target.bottom_bar_reply = finder.castView(view, R.id.bottom_bar_reply, "field 'bottom_bar_reply'");
    view = finder.findRequiredView(source, R.id.bt_dowork, "field 'bt_dowork'");
    target.bt_dowork = finder.castView(view, R.id.bt_dowork, "field 'bt_dowork'");
    view = finder.findRequiredView(source, R.id.bt_watchWork, "field 'bt_watchWork'");
    target.bt_watchWork = finder.castView(view, R.id.bt_watchWork, "field 'bt_watchWork'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.sub_content, "field 'sub_content'");
    target.sub_content = finder.castView(view, R.id.sub_content, "field 'sub_content'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    // sub_reply is looked up only to attach the send handler; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sub_reply, "method 'discussWrokOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discussWrokOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the two click listeners stay attached to their views.
    target.ivVoice = null;
    target.rlVoiceUp = null;
    target.userName = null;
    target.time = null;
    target.bt_openAfterWork = null;
    target.ivAvatar = null;
    target.homework_title = null;
    target.homework_content = null;
    target.bottom_bar_dowork = null;
    target.bottom_bar_reply = null;
    target.bt_dowork = null;
    target.bt_watchWork = null;
    target.tvContent = null;
    target.sub_content = null;
    target.mIndicator = null;
    target.viewPager = null;
  }
}
