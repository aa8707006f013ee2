/*
 * Hosts four child fragments in fragment_container and switches between them with four tabs.
 * initFragment builds the fragment array and reuses any child the child fragment manager still
 * holds under tags "0" to "3". If it finds none, it adds only the first fragment. initView wires
 * the tabs and selects the one that is shown. onClick maps the tab view id to an index, hides the
 * shown child, adds the target if needed and shows it, then moves the tab selection. Tags always
 * equal array positions, which is what lets the lookup in initFragment find the same fragments
 * again.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;

public class PlayFriendFragment extends Fragment implements View.OnClickListener
 {
 	private	 TextView tv_friend;
     private  TextView tv_recom;
     private  TextView tv_mpup;
     private  TextView tv_mjoin;
     /**
      * Index of the child being shown and of the selected tab; index holds the tab chosen by the
      * latest click.
      */
     private	 int currentPupTitle = 0;
     private TextView[] tabs;
     private int index;
     private Fragment[] fragments;
	 
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.activity_friend_play, null);
         tv_friend = (TextView) view.findViewById(R.id.tv_friend);
         tv_recom = (TextView) view.findViewById(R.id.tv_recom);
         tv_mpup = (TextView) view.findViewById(R.id.tv_mpup);
         tv_mjoin = (TextView) view.findViewById(R.id.tv_mjoin);
         // Runs after the tab views are found, because initFragment ends in initView, which uses
         // them.
         initFragment();
		 return view;
	}
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	}

     public void initFragment() {
         PubFriendPlayFragment mPubFriendPlayFragment = new PubFriendPlayFragment();
         RecomPlayFragment mRecomPlayFragment = new RecomPlayFragment();
         PubMyPlayFragment mPubMyPlayFragment = new PubMyPlayFragment();
         MyJoinFragment mMyJoinFragment = new MyJoinFragment();

         fragments = new Fragment[] {mPubFriendPlayFragment,mRecomPlayFragment, mPubMyPlayFragment,
                 mMyJoinFragment };
         // Child fragments kept by the child fragment manager are reused, and the visible one
         // stays the selected tab.
         boolean restored = false;
         for (int i = 0; i < fragments.length; i++) {
             // The tag is the array index as a string, matching the tag that onClick uses when it
             // adds a fragment.
             Fragment existing = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
             if (existing != null) {
                 fragments[i] = existing;
                 restored = true;
                 // If more than one restored child is not hidden, the highest index among them
                 // becomes current.
                 if (!existing.isHidden()) {
                     currentPupTitle = i;
                 }
             }
         }
         // On a first creation only the first fragment is added; the other three are added on
         // their first tab click.
         if (!restored) {
             currentPupTitle = 0;
             getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mPubFriendPlayFragment, "0")
                     .show(mPubFriendPlayFragment)
                     .commit();
         }
         index = currentPupTitle;
         initView();
     }

     public void initView() {
         tabs = new TextView[4];
         tabs[0] = tv_friend;
         tabs[1] = tv_recom;
         tabs[2] = tv_mpup;
         tabs[3] = tv_mjoin;
         tabs[0].setOnClickListener(this);
         tabs[1].setOnClickListener(this);
         tabs[2].setOnClickListener(this);
         tabs[3].setOnClickListener(this);
         // The tab of the fragment shown in initFragment starts selected.
         tabs[currentPupTitle].setSelected(true);
     }



     @Override
     public void onClick(View v) {
         // An unmatched id leaves index at its last value, which equals currentPupTitle, so no
         // transaction runs and the selection stays the same.
         switch (v.getId()) {
             case R.id.tv_friend:
                 index = 0;
                 break;
             case R.id.tv_recom:
                 index = 1;
                 break;
             case R.id.tv_mpup:
                 index = 2;
                 break;
             case R.id.tv_mjoin:
                 index = 3;
                 break;
             default:
                 break;
         }
         // Clicking the selected tab skips the transaction; the selection flags below are still
         // cleared and then set again on the same tab.
         if (currentPupTitle != index) {
             FragmentTransaction trx = getChildFragmentManager().beginTransaction();
             trx.hide(fragments[currentPupTitle]);
             // Adding a fragment that is already added throws IllegalStateException, so each child
             // is added once and is only hidden or shown after that.
             if (!fragments[index].isAdded()) {
                 trx.add(R.id.fragment_container, fragments[index], String.valueOf(index));
             }
             trx.show(fragments[index]).commit();
         }
         // The old tab is deselected before currentPupTitle moves, so exactly one tab stays
         // selected.
         tabs[currentPupTitle].setSelected(false);
         // 把当前tab设为选中状态
         currentPupTitle = index;
         tabs[currentPupTitle].setSelected(true);
     }
 }
