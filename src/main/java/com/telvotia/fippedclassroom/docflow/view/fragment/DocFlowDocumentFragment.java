/*
 * Shows the doc-flow document list as paged results from the doclist endpoint, with isHandle and
 * type both fixed at 0 whatever checkstats holds. The results fill the inherited list through
 * DocFlowDocumentAdapter. Paging, error rollback and spinner handling follow the same pattern as
 * the other doc-flow list fragments, except that parse errors pass without any message. The
 * fragment is registered on the UI event bus from onCreate to onDestroy, so a "del" event posted
 * elsewhere reloads the list. Tapping a row opens DocFlowDetailActivity with option 3 and no type
 * extra.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowDocumentAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * 公文流转的Fragment
 */
public class DocFlowDocumentFragment extends BaseDocFlowFragment {

    private DocFlowDocumentAdapter adapter;

    @Override
    protected void onItemClickToDetailActivity(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 1 maps to adapter item 0, the same one-row shift as in the other list
        // fragments.
        DocFlowEntity docFlowEntity = adapter.getItem(position-1);
        Intent intent = new Intent(getActivity(), DocFlowDetailActivity.class);
        intent.putExtra("flowid",docFlowEntity.getId());
        intent.putExtra("option",3);
        startActivity(intent);
    }

    @Override
    public void stopFresh() {
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }

    @Override
    public void initData() {
        // ll_check from the base class is hidden for this list; the adapter is built over the
        // shared list that get's callback fills.
        ll_check.setVisibility(View.GONE);
        adapter = new DocFlowDocumentAdapter(mContext,list);
        mAbPullListView.setAdapter(adapter);
    }


    @Override
    public void get() {

//       请求数据
        StringBuilder url = new StringBuilder();
        // After the keyWords step the URL ends in "?keyWords=" with an empty value; paging and
        // search go as POST parameters.
        url.append(Constant.SERVER_ADDRESS).append("/docflow/doclist.do").append("?");
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if(cookie != null){
            params.putHeader("Cookie",cookie);
        }
        // Both filters are constants here, so changing checkstats has no effect on this list.
        params.put("isHandle",String.valueOf(0));//默认设置的
        params.put("type",String.valueOf(0));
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
                        // An empty page on a fresh load clears the list and shows the
                        // no-content view; during load-more the loaded pages are kept.
                        if(pojo.rows.size() == 0){
                            if(!isLoadmore){
                                tv_nocontent.setVisibility(View.VISIBLE);
                                list.clear();
                            }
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
                    // A parse error is not reported. Its only effect is to step a load-more page
                    // back, for example from 4 to 3, so the next load-more asks for that page
                    // again.
                    if(isLoadmore && currentPage > 1){
                        currentPage--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // The same rollback applies to a network or HTTP failure; page 1 is left as it is.
                if(isLoadmore && currentPage > 1){
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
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


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; between the two, Otto delivers
        // posted String events to freshListFlowView.
        BusProvider.getUIBusInstance().register(this);
    }

    /**
     * Otto routes events by parameter type, so every String posted on the UI bus arrives here;
     * only "del" triggers a reload through the base class's loadData.
     */
    @Subscribe
    public void freshListFlowView(String del){
        if ("del".equals(del)) {
            //刷新
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getUIBusInstance().unregister(this);
    }
}
