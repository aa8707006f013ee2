/*
 * Builds a forum home screen inside a sticky-nav layout. Its header holds an auto-scrolling banner
 * filled from a remote post list, and its body is a three-tab ViewPager of child fragments.
 * onCreateView binds the views, onViewCreated finds the banner and dot containers, and
 * onActivityCreated starts the banner request and then builds the tabs. The asynchronous callback
 * fills the banner later and relies on those containers already being set. mLastHeight and
 * mLastPosition are shared by the page listener and the scroll-at-top listener so that the header
 * scroll offset can be restored when leaving the first tab.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ActivitypostResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCompetionDetailActy;
import com.telvotia.fippedclassroom.view.AutoScrollViewPager;
import com.telvotia.fippedclassroom.view.SimpleViewPagerIndicator;
import com.telvotia.fippedclassroom.view.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumNewHomeFragment extends Fragment implements StickyNavLayout.OnScrollAtTopListener {


    private static final String TAG = "ForumNewHomeFragment";
    /**
     * Tab titles; initFragment adds them in the order section, newest, hottest.
     */
    public static final String HOTFOURM_TAB = "最热";
    public static final String NEWFOURM_TAB = "最新";
    public static final String FOURM_SECTION_TAB = "版块";
    private AutoScrollViewPager autoViewPager;
    /**
     * Argument key read by ForumHotFragment: initFragment passes 1 for the hot tab and 0 for the
     * new tab.
     */
    public static final String IS_HOT_OR_NEW = "is_hot_or_new";
    private LinearLayout mViewPager;
    private ViewGroup mDosLin;
    /**
     * One ImageView per banner entry, handed to AutoScrollViewPager as its page dots and rebuilt
     * on each successful response.
     */
    private ArrayList<View> dots = new ArrayList<View>();
    /**
     * Entries from the latest banner response; the banner click callback indexes this list by page
     * position.
     */
    List<PostEntity> activityentitys;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fourm_homefragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here returns the view just created in onCreateView, so both containers are set
        // before any banner callback can use them.
        mDosLin = (ViewGroup) getView().findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) getView().findViewById(R.id.head_show_viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request only enqueues here, so the banner is filled when the callback runs,
        // independently of the tab setup below.
        fetchbannerlist();
        initFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void fetchbannerlist() {
        EbusinessService mEbusinessService = DataResource.createServiceWithEndPoint(EbusinessService.class);
        // The argument values are passed through unchanged to the service call.
        Call<ActivitypostResponse> activitypostResponseCall = mEbusinessService.fPostsActivity(2, 1, 4, -1, -1, 0, 1);
        activitypostResponseCall.enqueue(new Callback<ActivitypostResponse>() {
            @Override
            public void onResponse(Call<ActivitypostResponse> call, Response<ActivitypostResponse> response) {
                // A non-successful response leaves the banner area untouched, and any exception
                // raised while building it is only printed.
                boolean success = response.isSuccessful();
                try {
                    if (success) {
                        ActivitypostResponse mActivitypostResponse = response.body();
                        activityentitys = mActivitypostResponse.list;
                        // Each dot is 12x12 raw pixels with 5-pixel side margins; these are not
                        // converted from dp.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                12, 12);
                        params.setMargins(5, 0, 5, 0);
                        // Clearing both the container and the list keeps dots from piling up if
                        // the banner is fetched again.
                        mDosLin.removeAllViews();
                        dots.clear();
                        for (int i = 0; i < mActivitypostResponse.list.size(); i++) {
                            // If the fragment is detached while the loop runs, it stops before
                            // creating views without a context.
                            if (getActivity() == null)
                                return;
                            ImageView mImageView = new ImageView(getActivity());
                            mImageView.setLayoutParams(params);
                            dots.add(mImageView);
                            mDosLin.addView(mImageView);
                        }
                        autoViewPager = new AutoScrollViewPager(getActivity(), dots, R.drawable.bg_carousel_02,
                                R.drawable.bg_carousel, new AutoScrollViewPager.OnPagerClickCallback() {
                            @Override
                            public void onPagerClick(int position) {
                                // The click is ignored when there are no entries; otherwise the
                                // post at that page index is sent to the detail screen as the
                                // "fourm_entity" extra.
                                if (activityentitys != null && activityentitys.size() > 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("fourm_entity", activityentitys.get(position));
                                    intent.setClass(getActivity(), ForumCompetionDetailActy.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        autoViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        List<String> pics = new ArrayList<>();
                        for (PostEntity postEntity : activityentitys) {
                            pics.add(postEntity.activityImage);
                        }
                        // With posts, the banner shows one image URI per post, so four posts give
                        // four dots and four pages. With an empty list, there are no dots and a
                        // single local default banner is shown.
                        if (mActivitypostResponse.list != null && mActivitypostResponse.list.size() > 0)
                            autoViewPager.setUriList(pics);
                        else if (mActivitypostResponse.list.size() == 0) {
                            int reids[] = new int[]{R.drawable.mall_default_banner};
                            autoViewPager.setResImageIds(reids);
                            autoViewPager.setScroll(true);
                        }
                        autoViewPager.startRoll();
                        // Replaces whatever banner was previously in the header container.
                        mViewPager.removeAllViews();
                        mViewPager.addView(autoViewPager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, and the banner area stays as it was.
            @Override
            public void onFailure(Call<ActivitypostResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Creates the three tab fragments and wires the pager, indicator and sticky layout together.
     * It needs the bound views, so it must run after onCreateView.
     */
    private void initFragment() {
        // 添加数据
        final List<Fragment> mFragments = new ArrayList<Fragment>();
        ForumHotFragment hotFm = new ForumHotFragment();
        Bundle hotbundle = new Bundle();
        hotbundle.putInt(IS_HOT_OR_NEW, 1);
        hotFm.setArguments(hotbundle);

        ForumHotFragment newFm = new ForumHotFragment();
        Bundle newbundle = new Bundle();
        newbundle.putInt(IS_HOT_OR_NEW, 0);
        newFm.setArguments(newbundle);

        ForumDirNewFragment forumDirFm = new ForumDirNewFragment();


        // The order must match tabTexts: getCount uses the title count, and getItem indexes this
        // list by the same position.
        mFragments.add(forumDirFm);
        mFragments.add(newFm);
        mFragments.add(hotFm);


        final List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(FOURM_SECTION_TAB);
        tabTexts.add(NEWFOURM_TAB);
        tabTexts.add(HOTFOURM_TAB);


        idStickynavlayoutIndicator.setViewPager(idStickynavlayoutViewpager);
        idStickynavlayoutIndicator.setTitles(tabTexts);

        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override

            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override

            public int getCount() {
                return tabTexts.size();
            }
        };
        idStickynavlayoutViewpager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page alive from any position.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);
        idStickynavlayoutViewpager.isSelected();


        idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position,
                                       float positionOffSet, int offsetPix) {
                // The indicator follows the swipe offset; any non-zero header scroll is remembered
                // for later restoring.
                idStickynavlayoutIndicator.scroll(position, positionOffSet);
                if (mStickNav.getScrollY() != 0) {
                    mLastHeight = mStickNav.getScrollY();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 always scrolls the sticky layout back to the top. Leaving tab 0 restores
                // the saved offset, and moves between tabs 1 and 2 leave the scroll alone. For
                // example, scrolled to 300 on tab 1, switching to tab 0 goes to 0, and returning
                // goes back to 300.
                if (position == 0) {
                    mStickNav.scrollTo(0, 0);
                } else {
                    if (mLastPosition == 0) {
                        mStickNav.scrollTo(0, mLastHeight);
                    }
                }

                mLastPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This fragment's onScrollAtTop clears the saved offset, so the next restore lands at the
        // top.
        mStickNav.setOnScrollAtTopListener(this);
    }

    /**
     * Last non-zero header scroll seen while paging, or 0 after the layout reports it is at the
     * top.
     */
    private int mLastHeight;
    private int mLastPosition;

    @Bind(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator idStickynavlayoutIndicator;  //导航
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    FragmentPagerAdapter mAdapter;

    @Bind(R.id.stick_nav)
    StickyNavLayout mStickNav;


    /**
     * Called by the sticky layout once it reports reaching the top.
     */
    @Override
    public void onScrollAtTop() {
        mLastHeight = 0;
    }
}
