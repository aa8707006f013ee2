/*
 * Screen for choosing a badge to award. On create it loads the badge types, then all badges, and
 * groups the badges by type id. It then shows one swipeable tab per type, plus an extra leading
 * tab that holds every badge. The two requests run one after the other because the grouping needs
 * the type list from the first request. Each tab hosts a BadgeShowFragment that receives its type
 * and its badges through a Bundle, and any failed or invalid response shows a toast and closes the
 * activity.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.BadgeService;
import com.telvotia.fippedclassroom.badge.fragment.BadgeShowFragment;
import com.telvotia.fippedclassroom.badge.model.BadgeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeTypeListBean;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择颁发的徽章
 */
public class BadgeChooseActivity extends AbActivity {
    /**
     * Bundle keys under which each tab's fragment receives its BadgeTypeInfo and a BadgeListBean
     * holding that type's badges.
     */
    public static final String BADGE_TYPE_INFO = "badge_type_info";
    public static final String BADGE_INFO_LIST = "badge_info_list";

    @Bind(R.id.tablayout)
    SmartTabLayout mTablayout;
    @Bind(R.id.pb)
    ProgressBar mPb;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    private AbActivity mContext;
    private List<BadgeListBean.BadgeInfo> mBadgeInfoList;
    private List<BadgeTypeListBean.BadgeTypeInfo> mBadgeTypeList;
    private BadgeService mService;
    /**
     * Maps each type id to its badges; it is filled only after both requests succeed and also
     * holds the added allBadge entry.
     */
    private HashMap<String,List<BadgeListBean.BadgeInfo>> mBadgeInfoMap = new HashMap<>();
    private FragmentStatePagerItemAdapter mPagerItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_award_badge);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(mContext, "颁发徽章");
        getBadgeTypeData();
    }

    /**
     * 获取徽章类型数据
     */
    private void getBadgeTypeData() {
        mService = DataResource.createService(BadgeService.class);
        // The spinner stays visible while both requests run and is hidden only once the badge list
        // arrives successfully.
        if (mPb != null) {
            mPb.setVisibility(View.VISIBLE);
        }
        mService.getBadgeTypeList().enqueue(new Callback<BadgeTypeListBean>() {
            @Override
            public void onResponse(Call<BadgeTypeListBean> call, Response<BadgeTypeListBean> response) {
                // body() is read only after isSuccessful, and the && short-circuits, so a failed
                // HTTP status never dereferences the absent body.
                if (response.isSuccessful() && response.body().isValid()) {
                    mBadgeTypeList = response.body().message;
                    getBadgeList();
                } else {
                    showToast("获取徽章类型数据失败,请稍候重试");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BadgeTypeListBean> call, Throwable t) {
                showToast("网络异常,获取徽章类型数据失败,请稍候重试\n" + t.getMessage());
                finish();
            }
        });
    }

    /**
     * 获取徽章数据
     */
    private void getBadgeList() {
        // Passes "*" as the typeId and treats the result as the full badge list across all types.
        mService.getBadgeList("*").enqueue(new Callback<BadgeListBean>() {
            @Override
            public void onResponse(Call<BadgeListBean> call, Response<BadgeListBean> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    if (mPb != null) {
                        mPb.setVisibility(View.GONE);
                    }
                    mBadgeInfoList = response.body().message;
                    // An empty badge list is treated as the feature not having been purchased: it
                    // shows a toast, finishes, and builds no tabs.
                    if (mBadgeInfoList.size() == 0) {
                        showToast("抱歉,贵校并未购买该功能...");
                        finish();
                        return;
                    }
                    // A nested scan over types and badges puts each badge under the type whose id
                    // equals its typeId. A type with no badges gets an empty list, and a badge
                    // that matches no type appears only in the all tab. For example, 3 types and
                    // 10 badges take 30 comparisons.
                    for (BadgeTypeListBean.BadgeTypeInfo typeItem : mBadgeTypeList) {
                        ArrayList<BadgeListBean.BadgeInfo> badgeInfoList = new ArrayList<BadgeListBean.BadgeInfo>();
                        for (BadgeListBean.BadgeInfo infoItem : mBadgeInfoList) {
                            if (typeItem.id.equals(infoItem.typeId)) {
                                badgeInfoList.add(infoItem);
                            }
                        }
                        mBadgeInfoMap.put(typeItem.id, badgeInfoList);
                    }

                    // 在首位加入“全部徽章”分类
                    BadgeTypeListBean.BadgeTypeInfo badgeTypeInfo = new BadgeTypeListBean.BadgeTypeInfo();
                    badgeTypeInfo.name = "全部徽章";
                    badgeTypeInfo.id = "allBadge";
                    // Added after the grouping so the loop never sees it, and at index 0 so it
                    // becomes the first tab.
                    mBadgeTypeList.add(0,badgeTypeInfo);

                    // The all tab maps to the same list object as mBadgeInfoList, not to a copy.
                    mBadgeInfoMap.put(badgeTypeInfo.id, mBadgeInfoList);

                    initFragments();
                } else {
                    showToast("获取徽章数据失败,请稍后重试");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BadgeListBean> call, Throwable t) {
                showToast("网络异常,获取徽章数据失败,请稍后重试\n" + t.getMessage());
                finish();
            }
        });
    }

    /**
     * Page list for the adapter; the tab order follows mBadgeTypeList, so the all tab comes first.
     */
    FragmentPagerItems pages;

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        pages = new FragmentPagerItems(mContext);
        for (BadgeTypeListBean.BadgeTypeInfo item : mBadgeTypeList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BADGE_TYPE_INFO, item);
            // Never null here, because every type, including allBadge, was put into the map before
            // initFragments runs.
            List<BadgeListBean.BadgeInfo> badgeInfos = mBadgeInfoMap.get(item.id);
            BadgeListBean badgeListBean = new BadgeListBean();
            // Copies the badges into a new ArrayList inside a fresh BadgeListBean, so each tab's
            // bundle carries its own list rather than the shared one.
            badgeListBean.message = new ArrayList<BadgeListBean.BadgeInfo>();
            badgeListBean.message.addAll(badgeInfos);
            bundle.putSerializable(BADGE_INFO_LIST, badgeListBean);
            pages.add(FragmentPagerItem.of(item.name, BadgeShowFragment.class, bundle));
        }
        mPagerItemAdapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // The custom tab provider is set before setViewPager, which creates the tab views; each
        // tab is a TextView inflated from badge_tab that shows the page title, which is the type
        // name.
        mTablayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                TextView tvIcon = (TextView) inflater.inflate(R.layout.badge_tab, container, false);
                tvIcon.setText(adapter.getPageTitle(position));
                return tvIcon;
            }
        });
        mViewpager.setAdapter(mPagerItemAdapter);
        mTablayout.setViewPager(mViewpager);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
