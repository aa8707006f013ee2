/*
 * Collects a remark for giving up a review and passes it to the hosting activity. onAttach takes
 * the activity as the OnAbandonReviewLisenter, and ButterKnife binds the remark field once the
 * view exists. The submit click then either asks for a remark when it is empty or hands the text
 * to abandonDocFlow.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.presenter.FlowOptionsPresenterImpl;
import com.telvotia.fippedclassroom.docflow.presenter.OnAbandonReviewLisenter;

public class AbandonReViewFragment extends Fragment {
    /**
     * 放弃审阅
     */
    private FlowOptionsPresenterImpl presenter;
    private OnAbandonReviewLisenter lisenter;


    @Bind(R.id.remark)public EditText remark;
    public static AbandonReViewFragment getInstance() {
        AbandonReViewFragment fragment = new AbandonReViewFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // OnAbandonReviewLisenter, so every host of this fragment must implement it.
        lisenter=(OnAbandonReviewLisenter)activity;

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abandon,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }



    @OnClick(R.id.bt_submit)public void makeSureOnclick(){
        String remack=remark.getText().toString();
        // TextUtils.isEmpty treats null and zero-length text as empty; whitespace-only text such
        // as "  " is not empty and is passed on.
        if(TextUtils.isEmpty(remack)){
            Toast.makeText(getActivity(), "输入备注", Toast.LENGTH_SHORT).show();
        }else{
            lisenter.abandonDocFlow(remack);

        }

    }



}
