/*
 * Connects GroupInfoActivity to its views once its layout is set. bind looks up the group-name
 * TextView, stores it in the activity's tv_groupName field, and attaches a debounced click
 * listener to the group_infoName view that calls updateGroupNameClick. unbind clears only the
 * stored field.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

/**
 * "activity"绑定器
 */
public class GroupInfoActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.groupchat.activity.GroupInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findAndCastView
        view = (View) finder.findRequiredView(source, R.id.tv_groupName, "field 'tv_groupName'");
        //将控件转换成特定类型
        target.tv_groupName = (TextView) finder.castView(view, R.id.tv_groupName, "field 'tv_groupName'");

        // The same view lookup as above, but the description names the click method, which
        // ButterKnife uses in its error message if the view is absent.
        view = (View) finder.findRequiredView(source, R.id.group_infoName, "method 'updateGroupNameClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateGroupNameClick();

            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the view; only the field reference is released.
        target.tv_groupName = null;
    }
}
