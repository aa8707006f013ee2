/*
 * Lets a teacher browse leave requests filtered by a day range and a leave type, open one for
 * review, or reject one after confirming. The two DropCleanDownMenu filters store their chosen ids
 * in day and type. get() then reloads the first batch from ApplyTeacherPresenter with those
 * values, and load-more requests more with the same filters. Presenter results come back through
 * the ApplyTeacherView callbacks, which drive the progress layout and the adapter. The adapter
 * reports review and reject taps through OnApplyOrAction, and a RESULT_OK return under code 322 or
 * an accepted reject reloads the list.
 */
package com.telvotia.fippedclassroom.leave.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.model.Teachers;
import com.telvotia.fippedclassroom.leave.presenter.ApplyTeacherPresenter;
import com.telvotia.fippedclassroom.leave.view.ApplyTeacherView;
import com.telvotia.fippedclassroom.leave.view.activity.LeaveDetailActy;
import com.telvotia.fippedclassroom.leave.view.adapter.ApplyTeacherdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的审批界面
 */
public class TeacherLeaveFragment extends Fragment implements ApplyTeacherView, ApplyTeacherdapter.OnApplyOrAction {
    private static final String TAG = "TeacherLeaveFragment";
    /**
     * Intent extra key under which onGotoReview passes only the leave id to the detail screen,
     * unlike MyLeaveFragment, which passes a whole LeaveDTO under leave_detail.
     */
    public static final String EXAMINELEAVE = "exmine_leave";

    @Bind(R.id.menuDay)
    DropCleanDownMenu menuDay;
    @Bind(R.id.menuType)
    DropCleanDownMenu menuType;
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    private ApplyTeacherPresenter presenter;
    private ApplyTeacherdapter applyTeacherdapter;

    /**
     * Selected filter ids sent with every list request. They start at 0 and -1, which match the
     * ids of the first entries built by getMenuDayModels and getMenuTypeModels.
     */
    private String day = "0";
    private String type = "-1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here and unbound in onDestroyView, so the bound fields are non-null only
        // between those two calls.
        View root = inflater.inflate(R.layout.teacher_fragment_leave, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the get() call at the end of this method and before any
        // listener fires.
        presenter = new ApplyTeacherPresenter(this);
        applyTeacherdapter = new ApplyTeacherdapter(getActivity());
        // Registers this fragment to receive the adapter's review and reject taps.
        applyTeacherdapter.setmOnApplyOrAction(this);
        mListView.setAdapter(applyTeacherdapter);
        /**
         * 下拉刷新、加载更多监听器
         */
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                get();
            }

