/*
 * Shows one product's detail page as two stacked fragments, a summary fragment and a rich-content
 * fragment, both built from the "goodsid" intent extra. onCreate reuses fragments the fragment
 * manager already holds under fixed tags, and adds only those that are not yet attached. The
 * add-to-cart and pay buttons both delegate to the summary fragment with different mode arguments.
 * The summary fragment calls back through onFreshCartCount, which queries the cart total and
 * updates the badge over the cart icon.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECartCount;
import com.telvotia.fippedclassroom.ebusness.presenter.CartsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.CartCountView;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsDetailFragmet;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsDetailRich;

/**
 * 商品详情
 */
public class EBusniessDetailAct extends AbActivity implements GoodsDetailFragmet.ICartAddEvent{

    private static final String TAG = "EBusniessDetailAct";
    @Bind(R.id.cart)
    ImageView cart;
    @Bind(R.id.tv_addToCart)
    TextView tvAddToCart;
    @Bind(R.id.tv_toPay)
    TextView tvToPay;
    private GoodsDetailFragmet goodsDetailFragmet;
    private GoodsDetailRich goodsDetailRich;
    @Bind(R.id.tv_cartCount)
    TextView tvCartCount;
    private final static String TAG1 = "goodsDetailFragmet";
    private final static String TAG2 = "goodsDetailRich";
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.title)
    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated content.
        setFragmentContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);
        // goodsId is handed unchecked to both fragment factories; a missing extra gives them null.
        String goodsId = this.getIntent().getStringExtra("goodsid");
        //检查第一个Fragment
        if (this.getSupportFragmentManager()
                .findFragmentByTag(TAG1) != null) {
            goodsDetailFragmet = (GoodsDetailFragmet) this.getSupportFragmentManager()
                    .findFragmentByTag(TAG1);
        } else {
            //没有找到
            goodsDetailFragmet = GoodsDetailFragmet.getInstance(goodsId);

        }
        //检查第二个Fragment
        if (this.getSupportFragmentManager()
                .findFragmentByTag(TAG2) != null) {
            goodsDetailRich = (GoodsDetailRich) this.getSupportFragmentManager()
                    .findFragmentByTag(
                            TAG2);
        } else {
            //没有找到
            goodsDetailRich = GoodsDetailRich.getInstance(goodsId);
        }

        // Each fragment is committed in its own transaction into its own container (first,
        // second), and only when not already attached, which keeps restored fragments from being
        // added twice.
        if (!goodsDetailFragmet.isAdded()) {
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.first, goodsDetailFragmet, TAG1)
                    .commit();
        }
        if (!goodsDetailRich.isAdded()) {
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.second, goodsDetailRich, TAG2)
                    .commit();
        }

    }

    @OnClick(R.id.back1)
    public void backfinish2(View view) {
        this.finish();
    }


    /**
     * 加入购物
     */
    @OnClick(R.id.tv_addToCart)
    public void addCart() {
        if (goodsDetailFragmet != null) {
            // addCart(0) here and addCart(1) in tv_pay distinguish the two buttons; both do
            // nothing if the fragment field is still null.
            goodsDetailFragmet.addCart(0);
        }
    }

    @OnClick(R.id.tv_toPay)
    public void tv_pay(View view){
        if (goodsDetailFragmet != null) {
            goodsDetailFragmet.addCart(1);
        }
    }

    @OnClick(R.id.cart)
    public void cart() {
        this.openActivity(EBusinessCartAct.class);
    }

    @Override
    public void onFreshCartCount() {
        refreshCartCount();
    }

    /**
     * 刷新购物车数量
     */
    public void refreshCartCount() {
        // A new presenter is made on every refresh, and the anonymous view supplies this activity
        // as its context.
        CartsPresenter presenter = new CartsPresenter();
        presenter.getCartCountPrice(new CartCountView() {
            @Override
            public void showSussess(ECartCount cartCount) {
                // A positive count shows the badge with the number, e.g. count 3 shows "3"; zero
                // or a negative count hides the badge entirely (GONE, not INVISIBLE).
                if (cartCount.count > 0) {
                    tvCartCount.setVisibility(View.VISIBLE);
                    tvCartCount.setText("" + cartCount.count);
                } else {
                    tvCartCount.setVisibility(View.GONE);
                }
            }

            @Override
            public Context getContext() {
                return EBusniessDetailAct.this;
            }
        });
    }

}
