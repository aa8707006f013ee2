/*
 * Shows the entries under the drafting filter (isHandle 1, type 2) as a paged list from the
 * doclist endpoint, using DocFlowCheckAdapter in mode 1. Paging matches the other doc-flow list
 * fragments: get posts the page, and the callback replaces or appends to the shared list. Failures
 * step a load-more page back, and onFinish stops the spinner and the pull-list animations. Unlike
 * the document list, it shows a toast when a response cannot be parsed. It listens on the UI event
 * bus between onCreate and onDestroy, reloads when "add_ok" is posted, and a tap opens
 * DocFlowDetailActivity with option 2.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowPojo;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowDetailActivity;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowCheckAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * Docflow中起草的
 */
public class DocFlowMyFragment extends BaseDocFlowFragment {

    /**
     * This is the same adapter class as the check list, but initData creates it with mode 1.
     */
    private DocFlowCheckAdapter adapter;

    @Override
    protected void onItemClickToDetailActivity(AdapterView<?> adapterView, View view, int position, long id) {
        // The one-row shift means position 1 opens adapter item 0.
        DocFlowEntity docFlowEntity = adapter.getItem(position-1);
        Intent intent = new Intent(getActivity(), DocFlowDetailActivity.class);
        intent.putExtra("flowid",docFlowEntity.getId());
        // The type extra is set to true as in the check list, but flow_type_ischecked is never
        // added here.
        intent.putExtra("type",true);
        intent.putExtra("option",2);
        startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Leaving out either call would keep a destroyed
        // fragment on the bus or miss refresh events.
        BusProvider.getUIBusInstance().register(this);
    }

    /**
     * Every String posted on the UI bus reaches this method, but only "add_ok" reloads, so the
     * "del" string that reloads the document list is ignored here.
     */
    @Subscribe
    public void freshListFlowView(String add){
        if ("add_ok".equals(add)) {
            //刷新
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getUIBusInstance().unregister(this);
    }

    @Override
    public void stopFresh() {
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }

    @Override
    public void initData() {
        // ll_check is hidden as in the document list; the adapter must be in place before get's
        // callback calls refresh.
        ll_check.setVisibility(View.GONE);
        adapter =new DocFlowCheckAdapter(mContext,list,1);
        mAbPullListView.setAdapter(adapter);

    }


    @Override
    public void get() {
        StringBuilder url = new StringBuilder();
        // After the keyWords step the URL ends in "?keyWords="; the filters and paging go as POST
        // parameters.
        url.append(Constant.SERVER_ADDRESS).append("/docflow/doclist.do").append("?");
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if(cookie != null){
            params.putHeader("Cookie",cookie);
        }
        // These filter values are fixed, and this list does not use checkstats from the base
        // class.
        params.put("isHandle",String.valueOf(1));//起草的
        params.put("type",String.valueOf(2));
        url.append("keyWords").append("=");
        params.put("page",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("term",term);
        AbHttpUtil.getInstance(mContext).post(url.toString(),params,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    pojo = JSON.parseObject(content,DocFlowPojo.class);
                    if(pojo != null){
                        total = pojo.rowCount;
                        // An empty page on a fresh load clears the list; an empty load-more page
                        // keeps the loaded items.
                        if(pojo.rows.size() == 0 && !isLoadmore){
                            tv_nocontent.setVisibility(View.VISIBLE);
                            list.clear();
                        }else{
                            tv_nocontent.setVisibility(View.INVISIBLE);
                            if(isLoadmore){
                                list.addAll(pojo.rows);
                            }else{
                                list.clear();
                                list.addAll(pojo.rows);
                            }
                        }
                        adapter.refresh();
                    }
                }catch (Exception e){
                    // A parse failure, including a response without rows, shows a short failure
                    // toast before the page rollback.
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    if(isLoadmore && currentPage > 1){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A network or HTTP failure steps a load-more page back, for instance from 2 to 1,
                // without any message.
                if(isLoadmore && currentPage > 1){
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and ends both refresh and load-more, which
                // stopFresh alone does not do.
                ll_pb.setVisibility(View.GONE);
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

}
