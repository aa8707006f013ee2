/*
 * Lists the signed-in user's scan-code attendance records. onCreateView sets up a RecyclerView
 * with an AttendanceAdapter, and onActivityCreated starts a GET request with the user's id as
 * teacherId. Gson parses a successful response into AttendanceListBean items for the adapter. Once
 * the request finishes, the empty-text view is shown or hidden depending on the adapter's item
 * count.
 */
package com.telvotia.fippedclassroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.AttendanceAdapter;
import com.telvotia.fippedclassroom.AttendanceListBean;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 扫码考勤记录：本人（teacherId）的考勤列表，来自考勤服务器（与扫码提交同一服务器）
 */
public class AttendanceListFragment extends Fragment {

    private AttendanceAdapter mAdapter;
    private TextView tv_nocontent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_attendance);
        tv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AttendanceAdapter();
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts after the views exist, because the callbacks use mAdapter and
        // tv_nocontent.
        getAttendanceList();
    }

    private void getAttendanceList() {
        String url = "http://192.168.1.29:8080/teacher/attendance/getTeaAttendanceList.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("teacherId", UserInfoDetail.getOwnUserId());
        // The session cookie stored in FLApplication.dbsp is sent as a Cookie header when there is
        // one; if none is stored, the request goes out without it.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A parse error is only printed, and the adapter keeps whatever data it held
                // before.
                try {
                    List<AttendanceListBean> list = new Gson().fromJson(content,
                            new TypeToken<List<AttendanceListBean>>() {}.getType());
                    mAdapter.setNewData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list unchanged.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
                // The visibility follows the adapter's current item count: 0 shows the empty text,
                // and any other count hides it.
                if (tv_nocontent != null) {
                    tv_nocontent.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
