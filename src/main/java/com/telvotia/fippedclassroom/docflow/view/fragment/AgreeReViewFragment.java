/*
 * Lets the user enter a remark, pick one member and submit an agreement to the hosting activity.
 * onActivityCreated posts a request whose response fills parallel lists of groups (departments or
 * subjects) and their member lists. The add icon opens a two-step picker: a department or subject
 * tab lists groups (state 1), a tapped group lists its members (state 2), and a tapped member is
 * recorded. The click handlers share currentState, currentOptions and the caches, and
 * showClassView redraws the picker from them.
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
import butterknife.OnItemClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowPojo;
import com.telvotia.fippedclassroom.docflow.net.FlowDocAPI;
import com.telvotia.fippedclassroom.docflow.presenter.FlowOptionsPresenterImpl;
import com.telvotia.fippedclassroom.docflow.presenter.OnAbandonReviewLisenter;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowClassAdapter;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowRadioAdapter;

import java.util.List;

public class AgreeReViewFragment extends Fragment {
    /**
     * 同意审阅
     */
    private FlowOptionsPresenterImpl presenter;
    private OnAbandonReviewLisenter lisenter;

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

    private List<DocFlowRowEntity> departments;//所有班级数据
    private List<List<DocFlowRowEntity>> depMembers;//所有班级成员数据列表
    private List<DocFlowRowEntity> subjects;//所有科目数据
    private List<List<DocFlowRowEntity>> subMembers;//所有科目成员数据列表

    private DocFlowClassAdapter classadapter;
    private DocFlowRadioAdapter memberadapter;

    private Context mContext;

    private List<DocFlowRowEntity> currentOptions;//当前呈现的数据列表

    private List<List<DocFlowRowEntity>> cacheMembersList;//当前缓存的成员列表
    /**
     * Group list shown before a group was opened; goBack restores it when leaving the member list.
     */
    private List<DocFlowRowEntity> cacheMembers;
    /**
     * Id of the group that was last opened; it is copied to checkeddepartmentId only when a member
     * in that group is picked.
     */
    private String cachedepartmentId;

    private List<DocFlowRowEntity> lastMembers;//上一步缓存的值
    /**
     * True once a member has been checked; lastMembers.get(cacheposition) is then the row whose
     * flag must be cleared before another row is checked.
     */
    private boolean ishaslastMembers;
    private int cacheposition = -1;
    /**
     * checkedId stays null until a member is tapped, and makeSureOnclick refuses to submit while
     * it is null.
     */
    private String checkedId;
    private String checkedMan;
    private String checkeddepartmentId;
    /**
     * chooseOptions, goBack and showClassView all branch on this value.
     */
    private int currentState = -1; //-1 初始 1班级 2成员

    public static AgreeReViewFragment getInstance() {
        AgreeReViewFragment fragment = new AgreeReViewFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // OnAbandonReviewLisenter.
        lisenter = (OnAbandonReviewLisenter) activity;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_docflow_agree, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // mContext is set here because getMemberList, which runs from onActivityCreated, reads it,
        // and onViewCreated is called before onActivityCreated.
        mContext = getActivity();
    }


    /*获取转评人列表*/
    private void getMemberList() {
        // The stored cookie, when present, is sent as a Cookie header with the request.
        String url = FlowDocAPI.DOC_ADD_MEMBERS_API;
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A parse exception is swallowed and onFailure does nothing, so the four lists
                // stay null and choosedepartment and choosesubject ignore taps.
                try {
                    DocFlowRowPojo pojo = JSON.parseObject(content, DocFlowRowPojo.class);
                    if (pojo != null) {
                        departments = pojo.getDepartments();
                        // chooseOptions treats depMembers.get(i) as the members of
                        // departments.get(i); subjects and subMembers are paired the same way.
                        depMembers = pojo.getDepartmentMembers();
                        subjects = pojo.getSubjects();
                        subMembers = pojo.getSubjectMembers();
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取转评人
        getMemberList();
        classadapter = new DocFlowClassAdapter(getActivity());
        memberadapter = new DocFlowRadioAdapter(getActivity());
    }


    @OnClick(R.id.bt_ok_person)
    public void okPre() {
        // The picked name goes into the title only when a member was checked; the checked id, name
        // and department id are kept for submit.
        if (checkedId != null) {
            tv_choosetitle.setText(checkedMan);
        }

        // Clears the check flag so that the member list starts unchecked the next time it opens,
        // then resets the picker to state -1.
        if (ishaslastMembers) {
            lastMembers.get(cacheposition).isChecked = false;
        }
        cacheposition = -1;
        lastMembers = null;
        ishaslastMembers = false;
        lv_members.setVisibility(View.GONE);
        ll_multistep.setVisibility(View.GONE);
        bt_ok_person.setVisibility(View.GONE);
        iv_addclass.setVisibility(View.VISIBLE);
        currentState = -1;

    }

    @OnClick(R.id.tv_back)
    public void goBack() {
        // Going from members back to groups keeps lastMembers pointing at the list that holds the
        // checked row, so a later pick can still clear it.
        if (currentState == 2) {
            if (!ishaslastMembers) {
                lastMembers = currentOptions;
            }
            currentOptions = cacheMembers;
            currentState = 1;
            showClassView();
        } else if (currentState == 1) {
            // Going from groups back to the start clears the check flag and drops the caches;
            // checkedId, checkedMan and checkeddepartmentId are not reset, so an earlier pick
            // still counts for submit.
            if (ishaslastMembers) {
                lastMembers.get(cacheposition).isChecked = false;
            }
            currentOptions = null;
            cacheMembers = null;
            cacheMembersList = null;
            lastMembers = null;
            ishaslastMembers = false;
            currentState = -1;
            showClassView();
        }
    }


    /*
   选择下一步，班级成员列表
    */
    @OnClick(R.id.iv_addclass)
    public void showClass() {
        // showClassView redraws for whatever currentState holds; on first use that is -1, which
        // shows the department and subject tabs.
        bt_ok_person.setVisibility(View.VISIBLE);
        iv_addclass.setVisibility(View.GONE);
        showClassView();
    }


    /*
   点击班级
    */
    @OnItemClick(R.id.lv_members)
    public void chooseOptions(int position) {
        if (currentState == 1) {//当前是班级列表，选择的是班级
            // For example, departments [A,B] and depMembers [[a1,a2],[b1]]: tapping B (position 1)
            // stores B's id, shows [b1], and sets the state to 2.
            cacheMembers = currentOptions;
            cachedepartmentId = currentOptions.get(position).getIdStr();
            currentOptions = cacheMembersList.get(position);
            currentState = 2;
            showClassView();
        } else if (currentState == 2) {
            // Continuing the example, after b1 is checked, tapping a2 (position 1) in A's list
            // clears b1's flag, sets lastMembers to [a1,a2] and cacheposition to 1, then checks
            // a2.
            if (ishaslastMembers) {
                lastMembers.get(cacheposition).isChecked = false;
                lastMembers = currentOptions;
                cacheposition = position;
                currentOptions.get(position).isChecked = true;
            } else {
                currentOptions.get(position).isChecked = true;
                cacheposition = position;
                ishaslastMembers = true;
                lastMembers = currentOptions;
            }
            checkeddepartmentId = cachedepartmentId;
            checkedMan = currentOptions.get(position).getValue();
            checkedId = currentOptions.get(position).getIdStr();
            memberadapter.reFreshItem(currentOptions);
        }
    }


    /*
     选择班级
      */
    @OnClick(R.id.tv_department)
    public void choosedepartment() {
        // Nothing happens until getMemberList has filled both lists, so taps before the response
        // arrives are ignored.
        if (departments != null && depMembers != null) {
            //要选择班级，因此呈现的是班级列表
            currentOptions = departments;
            cacheMembersList = depMembers;
            currentState = 1;
            showClassView();
        }

    }


    /*
   选择学科
    */
    @OnClick(R.id.tv_subject)
    public void choosesubject() {
        if (subjects != null && subMembers != null) {
            currentOptions = subjects;
            cacheMembersList = subMembers;
            currentState = 1;
            showClassView();
        }
    }


    public void showClassView() {
        // The step panel is shown in every state; okPre is the handler that hides it again.
        ll_multistep.setVisibility(View.VISIBLE);
        switch (currentState) {
            case -1://初始
                ll_object.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.GONE);
                // INVISIBLE keeps the list's layout space in state -1, whereas okPre uses GONE.
                lv_members.setVisibility(View.INVISIBLE);
                break;
            case 1://班级
                lv_members.setVisibility(View.VISIBLE);
                ll_object.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
                if (currentOptions != null) {
                    classadapter.reFreshItem(currentOptions);
                }
                // The group adapter is attached even when currentOptions is null, and it then
                // keeps its previous items.
                lv_members.setAdapter(classadapter);
                break;
            case 2://成员
                ll_object.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
                // State 2 leaves the list visibility as state 1 set it and only swaps in the
                // member adapter when a list exists.
                if (currentOptions != null) {
                    memberadapter.reFreshItem(currentOptions);
                    lv_members.setAdapter(memberadapter);
                }
                break;
        }
    }


    @OnClick(R.id.bt_submit)
    public void makeSureOnclick() {
        String remack = remark.getText().toString();
        // The remark is checked before the member, so an empty remark is reported even when no
        // member has been picked.
        if (TextUtils.isEmpty(remack)) {
            Toast.makeText(getActivity(), "输入备注", Toast.LENGTH_SHORT).show();
        } else if (checkedId == null) {
            Toast.makeText(getActivity(), "选择转寄人", Toast.LENGTH_SHORT).show();
        } else {
            // checkeddepartmentId is the id of the group the picked member came from, taken from
            // cachedepartmentId when the member was tapped.
            lisenter.agreeDocFlow(checkedId, remack, checkeddepartmentId);
        }

    }


}
