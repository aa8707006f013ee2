/*
 * Shows how students studied one lesson of a tutoring class, loading rows through
 * ExtendLessonDetailPresenter with the class id and lesson index from the Intent, and receiving
 * them in getLessons. Data is requested from getIntentDate during onCreate, again in each
 * onResume, on pull-down refresh and from the error view's retry action. A ProgressLayout switches
 * between loading, content, empty and error states. The title bar edit button, visible only while
 * rows are shown, opens ExtendLessonDetailUpdateActivity with the current list as a Serializable
 * extra.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendLessonDetailPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendLessonDetailView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendLessonDetailAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类概述：老师辅导学生课程学习分析主界面
 */
public class ExtendLessonDetailActivity extends AbActivity implements ExtendLessonDetailView {
    @Bind(R.id.list)
    public AbPullListView listView;

    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;

    private String title;
    private ExtendLessonDetailAdapter adapter;
    private ExtendLessonDetailPresenter presenter;
    private String classId;
    private String index;
    private TextView tv_gerenal_remark;
    private List<ExtendLessonDetailEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extend_lesson_detail_list);
        ButterKnife.bind(this);
        adapter = new ExtendLessonDetailAdapter(this);
        presenter = ExtendLessonDetailPresenter.newInstance(this);
        // Needs the presenter created first because it already starts a load; on first show
        // onResume requests the same data again.
        getIntentDate();
        listView.setAdapter(adapter);
        // Starts empty, so the edit button passes an empty list until rows have loaded.
        list = new ArrayList<>();
        // Creates tv_gerenal_remark, which getLessons and showError show or hide.
        initTitle();
        listView.setPullLoadEnable(false);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request when either Intent value is missing.
        if(presenter!=null && classId!=null && index!=null) presenter.getLessonDetail(classId, index);
    }

    /**
     * 添加下拉刷新监听
     */
    private void initListener() {
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                presenter.getLessonDetail(classId, index);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    private void getIntentDate() {
        title = getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE);
        classId = getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_CLASSID);
        index = getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_INDEX);
        // Only classId is checked here; a null index is still passed to the presenter.
        if (classId != null) presenter.getLessonDetail(classId, index);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        if (title != null) mAbTitleBar.setTitleText(title);
        final View mRightView = mInflater.inflate(R.layout.extend_rightview, null);
        tv_gerenal_remark = (TextView) mRightView.findViewById(R.id.tv_gerenal_remark);
        tv_gerenal_remark.setText("编辑");
        mRightView.setPadding(0, 0, 20, 0);
        mAbTitleBar.addRightView(mRightView);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        tv_gerenal_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExtendLessonDetailActivity.this,ExtendLessonDetailUpdateActivity.class)
                .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_LIST, (Serializable) list)
                        .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE, title));
            }
        });
    }

    @Override
    public void getLessons(List<ExtendLessonDetailEntity> lessjsonList) {
        // Ends the pull-refresh animation whether or not rows came back.
        if(listView!=null) listView.stopRefresh();
        if (lessjsonList != null && lessjsonList.size() > 0) {
            list = lessjsonList;
            tv_gerenal_remark.setVisibility(View.VISIBLE);
            progressLayout.showContent();
            adapter.reFreshItem(lessjsonList);
        } else {
            // list is left unchanged here, so earlier rows are kept while the edit button that
            // would pass them on is hidden.
            tv_gerenal_remark.setVisibility(View.INVISIBLE);
            progressLayout.showEmpty("暂无学生学习该课程!", " ");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // Loading is shown inside the layout itself, so hiddenProgress has nothing to do;
        // getLessons or showError replace this state.
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        tv_gerenal_remark.setVisibility(View.INVISIBLE);
        // Retry repeats the same request with the stored class id and index.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getLessonDetail(classId, index);
            }
        });
    }
}