            @Override
            public void onLoadMore() {
                // Keeps the current filter values and passes the same empty first argument as
                // get().
                presenter.getAllLeaves("", day, type, true);
            }
        });

        menuDay.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            // Reads menuDayAdater, which is assigned just after this listener is set; the field is
            // read when a selection happens, not when the listener is created.
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // The picked entry's id becomes the new day filter and its name becomes the menu
                // title, then the list reloads from the first batch.
                String title = menuDayAdater.getItem(position).name;
                day = menuDayAdater.getItem(position).id;
                menu_title.setText(title);
                get();
            }
        });
        menuDayAdater = new DropMenuAdapter(getActivity());
        menuDayAdater.reFreshItem(getMenuDayModels());
        menuDay.bindAdapter(menuDayAdater);
        // Sets the title text shown before any selection; the day filter itself stays at its
        // default of 0.
        menuDay.setTv_menu_title("今天");

        menuType.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Same flow as the day menu: the picked entry's id replaces the type filter, and
                // the list reloads.
                String title = menuTypeAdater.getItem(position).name;
                type = menuTypeAdater.getItem(position).id;
                menu_title.setText(title);
                get();
            }
        });
        menuTypeAdater = new DropMenuAdapter(getActivity());
        menuTypeAdater.reFreshItem(getMenuTypeModels());
        menuType.bindAdapter(menuTypeAdater);
        // Sets the initial title text; the type filter stays at its default of -1.
        menuType.setTv_menu_title("全部");
        get();
    }

    /**
     * Shows the loading state and requests the first batch with the current filters. It is used by
     * the initial load, pull-down, filter changes, error retry, and the reloads after review or
     * reject.
     */
    private void get() {
        showProgress();
        presenter.getAllLeaves("", day, type, false);
    }

    private DropMenuAdapter menuDayAdater;
    private DropMenuAdapter menuTypeAdater;

    /**
     * Builds the day-filter entries from R.array.leave_daylist, using each entry's index as its
     * id. For example, a three-entry array yields ids "0", "1" and "2". getActivity must be
     * non-null here.
     */
    public List<MenuDTO> getMenuDayModels() {
        List<MenuDTO> models = new ArrayList<>();
        String ranges[] = getActivity().getResources().getStringArray(R.array.leave_daylist);
        for (int i = 0; i < ranges.length; i++) {
            MenuDTO model = new MenuDTO();
            model.id = i + "";
            model.name = ranges[i];
            models.add(model);
        }
        return models;
    }

    /**
     * Builds the type-filter entries from R.array.leave_typelist with ids shifted down by one, so
     * the first entry gets -1. For example, with four entries the loop runs i = -1 to 2, giving
     * ids "-1", "0", "1" and "2" for the names at indexes 0 to 3.
     */
    public List<MenuDTO> getMenuTypeModels() {
        List<MenuDTO> models = new ArrayList<>();
        String ranges[] = getActivity().getResources().getStringArray(R.array.leave_typelist);
        for (int i = -1; i < ranges.length - 1; i++) {
            MenuDTO model = new MenuDTO();
            model.id = i + "";
            model.name = ranges[i + 1];
            models.add(model);
        }
        return models;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in the callbacks below cover calls that arrive
        // after this point.
        ButterKnife.unbind(this);
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showError(String error) {
        if (progressLayout == null) {
            return;
        }
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get();
            }
        });
    }

    @Override
    public void showRefreshList(List<LeaveDTO> list) {
        if (mListView != null) {
            mListView.stopRefresh();
        }
        // The adapter is never unbound, so it is updated even when the list view is gone;
        // checkListEmty then chooses the empty or content state by count.
        applyTeacherdapter.reFreshItem(list);
        checkListEmty();
    }

    @Override
    public void showLoadMoreList(List<LeaveDTO> list) {
        applyTeacherdapter.appendList(list);
        if (mListView != null) {
            mListView.stopLoadMore();
        }
    }

    @Override
    public void loadCancel() {
        mListView.stopLoadMore();
    }

    /**
     * Makes the same empty-or-content choice as MyLeaveFragment, with each branch skipping the
     * call if progressLayout is already unbound.
     */
    public void checkListEmty() {
        if (applyTeacherdapter.getCount() == 0) {
            if (progressLayout != null) {
                progressLayout.showEmpty();
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        if (resultCode == FragmentActivity.RESULT_OK) {
            switch (requestCode) {
                // 322 is the request code used by onGotoReview, so a successful return from a
                // review reloads the list with the current filters.
                case 322:
                    get();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGotoReview(String leavedid) {
        Intent aty = new Intent(getActivity(), LeaveDetailActy.class);
        aty.putExtra(EXAMINELEAVE, leavedid);
        startActivityForResult(aty, 322);
    }

    /**
     * leavedid is final so the positive-button listener can capture it. The negative button only
     * closes the dialog, and the positive one sends the reject to the presenter; the reject
     * callbacks below show its progress, success and error.
     */
    @Override
    public void onRejectAction(final String leavedid) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.isreject_leave)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.rejectLeave(leavedid);
                    }
                }).show();
    }

    @Override
    public void showRejectLeaveSucess(RomoveLeaveState leaveDtoResponse) {

        // Calling equals on the "200" literal gives false instead of a NullPointerException when
        // result is null. Only "200" shows the success dialog, whose OK button reloads the list;
        // any other result shows nothing.
        if ("200".equals(leaveDtoResponse.result)) {
            ShowSuccessDialog.show(getActivity(), AbStrUtil.getString(getActivity(), R.string.leave_reject), new ShowSuccessDialog.OkListener() {
                @Override
                public void okListenr() {
                    get();
                }
            });

        }
    }

    @Override
    public void showRejectLeaveProgress() {
        // The host must be an AbActivity, or this cast throws ClassCastException; the hide and
        // error callbacks below cast the same way.
        AbActivity activity = (AbActivity) getActivity();
        activity.showProgressDialog(AbStrUtil.getString(getActivity(), R.string.wait));
    }

    @Override
    public void hiddenRejectLeaveProgress() {
        AbActivity activity = (AbActivity) getActivity();
        activity.removeProgressDialog();
    }

    @Override
    public void showRejectLeaveError(String error) {
        AbActivity activity = (AbActivity) getActivity();
        activity.showToast(error);
    }

    /**
     * No call in this fragment fetches teachers, and these teacher-list callbacks of
     * ApplyTeacherView have empty bodies.
     */
    @Override
    public void showAllteacherSucess(Teachers mTeachers) {

    }

    @Override
    public void showAllteacherProgress() {

    }

    @Override
    public void hiddenAllteacherProgress() {

    }

    @Override
    public void showAllteacherError(String error) {

    }
}
