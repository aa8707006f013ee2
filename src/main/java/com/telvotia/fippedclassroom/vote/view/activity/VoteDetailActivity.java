/*
 * Shows one election's details and candidates, letting the user vote, sign up as a candidate or
 * withdraw. onCreate builds a pull-to-refresh list whose header holds the detail fields, then
 * calls get, which posts the election id, parses the reply into ElectDetail and recomputes three
 * flags from the stored role: isvote (may register), canVote (may vote) and ishasvote (no more
 * votes). The flags and candidates go to VoteCandidateListAdapter, which calls back vote(id).
 * Voting, a successful sign-up return and pulling to refresh all re-run get; withdrawing posts a
 * refresh event and closes the screen.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.net.NetApi;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ExpandableTextView;
import com.telvotia.fippedclassroom.vote.model.Candidate;
import com.telvotia.fippedclassroom.vote.model.ElectDetail;
import com.telvotia.fippedclassroom.vote.model.VoteListBusEvent;
import com.telvotia.fippedclassroom.vote.utils.HtmlFilterUtil;
import com.telvotia.fippedclassroom.vote.view.adapter.VoteCandidateListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/*
 * 投票详情页
 *
 */
public class VoteDetailActivity extends AbActivity implements VoteCandidateListAdapter.pubLisenter {
    private LinearLayout ll_bottom;
    private LinearLayout ll_bottom_cancel;// 退选按钮

    private ExpandableTextView tv_voteRules;
    private TextView PlanBTime;
    private TextView PlanETime;
    private TextView tv_state;
    private TextView tv_PlanRole;
    private TextView tv_PlanorangeClass;
    private TextView tv_Candidate;
    private TextView tv_VoteCount;
    private TextView votenCreater;
    /**
     * Last parsed detail; replaced on every successful get.
     */
    private ElectDetail electDetail;
    private TextView tv_endTime;
    private TextView tv_vote_title;
    private TextView tv_ispublish;// 是否公布票数
    private static final String TAG = "VoteDetailActivity";

    //获取网络请求
    private AbHttpUtil mAbHttpUtil = null;
    private AbPullListView mListView;
    private VoteCandidateListAdapter adapter;
    /**
     * Passed to the adapter at construction; get never writes into it and hands fresh candidates
     * over through addTtem instead.
     */
    List<Candidate> candidates = new ArrayList<Candidate>();
    /**
     * Forced true when remaining ballots reach zero or the election is not running, and reset to
     * false at the start of every get.
     */
    private boolean ishasvote;// 是否已不能再投票
    private boolean isvote;// 判断是否在可报名的角色中

    private String electId;
    /**
     * Starts at the election's ballot count and drops by one for each candidate whose voter set
     * contains the current user.
     */
    private int voteCount;// 剩余可投票数
    private String electName;//投票主题
    /**
     * True only when the user's role is among the election's voting roles and the election has
     * started; recomputed by each get.
     */
    private boolean canVote;
    private View headView;

