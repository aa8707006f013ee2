/*
 * Base fragment for feedback screens, offering a progress dialog, the input method service, a
 * submit presenter factory and short toasts.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telvotia.fippedclassroom.homework.presenter.SubmitPresenterImpl;

public class BaseFeekBackFragment extends Fragment  {

    protected InputMethodManager imm;
    protected ProgressDialog pd;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pd and imm exist only after onActivityCreated, so showPd and any use of imm must come
        // later.
        pd=new ProgressDialog(getActivity());
        imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void showPd(String txt){
        pd.setMessage(txt);
        pd.show();
    }

    /**
     * Each call returns a new presenter.
     */
    protected SubmitPresenterImpl createSumbitPresenter(){
        return new SubmitPresenterImpl();
    }

    public void showToast(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
}
