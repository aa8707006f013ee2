/*
 * Shows the current user's leave requests as a pull-to-refresh list inside a progress layout that
 * switches between loading, error, empty and content states. The fragment inflates the layout and
 * binds the views in onViewCreated. It then wires the adapter and listeners in onActivityCreated
 * and asks MyLeavePresenter for the first batch. The presenter answers through the MyLeaveView
 * methods with refreshed, appended or cancelled results. A return with RESULT_OK under request
 * code 321, from the detail screen or from the apply screen, reloads the list from the start.
 */
package com.telvotia.fippedclassroom.leave.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.presenter.MyLeavePresenter;
import com.telvotia.fippedclassroom.leave.view.MyLeaveView;
import com.telvotia.fippedclassroom.leave.view.activity.LeaveApplyActiy;
import com.telvotia.fippedclassroom.leave.view.activity.LeaveDetailActy;
import com.telvotia.fippedclassroom.leave.view.adapter.MyLeaveAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

/**
 * 我的请假
 */
public class MyLeaveFragment extends Fragment implements MyLeaveView {

    private static final String TAG = "MyLeaveActy";
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    MyLeaveAdapter adapter;
    private MyLeavePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached here and its layout_
        // attributes are not resolved against the container.
        View root = inflater.inflate(R.layout.activity_commen_list, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here fills mListView and progressLayout before onActivityCreated, which runs
        // later, starts using them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MyLeaveAdapter(getActivity());
        mListView.setAdapter(adapter);

        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down passes false and load-more passes true, the same flag values used for
                // the initial load and for the retry in showError.
                presenter.getMyLeave(false);
            }

            @Override
            public void onLoadMore() {
                presenter.getMyLeave(true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check and the position - 1 offset treat position 0 as a row before the data.
                // For example, with 5 items, positions 1 to 5 map to adapter items 0 to 4, and
                // position 0 or 6 and above is ignored.
                if (position < 1 || position > adapter.getCount()) {
                    return;
                }
                LeaveDTO leaveDTO = adapter.getItem(position - 1);
                Intent aty = new Intent(getActivity(), LeaveDetailActy.class);
                aty.putExtra("leave_detail", leaveDTO);
                // Code 321 is also used by gotoAddLeave, so onActivityResult reloads after either
                // screen returns RESULT_OK.
                startActivityForResult(aty, 321);
            }
        });

        // The listeners above read the presenter field only when an event fires, so creating it
        // here, before the first load, is enough.
        presenter = new MyLeavePresenter(this);
        showProgress();
        presenter.getMyLeave(false);
    }


    @Override
    public Context getContext() {
        // Hands the hosting activity to the presenter as the view's context; this is null once the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void showError(String error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMyLeave(false);
            }
        });
    }

    @Override
    public void showRefreshList(List<LeaveDTO> list) {
        // The refresh indicator is stopped before the data is swapped. checkListEmty then picks
        // the empty or content state from the new adapter count.
        mListView.stopRefresh();
        adapter.reFreshItem(list);
        checkListEmty();
    }

    @Override
    public void showLoadMoreList(List<LeaveDTO> list) {
        // Appending does not call checkListEmty, so the progress layout keeps the state that the
        // last refresh left it in.
        adapter.appendList(list);
        mListView.stopLoadMore();
    }

    @Override
    public void loadCancel() {
        // Stops both indicators, because either a refresh or a load-more may have been pending.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * An empty adapter shows the empty view; any other count shows the list content.
     */
    public void checkListEmty() {
        if (adapter.getCount() == 0) {
            progressLayout.showEmpty();
        } else {
            progressLayout.showContent();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Only successful returns trigger a reload; a cancelled return keeps the current list.
        if (resultCode == FragmentActivity.RESULT_OK) {
            switch (requestCode) {
                case 321:
                    showProgress();
                    presenter.getMyLeave(false);
                    break;
                default:
                    break;
            }
        }
    }

    public void gotoAddLeave() {
        // Skips the launch while the fragment is detached, when getActivity returns null.
        if (getActivity() != null) {
            Intent aty = new Intent(getActivity(), LeaveApplyActiy.class);
            startActivityForResult(aty, 321);
        }
    }

}
