/*
 * Shows the user's own leave records in a pull-to-refresh list backed by MyLeaveAdapter, with a
 * ProgressLayout switching between loading, error, empty and content states. onCreate binds the
 * views and wires refresh, load-more, item clicks and the title's right button, then starts the
 * first load through MyLeavePresenter. The presenter reports back through the MyLeaveView methods:
 * showRefreshList replaces the adapter's rows, showLoadMoreList appends a page, and loadCancel
 * ends a load-more that brought nothing. Coming back from the apply or detail screen with
 * RESULT_OK reloads from the first page.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.presenter.MyLeavePresenter;
import com.telvotia.fippedclassroom.leave.view.MyLeaveView;
import com.telvotia.fippedclassroom.leave.view.adapter.MyLeaveAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class MyLeaveActy extends AbActivity implements MyLeaveView {
    private static final String TAG="MyLeaveActy";

    /**
     * The apply screen and the detail screen both use this code, so a RESULT_OK from either one
     * triggers the same reload in onActivityResult.
     */
    public static final int REQUEST_CODE=201;
    @Bind(R.id.mListView)
    AbPullListView mListView;

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    MyLeaveAdapter adapter;
    private MyLeavePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.activity_commen_list);
        WindowsUtil.initDisplayDefaultTitle(this,R.string.myleave);
        WindowsUtil.setDefeultDrableRightView(this,R.drawable.add_doc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyLeaveActy.this,LeaveApplyActiy.class);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // Must follow setAbContentView, since the bound views only exist once the layout has been
        // inflated.
        ButterKnife.bind(this);
        adapter=new MyLeaveAdapter(this);
        mListView.setAdapter(adapter);

        // A false flag asks for the first page again and true asks for the next page.
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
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
                // Position 0 is not an adapter row, so list position p maps to adapter index p-1:
                // with 5 items, positions 1 to 5 open items 0 to 4, and any position outside that
                // range is ignored.
                if (position < 1 || position > adapter.getCount()) {
                    return;
                }
                LeaveDTO leaveDTO=adapter.getItem(position-1);
                Intent intent = new Intent(MyLeaveActy.this,LeaveDetailActy.class);
                intent.putExtra("leave_detail",leaveDTO);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        presenter=new MyLeavePresenter(this);
        showProgress();
        presenter.getMyLeave(false);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&(requestCode==REQUEST_CODE)){
            showProgress();
            presenter.getMyLeave(false);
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

    @Override
    public void showError(String error) {
        // Retry reloads the first page without calling showProgress first.
        progressLayout.showError(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                presenter.getMyLeave(false);
            }
        });
    }

    @Override
    public void showRefreshList(List<LeaveDTO> list) {
        mListView.stopRefresh();
        adapter.reFreshItem(list);
        // Only the refresh path re-checks for an empty list; an appended page leaves the layout
        // state as it is.
        checkListEmty();
    }

    @Override
    public void showLoadMoreList(List<LeaveDTO> list) {
        adapter.appendList(list);
        mListView.stopLoadMore();
    }

    @Override
    public void loadCancel() {
        mListView.stopLoadMore();
    }
    public void checkListEmty(){
        if(adapter.getCount()==0){
            progressLayout.showEmpty();
        }else{
            progressLayout.showContent();
        }
    }
}
