/*
 * Shows two score lists, student and teacher ratings, for the id passed in as "oid". newInstance
 * stores that id in the arguments. onViewCreated reads it back, creates a RatingPrenster bound to
 * this fragment, requests the ratings and attaches one adapter per list. The presenter reports
 * back through showProgress, hiddenProgress, showResult and showError. Views are bound in
 * onCreateView and unbound in onDestroyView, so later callbacks may find progressLayout null.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ScoreEntty;
import com.telvotia.fippedclassroom.extendclass.presenter.RatingPrenster;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendStudentScoreAdapter;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendTeacherScoreAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class RatingStarFragment extends Fragment {
    @Bind(R.id.lv_studentRatinglist)
    NoScrollListView lvStudentRatinglist;
    @Bind(R.id.lv_teacherRatinglist)
    NoScrollListView lvTeacherRatinglist;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    String oid;
    ExtendStudentScoreAdapter extendStudentScoreAdapter;
    ExtendTeacherScoreAdapter extendTeacherScoreAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ratinglist, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    RatingPrenster mRatingPrenster;

    /**
     * Use this factory to create the fragment. onViewCreated calls
     * getArguments().getString("oid"), and getArguments() is null when no arguments were set.
     */
    public static RatingStarFragment newInstance(String mId) {
        RatingStarFragment f = new RatingStarFragment();
        Bundle args = new Bundle();
        args.putString("oid", mId);

        f.setArguments(args);

        return f;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oid = getArguments().getString("oid");
        // The presenter gets this fragment and reports through its public show and hide methods.
        mRatingPrenster = new RatingPrenster(this);
        mRatingPrenster.getRatinglist(oid);
        extendStudentScoreAdapter = new ExtendStudentScoreAdapter(getActivity());
        lvStudentRatinglist.setAdapter(extendStudentScoreAdapter);
        extendTeacherScoreAdapter = new ExtendTeacherScoreAdapter(getActivity());
        lvTeacherRatinglist.setAdapter(extendTeacherScoreAdapter);
    }

    public void showProgress() {
        if (progressLayout != null)
            progressLayout.showLoading();

    }

    public void hiddenProgress() {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so late presenter callbacks rely on the progressLayout null
        // checks.
        ButterKnife.unbind(this);
    }

    /**
     * Both lists must be non-null, since size() is called on each. The empty view appears only
     * when both are empty; for example, 0 student and 2 teacher scores still shows the content.
     */
    public void showResult(ScoreEntty message) {
        extendStudentScoreAdapter.reFreshItem(message.students);
        extendTeacherScoreAdapter.reFreshItem( message.teacherCs);
        if(message.students.size()==0&&message.teacherCs.size()==0){
            if (progressLayout != null)
            progressLayout.showEmpty();
        }else if (progressLayout != null) progressLayout.showContent();
    }

    /**
     * Retry reissues the request for the same oid.
     */
    public void showError(String errorMsg) {
        if (progressLayout != null)
        progressLayout.showError(errorMsg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRatingPrenster.getRatinglist(oid);
                    }
                }
        );
    }
}
