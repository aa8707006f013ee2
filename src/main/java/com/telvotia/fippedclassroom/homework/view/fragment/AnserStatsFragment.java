/*
 * Lists the answer stats of each exercise in one homework. newInstance packs homeworkId, lessonId
 * and classId into the arguments, onCreate reads them back, and onCreateView builds a
 * pull-to-refresh list backed by the fragment's own list. get() posts the three ids, plus the
 * stored cookie when there is one, and on success replaces the rows and the adapter's student
 * total. It then switches the progress layout to content or empty. get() runs once in
 * onActivityCreated, then again on each pull-down and on each retry from the error view.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesEntity;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesPojo;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkExercisesDetailActivity;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkExercisesAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;

/**
 * 习题统计：一份作业的每道题的答题人数和正确率，点一题看详情
 */
public class AnserStatsFragment extends Fragment {
    private String homeworkId;
    private String lessonId;
    private String classId;
    private AbPullListView mAbPullListView;
    private ProgressLayout progressLayout;
    private StudyHomeWorkExercisesAdapter adapter;
    /**
     * The adapter holds this same instance. get() clears and refills it in place, and reassigning
     * the field would leave the adapter showing the old list.
     */
    private ArrayList<StudyHomeWorkExercisesEntity> list = new ArrayList<>();

    /**
     * The arguments Bundle is kept when the system recreates the fragment, so the ids survive
     * because onCreate reads them from there rather than from fields.
     */
    public static AnserStatsFragment newInstance(String homeworkId, String lessonId, String classId) {
        AnserStatsFragment fragment = new AnserStatsFragment();
        Bundle args = new Bundle();
        args.putString("homeworkId", homeworkId);
        args.putString("lessonId", lessonId);
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the plain constructor instead of
        // newInstance, and this line then throws.
        homeworkId = getArguments().getString("homeworkId");
        lessonId = getArguments().getString("lessonId");
        classId = getArguments().getString("classId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_commen_list, container, false);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
        mAbPullListView = (AbPullListView) view.findViewById(R.id.mListView);
        adapter = new StudyHomeWorkExercisesAdapter(getActivity(), list);
        mAbPullListView.setAdapter(adapter);
        // Paging is off: the request sends no page parameters and onLoadMore does nothing, so only
        // a pull-down reloads.
        mAbPullListView.setPullLoadEnable(false);
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                get();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是下拉刷新的表头
                if (position < 1 || position > list.size()) {
                    return;
                }
                // Subtracting 1 maps a list-view position to a data index, e.g. position 3 reads
                // list.get(2). The check above rejects the header row at 0 and any position past
                // the data.
                StudyHomeWorkExercisesEntity entity = list.get(position - 1);
                // The extras are renamed on the way: documentId goes as docId, id as titleId, and
                // titleId as title, together with this fragment's classId and the exercise type.
                startActivity(new Intent(getActivity(), HomeWorkExercisesDetailActivity.class).putExtra("docId", entity.getDocumentId()).putExtra("titleId", entity.getId()).putExtra("title", entity.getTitleId()).putExtra("classId", classId).putExtra("exercisesType", entity.getType()));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts here, after onCreateView, because the response callbacks use
        // progressLayout and the list view.
        super.onActivityCreated(savedInstanceState);
        get();
    }

    private void get() {
        String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_exerciseslist;
        AbRequestParams params = new AbRequestParams();
        params.put("id", homeworkId);
        params.put("lessonId", lessonId);
        params.put("classId", classId);
        // The cookie saved in preferences is sent as a header only when present; without it the
        // request goes out with no session header.
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // When the parse result is null, the previous rows and total stay, but the adapter
                // is still refreshed and the empty/content state recomputed.
                StudyHomeWorkExercisesPojo pojo = JSON.parseObject(content, StudyHomeWorkExercisesPojo.class);
                if (pojo != null) {
                    adapter.setTotal(pojo.totalStu);
                    // Clearing first makes each response replace the rows instead of appending, so
                    // repeated refreshes never duplicate. A null statList leaves the list empty
                    // and shows the empty view.
                    list.clear();
                    if (pojo.statList != null) {
                        list.addAll(pojo.statList);
                    }
                }
                adapter.refresh();
                // The choice uses the adapter's count after refresh, so it reflects what the list
                // will actually draw.
                if (adapter.getCount() == 0) {
                    progressLayout.showEmpty();
                } else {
                    progressLayout.showContent();
                }
            }

            @Override
            public void onStart() {
                progressLayout.showLoading();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The error view's retry calls get() again, which runs onStart and shows the
                // loading state first.
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        get();
                    }
                });
            }

            @Override
            public void onFinish() {
                // This ends the pull-down state after the request, whatever the outcome; after the
                // first load, which had no pull, it only resets the header.
                mAbPullListView.stopRefresh();
            }
        });
    }
}
