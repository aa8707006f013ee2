/*
 * Shows a student's own extension-course lessons for a chosen term and lets the student leave a
 * lesson. initPresenter sets up the list adapter, pull-to-refresh, a presenter with a list
 * callback and an exit callback, and then the term menu. The term menu asks the presenter for
 * terms, and showTerms selects the first term and requests its lessons. Each reload calls
 * getStuMyLessonsList with currentTerm, which the term menu and showTerms update. Leaving a lesson
 * asks for confirmation first. On success it reloads the list and posts a DropEvent on the UI bus.
 * The remaining public methods open the comment page or show messages and progress on the hosting
 * AbActivity.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendStuMineListPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ActionLessonView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuMineLessonsView;
import com.telvotia.fippedclassroom.extendclass.view.activity.CCommentyActy;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStuMineListAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生端拓展课程我的课列表
 *
 */
public class  ExtendStuMineListFrament extends ExtendStuBaseListFragment {
    private ExtendStuMineListAdapter adapter;
    /**
     * Created in initPresenter; onDestroy dereferences it, so initPresenter must have run before
     * the fragment is destroyed.
     */
    private ExtendStuMineListPresenter extendStuMineListPresenter;
    /**
     * Stays null until a term is selected or showTerms receives a non-empty list; it is passed
     * as-is to every lesson request.
     */
    private String currentTerm;


    @Override
    public void OnItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        extendStuMineListPresenter.onDestroy();
    }

    @Override
    public void initPresenter() {
        adapter  = new ExtendStuMineListAdapter(context);
        listView.setAdapter(adapter);
        // Only pull-to-refresh is active; onLoadMore is left empty because paging is disabled.
        listView.setPullLoadEnable(false);
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // The listener reads the presenter field when it fires, not when attached, so it
                // works once the presenter below exists.
                extendStuMineListPresenter.getStuMyLessonsList(currentTerm);
            }

            @Override
            public void onLoadMore() {

            }
        });
        extendStuMineListPresenter = new ExtendStuMineListPresenter(this, new ExtendStuMineLessonsView() {
            @Override
            public void showList(ArrayList<StudentLession> rows) {
                // stopRefresh is skipped when listView is null.
                if(listView!=null){
                    listView.stopRefresh();
                }
                adapter.reFreshItem(rows);
                // Runs after reFreshItem because it decides between the empty and content views
                // from adapter.getCount.
                checkEmptyState();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void showProgress() {
                // hiddenProgress is empty because the loading view is replaced by checkEmptyState
                // or showError.
                progressLayout.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String error) {
                // The error view's retry reloads the lessons for the current term.
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extendStuMineListPresenter.getStuMyLessonsList(currentTerm);
                    }
                });
            }
        });
        extendStuMineListPresenter.onResume();
        // The exit callback keeps its progress dialog in pd between showProgress and
        // hiddenProgress.
        extendStuMineListPresenter.bindExitView(new ActionLessonView() {
            ProgressDialog pd=null;
            @Override
            public void showSuccuss() {
                // After a successful exit, the list is reloaded and a DropEvent with an unset id
                // is posted.
                extendStuMineListPresenter.getStuMyLessonsList(currentTerm);
                BusProvider.getUIBusInstance().post(new DropEvent());
                showToastS("操作成功");
            }

            @Override
            public void showAletView(final StudentLession item,int courseType) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(getContext());
                dialog.setMessage("确定要退出这门课吗?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        extendStuMineListPresenter.exitLessonByNet(item);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }

            @Override
            public Context getContext() {
                return ExtendStuMineListFrament.this.getActivity();
            }

            @Override
            public void showProgress() {
                pd=new ProgressDialog(context);
                pd.setMessage("提交中");
                pd.show();
            }

            @Override
            public void hiddenProgress() {
                // Clearing pd after dismiss makes a repeated hiddenProgress call do nothing.
                if(pd!=null){
                    pd.dismiss();
                    pd=null;
                }
            }

            @Override
            public void showError(String error) {
                showToastS(error);
            }
        });
        // Row actions in the adapter go to the presenter, so this must follow its creation.
        adapter.setMineLessonActionLisenter(extendStuMineListPresenter);
        initTermMenu();
    }

    /**
     * Must run after the presenter is created, because it ends with getTerms on the presenter.
     */
    private void initTermMenu() {
        menuTerm.setVisibility(View.VISIBLE);
        menuTerm.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = termsMenuAdapter.getItem(position);
                // currentTerm is updated before the request so later refreshes and retries use the
                // same term.
                currentTerm = item.id;
                extendStuMineListPresenter.getStuMyLessonsList(currentTerm);
            }
        });
        menuTerm.bindAdapter(termsMenuAdapter);
        menuTerm.build();
        extendStuMineListPresenter.getTerms(this);
    }

    /**
     * With zero rows, the empty message is shown; otherwise the content is shown. Both are skipped
     * if progressLayout is null.
     */
    private void checkEmptyState(){
        if (adapter.getCount() == 0){
            if(progressLayout != null) {
                progressLayout.showEmpty("抱歉，您还没有开启拓展班");
            }
        } else {
            if(progressLayout != null) {
                progressLayout.showContent();
            }
        }
    }
    /**
     * The toast is skipped once the fragment is detached from its activity.
     */
    public void showToastS(String text){
        if(getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public class DropEvent{
        String id;
    }

    /**
     * If the list is null or empty, currentTerm keeps its previous value, possibly null, and the
     * lesson request is still sent.
     */
    public void showTerms(List<MenuDTO> menuEntityList) {
        menuTerm.setVisibility(View.VISIBLE);
        menuTerm.setRightArrowShow();
        termsMenuAdapter.reFreshItem(menuEntityList);
        if(menuEntityList != null && menuEntityList.size() > 0){
            currentTerm = menuEntityList.get(0).id;
            menuTerm.setTv_menu_title(menuEntityList.get(0).name);
        }
        extendStuMineListPresenter.getStuMyLessonsList(currentTerm);
    }

    public void showCanCommented(String oid) {
        goToCommentPage(oid);
    }

    /**
     * This returns silently when the fragment is detached. Otherwise it opens the comment screen
     * with oid under the key "oid", casting the host to AbActivity.
     */
    private void goToCommentPage(String oid) {
        AbActivity activity = (AbActivity) getActivity();
        if(activity == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("oid",oid);
        activity.openActivity(CCommentyActy.class,mBundle);
    }

    /**
     * Shows a fixed already-rated message on the host activity when attached.
     */
    public void showCounotComented(String mesg) {
        if(getActivity() != null) {
            ((AbActivity)getActivity()).showToast("您已评过分了");
        }

    }

    /**
     * Shows the host activity's progress dialog; hiddenProgress removes it, and both calls are
     * skipped when the fragment is detached.
     */
    public void showProgress() {
        if(getActivity() != null) {
            ((AbActivity)getActivity()).showProgressDialog("请稍候");
        }
    }

    public void hiddenProgress() {
        if(getActivity() != null) {
            AbActivity activity = (AbActivity) getActivity();
            activity.removeProgressDialog();
        }
    }
}
