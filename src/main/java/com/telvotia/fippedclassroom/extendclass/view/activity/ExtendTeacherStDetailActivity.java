/*
 * Shows what one student has studied in an extension class. onCreate attaches a non-paging adapter
 * and creates the presenter. getIntentDate then reads the class and student ids from the starting
 * intent and requests the data only when both are present. The presenter answers through
 * getDetail, showProgress and showError, which switch the ProgressLayout between loading, content,
 * empty and error.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStDetailEntity;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendTeacherStudentDetailPresneter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendTeacherStDetailView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendTeacherStDetailAdapter;
import com.telvotia.fippedclassroom.extendclass.view.fragment.ExtendTeacherStListFragment;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class ExtendTeacherStDetailActivity extends AbActivity implements ExtendTeacherStDetailView {
    @Bind(R.id.list)
    public AbPullListView listView;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    private ExtendTeacherStudentDetailPresneter presneter;
    private List<ExtendTeacherStDetailEntity> list;
    private ExtendTeacherStDetailAdapter adapter;
    /**
     * Filled from the intent extras keyed by ExtendTeacherStListFragment's constants, and reused
     * by the retry in showError.
     */
    private String classId;
    private String studentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extend_teacher_stdetail);
        ButterKnife.bind(this);
        adapter=new ExtendTeacherStDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        // Created before getIntentDate, which calls presneter.getDate.
        presneter= ExtendTeacherStudentDetailPresneter.newInstance(this);
        list=new ArrayList<>();
        initTitle();
        getIntentDate();
        initListener();

    }

    private void initListener() {

    }

    private void getIntentDate() {
        classId=getIntent().getStringExtra(ExtendTeacherStListFragment.EXTEND_CLASS_ID);
        studentId=getIntent().getStringExtra(ExtendTeacherStListFragment.EXTEND_STUDENT_ID);
        // If either extra is missing, no request is sent, so none of the callbacks below run.
        if (null != classId && null != studentId){
            presneter.getDate(classId,studentId);

        }
    }

    private void initTitle() {
        AbTitleBar titleBar=this.getTitleBar();
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleText(R.string.extend_persondetail);
        titleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
    }

    @Override
    public void getDetail(List<ExtendTeacherStDetailEntity> list) {
        if (listView!=null){
            // Ends any pull-down refresh in progress before the result is shown.
            listView.stopRefresh();
        }
        if (null != list && list.size() > 0){
            // The content view is shown before the adapter is refreshed; a null or empty list
            // shows the empty message instead.
            progressLayout.showContent();
            adapter.reFreshItem(list);
        }else {
            progressLayout.showEmpty("该生暂未学习任何课程!"," ");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    /**
     * Does nothing here; the loading view from showProgress is replaced only when getDetail or
     * showError changes the ProgressLayout.
     */
    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the ids read at startup; the error text passed in is not displayed
                // here.
                presneter.getDate(classId,studentId);
            }
        });
    }
}
