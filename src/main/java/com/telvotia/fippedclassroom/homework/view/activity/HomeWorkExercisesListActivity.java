/*
 * Shows the exercises of one homework as a pull-to-refresh list and opens the detail screen for a
 * tapped entry. onCreate reads the class and exercise ids from the intent before initData, because
 * initData calls get at once and get posts both ids to the server. get is also the reload path for
 * pull-to-refresh and for the error view's retry. Its response listener refills the shared list in
 * place, and the adapter, built over that same list object, redraws it. The progress layout moves
 * from loading to content, empty or error as the request proceeds.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesEntity;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesPojo;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkExercisesAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;

public class HomeWorkExercisesListActivity extends AbActivity {
    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;//展开类容的listview
    private String TAG = HomeWorkExercisesListActivity.class.getSimpleName();
    private Context mContext;
    private StudyHomeWorkExercisesAdapter adapter;
    private ArrayList<StudyHomeWorkExercisesEntity> list;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    /**
     * Passed to the error view so a tap there repeats the same request with the ids already read
     * from the intent.
     */
    public View.OnClickListener refreshLinsenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            get();
        }
    };
    private String classId;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_commen_list);
        // Binding must come before initData and setListViewListener, which use mAbPullListView
        // right away.
        ButterKnife.bind(this);
        mContext = this;
        getIntentData();
        initTitle();
        initData();
        setListViewListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        classId = intent.getStringExtra("classid");
        id = intent.getStringExtra("exerciseId");
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.homework_exercises);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @OnItemClick(R.id.mListView)
    public void ItemOnclick(int position) {
        // position is offset by one for the pull list header
        if (position < 1 || position > list.size()) {
            return;
        }
        // With a list of 3 entries, positions 1 to 3 map to indexes 0 to 2; any other position has
        // already returned above.
        StudyHomeWorkExercisesEntity entity = list.get(position - 1);
        // The extras give the detail screen the document id, the entry id, the entry's titleId
        // under the key title, the class id from this screen's intent and the exercise type.
        startActivity(new Intent(this, HomeWorkExercisesDetailActivity.class).putExtra("docId", entity.getDocumentId()).putExtra("titleId", entity.getId()).putExtra("title", entity.getTitleId()).putExtra("classId", classId).putExtra("exercisesType", entity.getType()));
    }

    private void setListViewListener() {
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            /**
             * 刷新监听
             */
            public void onRefresh() {
                // A missing connection only adds a toast; the request is still sent either way.
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    showAlertToastNet();
                }
                get();
            }

            /**
             * 加载更多监听
             */

            public void onLoadMore() {



            }
        });
    }

    private void initData() {
        // The same list instance is handed to the adapter, so the later clear and addAll in get
        // change what the adapter shows without building a new adapter.
        list = new ArrayList<StudyHomeWorkExercisesEntity>();
        adapter = new StudyHomeWorkExercisesAdapter(mContext, list);
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setPullLoadEnable(false);//不关心加载更多时候设置为false
        get();
    }

    private void get() {
        String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_exerciseslist;
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("classId", classId);
        DBSharedPreferences db = new DBSharedPreferences(this);
        // A stored session cookie, if any, goes out as a Cookie header; with none stored the
        // request is sent without it.
        String cookie = db.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        AbHttpUtil instance = AbHttpUtil.getInstance(mContext);
        AbStringHttpResponseListener listListener = new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                StudyHomeWorkExercisesPojo pojo = JSON.parseObject(content, StudyHomeWorkExercisesPojo.class);
                if (pojo != null) {
                    // The total is set before the list is refilled, and a pojo with a null
                    // statList leaves the list empty rather than keeping the old entries.
                    adapter.setTotal(pojo.totalStu);
                    list.clear();
                    if (pojo.statList != null)
                        list.addAll(pojo.statList);
                }
                // Refresh runs even when parsing gives null, in which case the previous entries
                // stay; the adapter count then picks the view, so 0 items shows the empty view.
                adapter.refresh();
                if (adapter.getCount() == 0) {
                    progressLayout.showEmpty();
                } else {
                    progressLayout.showContent();
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh and load-more indicators once the request is over.
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressLayout.showLoading();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Stops the indicators here too, then shows the error view whose retry calls get
                // again.
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
                progressLayout.showError(refreshLinsenter);
            }
        };
        instance.post(url, params, listListener);
    }


    public void showAlertToastNet() {
        Toast.makeText(mContext, "网络无连接，请检查网络", Toast.LENGTH_LONG).show();
    }


}
