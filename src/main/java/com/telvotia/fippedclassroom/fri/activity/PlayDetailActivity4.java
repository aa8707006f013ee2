/*
 * Shows an activity's detail screen: a header and a three-tab bar sit above a content area inside
 * a StickyScrollView. Tapping a tab swaps the fragment in the content container, slides an
 * indicator line under that tab and recolors the tab labels. The entity passed in the intent extra
 * "ActivityEntity" supplies the id handed to each fragment before it is shown. The scroll view
 * reports the header height back to the current fragment and asks that fragment whether its list
 * is scrolled to the top. initTabLine must run before any indicator move, since it computes the
 * one-third width that moves use.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailDiscussFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailJoinPFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailPhotoFragment;
import com.telvotia.fippedclassroom.fri.fragment.ScrollListener;
import com.telvotia.fippedclassroom.fri.fragment.StickyHeaderBaseFragment;
import com.telvotia.fippedclassroom.fri.fragment.StickyScrollView;
import com.telvotia.fippedclassroom.fri.model.ActBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailActivity4 extends AbActivity implements ScrollListener,
		PlayDetailDiscussFragment.OnInitActivityDetailLisenter, View.OnClickListener {
	private static final String TAG = PlayDetailActivity4.class
			.getSimpleName();

	/**
	 * Holds the three tab fragments by index: 0 discussion, 1 photos, 2 join; onClick and the
	 * indicator margin rely on this same order.
	 */
	private List<Fragment> fraList;
	private int currentTitle = 0;
	/**
	 * Stays 0 until the scroll view reports its height, so a fragment shown before that callback
	 * receives 0 from setHeadHeight.
	 */
	private int headHeight = 0;
	private int titlebar_height;

	public ImageView iv_back;

	private ImageView mTabline;// 选项卡指示线
	private TextView tv_common, tv_alnum, tv_join;// 选项卡
	private int mScreen1_3;// 屏幕1/3
	/**
	 * Read by both scroll view listeners and replaced on every tab switch.
	 */
	private StickyHeaderBaseFragment currentFragment;

	private StickyScrollView mScrollView;

	private LinearLayout headerContent;
	private View headView;

	private LinearLayout tabs;

	/**
	 * Filled on window focus change rather than in onCreate.
	 */
	private int contentHeadHeight;

	private ActBaseEntity mActivityEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentContentView(R.layout.activity_playdetailmain);
		headView = findViewById(R.id.headView);
		headerContent = (LinearLayout) findViewById(R.id.headerContent);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		initTabLine();

		mScrollView = (StickyScrollView) findViewById(R.id.stickyScrollView);
		// Must be read before initFragment, because showing the first fragment calls getId on this
		// entity.
		mActivityEntity = (ActBaseEntity) getIntent().getSerializableExtra(
				"ActivityEntity");
		// Stores the measured height, passes it to the fragment now shown and records the tab
		// bar's height for logging.
		mScrollView.setOnGetHeightListener(new StickyScrollView.OnGetHeightListener() {
			@Override
			public void onGetHeight(int height) {
				headHeight = height;
				if (currentFragment != null) {

				}
				currentFragment.initChildViewHeight(height);
				titlebar_height = tabs.getHeight();
				Log.d(TAG, "titlebar_height:" + titlebar_height);

			}
		});

		// The scroll view delegates this check to whichever fragment is current; initFragment at
		// the end of onCreate sets that fragment.
		mScrollView
				.setOnFirstChildOnTopListener(new StickyScrollView.OnFirstChildOnTopListener() {
					@Override
					public boolean onFirstChildOnTop() {
						return currentFragment.isListViewOnTop();
					}
				});

		tv_common = (TextView) findViewById(R.id.tv_common);
		tv_alnum = (TextView) findViewById(R.id.tv_alnum);
		tv_join = (TextView) findViewById(R.id.tv_join);

		tv_common.setOnClickListener(this);
		tv_alnum.setOnClickListener(this);
		tv_join.setOnClickListener(this);

		// Runs last, after the entity is loaded and the tab labels and listeners exist.
		initFragment();
	}

	private void initTabLine() {
		mTabline = (ImageView) findViewById(R.id.id_iv_tabline);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Integer division drops the remainder, e.g. 1080 px gives 360 and 1081 px also gives 360;
		// the indicator is sized to one tab.
		mScreen1_3 = outMetrics.widthPixels / 3;
		ViewGroup.LayoutParams lp = mTabline.getLayoutParams();
		lp.width = mScreen1_3;
		mTabline.setLayoutParams(lp);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views are not yet laid out in onCreate, where getHeight returns 0; by the time focus
		// arrives they have been measured.
		contentHeadHeight = headerContent.getHeight();
	}

	private void initFragment() {
		fraList = new ArrayList<Fragment>();
		PlayDetailDiscussFragment mDetailJoinPFragment = new PlayDetailDiscussFragment();
		fraList.add(mDetailJoinPFragment);
		PlayDetailPhotoFragment mPlayDetailPhotoFragment = new PlayDetailPhotoFragment();
		fraList.add(mPlayDetailPhotoFragment);
		PlayDetailJoinPFragment mDetailJoinPFragment4 = new PlayDetailJoinPFragment();
		fraList.add(mDetailJoinPFragment4);
		initFirstFragment(currentTitle);
	}

	boolean isReset;

	/**
	 * Passes the activity id and header height to the fragment before the transaction commits, so
	 * the fragment holds them when its view is built.
	 */
	private void initFirstFragment(int position) {
		isReset = true;
		StickyHeaderBaseFragment fragment = (StickyHeaderBaseFragment) fraList
				.get(position);
		fragment.setActivityId(mActivityEntity.getId());
		fragment.setHeadHeight(headHeight);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		getSupportFragmentManager().popBackStack();
		transaction.replace(R.id.second_detail_content, fraList.get(position));
		currentFragment = (StickyHeaderBaseFragment) fraList.get(position);
		transaction.setTransition(0);
		transaction.commit();
	}

	/**
	 * 改变碎片显示
	 */
	private void changeFragment(int position) {
		isReset = true;
		StickyHeaderBaseFragment fragment = (StickyHeaderBaseFragment) fraList
				.get(position);
		fragment.setActivityId(mActivityEntity.getId());
		fragment.setHeadHeight(headHeight);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		getSupportFragmentManager().popBackStack();
		transaction.replace(R.id.second_detail_content, fragment);
		currentFragment = (StickyHeaderBaseFragment) fraList.get(position);
		transaction.setTransition(0);
		transaction.commit();
	}

	/**
	 * 用于切换不同的fragment
	 * 
	 * @param from
	 *            当前的Fragment
	 * @param to
	 *            要显示的Fragment
	 */

	public void switchContent(StickyHeaderBaseFragment from,
			StickyHeaderBaseFragment to) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setTransition(0);
		if (currentFragment != to) {
			currentFragment = to;
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.second_detail_content, to)
						.commit();
			} else {
				Toast.makeText(getApplicationContext(), "same", Toast.LENGTH_SHORT).show();
				transaction.hide(from).show(to).commit();
			}
		}
	}

	@Override
	public ActBaseEntity initData() {
		// Reads the entity from the intent again instead of returning the field, and supplies it
		// to the discussion fragment through its listener interface.
		ActBaseEntity mActivityEntity = (ActBaseEntity) getIntent()
				.getSerializableExtra("ActivityEntity");

		return mActivityEntity;
	}

	@Override
	public void ScrollChanged(int l, int t) {
	}

	@Override
	public void onClick(View v) {
		// Each tab case swaps the fragment, moves the indicator, then highlights its label; the
		// color is set last because changeMarginLine resets every label to black first.
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_alnum: {
			changeFragment(1);
			changeMarginLine(1);
			tv_alnum.setTextColor(Color.parseColor("#008000"));
			break;
		}
		case R.id.tv_common: {
			changeFragment(0);
			changeMarginLine(0);
			tv_common.setTextColor(Color.parseColor("#008000"));
			break;
		}
		case R.id.tv_join: {
			changeFragment(2);
			changeMarginLine(2);
			tv_join.setTextColor(Color.parseColor("#008000"));
			break;
		}
		default:
			break;
		}

	}

	public void changeMarginLine(int mCurrentPageIndex) {
		resetTextView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline
				.getLayoutParams();
		// The margin is the tab index times one third of the screen, e.g. index 2 on a 1080 px
		// screen gives 720.
		lp.leftMargin = mScreen1_3 * mCurrentPageIndex;
		mTabline.setLayoutParams(lp);
	}

	protected void resetTextView() {
		tv_common.setTextColor(Color.BLACK);
		tv_alnum.setTextColor(Color.BLACK);
		tv_join.setTextColor(Color.BLACK);
	}

}
