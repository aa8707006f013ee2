/*
 * Shows one week of badge history at a time. onCreate binds the views, wires the last-week and
 * next-week buttons and loads the current week. getData sends mCurrentTime and a direction to
 * BadgeService. On success the callback stores the week, records the current week's first day on
 * the initial load and moves mCurrentTime to the time the server returns. It then fills the badge
 * total, the date range and the day list. Because the buttons request the week relative to
 * mCurrentTime, browsing steps one week per click from the last loaded week.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.BadgeService;
import com.telvotia.fippedclassroom.badge.adapter.BadgeHistoryRvAdapter;
import com.telvotia.fippedclassroom.badge.model.BadgeWeeklyInfo;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 历史记录
 */

public class BadgeHistoryActivity extends AbActivity implements View.OnClickListener{
    @Bind(R.id.tv_last_week)
    TextView mTvLastWeek;
    @Bind(R.id.tv_next_week)
    TextView mTvNextWeek;
    @Bind(R.id.tv_period_badge_number)
    TextView mTvPeriodBadgeNumber;
    @Bind(R.id.rv_badge_history)
    RecyclerView mRvBadgeHistory;
    @Bind(R.id.progressLayout)
            ProgressLayout mProgressLayout;
    @Bind(R.id.tv_week_time)
    TextView mTvWeekTime;
    private AbActivity mContext;
    private BadgeWeeklyInfo.BadgeWeekly mBadgeWeekly;
    private BadgeHistoryRvAdapter mRvAdapter;
    /**
     * Time sent with each request. It is 0 for a current-week load and is replaced by the server's
     * currentTime after every successful load.
     */
    private long mCurrentTime = 0L;
    /**
     * First day's time string of the current week, set only on a type-0 load, and used to decide
     * whether the "this week" label shows.
     */
    private String mThisWeekFristDay;
    @Bind(R.id.tv_this_week)
    TextView mTvThisWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_badge_history);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "历史徽章记录");
        mTvLastWeek.setOnClickListener(this);
        mTvNextWeek.setOnClickListener(this);
        getData(0);
    }

    /**
     * type is 0 for the current week, -1 for the previous week and 1 for the next week. Type 0
     * resets the anchor, so a reload ignores any week the user browsed to.
     */
    private void getData(final int type) {
        mProgressLayout.showLoading();
        if (type == 0) {
            mCurrentTime = 0L;
        }
        BadgeService badgeService = DataResource.createService(BadgeService.class);
        Call<BadgeWeeklyInfo> getBadgeWeekly = badgeService.getBadgeWeekly(mCurrentTime, type);
        getBadgeWeekly.enqueue(new Callback<BadgeWeeklyInfo>() {
            @Override
            public void onResponse(Call<BadgeWeeklyInfo> call, Response<BadgeWeeklyInfo> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    if (mProgressLayout != null) {// 判空检查
                        mProgressLayout.showContent();
                    }
                    mBadgeWeekly = response.body().message;
                    // Only the initial or retried current-week load records the marker, so
                    // browsing to other weeks never overwrites it.
                    if (mCurrentTime == 0L && type == 0) {
                        mThisWeekFristDay = mBadgeWeekly.list.get(0).time;
                    }
                    // The next previous-week or next-week request is computed from this time.
                    mCurrentTime = mBadgeWeekly.currentTime;
                    setWeekBadgeNum();
                    initRv();
                } else if (mProgressLayout != null) {
                    // Retry always reloads the current week rather than the week that failed.
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BadgeWeeklyInfo> call, Throwable t) {
                showToast("网络异常,获取徽章历史数据失败,请稍后重试\n" + t.getMessage());
                if (mProgressLayout != null) {
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置每周获得徽章总数与日期
     */
    private void setWeekBadgeNum() {
        // Sums moduleCount over every entry of every day. For example, a day with counts 2 and 3
        // plus a day with count 1 gives "本周共获得 6 枚徽章".
        int weekBadgeNum = 0;
        List<BadgeWeeklyInfo.BadgePerDay> list = mBadgeWeekly.list;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).typeAndModuleInfos.size() > 0) {
                for (MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo item : list.get(i).typeAndModuleInfos)
                    weekBadgeNum += item.moduleCount;
            }
        }
        mTvPeriodBadgeNumber.setText("本周共获得 " + weekBadgeNum + " 枚徽章");
        // Reads the first and seventh days, so the list must hold at least seven entries whose
        // time strings are at least six characters long.
        mTvWeekTime.setText(list.get(0).time.substring(0, 6) + " ~ " + list.get(6).time.substring(0, 6));

        // The label shows only when this week's first day matches the stored current-week first
        // day.
        if (list.size() > 0 && list.get(0).time.equals(mThisWeekFristDay)) {
            mTvThisWeek.setVisibility(View.VISIBLE);
        } else {
            mTvThisWeek.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every successful load, so each week gets a fresh layout manager and adapter. The
     * adapter starts empty and is filled by refreshRv.
     */
    private void initRv() {
        mRvBadgeHistory.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        mRvAdapter = new BadgeHistoryRvAdapter(new ArrayList<BadgeWeeklyInfo.BadgePerDay>(), mContext);
        mRvBadgeHistory.setAdapter(mRvAdapter);
        refreshRv();
    }

    public void refreshRv() {
        mRvAdapter.setData(mBadgeWeekly.list);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two week buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_last_week:
                getData(-1);
                break;
            case R.id.tv_next_week:
                getData(1);
                break;
        }
    }
}
