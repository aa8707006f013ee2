/*
 * Shows a user's badge summary: name, avatar, a weekly count, weekly and monthly totals, and a
 * three-column grid of today's badges. onCreate binds the views, sets the title and a history
 * button, builds an empty grid adapter and then sends one request. The response callback fills the
 * views and hands today's list to the adapter. The response is also kept in mBadgeInfo, because a
 * tap on a grid cell reads that same list by index. Both progress layouts show loading while a
 * request runs.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.BadgeService;
import com.telvotia.fippedclassroom.badge.MyItemClickListener;
import com.telvotia.fippedclassroom.badge.adapter.BadgeListRvAdapter;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBadgeActivity extends AbActivity implements MyItemClickListener {

    private AbActivity mContext;

    @Bind(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @Bind(R.id.progressLayout1)
    ProgressLayout mProgressLayout1;
    @Bind(R.id.iv_self_avatar)
    ImageView mIvSelfAvatar;
    @Bind(R.id.tv_self_name)
    TextView mTvSelfName;
    @Bind(R.id.tv_class_rank_text)
    TextView mTvClassRankText;
    @Bind(R.id.tv_class_rank_number)
    TextView mTvClassRankNumber;
    @Bind(R.id.ll_class_rank)
    LinearLayout mLlClassRank;
    @Bind(R.id.tv_badge_today_number)
    TextView mTvBadgeTodayNumber;
    @Bind(R.id.rv_badge_grid)
    RecyclerView mRvBadgeGrid;
    @Bind(R.id.tv_badge_get_count)
    TextView mTvBadgeGetCount;
    private BadgeListRvAdapter mRvAdapter;
    /**
     * Set only by a successful response. onItemClick reads its todayModuleInfo, and the grid has
     * no cells to tap until it has been filled from this list.
     */
    private MyBadgeInfoBean.MyBadgeInfo mBadgeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_my_badge);
        // Must follow setAbContentView, since the binder looks up views that the layout has just
        // created.
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(mContext, "我的徽章");
        WindowsUtil.setDefeultTextRightView(mContext, R.string.history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BadgeHistoryActivity.class));
            }
        });
        // The adapter must exist before getData, because the response callback calls setData on
        // it.
        initRecycleView();
        getData();
    }

    private void getData() {
        mProgressLayout.showLoading();
        mProgressLayout1.showLoading();
        DataResource.createService(BadgeService.class).getMyBadge().enqueue(new Callback<MyBadgeInfoBean>() {
            @Override
            public void onResponse(Call<MyBadgeInfoBean> call, Response<MyBadgeInfoBean> response) {
                // A response is used only when the HTTP status is successful and the body reports
                // itself valid. Anything else shows the retry error on the first progress layout
                // only.
                if (response.isSuccessful() && response.body().isValid()) {
                    if (mProgressLayout != null && mProgressLayout1 != null) {
                        mProgressLayout.showContent();
                        mProgressLayout1.showContent();
                    }
                    if (mContext != null) {
                        removeProgressDialog();
                    }
                    mBadgeInfo = response.body().message;
                    // A null list of today's badges is treated as the school not having this
                    // feature, so the screen shows a notice and closes instead of filling the
                    // views.
                    if (mBadgeInfo.todayModuleInfo == null) {
                        showToast("抱歉,贵校并未购买该功能...");
                        finish();
                    } else {
                        mTvClassRankNumber.setText(String.valueOf(mBadgeInfo.weekCount));
                        mTvBadgeGetCount.setText("本周共获得 " + mBadgeInfo.weekModuleCount + "     本月共获得 " + mBadgeInfo.monthModuleCount);
                        mTvBadgeTodayNumber.setText("今天共获得 " + mBadgeInfo.todayModuleInfo.size() + " 枚徽章");
                        mTvSelfName.setText(mBadgeInfo.userName);
                        GlideUtils.displayImageCircle(mContext, mIvSelfAvatar, mBadgeInfo.userImage);
                        // The adapter copies these items into its own list in the same order,
                        // which keeps grid positions equal to indexes into
                        // mBadgeInfo.todayModuleInfo.
                        mRvAdapter.setData(mBadgeInfo.todayModuleInfo);
                    }

                } else if (mProgressLayout != null) {
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MyBadgeInfoBean> call, Throwable t) {
                showToast("网络异常,请稍候重试\n" + t.getMessage());
                // Each retry calls getData again, which shows loading on both layouts and sends a
                // new request.
                mProgressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });

    }

    private void initRecycleView() {
        mRvBadgeGrid.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter starts with an empty list, so the grid shows nothing until setData. The
        // click listener is set before setAdapter so that every view holder the grid creates
        // receives it.
        mRvAdapter = new BadgeListRvAdapter(new ArrayList<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo>(), mContext);
        mRvAdapter.setOnItemClickListener(this);
        mRvBadgeGrid.setAdapter(mRvAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the grid, which mirrors todayModuleInfo item for item. A badge
        // without a relationId only shows a toast; otherwise the item is passed to the detail
        // screen as a serializable extra.
        if (TextUtils.isEmpty(mBadgeInfo.todayModuleInfo.get(position).relationId)) {
            showToast("因为数据过老,无法查看该徽章数据");
        } else {
            Bundle bundle = new Bundle();
            MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo moduleInfoBean = mBadgeInfo.todayModuleInfo.get(position);
            bundle.putSerializable("BadgeGetInfo", moduleInfoBean);
            startActivity(new Intent(mContext, BadgeDetailActivity.class).putExtras(bundle));
        }
    }
}