    /**
     * Result code the sign-up screen must return for onActivityResult to reload the details.
     */
    private static final int apply_Sucessed = 888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_votedetail);

        WindowsUtil.initDisplayTitle(this, R.string.votedetail_title);
        getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        Intent intent = getIntent();
        // Election id used by every request in this screen; it is null if the launching intent
        // lacks the VoteId extra.
        electId = intent.getStringExtra("VoteId");

        mListView = (AbPullListView) findViewById(R.id.mListView);

        mAbHttpUtil = AbHttpUtil.getInstance(this);

        adapter = new VoteCandidateListAdapter(this, candidates, mAbHttpUtil);
        // Registering this activity as the listener routes each vote tap on a candidate row back
        // through vote(String).
        adapter.setpubLisenter(this);

        headView = View.inflate(this, R.layout.votedetail_headview, null);
        tv_ispublish = (TextView) headView.findViewById(R.id.tv_ispublish);
        // The detail fields sit in a header added before setAdapter, so they scroll together with
        // the candidate rows.
        mListView.addHeaderView(headView);
        mListView.setAdapter(adapter);
        // Only pull-to-refresh is enabled: all candidates arrive in one detail response, so there
        // is no paging and onLoadMore stays empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        tv_vote_title = (TextView) headView.findViewById(R.id.tv_vote_title);
        tv_state = (TextView) headView.findViewById(R.id.tv_state);
        tv_endTime = (TextView) headView.findViewById(R.id.tv_endTime);
        tv_voteRules = (ExpandableTextView) headView.findViewById(R.id.tv_voteRules);
        tv_PlanorangeClass = (TextView) headView.findViewById(R.id.tv_PlanorangeClass);
        tv_Candidate = (TextView) headView.findViewById(R.id.tv_Candidate);
        tv_VoteCount = (TextView) headView.findViewById(R.id.tv_Count);
        PlanBTime = (TextView) headView.findViewById(R.id.PlanBTime);
        PlanETime = (TextView) headView.findViewById(R.id.PlanETime);
        votenCreater = (TextView) headView.findViewById(R.id.votenCreater);
        tv_PlanRole = (TextView) headView.findViewById(R.id.tv_PlanRole);
        // The sign-up and withdraw bars come from the activity layout, not the header, so they
        // stay fixed below the list.
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom_cancel = (LinearLayout) findViewById(R.id.ll_bottom_cancel);

        //获取投票详情的数据
        get(electId);

        //报名候选人
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteDetailActivity.this, VoteApplyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("VoteElect", "" + electId);
                intent.putExtra("VoteName", electName);
                // Request code 777 is not checked on return; onActivityResult reacts only to the
                // result code apply_Sucessed.
                startActivityForResult(intent, 777);
            }
        });

        ll_bottom_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinCancel();
            }
        });




        // A pull re-runs get, whose onFinish stops the refresh animation whether the request
        // succeeded or failed.
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                get(electId);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 候选人报名成功返回后刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the apply_Sucessed result triggers a reload; a cancelled or other result leaves the
        // screen as it is.
        if (resultCode == apply_Sucessed) {
            switch (resultCode) {
                case apply_Sucessed:
                    //候选人报名后返回重新加载候选人
                    get(electId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches and renders one election. The three flags are reset first because parsing only ever
     * sets them to true, so values from a previous load would otherwise carry over. On success
     * every header field, both bottom bars and the adapter state are recomputed; any exception
     * during parsing or rendering hides both bars and shows a parse-failure toast. onFinish stops
     * the list's refresh animation.
     */
    public void get(String id) {
        ishasvote = false;// 默认没有投过票
        isvote = false;// 默认不是指定角色
        canVote =false;

        AbRequestParams params = new AbRequestParams();
        params.put("electId", String.valueOf(id));
        String cookie = FLApplication.dbsp.getString("cookie");
        // Requests go out without a Cookie header when none is stored.
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        AbHttpUtil.getInstance(this).post(NetApi.VOTE_DETAIL_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The role is read from preferences on each response, so a changed role takes
                // effect on the next refresh.
                int role = FLApplication.dbsp.getInteger("role");
                try {
                    electDetail = JSON.parseObject(content, ElectDetail.class);
                    voteCount = electDetail.getBallotCount();
                    electName = electDetail.getName();
                    tv_vote_title.setText(electName);// 设置主题
                    //是否公布投票数目
                    if (electDetail.getPublish() == 0) {
                        tv_ispublish.setText("公布");
                        adapter.isShowBallots(true);
                    } else {
                        tv_ispublish.setText("不公布");
                        adapter.isShowBallots(false);
                    }
                    //发布者不受是否公布限制，可以看到已投票数
                    if(electDetail.getPublisher().equals(UserInfoDetail.getOwnUserId())){
                        adapter.isShowBallots(true);
                    }
                    tv_endTime.setText(electDetail.getEndDate());
                    tv_voteRules.setText(HtmlFilterUtil.DeleteHTML(electDetail.getDescription()));

                    // Builds the label of roles allowed to register and shows the sign-up bar when
                    // the user's role is among them; this block only ever shows the bar, and later
                    // steps may hide it. For example, with parent and teacher eligible and a
                    // student user, the label lists parent and teacher while isvote stays false.
                    StringBuffer sb = new StringBuffer();
                    if (electDetail.getParentEligible()) {
                        sb.append("家长 ");
                        if (UserRole.isParent(role)) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            isvote = true;
                        }
                    }
                    if (electDetail.getStudentEligible()) {
                        sb.append("学生 ");
                        if (UserRole.isStudent(role)) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            isvote = true;
                        }

                    }
                    if (electDetail.getTeacherEligible()) {
                        sb.append("老师 ");
                        if (UserRole.isTeacher(role)) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            isvote = true;
                        }
                    }
                    tv_PlanRole.setText(sb.toString() + "");

                    // Same pattern for the voting roles, except a match sets canVote instead of
                    // showing a bar.
                    StringBuffer sb1 = new StringBuffer();
                    if (electDetail.getParentVotable()) {
                        sb1.append("家长 ");
                        if (UserRole.isParent(role)) {
                            canVote = true;
                        }
                    }
                    if (electDetail.getStudentVotable()) {
                        sb1.append("学生 ");
                        if (UserRole.isStudent(role)) {
                            canVote = true;
                        }

                    }
                    if (electDetail.getTeacherVotable()) {
                        sb1.append("老师 ");
                        if (UserRole.isTeacher(role)) {
                            canVote = true;
                        }
                    }
                    tv_Candidate.setText(sb1.toString() + "");
                    // Shows the election's per-user ballot count, not the remaining voteCount
                    // computed below.
                    tv_VoteCount.setText(electDetail.getBallotCount() + "");

                    PlanBTime.setText(electDetail.getStartDate() + "");
                    PlanETime.setText(electDetail.getEndDate() + "");
                    votenCreater.setText(electDetail.publishUser.nickName + "");

                    List<Candidate> cand = electDetail.getCandidates();// 设置候选人
                    String userId = UserInfoDetail.getOwnUserId();// 当前用户ID
                    // The withdraw bar starts hidden and is shown only if the user turns up among
                    // the candidates.
                    ll_bottom_cancel.setVisibility(View.GONE);// 隐藏退选按钮

                    if (cand != null) {
                        // 拿到参与此投票活动的用户ID 判断是否是候选人ID
                        for (int i = 0; i < cand.size(); i++) {
                            Candidate candidate = cand.get(i);
                            String id1 = candidate.getId();// 拿到候选人ID
                            Set<String> ballots = candidate.getBallots();// 拿到此候选人的投票人列表
                            //如果是已经参与投票
                            if (ballots != null) {
                                for (String id : ballots) {
                                    if (id.equals(UserInfoDetail.getOwnUserId())) {
                                        voteCount--;
                                        if (voteCount == 0) {
                                            ishasvote = true;
                                        }
                                        // Stops scanning this candidate's voters once the user is
                                        // found, so one candidate uses up at most one ballot.
                                        break;
                                    }
                                }
                            }
                            // Being a candidate swaps the sign-up bar for the withdraw bar.
                            if (userId.equals(id1)) {// 已经是候选人，隐藏报名按钮
                                ll_bottom.setVisibility(View.GONE);// 隐藏报名按钮
                                ll_bottom_cancel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    //没有报名的权限
                    if(isvote==false)
                    {
                        ll_bottom.setVisibility(View.GONE);
                        ll_bottom_cancel.setVisibility(View.GONE);

                    }

                    // Before the start, voting is blocked by forcing ishasvote true and canVote
                    // false, while the bars keep their computed state; after the end, both bars
                    // are hidden and ishasvote is forced true.
                    if (electDetail.isOnTime() == false) {
                        tv_state.setText("未开始");
                        ishasvote = true;
                        canVote = false;
                    } else {
                        if (electDetail.isVoting() == false) {
                            tv_state.setText("已结束");
                            ll_bottom.setVisibility(View.GONE);// 投票没进行 隐藏按钮
                            ll_bottom_cancel.setVisibility(View.GONE);
                            ishasvote = true;
                        } else {
                            tv_state.setText("进行中");
                        }
                    }
                    // The adapter gets the full ballot count plus the final flags; when the
                    // candidate list is null it is not called and keeps its previous rows.
                    if (cand != null) {
                        adapter.addTtem(cand, electDetail.getBallotCount(), ishasvote,canVote);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    ll_bottom.setVisibility(View.GONE);// 隐藏按钮
                    ll_bottom_cancel.setVisibility(View.GONE);

                    showCenterToast("服务器网络解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);

                // The raw response body is shown as the toast text.
                showCenterToast(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mListView.stopRefresh();
            }
        });
    }


    @Override
    public void vote(String id) {
        VoteOne(id);
    }

    //退选
    public void joinCancel() {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        // The election id travels in the query string; the params carry only the cookie header.
        String url = Constant.SERVER_ADDRESS + "/elect/abstain.do?electId=" + electId;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                showToast("已成功退选");
                BusProvider.getUIBusInstance().post(new VoteListBusEvent(true));
                VoteDetailActivity.this.finish();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the throwable's message rather than the response body.
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });

    }

    /**
     * 进行投票
     */
    public void VoteOne(String candidateId) {
        String url = Constant.SERVER_ADDRESS + "/elect/vote.do";

        AbRequestParams params = new AbRequestParams();
        params.put("electId", String.valueOf(electId));
        params.put("candidateId", String.valueOf(candidateId));

        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);

        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                showCenterToast("投票成功");
                // Repaints the current rows at once; the updated candidates arrive only when get's
                // request completes.
                adapter.notifyDataSetChanged();
                get(electId);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                showCenterToast(content);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }
        });
    }
}
