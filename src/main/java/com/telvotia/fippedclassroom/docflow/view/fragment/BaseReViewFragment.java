/*
 * Base class for the review screen. It inflates fragment_docflow_agree, binds its views in
 * onViewCreated, and switches between an add icon and a confirm button while subclasses open and
 * close the person-picking list. Submitting reads the remark, rejects empty text with a toast, and
 * otherwise passes the text to submitHandleMsg. The host activity has to implement
 * OnAbandonReviewLisenter.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.presenter.FlowOptionsPresenterImpl;
import com.telvotia.fippedclassroom.docflow.presenter.OnAbandonReviewLisenter;

/**
 * Description : 审阅fragment基类
 */
public abstract class BaseReViewFragment extends Fragment {
    @Bind(R.id.remark)
    public EditText remark;

    @Bind(R.id.tv_choosetitle)
    public TextView tv_choosetitle;

    @Bind(R.id.iv_addclass)
    public ImageView iv_addclass;

    @Bind(R.id.tv_back)
    public TextView tv_back;

    @Bind(R.id.ll_object)
    public LinearLayout ll_object;

    @Bind(R.id.tv_department)
    public TextView tv_department;

    @Bind(R.id.tv_subject)
    public TextView tv_subject;

    @Bind(R.id.lv_members)
    public ListView lv_members;

    @Bind(R.id.ll_multistep)
    public LinearLayout ll_multistep;

    @Bind(R.id.bt_ok_person)
    public Button bt_ok_person;

    @Bind(R.id.bt_submit)
    public Button bt_submit;

    public Context mContext;
    public OnAbandonReviewLisenter lisenter;

    private FlowOptionsPresenterImpl presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
            // The cast throws ClassCastException when the host activity does not implement
            // OnAbandonReviewLisenter, so attaching to any other activity fails at once.
            this.lisenter = (OnAbandonReviewLisenter) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not bound here; that happens in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_docflow_agree, null);
        return v;
    }


    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        // Binding comes before setChoosePersonType so the subclass can use the bound fields.
        // mContext is assigned only afterwards, so it is still null inside setChoosePersonType the
        // first time.
        ButterKnife.bind(this, parent);
        setChoosePersonType();
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Confirming a choice switches back to the add icon and then lets the subclass close the
     * person list.
     */
    @OnClick(R.id.bt_ok_person)
    public void choosePersonOnclick() {
        //显示添加按钮
        showAddBtn();
        //显示选择对象界面
        closeAddPersonView();
    }

    /**
     * The reverse of choosePersonOnclick: the confirm button appears and the subclass opens the
     * person list.
     */
    @OnClick(R.id.iv_addclass)
    public void addPersonOnclick() {
        //显示确定按钮
        showMakesureBtn();
        //显示添加列表界面
        showAddPersonView();
    }

    /**
     * bt_ok_person and iv_addclass are always toggled together, so exactly one of them is visible
     * after either helper runs.
     */
    public void showAddBtn(){
        bt_ok_person.setVisibility(View.GONE);
        iv_addclass.setVisibility(View.VISIBLE);
    }

    public void showMakesureBtn(){
        bt_ok_person.setVisibility(View.VISIBLE);
        iv_addclass.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_submit)
    public void makeSureOnclick(){
        String remackMsg = remark.getText().toString();
        // TextUtils.isEmpty is true only for null or a zero-length string, so a remark of "  "
        // passes and is submitted.
        if (TextUtils.isEmpty(remackMsg)){
            Toast.makeText(getActivity(), "输入备注", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交审核结果
        submitHandleMsg(remackMsg);
    }
    //初始化选择人员类型
    public abstract void setChoosePersonType();
    //显示添加人员列表画面
    public abstract void showAddPersonView();
    //关闭添加人员列表画面
    public abstract void closeAddPersonView();
    //提交备注消息
    public abstract void submitHandleMsg(String remackMsg);
}
