/*
 * Builds a three-tab shop home screen on FragmentTabHost: a goods list, a cart and orders. Each
 * tab gets an inflated indicator view with a background drawable and a label. The host creates the
 * tab's fragment class, with null arguments, when that tab is first shown. The tab tags are the
 * three string constants, so tab lookups by tag must use those exact values.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CartListFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsListFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.OrderListFragment;

public class EBusinessMainAct extends AbActivity {
    public static String TAG = "EBusinessMainAct";
    public  static final  String HOSTPAGE = "商品";
    public  static final  String GOODSCART = "购物车";
    public  static final  String ORDERS = "订单";

    private Context mContext;
    private FragmentTabHost mTabHost;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_home_main);
        mContext = this;
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to run before any addTab; it ties the host to the support FragmentManager and
        // to realtabcontent, the container the tab fragments go into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // 去除分割线
        mTabHost.getTabWidget().setDividerDrawable(null);

        // 商品
        View indicator1 = getIndicator(R.drawable.tabspec_hostpage_selector, R.string.goods);
        // The tabs are added in the order goods, cart, orders, so the goods tab is the one shown
        // first.
        mTabHost.addTab(mTabHost.newTabSpec(HOSTPAGE).setIndicator(indicator1), GoodsListFragment.class, null);
        // 购物车
        View indicator2 = getIndicator(R.drawable.tabspec_calendar_selector, R.string.carts);
        mTabHost.addTab(mTabHost.newTabSpec(GOODSCART).setIndicator(indicator2), CartListFragment.class, null);
        // 订单
        View indicator3 = getIndicator(R.drawable.tabspec_message_selector, R.string.orders);
        mTabHost.addTab(mTabHost.newTabSpec(ORDERS).setIndicator(indicator3), OrderListFragment.class, null);
    }


    /**
     * 获取Tabhost的Indicator的View
     *
     * @param resid
     * @return
     */
    private View getIndicator(int resid, int res) {
        // resid becomes the background of bg_text and res is the label's string id. Inflating with
        // a null parent means the tab widget decides the indicator's layout when it adds the view.
        View v = LayoutInflater.from(this).inflate(R.layout.tabs_txt, null);
        TextView bgText = (TextView) v.findViewById(R.id.bg_text);
        bgText.setBackgroundResource(resid);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(getResources().getString(res));
        return v;
    }
}
