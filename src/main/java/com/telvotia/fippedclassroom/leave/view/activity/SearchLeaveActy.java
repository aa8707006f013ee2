/*
 * Searches leave records by a typed name: the text is matched against the userName of each row in
 * the Teachers list requested in onCreate, and the matching id drives
 * ApplyTeacherPresenter.getAllLeaves with fixed day and type values. Results fill an
 * ApplyTeacherdapter list whose row actions come back through OnApplyOrAction: review opens
 * LeaveDetailActy, and reject asks for confirmation before calling the presenter. The id field is
 * the shared state. actionSearch clears it and get fills it from the match, while load-more,
 * retry, the return from the detail screen and the reload after a reject all reuse it.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.model.Teachers;
import com.telvotia.fippedclassroom.leave.presenter.ApplyTeacherPresenter;
import com.telvotia.fippedclassroom.leave.view.ApplyTeacherView;
import com.telvotia.fippedclassroom.leave.view.adapter.ApplyTeacherdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;

import java.util.List;

public class SearchLeaveActy extends AbActivity implements ApplyTeacherView,ApplyTeacherdapter.OnApplyOrAction{
    public static final String EXAMINELEAVE = "exmine_leave";
    private static final String TAG = "TeacherLeaveFragment";
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.et_searchName)
    EditText etSearchName;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    private ApplyTeacherdapter applyTeacherdapter;

    private ApplyTeacherPresenter presenter;

    /**
     * Passed unchanged to every getAllLeaves call; nothing here reassigns them.
     */
    private String day = "4";
    private String type = "-1";
    private String etSearchkey = "";
    /**
     * Stays null until showAllteacherSucess stores the presenter's result, and until then a search
     * can find no id.
     */
    private Teachers mTeachers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.search_leave_acty);
        ButterKnife.bind(this);
        presenter = new ApplyTeacherPresenter(this);
        applyTeacherdapter = new ApplyTeacherdapter(getActivity());
        applyTeacherdapter.setmOnApplyOrAction(this);
        mListView.setAdapter(applyTeacherdapter);
        // Pull-to-refresh is turned off, which is why onRefresh is left empty.
        mListView.setPullRefreshEnable(false);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With no matched id there is nothing to page through, so the footer is stopped
                // without making a request.
                if(TextUtils.isEmpty(id))loadCancel();
                else  presenter.getAllLeaves(id, day, type, true);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              actionSearch();
            }
        });
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returns true only for the keyboard's search action, so other editor actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    actionSearch();
                    handled = true;
                }
                return handled;
            }
        });
        if (mTeachers == null) presenter.getAllTeacher();//只请求一次
    }


    private void actionSearch(){
        closeKeyBorad(etSearchName);
        // Cleared before each new search so that a name matching nobody cannot reuse the id found
        // by an earlier search.
        id="";
        etSearchkey = etSearchName.getText().toString();
        if (!TextUtils.isEmpty(etSearchkey)) {
          get();
        } else {
            showToast(R.string.empty_search);
        }
    }
    /**
     * Set by get and read by the load-more listener; onGotoReview and onRejectAction take a
     * parameter of the same name that hides this field.
     */
    String id = "";
    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    public Context getActivity(){
        return this;
    }
    private void get(){
        showProgress();
        if(mTeachers!=null){
            for (UserInfoDetail mUserInfoDetail : mTeachers.rows) {
                // Exact, case-sensitive equals on userName, and the first match wins: a name that
                // differs only in case or spacing leaves id empty.
                if (etSearchkey.equals(mUserInfoDetail.userName)) {
                    id = mUserInfoDetail.id;
                    break;
                }
            }
        }
        // An empty id covers both a name with no match and a teacher list not yet loaded, and both
        // cases end on the empty state without a request.
        if(TextUtils.isEmpty(id)){
            if(progressLayout!=null) progressLayout.showEmpty();
            return;
        }
        // false requests the first page, as opposed to the true sent by load-more.
        presenter.getAllLeaves(id, day, type, false);
    }
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        if(progressLayout!=null) progressLayout.showLoading();
    }

    @Override
    public void showError(String error) {
        // Retry reruns get, which reuses the current id rather than rereading the search box.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get();
            }
        });
    }

    @Override
    public void showRefreshList(List<LeaveDTO> list) {
        mListView.stopRefresh();
        applyTeacherdapter.reFreshItem(list);
        checkListEmty();
    }

    @Override
    public void showLoadMoreList(List<LeaveDTO> list) {
        applyTeacherdapter.appendList(list);
        mListView.stopLoadMore();
    }

    @Override
    public void loadCancel() {
        mListView.stopLoadMore();
    }

    public void checkListEmty() {
        if (applyTeacherdapter.getCount() == 0) {
           if(progressLayout!=null) progressLayout.showEmpty();
        } else {
            if(progressLayout!=null)progressLayout.showContent();
        }
    }

    /**
     * Only the detail screen opened by onGotoReview uses this code; a RESULT_OK from it reruns get
     * with the current id.
     */
    private static final int REQUEST_CODE=322;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&(requestCode==REQUEST_CODE)){
            get();
        }
    }

    @Override
    public void onGotoReview(String id) {
        Intent intent = new Intent(getActivity(), LeaveDetailActy.class);
        // The id here is the parameter passed from the adapter row, not the searched id field.
        intent.putExtra(EXAMINELEAVE, id);
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onRejectAction(final String id) {
        // Cancel does nothing; only OK sends the reject request for this row's id.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.isreject_leave).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                presenter.rejectLeave(id);
            }
        }).show();
    }

    @Override
    public void showRejectLeaveSucess(RomoveLeaveState leaveDtoResponse) {
        // Only a result string of "200" shows the success dialog, whose OK button reloads the
        // list; any other result shows nothing here.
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
        // getActivity returns this activity, so the cast always holds.
        AbActivity abActivity = (AbActivity) getActivity();
        abActivity.showProgressDialog(AbStrUtil.getString(getActivity(), R.string.wait));
    }

    @Override
    public void hiddenRejectLeaveProgress() {
        AbActivity abActivity = (AbActivity) getActivity();
        abActivity.removeProgressDialog();
    }

    @Override
    public void showRejectLeaveError(String error) {
        AbActivity abActivity = (AbActivity) getActivity();
        abActivity.showToast(error);
    }

    /**
     * Replaces the list of names that get searches.
     */
    @Override
    public void showAllteacherSucess(Teachers mTeachers) {
        this.mTeachers = mTeachers;
    }

    @Override
    public void showAllteacherProgress() {
        this.showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenAllteacherProgress() {
        this.removeProgressDialog();
    }

    @Override
    public void showAllteacherError(String error) {
        // Closes the wait dialog opened by showAllteacherProgress before showing the error.
        this.removeProgressDialog();
        this.showToast(error);
    }
}
