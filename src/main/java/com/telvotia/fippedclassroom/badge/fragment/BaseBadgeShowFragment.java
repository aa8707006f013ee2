/*
 * Shows one badge type's badges in a three-column grid and opens a student chooser for the badge
 * that is tapped. The host passes a BadgeListBean and a type info in the fragment arguments.
 * onCreateView binds the views, onActivityCreated reads the arguments and builds the adapter, and
 * onItemClick maps the tapped position back to the original BadgeInfo. That mapping works only
 * because the grid rows and mBadgeInfoList keep the same order.
 */
package com.telvotia.fippedclassroom.badge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.MyItemClickListener;
import com.telvotia.fippedclassroom.badge.activity.ChooseStudentActivity;
import com.telvotia.fippedclassroom.badge.adapter.BadgeListRvAdapter;
import com.telvotia.fippedclassroom.badge.model.BadgeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeTypeListBean;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseBadgeShowFragment extends Fragment implements MyItemClickListener {
    @Bind(R.id.rv_badge_grid)
    RecyclerView mRvBadgeGrid;
    @Bind(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    /**
     * Extras key under which onItemClick passes the chosen BadgeInfo; the receiving activity must
     * read the same key.
     */
    public static final String BADGE_INFO="badge_info";

    private BaseBadgeShowFragment mContext;
    // 标记栏等 类型信息
    private BadgeTypeListBean.BadgeTypeInfo mBadgeTypeInfo;

    private AbActivity mActivity;
    // 该类型 勋章信息
    private List<BadgeListBean.BadgeInfo> mBadgeInfoList;
    private BadgeListRvAdapter mRvAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_badge_show, container, false);
        mContext = this;
        // This cast throws ClassCastException unless the host activity is an AbActivity.
        mActivity = (AbActivity) getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here. If the type info is missing, mBadgeTypeInfo is
        // simply left null.
        mBadgeTypeInfo = (BadgeTypeListBean.BadgeTypeInfo) getArguments().get("badge_type_info");
        BadgeListBean badgeListBean = (BadgeListBean) getArguments().get("badge_info_list");
        if(badgeListBean == null) {
            throw new RuntimeException("BadgeChooseActivity.BADGE_INFO_LIST is null");
        }
        // message must be non-null, since initRecycleView calls size on it.
        mBadgeInfoList = badgeListBean.message;
        initRecycleView();
    }

    private void initRecycleView() {
        // Three columns: seven badges, for example, fill rows of 3, 3 and 1.
        mRvBadgeGrid.setLayoutManager(new GridLayoutManager(mActivity, 3));
        List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> badgeInfo = new ArrayList<>();
        for (int i = 0; i < mBadgeInfoList.size(); i++) {
            // Only logo and name are copied, so the other BadgeGetInfo fields keep their defaults
            // (0 or null). One row is added per badge, in list order.
            MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo bean = new MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo();
            bean.moduleLogo = mBadgeInfoList.get(i).logo;
            bean.moduleName = mBadgeInfoList.get(i).name;
            badgeInfo.add(bean);
        }
        mRvAdapter = new BadgeListRvAdapter(badgeInfo, mActivity);
        mRvAdapter.setOnItemClickListener(this);
        mRvBadgeGrid.setAdapter(mRvAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Sends the full BadgeInfo rather than the trimmed grid row, so the chooser receives the
        // id, score and type fields.
        BadgeListBean.BadgeInfo badgeInfo = mBadgeInfoList.get(pos);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BADGE_INFO, badgeInfo);
        startActivity(new Intent(mActivity, ChooseStudentActivity.class).putExtras(bundle));
    }
}
