/*
 * Connects a list-row holder to its views: bind looks up the thumbnail image, title text and row
 * layout by id in the source and stores each on the target, and unbind clears the same three
 * fields.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CloudPushCourWareVideoAdapter$ViewHolder$$ViewBinder<T extends CloudPushCourWareVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error.
        view = finder.findRequiredView(source, R.id.video_thumbnail, "field 'videoThumbnail'");
        target.videoThumbnail = finder.castView(view, R.id.video_thumbnail, "field 'videoThumbnail'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        target.videoThumbnail = null;
        target.tvTitle = null;
        target.ll=null;
    }
}
