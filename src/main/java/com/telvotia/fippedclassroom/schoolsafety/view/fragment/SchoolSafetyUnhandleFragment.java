/*
 * Pages through the school-safety records with handleState 0, loading them into the inherited list
 * and adapter. get() posts page, pageSize and handleState with the stored cookie. The async
 * listener parses the JSON and replaces the list on a first load or appends on load-more, and
 * onFinish hides the progress bar and stops both pull actions. An Otto "refresh" message sets page
 * 1 and reloads; the callbacks rely on currentPage and isLoadmore being set beforehand.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyEntity;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyPojo;
import com.squareup.otto.Subscribe;

/**
 * 待响应
 *
 */
public class SchoolSafetyUnhandleFragment extends SafetyBaseFragment {
    protected static final boolean D = false;

    /**
     * Receives every String posted to the Otto bus; only "refresh" reloads.
     */
    @Subscribe
    public void onBusChanged(String msg) {

        if ("refresh".equals(msg)) {// 刷新
            // Starting over at page 1 also makes the reply update total.
            currentPage = 1;
            isLoadmore = false;
            get();
        }
    }

    @Override
    public void get() {
        String url = Constant.SERVER_ADDRESS
                + "/schoolSecurity/selSchoolSecurityInfo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // 0 for this list; the other three fragments pass 1, 2 or 3 to the same endpoint.
        params.put("handleState", String.valueOf(0));

        DBSharedPreferences db = new DBSharedPreferences(mActivity);
        String key = db.getString("cookie");

        if (key != null) {
            params.putHeader("Cookie", key);
        }
        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    // A parse error, or a null rows list at the size check, is caught below and
                    // the list keeps its old rows.
                    pojo = JSON.parseObject(content,
                            SchoolSafetyPojo.class);
                    // total is read only from page 1 replies.
                    if (currentPage == 1) {
                        total = pojo.total;
                        Log.d(TAG, "total" + total);
                    }
                    if (pojo.rows.size() == 0 && !isLoadmore) {
                        tv_nocontent.setVisibility(View.VISIBLE);
                        list.clear();
                    } else {
                        tv_nocontent.setVisibility(View.INVISIBLE);
                        // Load-more appends, e.g. 10 rows after an earlier 20 gives 30; otherwise
                        // the list is rebuilt from this page alone.
                        if (isLoadmore) {
                            list.addAll(pojo.rows);
                        } else {
                            list.clear();
                            for (SchoolSafetyEntity bean2 : pojo.rows) {
                                list.add(bean2);
                            }
                        }
                    }
                    adapter.reFresh();

                } catch (Exception e) {
                    // 解析失败时提示
                    Log.e(TAG, "parse failed", e);
                    Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failed load-more lowers currentPage by one, never below 1; failed refreshes
                // keep it.
                if (isLoadmore && currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // This runs after success and failure alike, so the progress bar, pull-refresh and
                // load-more stop even when parsing throws.
                super.onFinish();
                ll_pb.setVisibility(View.GONE);
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
            }
        });
    }

    /**
     * Stops the progress bar and pull-to-refresh but not load-more.
     */
    @Override
    public void stopFresh() {
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }
}
