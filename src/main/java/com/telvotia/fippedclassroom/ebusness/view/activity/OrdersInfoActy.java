/*
 * Hosts the order list fragment under a title bar styled by initTitle. onCreate calls initTitle
 * first and then replaces its placeholder text with the my-orders string, so the later call
 * decides the title that is shown.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.OrderListFragment;

/**
 * 订单列表
 */
public class OrdersInfoActy extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_dir);
        initTitle();
        getTitleBar().setTitleText(R.string.my_orders);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A new OrderListFragment goes into the content container on every onCreate, replacing any
        // fragment already there.
        fragmentTransaction.replace(R.id.content, new OrderListFragment()).commit();
    }

    /**
     * 初始化头部标题
     */
    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("抵用劵说明");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
}
