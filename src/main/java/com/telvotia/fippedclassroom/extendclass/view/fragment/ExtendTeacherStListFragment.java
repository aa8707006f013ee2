package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStudentListEntity;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStudentListPojo;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherStDetailActivity;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendTeacherStListAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * 老师端课程详情: 学生列表. Tapping a student opens his lesson-by-lesson record.
 */
public class ExtendTeacherStListFragment extends Fragment {
    /**
     * Intent extra keys read by ExtendTeacherStDetailActivity.
     */
    public static String EXTEND_CLASS_ID = "EXTEND_CLASS_ID";
    public static String EXTEND_STUDENT_ID = "EXTEND_STUDENT_ID";

    private AbPullListView listView;
    private ProgressLayout progressLayout;
    private ExtendTeacherStListAdapter adapter;
    private String classId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extend_fragment_list, container, false);
        listView = (AbPullListView) rootView.findViewById(R.id.list);
        progressLayout = (ProgressLayout) rootView.findViewById(R.id.progressLayout);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        classId = getArguments().getString(ExtendTeacherLessonActivity.EXTEND_CLASSID);
        adapter = new ExtendTeacherStListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                getDate();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ExtendTeacherStudentListEntity) {
                    startActivity(new Intent(getActivity(), ExtendTeacherStDetailActivity.class)
                            .putExtra(EXTEND_CLASS_ID, classId)
                            .putExtra(EXTEND_STUDENT_ID, ((ExtendTeacherStudentListEntity) item).getStudentId()));
                }
            }
        });
        getDate();
    }

    /**
     * 选课学生列表
     */
    public void getDate() {
        String url = ExtendClassAPI.EXTEND_TEACHER_STUDENTLIST;
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                if (progressLayout != null && adapter.getCount() == 0) {
                    progressLayout.showLoading();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (listView == null) {
                    return;
                }
                listView.stopRefresh();
                try {
                    ExtendTeacherStudentListPojo pojo = JSON.parseObject(content, ExtendTeacherStudentListPojo.class);
                    adapter.reFreshItem(pojo.totalList);
                    if (adapter.getCount() == 0) {
                        progressLayout.showEmpty("还没有学生选这门课");
                    } else {
                        progressLayout.showContent();
                    }
                } catch (Exception e) {
                    showError();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (listView != null) {
                    listView.stopRefresh();
                    showError();
                }
            }
        });
    }

    private void showError() {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
    }
}
