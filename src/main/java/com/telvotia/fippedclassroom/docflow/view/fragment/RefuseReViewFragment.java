/*
 * Lets the user pick one earlier reviewer to send the document back to, together with a required
 * reason. getInstance stores the document id in the arguments, onCreate reads it, and
 * onActivityCreated requests the document detail, whose checkDTOList becomes the list to choose
 * from. showAddPersonView fills the list. onMembersItemClick keeps a single check mark and records
 * the reviewer's name, user id and department id. submitHandleMsg checks the choice and the reason
 * before calling refuseDocFlow on the listener.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnItemClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDetailEntity;
import com.telvotia.fippedclassroom.docflow.model.FlowCheckDto;
import com.telvotia.fippedclassroom.docflow.net.FlowDocAPI;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

import java.util.List;

public class RefuseReViewFragment extends BaseReViewFragment {
    /**
     * Stays null until the detail request succeeds.
     */
    private List<FlowCheckDto> memberlist;
    private FlowMemberAdapter adapter;
    private String checkedName,checkedId,checkeddepartmentId;
    /**
     * The index of the ticked reviewer, or -1 before the first tap.
     */
    private int cacheposition=-1;
    private String docid;

    /**
     * The id travels in the fragment arguments under the key "flowid", which Android keeps when
     * the fragment is recreated.
     */
    public static RefuseReViewFragment getInstance(String docid) {
        RefuseReViewFragment fragment = new RefuseReViewFragment();
        Bundle data = new Bundle();
        data.putString("flowid", docid);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by getInstance.
        docid=getArguments().getString("flowid");
    }

    @Override
    public void setChoosePersonType() {
        tv_choosetitle.setText("历史审阅人");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a document id, no request is made and memberlist stays null.
        if(docid!=null){
        getMemberList();
        }
        adapter=new FlowMemberAdapter(mContext);
    }

    @Override
    public void submitHandleMsg(String remark) {
        Toast.makeText(getActivity(),"提交驳回信息",Toast.LENGTH_SHORT).show();
        // The checks run in order: first a reviewer must be chosen, then the reason must be
        // non-null and non-empty. A reason made only of spaces passes.
        if(checkedId==null){
            Toast.makeText(getActivity(),"请选择转寄人",Toast.LENGTH_SHORT).show();
        }else if(remark==null||remark.isEmpty()){
            Toast.makeText(getActivity(),"请输入驳回原因",Toast.LENGTH_SHORT).show();;
        }else{
            lisenter.refuseDocFlow(checkedId,remark,checkeddepartmentId);
        }
    }

    /**
     * Posts the document id with the stored cookie to the detail API. On success, checkDTOList
     * replaces memberlist. A parse error, or a null result dereferenced inside the try, is caught
     * and printed. Failures leave memberlist unchanged.
     */
    private void getMemberList(){
        AbRequestParams params =new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("docId", "" + docid);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.post(FlowDocAPI.DOC_DETAIL_API,params, new AbStringHttpResponseListener()  {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    DocFlowDetailEntity mDocFlowDetailEntity = JSON.parseObject(content, DocFlowDetailEntity.class);
                    memberlist=mDocFlowDetailEntity.checkDTOList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }


        });
    }


    @Override
    public void showAddPersonView() {
        // The adapter is attached before data is loaded. Rows are refreshed only when the detail
        // request has already filled memberlist.
        lv_members.setAdapter(adapter);
        if(memberlist!=null){
        adapter.reFreshItem(memberlist);
        }
        lv_members.setVisibility(View.VISIBLE);
    }
    @OnItemClick(R.id.lv_members)
    public void onMembersItemClick(int positon){
        // Clears the previous tick before marking the new row. For example, with cacheposition 1,
        // tapping row 4 unticks row 1, ticks row 4 and stores 4.
        if(cacheposition!=-1){
            memberlist.get(cacheposition).isChecked=false;
            cacheposition=positon;
            memberlist.get(positon).isChecked=true;
        }else{
            cacheposition=positon;
            memberlist.get(positon).isChecked=true;
        }
        checkedName=memberlist.get(positon).userName;
        checkedId=memberlist.get(positon).userId;
        checkeddepartmentId=memberlist.get(positon).departmentId;
        // Redraws the rows so that only the new radio mark shows.
        adapter.reFreshItem(memberlist);
    }

    @Override
    public void closeAddPersonView() {
        //检测是否选择转寄人
        if(checkedId!=null){
            tv_choosetitle.setText(checkedName);
        }
        lv_members.setVisibility(View.GONE);
    }
    /**
     * Draws each reviewer row with their name and a radio image picked from isChecked. Recycled
     * rows reuse the ViewHolder stored in their tag.
     */
    private class FlowMemberAdapter extends FLBaseAdapter<FlowCheckDto> {
        LayoutInflater inflater;
        public FlowMemberAdapter(Context context) {
            super(context);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflates without a parent. The tag set below lets later calls skip the
                // findViewById lookups.
                convertView = inflater.inflate(R.layout.docflow_checkman_choose_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_checkname = (TextView) convertView.findViewById(R.id.tv_checkname);
                viewHolder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FlowCheckDto entity = getItem(position);

            viewHolder.tv_checkname.setText(entity.userName);
            if (entity.isChecked) {
                viewHolder.item_cb.setImageResource(R.drawable.radio_bt_checked);
            } else {
                viewHolder.item_cb.setImageResource(R.drawable.radio_bt_normal);
            }

            return convertView;
        }
    }
    /**
     * Holds one row's name view and radio image so recycled rows can be updated directly.
     */
    static class ViewHolder {
        public TextView tv_checkname;
        public ImageView item_cb;
    }
}
