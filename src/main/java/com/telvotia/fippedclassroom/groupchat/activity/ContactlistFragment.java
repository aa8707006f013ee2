/*
 * Hosts two contact tabs, all contacts and group-chat contacts, in a ViewPager whose page is kept
 * in step with a RadioGroup header. It also holds a drop-down menu for searching friends or
 * creating a group. onViewCreated runs first and looks up the pager and radio group, which
 * onActivityCreated then wires to the child fragments. isMenuOpened is shared by onClick and the
 * two animation methods to decide whether a tap opens or closes the menu.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fragment.ContactActionDialog;
import com.telvotia.fippedclassroom.groupchat.fragment.AllContanctFragment;
import com.telvotia.fippedclassroom.groupchat.fragment.GroupChatContactFragment;
import com.telvotia.fippedclassroom.nineoldandroids.animation.Animator;
import com.telvotia.fippedclassroom.nineoldandroids.animation.AnimatorListenerAdapter;
import com.telvotia.fippedclassroom.nineoldandroids.animation.AnimatorSet;
import com.telvotia.fippedclassroom.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ContactlistFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "HostBottomContactlistActivity";
	private static final boolean D = false;
	private ImageView iv_back;// 返回
	private ViewPager mPager;// 页卡内容

	private TabFragmentPagerAdapter adapter;
	private RadioGroup message_title;
	private ImageView mIv_setting;
	private View pupmenu_dialog;
	private FrameLayout bg;
	private Button bt_search_friend;
	private Button bt_create_group;
	private LinearLayout content;
	/**
	 * Becomes true or false in onClick right after an animation starts, not when it ends.
	 */
	private boolean isMenuOpened = false;
	private android.content.Context mContext;

	/**
	 * Tab order matters: index 0 is paired with singleChatRbt and index 1 with GroupChatRbt in
	 * both listeners below.
	 */
	private ArrayList<Fragment> mFragmentItems = new ArrayList<Fragment>();

	/**
	 * 活动通用菜单项对话框
	 */
	ContactActionDialog contactActionDialog;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		return inflater.inflate(R.layout.fragment_allcontact_list,null);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();

		mIv_setting = (ImageView) getView().findViewById(R.id.iv_setting);
		iv_back = (ImageView) getView().findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		// Both header icons start hidden; the iv_setting case in onClick can only fire while
		// mIv_setting is visible.
		iv_back.setVisibility(View.GONE);
		mIv_setting.setOnClickListener(this);
		mIv_setting.setVisibility(View.GONE);
		// The menu's background, two buttons and sliding content are looked up inside
		// pupmenu_dialog rather than the whole fragment view.
		pupmenu_dialog = getView().findViewById(R.id.pupmenu_dialog);
		bg = (FrameLayout)pupmenu_dialog.findViewById(R.id.bg);
		bt_search_friend = (Button) pupmenu_dialog.findViewById(R.id.search_friend);
		bt_create_group = (Button) pupmenu_dialog.findViewById(R.id.create_group);
		content = (LinearLayout) pupmenu_dialog.findViewById(R.id.content);

		bg.setOnClickListener(this);
		bt_search_friend.setOnClickListener(this);
		bt_create_group.setOnClickListener(this);

		message_title = (RadioGroup)getView().findViewById(R.id.message_title);
		mPager = (ViewPager)getView().findViewById(R.id.viewpager);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared first so that a second call, as when the view is recreated, does not append a
		// duplicate pair of tabs.
		mFragmentItems.clear();
		mFragmentItems.add(AllContanctFragment.newInstance(null));
		mFragmentItems.add(GroupChatContactFragment.newInstance(null));
		FragmentManager fragmentManager = getChildFragmentManager();
		// The child fragment manager ties the tab fragments to this fragment's lifecycle rather
		// than the activity's.
		adapter = new TabFragmentPagerAdapter(fragmentManager);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new PageChangeListener());

		// Checking a radio button moves the pager. A swipe checks the radio through
		// onPageSelected, whose listener then asks for the page already shown.
		message_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.singleChatRbt:
						mPager.setCurrentItem(0);
						break;
					case R.id.GroupChatRbt:
						mPager.setCurrentItem(1);
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * ViewPager切换监听器
	 *
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Only positions 0 and 1 are handled, matching the two entries in mFragmentItems.
		 */
		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
				case 0:
					message_title.check(R.id.singleChatRbt);
					break;
				case 1:
					message_title.check(R.id.GroupChatRbt);
					break;
			}
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.bg:
                // A tap on the dim background closes the menu only while it is open, so repeated
                // taps start no extra animations.
                if (isMenuOpened) {
                    closeMenuToolAnim();
                    isMenuOpened = false;
                }
				break;

			case R.id.search_friend:
				// The menu is closed after launching search even if isMenuOpened was already
				// false; create_group does the same.
				Intent intentSeach = new Intent(getActivity(), SearchFriendActivity.class);
				startActivity(intentSeach);
                closeMenuToolAnim();
                isMenuOpened = false;
				break;

			// Toggles the menu: the first tap rotates the icon to 45 degrees and slides the menu
			// in, and the second tap reverses both.
			case R.id.iv_setting:
                if (isMenuOpened) {
                    closeMenuToolAnim();
                    isMenuOpened = false;
                } else {
                	openMenuToolAnim();
                    isMenuOpened = true;
                }
				break;

			case R.id.create_group:
				Intent pickContacts = new Intent(mContext, GroupPickContactsActivity.class);
				startActivity(pickContacts);
                closeMenuToolAnim();
                isMenuOpened = false;
				break;
				
			default:
				break;
		}
	}

    /**
     * The icon rotation runs 200 ms. The slide and fade begin only when it starts and then run
     * linearly for 2000 ms.
     */
    private void closeMenuToolAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_setting, "rotation", 45, 0).setDuration(200);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Height is read when the rotation starts; for content 300 px tall the panel moves
                // from 0 up to -300, out of view.
                ObjectAnimator trasitionY = ObjectAnimator.ofFloat(content, "TranslationY", 0, -content.getHeight());

                ObjectAnimator animator = ObjectAnimator.ofFloat(bg, "Alpha", 0.5f, 0.1f);

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(2000);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.playTogether(trasitionY, animator);
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden only after the slide ends, so the panel stays visible while it
                        // moves out. INVISIBLE keeps its layout, so getHeight stays valid for the
                        // next open.
                        pupmenu_dialog.setVisibility(View.INVISIBLE);
                    }
                });
                animSet.start();
            }
        });
        animator.start();
    }

    private void openMenuToolAnim() {
        // Mirror of closeMenuToolAnim: rotates the icon from 0 to 45 degrees, then slides content
        // down from -height to 0 while the background alpha rises from 0.1 to 0.5.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_setting, "rotation", 0, 45).setDuration(200);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ObjectAnimator trasitionY = ObjectAnimator.ofFloat(content, "TranslationY", -content.getHeight(), 0);

                // Made visible before the set starts so the slide-in can be seen; no end listener
                // is needed here.
                pupmenu_dialog.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(bg, "Alpha", 0.1f, 0.5f);

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(2000);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.playTogether(trasitionY, animator);
                animSet.start();
            }
        });
        animator.start();
    }

	/**
	 * Returns the prebuilt fragments by index instead of creating new ones; the state adapter may
	 * drop and re-request them as pages move out of range.
	 */
	private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mFragmentItems.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentItems.size();
		}

	}

}
