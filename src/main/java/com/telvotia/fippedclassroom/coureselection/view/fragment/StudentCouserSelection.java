/*
 * Shows a student the course groups open for selection in a grid and submits the chosen group.
 * newInstance stores the term and grade id as arguments. onActivityCreated reads them and asks
 * StudentSelectionPresenter for the selection result, and the presenter reports back through
 * showProgress, showResult or showError. showResult records the selection id and year, builds the
 * grid adapter and shows or hides the submit button. Tapping a grid item changes the adapter's
 * current group, and onSubmit sends that group, together with the stored term, grade and selection
 * id, to the presenter.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.SelectCourseResultResponse;
import com.telvotia.fippedclassroom.coureselection.model.SubjectGroupDTO;
import com.telvotia.fippedclassroom.coureselection.presenter.StudentSelectionPresenter;
import com.telvotia.fippedclassroom.coureselection.view.SelectionSubmitView;
import com.telvotia.fippedclassroom.coureselection.view.StuSeleResultView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.StudentSelectionAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * 学生选课页面
 */
public class StudentCouserSelection extends Fragment implements StuSeleResultView{


    private static  final String TAG ="StudentCouserSelection";



    /**
     * Cast from the host activity in onActivityCreated and used for toasts and the submit progress
     * dialog, so the host must be an AbActivity.
     */
    public AbActivity abActivity;

    @Bind(R.id.gv_selection)
    public GridView gv_selection;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    @Bind(R.id.tv_suggest)
    public TextView tv_suggest;
    @Bind(R.id.tv_term)
    public TextView tv_term;
    @Bind(R.id.tv_date)
    public TextView tv_date;
    @Bind(R.id.submit)
    public TextView submit;



    private StudentSelectionAdapter adapter;


    private StudentSelectionPresenter presenter;

    /**
     * Start empty, are filled from the arguments, and later change with server data: term is
     * replaced by the response year, and xkId is set in showResult.
     */
    String term = "";
    String gradeId = "";
    String xkId = "";




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.couser_st_selectfragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        this.presenter = new StudentSelectionPresenter();
        // The fragment must be created through newInstance, because getArguments() is only
        // non-null when arguments have been set.
        term = getArguments().getString("term");
        gradeId = getArguments().getString("gradeId");
        this.presenter.getSelcetionResult(this,term,gradeId);
    }

    public static StudentCouserSelection newInstance(String term,String gradeId) {
        StudentCouserSelection recommendATMFragment =new StudentCouserSelection();
        Bundle bundle = new Bundle();
        bundle.putString("term",term);
        bundle.putString("gradeId",gradeId);
        recommendATMFragment.setArguments(bundle);
        return recommendATMFragment;
    }

    /**
     * Overwrites the term read from the arguments with the response's year, so later retries and
     * submissions send that year; tv_term shows the year followed by 课表.
     */
    private void setTerm(SelectCourseResultResponse stuSelectionResult) {
        String term = stuSelectionResult.groupList.year;
        this.term = term;
        this.tv_term.setText(term + "课表");
    }

    @Override
    public void showProgress() {
        this.progressLayout.showLoading();

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // The retry button repeats the same request with the current term and gradeId.
        this.progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getSelcetionResult(StudentCouserSelection.this,term,gradeId);
            }
        });


    }

    /**
     * Depends on showResult having run, because the adapter and xkId are only set there.
     */
    @OnClick(R.id.submit)
    public void onSubmit(View view) {
        // This is the id chosen by the latest grid tap, or the response's subjectGroupId if the
        // user has not tapped an item.
        String subjectGroupId = adapter.getCurrentSubjectGroupId() ;
        this.presenter.XuankeDo(term, gradeId, xkId, subjectGroupId, new SelectionSubmitView() {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showsuesss(String message) {
                abActivity.showCenterToast(message);
            }


            // Each callback keeps the base behaviour through super and adds activity-level
            // feedback: a blocking dialog while the submit is in flight, then a centred toast for
            // the result.
            @Override
            public void showProgress() {
                super.showProgress();
                abActivity.showProgressDialog("提交中");
            }

            @Override
            public void hiddenProgress() {
                super.hiddenProgress();
                abActivity.removeProgressDialog();
            }

            @Override
            public void showError(String error) {
                super.showError(error);
                abActivity.showCenterToast(error);
            }
        });

    }

    @Override
    public void showResult(SelectCourseResultResponse mSelectCourseResultResponse) {
        // isChoose decides whether selection is open: when true, the submit button is labelled and
        // shown; otherwise a toast appears and the button is removed from the layout.
        boolean isSuccess = mSelectCourseResultResponse.isChoose;
        // Replaces the loading state started by showProgress.
        this.progressLayout.showContent();
        this.xkId = mSelectCourseResultResponse.xkId;
        setTerm(mSelectCourseResultResponse);
        initadapter(mSelectCourseResultResponse);
        if (isSuccess) {
            this.submit.setText("确定选课");
            this.submit.setVisibility(View.VISIBLE);
        } else {
            // abActivity can still be null if the presenter answers before onActivityCreated has
            // assigned it, so the toast is skipped in that case.
            if (this.abActivity != null) {
                abActivity.showToast("选课未开放");
            }

            this.submit.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new adapter on every result, so a retry drops any earlier grid selection; the
     * response's subjectGroupId is passed in as the initial current group.
     */
    private void initadapter(final SelectCourseResultResponse mSelectCourseResultResponse) {
        adapter = new StudentSelectionAdapter(getActivity(), mSelectCourseResultResponse.subjectGroupId);
        adapter.reFreshItem(mSelectCourseResultResponse.groupList.subjectGroupDTOs);
        gv_selection.setAdapter(adapter);
        gv_selection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubjectGroupDTO groupDTO = adapter.getItem(position);
                // Only the adapter's current group id changes here; nothing is sent until the
                // submit button is pressed.
                adapter.changeCurentSubjectGroupId(groupDTO.id);

            }
        });
    }


}
