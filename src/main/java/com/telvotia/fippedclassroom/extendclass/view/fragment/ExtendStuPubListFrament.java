/*
 * Shows a pull-to-refresh list of public extension lessons that a student can sign up for,
 * filtered by a category picked from a drop-down menu. initPresenter wires everything: a list
 * adapter, a presenter that reports loads through an ExtendStuLessonsView, and a second
 * ActionLessonView for the sign-up flow. Row sign-up taps reach the presenter through the adapter,
 * the presenter asks for confirmation via showAletView, and a confirmed choice goes to
 * signUpLessonByNet. A success reloads the list and posts a SignUpEvent on the UI bus.
 * currentCatecory is the shared state that every reload sends, set either by a menu selection or
 * by the first entry passed to showTypeList.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.extendclass.model.StudentLession;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendStuPubListPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ActionLessonView;
import com.telvotia.fippedclassroom.extendclass.view.ExtendStuLessonsView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStuPubListAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

import java.util.ArrayList;
import java.util.List;

public class ExtendStuPubListFrament extends ExtendStuBaseListFragment {


    private ExtendStuPubListPresenter extendStuPubListPresenter;
    private ExtendStuPubListAdapter adapter;
    /**
     * Category id sent with every list request. It keeps this initial value until a menu selection
     * or showTypeList replaces it.
     */
    private String currentCatecory = "allCategory";
    @Override
    public void initPresenter() {

        adapter = new ExtendStuPubListAdapter(context);
        listView.setAdapter(adapter);
        // Only pull-down refresh is used, which is why onLoadMore is left empty. Each refresh
        // reloads the whole list rather than a page.
        listView.setPullLoadEnable(false);
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Reads currentCatecory when the pull happens, so a refresh always matches the
                // latest menu choice.
                extendStuPubListPresenter.getStuPubLessonsList(currentCatecory);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Callback for list loading. It stops the refresh spinner, swaps in the new rows, then
        // lets checkEmptyState pick the empty or content view.
        extendStuPubListPresenter = new ExtendStuPubListPresenter(new ExtendStuLessonsView() {
            @Override
            public void showList(ArrayList<StudentLession> rows) {
                if (listView != null){
                    listView.stopRefresh();
                }
                adapter.reFreshItem(rows);
                checkEmptyState();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void showProgress() {
                if (progressLayout != null)
                    progressLayout.showLoading();

            }

            @Override
            public void hiddenProgress() {
            }

            @Override
            public void showError(String error) {
                if (progressLayout != null ){
                    // The retry click reads currentCatecory when it is clicked, not when the error
                    // was shown.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            extendStuPubListPresenter.getStuPubLessonsList(currentCatecory);
                        }
                    });
                }
            }
        });
        extendStuPubListPresenter.onResume();
        // Callback for the sign-up flow. pd holds the progress dialog between showProgress and
        // hiddenProgress.
        extendStuPubListPresenter.bindExitView(new ActionLessonView() {
            ProgressDialog pd = null;
            @Override
            public void showSuccuss() {
                // Reloads the list so it reflects the new sign-up, then posts a SignUpEvent for
                // other UI-bus subscribers. Its id field is not set here.
                extendStuPubListPresenter.getStuPubLessonsList(currentCatecory);
                showToastS("报名成功");
                BusProvider.getUIBusInstance().post(new SignUpEvent());
            }


            @Override
            public void showAletView(final StudentLession item, final int courseType) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setMessage("您确定要报名这门课吗?");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        extendStuPubListPresenter.signUpLessonByNet(item,courseType);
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
                return context;
            }

            @Override
            public void showProgress() {
                // Each call creates a new dialog and keeps it in pd.
                pd = new ProgressDialog(context);
                pd.setMessage("提交中");
                pd.show();
            }

            @Override
            public void hiddenProgress() {
                // Dismisses the dialog and clears pd, so a repeated call does nothing.
                if (pd != null){
                    pd.dismiss();;
                    pd = null;
                }
            }

            @Override
            public void showError(String error) {
                showToastS("报名失败!"+error);
            }
        });
        // Row sign-up taps go straight to the presenter, which then drives the ActionLessonView
        // above.
        adapter.setOnSignUpLinstener(extendStuPubListPresenter);
        // Must run after the presenter exists, because initCatogoryMenu calls getCategory on it.
        initCatogoryMenu();
    }




    @Override
    public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initCatogoryMenu() {
        menuType.setVisibility(View.VISIBLE);
        menuType.setTv_menu_title("全部分类");
        menuType.setRightArrowShow();
        menuType.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position,TextView tv_menu_title) {
                // position indexes subMenuAdapter, the adapter bound below and filled by
                // showTypeList, so the chosen row's id becomes the new filter.
                MenuDTO item = ExtendStuPubListFrament.this.subMenuAdapter.getItem(position);
                ExtendStuPubListFrament.this.currentCatecory = item.id;
                extendStuPubListPresenter.getStuPubLessonsList(currentCatecory);
            }
        });

        menuType.bindAdapter(subMenuAdapter);
        menuType.build();
        extendStuPubListPresenter.getCategory(this);
    }

    /**
     * Decides from the adapter's count after reFreshItem. Zero rows show the empty message, and
     * any rows show the content.
     */
    private void checkEmptyState() {
        if (adapter.getCount() == 0){
            if (progressLayout != null){
                progressLayout.showEmpty("抱歉，您还没有开启拓展班");
            }
        }else {
            if (progressLayout != null){
                progressLayout.showContent();
            }
        }
    }

    public void showToastS(String text){
        // getActivity() is null once the fragment is detached; the toast is then skipped instead
        // of failing.
        if (getActivity() != null){
            Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: given categories [A, B], the filter becomes A.id, the menu title shows A.name, and
     * A's lessons are loaded. A null or empty list keeps the previous category and title, but
     * still loads.
     */
    public void showTypeList(List<MenuDTO> categoryList) {
        subMenuAdapter.reFreshItem(categoryList);
        if (categoryList != null && categoryList.size() > 0){
            MenuDTO menuDTO = categoryList.get(0);
            currentCatecory = menuDTO.id;
            menuType.setTv_menu_title(menuDTO.name);
        }
        extendStuPubListPresenter.getStuPubLessonsList(currentCatecory);
    }

    /**
     * Inner, non-static event type posted after a successful sign-up.
     */
    public class SignUpEvent {
        public String id;
    }
}
