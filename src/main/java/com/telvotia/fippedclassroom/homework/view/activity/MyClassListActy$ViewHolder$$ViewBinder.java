/*
 * Fills a class list row holder: bind looks up the checkbox image and the class name text in the
 * row view by id and stores them in the holder, and unbind clears both.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class MyClassListActy$ViewHolder$$ViewBinder<T extends MyClassListActy.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public MyClassListActy$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.iv_checkbg, "field \'ivCheckbg\'");
        target.ivCheckbg = (ImageView)finder.castView(view, R.id.iv_checkbg, "field \'ivCheckbg\'");
        View view1 = (View)finder.findRequiredView(source, R.id.tv_className, "field \'tvClassName\'");
        target.tvClassName = (TextView)finder.castView(view1, R.id.tv_className, "field \'tvClassName\'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    public void unbind(T target) {
        target.ivCheckbg = null;
        target.tvClassName = null;
    }
}
