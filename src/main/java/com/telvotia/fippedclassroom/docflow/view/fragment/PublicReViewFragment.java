/*
 * Collects a remark and hands it to the hosting activity to publish the document. onAttach casts
 * the activity to OnAbandonReviewLisenter. The layout is inflated in onCreateView, and ButterKnife
 * binds remark and the submit click in onViewCreated. makeSureOnclick then passes non-empty text
 * to publicDocFlow or prompts the user for input.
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

/**
 * 填写备注后提交发布公文
 */
public class PublicReViewFragment extends Fragment {

    private FlowOptionsPresenterImpl presenter;

    @Bind(R.id.remark)
    public EditText remark;

    private OnAbandonReviewLisenter lisenter;

    public static PublicReViewFragment getInstance(){
        return new PublicReViewFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnAbandonReviewLisenter, otherwise this cast throws
        // ClassCastException.
        lisenter = (OnAbandonReviewLisenter)activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters set on the root of
        // fragment_abandon are not applied.
        View view = inflater.inflate(R.layout.fragment_abandon,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens once the view exists, so remark is set before any submit click can
        // occur.
        ButterKnife.bind(this,view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @OnClick(R.id.bt_submit)
    public void makeSureOnclick(){
        String remack = remark.getText().toString();
        // An empty box shows a prompt toast and calls nothing; text made only of whitespace does
        // not count as empty and is passed on.
        if(TextUtils.isEmpty(remack)){
            Toast.makeText(getActivity(),"输入备注",Toast.LENGTH_SHORT).show();
        }else{
            lisenter.publicDocFlow(remack);
        }
    }

}
