/*
 * Lets the user pick one forward recipient in two steps: first a department or subject group, then
 * a member of that group. onActivityCreated starts a POST that fills the group lists and their
 * parallel member lists. The department and subject taps enter state 1. chooseOptions either opens
 * a group (state 2) or ticks a member. goBack climbs back one step, and showClassView redraws the
 * panel for whatever currentState holds. The ticked member's id and its group's id are kept until
 * submitHandleMsg hands them to the listener. closeAddPersonView clears the tick and returns to
 * state -1.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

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
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowClassAdapter;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowRadioAdapter;

import java.util.List;

public class RedirectReViewFragment extends BaseReViewFragment {
    private List<DocFlowRowEntity> departments;//转寄部门列表
    private List<DocFlowRowEntity> subjects;//转寄科目列表
    /**
     * Index i holds the members of departments.get(i); chooseOptions relies on this by using the
     * same position in both lists.
     */
    private List<List<DocFlowRowEntity>> depMembers;//部门分组成员
    private List<List<DocFlowRowEntity>> subMembers;//科目分组成员
    private DocFlowRadioAdapter memberadapter;
    private DocFlowClassAdapter classadapter;
    /**
     * checkedId, checkedMan and checkeddepartmentId are set together on each member tap in state
     * 2, and they survive closing the panel.
     */
    private String checkedId;
    private String checkedMan;
    private String checkeddepartmentId;
    /**
     * The id of the group currently opened in state 2. It becomes checkeddepartmentId only when a
     * member of that group is ticked.
     */
    private String cachedepartmentId;
    /**
     * The index of the ticked member inside lastMembers, or -1 when no member is ticked.
     */
    private int cacheposition=-1;
    private List<DocFlowRowEntity> currentOptions;//当前分组成员数据
    /**
     * The group list shown in state 1, restored when goBack leaves state 2.
     */
    private List<DocFlowRowEntity> cacheMembers;
    private List<List<DocFlowRowEntity>> cacheMembersList;
    /**
     * -1 shows the department/subject chooser, 1 shows a group list, and 2 shows one group's
     * members.
     */
    private int currentState=-1;
    private List<DocFlowRowEntity> lastMembers;
    /**
     * When true, lastMembers.get(cacheposition) is the entry whose isChecked must be cleared
     * before another one is ticked.
     */
    private boolean ishaslastMembers;

    public static RedirectReViewFragment getInstance(){
        RedirectReViewFragment res=new RedirectReViewFragment();
        return res;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is asynchronous. Until it succeeds, the group lists stay null and the
        // department and subject taps are ignored.
        getMemberList();
        classadapter=new DocFlowClassAdapter(getActivity());
        memberadapter=new DocFlowRadioAdapter(getActivity());
    }

    /**
     * Posts to the members API, sending the stored cookie as a header when one exists. On success,
     * the JSON becomes a DocFlowRowPojo whose four lists are stored. Parse errors are swallowed
     * and failures do nothing, so the lists can remain null.
     */
    private void getMemberList(){
        String url= FlowDocAPI.DOC_ADD_MEMBERS_API;
        AbRequestParams params =new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.post(url,params, new AbStringHttpResponseListener()  {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    DocFlowRowPojo dfponj= JSON.parseObject(content, DocFlowRowPojo.class);
                    if(dfponj!=null) {
                        departments= dfponj.getDepartments();
                         depMembers= dfponj.getDepartmentMembers();
                         subjects= dfponj.getSubjects();
                         subMembers=dfponj.getSubjectMembers();
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }
        });
    }

    @Override
    public void setChoosePersonType() {
        tv_choosetitle.setText("选择转寄人");
    }

    @Override
    public void submitHandleMsg(String remark) {
        // Sends the member and group ids recorded by the latest member tap, without checking them
        // here.
        lisenter.redirectDocFlow(checkedId,remark,checkeddepartmentId);
    }
    @OnClick(R.id.tv_back)
    public void goBack(){
        // Going from state 2 back to 1 restores the saved group list. The tick flag is kept, so a
        // later tap in another group still clears the old mark.
        if(currentState==2){
            //从班级选人返回部门选人
            if(!ishaslastMembers){
                lastMembers=currentOptions;
            }
            currentOptions=cacheMembers;
            currentState=1;
            showClassView();
        }else if(currentState==1){
            // The entity objects are shared with depMembers and subMembers. A mark left set here
            // would reappear the next time the group is opened.
            if(ishaslastMembers){
                lastMembers.get(cacheposition).isChecked=false;
            }
            currentOptions=null;
            cacheMembers=null;
            cacheMembersList=null;
            lastMembers=null;
            ishaslastMembers=false;
            currentState=-1;
            showClassView();
        }
    }

    @OnItemClick(R.id.lv_members)
    public void chooseOptions(int position){
        // In state 1 the position picks a group. For example, tapping row 2 of departments saves
        // departments.get(2)'s id and shows depMembers.get(2).
        if(currentState==1) {
            cacheMembers=currentOptions;
            cachedepartmentId=currentOptions.get(position).getIdStr();
            currentOptions = cacheMembersList.get(position);
            currentState = 2;
            showClassView();
        }else if(currentState==2){
            // In state 2 the tick moves. For example, with row 3 ticked, tapping row 5 clears 3 in
            // lastMembers, sets 5 in currentOptions, and stores cacheposition=5.
            if(ishaslastMembers){
                lastMembers.get(cacheposition).isChecked=false;
                // lastMembers is re-pointed because the new tick may sit in a different group's
                // list than the old one.
                lastMembers=currentOptions;
                cacheposition=position;
                currentOptions.get(position).isChecked=true;
            }else {
                currentOptions.get(position).isChecked = true;
                cacheposition=position;
                ishaslastMembers=true;
                lastMembers=currentOptions;
            }
            checkeddepartmentId=cachedepartmentId;
            checkedMan=currentOptions.get(position).getValue();
            checkedId=currentOptions.get(position).getIdStr();
            // Redraws the rows so that only the new radio mark shows.
            memberadapter.reFreshItem(currentOptions);
        }

        }
        @OnClick(R.id.tv_department)
    public void choosedepartment(){
            // Guards against taps made before the member request has filled the lists.
            if(departments!=null&&depMembers!=null) {
                currentOptions=departments;
                cacheMembersList=depMembers;
                currentState=1;
                showClassView();
            }
        }
        @OnClick(R.id.tv_subject)
    public void choosesubject(){
            if(subjects!=null&&subMembers!=null) {
                currentOptions=subjects;
                cacheMembersList=subMembers;
                currentState=1;
                showClassView();
            }
        }
    @Override
    public void showAddPersonView() {
        showClassView();
    }

    /**
     * Always shows the multistep panel, then arranges it for currentState. In state -1 the list is
     * INVISIBLE, so it keeps its space. State 1 lists groups with classadapter, and state 2 lists
     * members with memberadapter. State 2 leaves the list visible as state 1 set it. Any other
     * state changes nothing further.
     */
    public void showClassView(){
        ll_multistep.setVisibility(View.VISIBLE);
        switch (currentState){
            case -1:
                ll_object.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.GONE);
                lv_members.setVisibility(View.INVISIBLE);
                break;
            case 1:
                lv_members.setVisibility(View.VISIBLE);
                ll_object.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
                if(currentOptions!=null){
                    classadapter.reFreshItem(currentOptions);
                }
                lv_members.setAdapter(classadapter);
                break;
            case 2:
                ll_object.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
                if(currentOptions!=null){
                    memberadapter.reFreshItem(currentOptions);
                    lv_members.setAdapter(memberadapter);
                }
                break;
        }
}
    @Override
    public void closeAddPersonView() {
        //检测是否选择转寄人
        Toast.makeText(getActivity(),"关闭选择转寄人视图，保存选择",Toast.LENGTH_LONG).show();
        // Shows the chosen member's name as the title. The ids stay set, so a later submit still
        // uses them.
        if(checkedId!=null){
            tv_choosetitle.setText(checkedMan);
        }
        if(ishaslastMembers){
            lastMembers.get(cacheposition).isChecked=false;
        }
        // Resets the tick bookkeeping so the next opening starts with no member marked.
        cacheposition=-1;
        lastMembers=null;
        ishaslastMembers=false;
        lv_members.setVisibility(View.GONE);
        ll_multistep.setVisibility(View.GONE);
        currentState=-1;
    }
}
