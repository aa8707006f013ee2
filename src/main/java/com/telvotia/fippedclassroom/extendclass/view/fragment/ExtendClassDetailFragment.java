package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.model.AddLessonTimeEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendLessonDetailActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * 老师端课程详情: 课时详情. One row per lesson (week and name); tapping one opens its per-student
 * evaluation, a long press deletes it.
 */
public class ExtendClassDetailFragment extends Fragment {

    private AbPullListView listView;
    private ProgressLayout progressLayout;
    private LessonTimeAdapter adapter;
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
        adapter = new LessonTimeAdapter();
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
                if (item instanceof AddLessonTimeEntity) {
                    AddLessonTimeEntity lesson = (AddLessonTimeEntity) item;
                    startActivity(new Intent(getActivity(), ExtendLessonDetailActivity.class)
                            .putExtra(ExtendTeacherLessonActivity.EXTEND_CLASSID, classId)
                            .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_INDEX, lesson.field)
                            .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE, lesson.value));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof AddLessonTimeEntity)) {
                    return false;
                }
                final AddLessonTimeEntity lesson = (AddLessonTimeEntity) item;
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除该课时吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteLesson(lesson);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
        getDate();
    }

    private AbRequestParams cookieParams() {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        return params;
    }

    /**
     * 课时列表: a bare array of {field (lesson index), weekIndex, value (lesson name)}.
     */
    public void getDate() {
        if (getActivity() == null) {
            return;
        }
        AbHttpUtil.getInstance(getActivity()).post(ExtendClassAPI.EXTEND_TEACHER_LESSONTIMES, cookieParams(), new AbStringHttpResponseListener() {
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
                    adapter.reFreshItem(JSON.parseArray(content, AddLessonTimeEntity.class));
                    if (adapter.getCount() == 0) {
                        progressLayout.showEmpty("还没有课时，点右上角添加");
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

    private void deleteLesson(AddLessonTimeEntity lesson) {
        AbRequestParams params = cookieParams();
        params.put("index", lesson.field);
        AbHttpUtil.getInstance(getActivity()).post(ExtendClassAPI.EXTEND_TEACHER_DELLESSONTIME, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                getDate();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "删除失败,请稍后再试！", Toast.LENGTH_SHORT).show();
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

    private class LessonTimeAdapter extends FLBaseAdapter<AddLessonTimeEntity> {

        LessonTimeAdapter() {
            super(getActivity());
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.extend_lesson_time_item, parent, false);
            }
            AddLessonTimeEntity item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_week)).setText("第" + item.weekIndex + "周");
            ((TextView) convertView.findViewById(R.id.tv_lsname)).setText(item.value);
            return convertView;
        }
    }
}
