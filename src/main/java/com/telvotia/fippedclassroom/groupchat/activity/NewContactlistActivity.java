/*
 * Shows contacts on two swipeable pages, all contacts and group chats, kept in step with a
 * two-button radio group. Checking a button moves the pager, and selecting a page checks the
 * matching button. The settings icon toggles a pop-up menu, which is tracked by isMenuOpened.
 * Tapping its dimmed background closes it, and each menu action starts a screen (friend search or
 * contact picking for a new group) and then closes the menu. Opening and closing rotate the icon
 * while the menu content slides and the background fades.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.account.user.BaseActivity;
import com.telvotia.fippedclassroom.fragment.ContactActionDialog;
import com.telvotia.fippedclassroom.groupchat.fragment.AllContanctFragment;
import com.telvotia.fippedclassroom.groupchat.fragment.GroupChatContactFragment;
import com.telvotia.fippedclassroom.nineoldandroids.animation.Animator;
import com.telvotia.fippedclassroom.nineoldandroids.animation.AnimatorListenerAdapter;
import com.telvotia.fippedclassroom.nineoldandroids.animation.AnimatorSet;
import com.telvotia.fippedclassroom.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class NewContactlistActivity extends BaseActivity implements View.OnClickListener {

   private FrameLayout bg;
   private RadioGroup message_title;
   private ViewPager mPager;
   //定义一个ArrayList来存放Fragment
   private ArrayList<Fragment> mFragmentItems = new ArrayList<Fragment>();
    private TabFragmentPagerAdapter adapter;
    private ImageView mIv_setting;
    private ImageView iv_back;
    private Button bt_search_friend;
    private Button bt_create_group;
    private Context mContext;
    private static final String TAG = "NewContactlistActivity";
    private static final boolean D = false;
    private View pupmenu_dialog;
    private LinearLayout content;
    /**
     * Set to true as soon as the menu starts opening and to false as soon as it starts closing.
     * The close animation reads it at its end, so a menu reopened mid-close stays visible.
     */
    private boolean isMenuOpened=false;
    ContactActionDialog contactActionDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_allcontact_list);
        mContext=this;
        mIv_setting= (ImageView)findViewById(R.id.iv_setting);
        iv_back= (ImageView)findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);
        mIv_setting.setOnClickListener(this);
        pupmenu_dialog = findViewById(R.id.pupmenu_dialog);
        // The menu's buttons and background are looked up inside the pop-up view, not the whole
        // layout.
        bg= (FrameLayout) pupmenu_dialog.findViewById(R.id.bg);
        bt_search_friend=(Button) pupmenu_dialog.findViewById(R.id.search_friend);
        bt_create_group=(Button) pupmenu_dialog.findViewById(R.id.create_group);
        content=(LinearLayout) pupmenu_dialog.findViewById(R.id.content);


        bg.setOnClickListener(this);
        bt_search_friend.setOnClickListener(this);
        bt_create_group.setOnClickListener(this);


        message_title= (RadioGroup)findViewById(R.id.message_title);
        mPager = (ViewPager)findViewById(R.id.viewpager);
        // List order is page order: index 0, all contacts, matches singleChatRbt and index 1,
        // group chats, matches GroupChatRbt.
        mFragmentItems.add( AllContanctFragment.newInstance(null));
        mFragmentItems.add(GroupChatContactFragment.newInstance(null));
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        // Together with the radio group's listener below, this keeps the checked tab and the shown
        // page in step in both directions.
        mPager.setOnPageChangeListener(new PageChangeListener());
        //设置事件监听
        message_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //根据id的切换进行判断
                    case R.id.singleChatRbt:
                        mPager.setCurrentItem(0);
                        break;
                    case R.id.GroupChatRbt:
                        mPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Each branch that closes the menu also sets isMenuOpened to false, so the next settings
        // tap opens it again.
        switch (v.getId()){
            case R.id.iv_setting:
                if (isMenuOpened==true) {
                    closeMenuToolAnim();
                    isMenuOpened = false;
                }else{
                    openMenuToolAnim();
                    isMenuOpened = true;
                }

                break;
            // A background tap only closes the menu. It does nothing when the menu is already
            // closed.
            case R.id.bg:
                if (isMenuOpened==true) {
                    closeMenuToolAnim();
                    isMenuOpened = false;
                }
                break;
            case R.id.iv_back:
                 this.finish();
                break;
            // The new screen is started first, then the menu closes behind it.
            case R.id.search_friend:
                openActivity(SearchFriendActivity.class);
                closeMenuToolAnim();
                isMenuOpened = false;
                break;
            case R.id.create_group:
                Intent pickContacts = new Intent(mContext, GroupPickContactsActivity.class);
                startActivity(pickContacts);
                closeMenuToolAnim();
                isMenuOpened=false;
                break;
        }
    }
    /**
     * Rotates the icon from 45 to 0 degrees over 200 ms. When that rotation starts, a 2000 ms
     * linear set begins. It slides the content up by its own height and fades the background alpha
     * from 0.5 to 0.1. The content height is read at that moment.
     */
    private void closeMenuToolAnim() {


        ObjectAnimator an1 = ObjectAnimator.ofFloat(mIv_setting, "rotation", new float[]{45, 0 })
                .setDuration(200);
        an1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ObjectAnimator trasitionY = ObjectAnimator.ofFloat(content,
                        "TranslationY", 0f, - content.getHeight());
                ObjectAnimator alphaY = ObjectAnimator.ofFloat(bg, "Alpha", 0.5F, 0.1F);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(2000);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.playTogether(trasitionY, alphaY);
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                         // Hides the pop-up only if it was not reopened while this animation ran.
                         if (!isMenuOpened) {
                             pupmenu_dialog.setVisibility(View.INVISIBLE);
                         }
                    }
                });
                animSet.start();
            }
        });
        an1.start();

    }

    /**
     * The reverse of closeMenuToolAnim: the icon goes from 0 to 45 degrees. The content slides
     * down from minus its height to 0 and the background alpha rises from 0.1 to 0.5. Nothing runs
     * at the end.
     */
    private void openMenuToolAnim() {

        ObjectAnimator an1 = ObjectAnimator.ofFloat(mIv_setting, "rotation", new float[]{0, 45 })
                .setDuration(200);
        an1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ObjectAnimator trasitionY = ObjectAnimator.ofFloat(content,
                        "TranslationY", - content.getHeight(), 0);

                 // Made visible before the slide starts so the whole movement can be seen.
                 pupmenu_dialog.setVisibility(View.VISIBLE);
                ObjectAnimator alphaY = ObjectAnimator.ofFloat(bg, "Alpha", 0.1F, 0.5F);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(2000);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.playTogether(trasitionY, alphaY);

                animSet.start();
            }
        });
        an1.start();

    }
    // fragment
    private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Serves the prebuilt fragments by position. When the pager asks for a page again, getItem
         * returns the same instance from mFragmentItems.
         */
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

    /**监听vpager的滑动**/
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only page selection is handled. Scrolling and scroll-state changes are ignored.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        //页面滑动完成
        @Override
        public void onPageSelected(int position) {
            // Positions 0 and 1 check the matching radio button. No other position exists, since
            // the pager has two fragments.
            switch (position) {
                //根据位置找到相应的rb进行checked
                case 0:
                    message_title.check(R.id.singleChatRbt);
                    break;
                case 1:
                    message_title.check(R.id.GroupChatRbt);
                    break;
            }
        }

    }

}
