/*
 * Shows the cart list fragment full screen under a default title bar. When the activity is
 * recreated, it reuses the fragment the FragmentManager already holds under the cart tag instead
 * of building a new one. It then replaces the content container with that fragment under the same
 * tag, so the next lookup finds it.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CartListFragment;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class EBusinessCartAct extends AbActivity {
	private final static String FAG_TAG = "cart";

	private CartListFragment cartListFragment;
	private static final String TAG = "EBusinessCartAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.ebusiniesscomemnt);
		WindowsUtil.initDisplayDefaultTitle(this, R.string.carts);
		if (getSupportFragmentManager().findFragmentByTag(FAG_TAG) != null) {
			cartListFragment = (CartListFragment) getSupportFragmentManager().findFragmentByTag(FAG_TAG);
		} else {
			cartListFragment = CartListFragment.getInstance();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content, cartListFragment, FAG_TAG).commit();
	}
}
