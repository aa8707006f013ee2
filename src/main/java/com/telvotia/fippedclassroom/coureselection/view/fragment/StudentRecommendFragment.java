/*
 * Shows one student's score tables and recommended subjects, loaded by two chained POST requests.
 * After the activity is created, getGradeId posts to the grade endpoint. The whole success body is
 * taken as the grade id and passed to getStuRecommendInfo, which posts it and parses the JSON
 * reply. The parsed message fills an info line, three score lists (each with its total appended as
 * the last row) and a space-separated subject line. Views are bound in onCreateView and cleared in
 * onDestroyView, and both requests carry the stored cookie whenever one exists.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.AlterntiveSubejctElement;
import com.telvotia.fippedclassroom.coureselection.model.MainScore;
import com.telvotia.fippedclassroom.coureselection.model.RecomentScoreResponse;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class StudentRecommendFragment extends Fragment   {
    private static final String TAG = "StudentRecommendFragmen";
    /**
     * Set in onViewCreated and used only to show and remove the progress dialog; each use checks
     * it for null.
     */
    private AbActivity abActivity;
    @Bind(R.id.tv_recoment_subjects)
    TextView tvRecomentSubjects;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.score_listview)
    NoScrollListView scoreListview;
    @Bind(R.id.score_listviewMain)
    NoScrollListView scoreListviewMain;
    @Bind(R.id.score_listviewmid)
    NoScrollListView scoreListviewmid;
    /**
     * Empty until getGradeId succeeds, then holds the raw response body.
     */
    String gradeId="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stu_recoment_fragment, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host activity must be an AbActivity; any other host makes this cast throw.
        abActivity = (AbActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request chain starts here rather than earlier because both requests pass
        // getActivity() to the HTTP utility.
        getGradeId();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply arriving after this finds the view fields null; the resulting exception lands in
        // the catch in getStuRecommendInfo.
        ButterKnife.unbind(this);
    }

    public void getStuRecommendInfo(String gradeId) {
        final String url = Constant.SERVER_ADDRESS + "/zouban/studentXuanke/getStuRecommendInfo.do?";
        AbRequestParams params = new AbRequestParams();
        // Without a stored cookie the request is sent with no Cookie header.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("gradeId", gradeId);
        final AbHttpUtil httpUtil = AbHttpUtil.getInstance(getActivity());
        httpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Any failure in this block is caught below, printed and shown as a toast;
                    // the views keep their previous contents. That covers unparseable JSON and
                    // a null message or list.
                    RecomentScoreResponse response = JSONObject.parseObject(content, RecomentScoreResponse.class);
                    String info = "学号: " + response.message.studentNum + "  姓名: " + response.message.studentName + " 班级: " + response.message.className;
                    tvInfo.setText(info);
                    ScoreListAdapter listadater = new ScoreListAdapter(getActivity());
                    // Appending the total puts it last in the table. For example, three subject
                    // scores plus the total give four rows. The parsed list is changed in place.
                    response.message.zbSubjectScoreList.add(response.message.zbSubjectTotalScore);
                    listadater.reFreshItem(response.message.zbSubjectScoreList);
                    scoreListview.setAdapter(listadater);
                    ScoreListAdapter listadater2 = new ScoreListAdapter(getActivity());
                    response.message.mainSubjectScoreList.add(response.message.mainSubjectTotalScore);
                    listadater2.reFreshItem(response.message.mainSubjectScoreList);
                    scoreListviewMain.setAdapter(listadater2);
                    ScoreListAdapter listadater3 = new ScoreListAdapter(getActivity());
                    // The third table follows the same pattern, with zkTotalScore as its final
                    // row.
                    response.message.zkSubjectScoreList.add(response.message.zkTotalScore);
                    listadater3.reFreshItem(response.message.zkSubjectScoreList);
                    scoreListviewmid.setAdapter(listadater3);
                    StringBuilder sb=new StringBuilder();
                    for(AlterntiveSubejctElement alterntiveSubejctElement:response.message.recommendSubjectList){
                        // Each name is followed by a space, so two subjects A and B give "A B ";
                        // an empty list leaves the text empty.
                        sb.append(alterntiveSubejctElement.name+" ");
                    }
                    tvRecomentSubjects.setText(sb.toString());
                } catch (Exception e) {
                   e.printStackTrace();
                   // The reply can arrive after the fragment is detached, when getActivity()
                   // returns null; the toast is skipped then.
                   if (getActivity() != null) {
                       Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                   }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Only this second request shows a dialog; onFinish below removes it.
                if (abActivity != null) {
                    abActivity.showProgressDialog("加载中");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (abActivity != null) {
                    abActivity.removeProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                // A failed request changes no view and shows no message here.
                super.onFailure(statusCode, content, error);

            }
        });
    }
    public void getGradeId() {
        final String url = Constant.SERVER_ADDRESS + "/zouban/student/getGradeId.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(getActivity());
        httpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The body is used as it is, with no parsing or trimming; a body of "12" is sent
                // on as gradeId "12".
                gradeId = content;
                getStuRecommendInfo(gradeId);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the chain stops here: getStuRecommendInfo is never called, so the
                // views stay as inflated.
                super.onFailure(statusCode, content, error);
            }
        });
    }
    /**
     * Holds the six text views of one score row; one instance is stored as the tag of each row
     * view.
     */
    static

    class ViewHolder {
        @Bind(R.id.tv_subjectName)
        TextView tvSubjectName;
        @Bind(R.id.tv_socre)
        TextView tvSocre;
        @Bind(R.id.average)
        TextView average;
        @Bind(R.id.grade_ordernum)
        TextView gradeOrdernum;
        @Bind(R.id.class_ordernum)
        TextView classOrdernum;
        @Bind(R.id.rank)
        TextView rank;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Draws each MainScore as one row of a score table. FLBaseAdapter supplies mInflater, getItem
     * and the reFreshItem call used to load the list.
     */
    private class ScoreListAdapter extends FLBaseAdapter<MainScore> {

        public ScoreListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder saved in the tag; a recycled row reuses that
            // holder, so view lookup happens once per row view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.stucomment_listtiem, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MainScore item = getItem(position);
            holder.tvSubjectName.setText(item.subjectName);
            // Concatenating with an empty string turns each value into its String.valueOf text
            // before it is set.
            holder.tvSocre.setText(item.score+"");
            holder.average.setText(""+item.gradeAvgScore);
            holder.gradeOrdernum.setText(""+item.gradeRank);
            holder.classOrdernum.setText(""+item.classRank);
            holder.rank.setText(""+item.rank);
            return convertView;
        }
    }

}
