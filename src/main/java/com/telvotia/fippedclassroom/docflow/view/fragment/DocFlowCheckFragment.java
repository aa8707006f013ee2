/*
 * Lists doc-flow entries from the server's doclist endpoint one page at a time, for the handling
 * state held in checkstats. get posts the paging and search fields the base class keeps
 * (currentPage, pageSize, term). Its asynchronous callback either replaces or appends to the
 * shared list, then refreshes the adapter that initData bound to the pull list. A failed load-more
 * steps currentPage back, and onFinish ends both the refresh and load-more animations whatever the
 * outcome. Tapping a row opens DocFlowDetailActivity for that entry with option 1.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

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

/**
 * DocFlow的受理或者办理的
 */
public class DocFlowCheckFragment extends BaseDocFlowFragment {

    private DocFlowCheckAdapter adapter;
//点击事件
    @Override
    protected void onItemClickToDetailActivity(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is shifted down by one before indexing the adapter, so position 1
        // opens adapter item 0.
        DocFlowEntity docFlowEntity = adapter.getItem(position-1);
        Intent intent = new Intent(getActivity(), DocFlowDetailActivity.class);
        // The flow_type_ischecked extra is only added when checkstats is "0"; for any other state
        // the detail screen gets no such extra.
        if(checkstats.equals("0")){//我受理的
            intent.putExtra("flow_type_ischecked",true);
        }
        intent.putExtra("flowid",docFlowEntity.getId());
        intent.putExtra("type",true);
        intent.putExtra("option",1);
        startActivity(intent);
    }
//停止刷新
    @Override
    public void stopFresh() {
        // Unlike the request's onFinish, this does not stop the load-more footer.
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }
    @Override
    public void initData() {
        // The adapter is built over the shared list with mode 0; both the click handler and get's
        // callback use the adapter set here.
        adapter =new DocFlowCheckAdapter(mContext,list,0);
        mAbPullListView.setAdapter(adapter);
    }


    @Override
    public void get() {
        StringBuilder url = new StringBuilder();
        // After the keyWords step below, the URL ends in "?keyWords=" with no value; every other
        // field travels in the POST parameters.
        url.append(Constant.SERVER_ADDRESS).append("/docflow/doclist.do").append("?");
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if(cookie != null){
            params.putHeader("Cookie",cookie);
        }
        params.put("isHandle",String.valueOf(checkstats));//接收的，还是已接受的
        params.put("type",String.valueOf(1));
        url.append("keyWords").append("=");
        params.put("page",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("term",term);
        AbHttpUtil.getInstance(mContext).post(url.toString(),params,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The parsed page is kept in the inherited pojo field; a response whose rows
                    // are missing fails at rows.size() and lands in the catch below.
                    pojo = JSON.parseObject(content,DocFlowPojo.class);
                    if(pojo != null){
                        total = pojo.rowCount;
                        // An empty page on a fresh load clears the list and shows the no-content
                        // view; an empty load-more page keeps the loaded items.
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
                    Log.e("DocFlowCheckFragment", "Failed to parse doc list response", e);
                    // Undoes the page step of a failed load-more so the same page is requested
                    // next time: 3 becomes 2, while page 1 is never lowered.
                    if(isLoadmore && currentPage > 1){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if(isLoadmore && currentPage > 1){
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the progress bar and both pull-list animations
                // are ended in either case.
                super.onFinish();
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
