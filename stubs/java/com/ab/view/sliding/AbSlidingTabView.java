// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of tabs over a ViewPager of fragments; tapping a tab or swiping selects the page. */
public class AbSlidingTabView extends LinearLayout {

    private final LinearLayout mTabLayout;
    private final ViewPager mViewPager;
    private final ArrayList<TextView> tabItemList = new ArrayList<>();
    private final List<Fragment> pagerItemList = new ArrayList<>();
    private final List<String> tabItemTextList = new ArrayList<>();
    private ViewPager.OnPageChangeListener mListener;
    private int tabTextColor = Color.BLACK;
    private int tabSelectColor = Color.BLACK;
    private int tabBackgroundResource;
    private int[] tabPadding;

    public AbSlidingTabView(Context context) {
        this(context, null);
    }

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Adds one tab per title, each showing the fragment at the same index. */
    public void addItemViews(List<String> tabTexts, List<Fragment> fragments) {
        tabItemTextList.addAll(tabTexts);
        pagerItemList.addAll(fragments);
        for (int i = tabItemList.size(); i < tabItemTextList.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabItemTextList.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            if (tabBackgroundResource != 0) {
                tab.setBackgroundResource(tabBackgroundResource);
            }
            if (tabPadding != null) {
                tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            tabItemList.add(tab);
            mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (mViewPager.getAdapter() == null) {
            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    return pagerItemList.get(position);
                }

                @Override
                public int getCount() {
                    return pagerItemList.size();
                }
            });
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabItemList.size(); i++) {
            tabItemList.get(i).setTextColor(i == position ? tabSelectColor : tabTextColor);
            tabItemList.get(i).setSelected(i == position);
        }
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        selectTab(mViewPager.getCurrentItem());
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        selectTab(mViewPager.getCurrentItem());
    }

    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        for (TextView tab : tabItemList) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setTabLayoutBackgroundResource(int resId) {
        mTabLayout.setBackgroundResource(resId);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        for (TextView tab : tabItemList) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ArrayList<TextView> gettabItemList() {
        return tabItemList;
    }

    public TextView getTextView(int index) {
        return tabItemList.get(index);
    }
}
