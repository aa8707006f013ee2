/*
 * Shows a class's general teacher comments in a pull-to-refresh list, requesting them through
 * ExtendGeneralPresenter and receiving them back in getGeneralList. onCreate sets the layout,
 * binds views, wires the adapter and reads the title and class id from the Intent. onResume and
 * each pull-down refresh then request the data for that class id. The last non-empty result is
 * kept in list and sent as a Serializable extra to ExtendGeneralUpdateActivity when the title bar
 * button is tapped. A null or empty result clears the list, shows the no-content text and hides
 * that button.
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
import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralEntity;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendGeneralPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendGeneralView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendGeneralAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类概述：课程辅导 普通未提交老师评论 Activity
 */
public class ExtendGeneralActivity extends AbActivity implements ExtendGeneralView {

    @Bind(R.id.list)
    public AbPullListView listView;

    @Bind(R.id.tv_nocontent)
    public TextView tv_nocontent;

    private ExtendGeneralAdapter adapter;

    private TextView tv_gerenal_remark;

    private String title;
    private ExtendGeneralPresenter presenter;
    private String classId;
    private List<ExtendGeneralEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extend_general_comment_list);
        // Must follow setAbContentView so the binder can find list and tv_nocontent in the
        // inflated layout.
        ButterKnife.bind(this);
        adapter=new ExtendGeneralAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        // Starts empty so the else branch of getGeneralList can call clear() even before any data
        // has arrived.
        list=new ArrayList<>();
        presenter= ExtendGeneralPresenter.newInstance(this);
        // Must run before initTitle, which reads title, and before onResume, which needs classId.
        getIntentDate();
        initListener();
        initTitle();
    }

    /**
     * 获取Intent传过来的数据
     */
    private void getIntentDate() {
        title=getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE);
        classId=getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_CLASSID);
    }

    /**
     * 添加下拉刷新监听
     */
    private void initListener() {
        listView.setPullLoadEnable(false);
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Reloads with the same class id; the answer returns through getGeneralList, which
                // also stops the refresh animation.
                presenter.getGeneralDate(classId);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        // A missing title extra leaves the title bar text unchanged.
        if(title!=null) mAbTitleBar.setTitleText(title);
        final View mRightView = mInflater.inflate(R.layout.extend_rightview, null);
        tv_gerenal_remark= (TextView) mRightView.findViewById(R.id.tv_gerenal_remark);
        tv_gerenal_remark.setText("编辑");
        mRightView.setPadding(0,0,20,0);
        mAbTitleBar.addRightView(mRightView);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        tv_gerenal_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //去到编辑普通老师点评Activity
                startActivity(new Intent(ExtendGeneralActivity.this,ExtendGeneralUpdateActivity.class)
                        .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE,title)
                        .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_LIST, (Serializable) list));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from the edit screen, so saved edits are
        // reloaded; nothing is requested without a class id.
        if(classId!=null && presenter!=null) presenter.getGeneralDate(classId);
    }


    @Override
    public void getGeneralList(List<ExtendGeneralEntity> extendGeneralList) {
        if(listView!=null) listView.stopRefresh();
        if (extendGeneralList!=null && extendGeneralList.size() > 0) {
            // Keeps the result so the edit button can pass it on.
            list=extendGeneralList;
            tv_nocontent.setVisibility(View.GONE);
            tv_gerenal_remark.setVisibility(View.VISIBLE);
            adapter.reFreshItem(extendGeneralList);
        } else {
            // Passing the emptied list to the adapter removes any stale rows from the screen.
            list.clear();
            adapter.reFreshItem(list);
            tv_nocontent.setVisibility(View.VISIBLE);
            tv_gerenal_remark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中");
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showError(String error) {
        // The error text is ignored and a fixed server-error toast is shown instead.
        showCenterToast("服务器异常");
    }
}
