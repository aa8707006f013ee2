/*
 * Shows the shopping cart: a pull-to-refresh list of ECartsEntity items, a select-all toggle, a
 * running count and price, and a bottom bar that switches between checkout and delete.
 * CartsPresenter loads the cart on every onStart and on refresh, and calls back into showSussess
 * or showError. The adapter reports +/- taps, check changes and item clicks through
 * OnPlusOrSubEventLisenter. Quantity changes update the item at once, post the delta to the
 * presenter, and roll it back if the post fails. The title-bar edit/cancel text toggles which of
 * the checkout or delete buttons is visible. Checkout and delete both act on the adapter's
 * selected ids.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.CartsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.CartListView;
import com.telvotia.fippedclassroom.ebusness.view.CommenActionView;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMakeSureOrder;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;
import com.telvotia.fippedclassroom.ebusness.view.adapter.CartListAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

/**
 * Acts as both the presenter's view and the adapter's event listener, so adapter callbacks land in
 * the methods below.
 */
public class CartListFragment extends Fragment implements CartListView, CartListAdapter.OnPlusOrSubEventLisenter {


    /**
     * Tracks the select-all icon; it is recomputed from the adapter after single checks and reset
     * to false on refresh and after a delete.
     */
    public boolean isAllChecked = false;

    /**
     * Bundle key for the comma-free id string from getSelectedIds passed to the order confirmation
     * screen.
     */
    public static final String SELECTED_IDS = "selectedids";

    @Bind(R.id.checkbox_all)
    ImageView checkboxAll;

    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private CartListAdapter adapter;
    private CartsPresenter cartsPresenter;
    AbActivity mContext;
    @Bind(R.id.ll_checkall)
    LinearLayout ll_checkall;
    @Bind(R.id.tv_payMoneyTotal)
    TextView tv_payMoneyTotal;
    @Bind(R.id.bottom_bar)
    LinearLayout bottom_bar;

    @Bind(R.id.tv_deleteAll)
    TextView tv_deleteAll;

    /**
     * Not bound by ButterKnife; initrightview creates it inside the host activity's title bar.
     */
    TextView titleRighttextView;

    private static final String TAG = "CartListFragment";

    public static CartListFragment getInstance() {
        CartListFragment cFragment = new CartListFragment();
        return cFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be an AbActivity, since its title bar and openActivity/toast
        // helpers are used throughout.
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_cartlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the adapter exists, but it only touches the title bar and the
        // delete/checkout buttons.
        initrightview();
        mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
        cartsPresenter = new CartsPresenter();
        adapter = new CartListAdapter(getActivity());
        adapter.setOnPlusOrSubEventLisenter(this);
        mListView.setAdapter(adapter);
        mListView.setPullRefreshEnable(true);
        // The whole cart comes back in one response, so only pull-to-refresh is enabled and
        // onLoadMore stays empty.
        mListView.setPullLoadEnable(false);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                getCarList();
                isAllChecked = false;
                // A reload clears the select-all state and icon, because the new list is built
                // from fresh items.
                checkAllToggle();
            }

            @Override
            public void onLoadMore() {

            }
        });


        ll_checkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and marks every loaded item to match, then recomputes the totals
                // before redrawing the list.
                isAllChecked = !isAllChecked;
                checkAllToggle();
                if (isAllChecked) {
                    List<ECartsEntity> list = adapter.getList();
                    for (ECartsEntity cartsEntity : list) {
                        cartsEntity.isChecked = true;
                    }
                } else {
                    List<ECartsEntity> list = adapter.getList();
                    for (ECartsEntity cartsEntity : list) {
                        cartsEntity.isChecked = false;
                    }
                }
                refreshTextViewPrice();
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Replaces any right-side title bar views with a single text button reading the edit string.
     * It starts in checkout mode, so the delete button is hidden.
     */
    public void initrightview() {
        if (mContext != null) {
            View btnAddView = View.inflate(mContext, R.layout.right_title_tv,null);
            mContext.getTitleBar().clearRightView();;
            mContext.getTitleBar().addRightView(btnAddView);
            titleRighttextView = (TextView)btnAddView.findViewById(R.id.tv_action);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
            hiddenDeleteView();
            titleRighttextView.setOnClickListener(new showDeleteViewOnclickLisenter());
            mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
        }
    }


    public class showDeleteViewOnclickLisenter implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The button's current text is the mode: if it reads edit, switch to cancel and show
            // delete; otherwise go back to edit and show checkout.
            if (TextUtils.equals(getActivity().getResources().getString(R.string.edit),titleRighttextView.getText().toString())){
                titleRighttextView.setText(mContext.getResources().getString(R.string.cancel));
                showDeleteView();
            }else{
                titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
                hiddenDeleteView();
            }
        }
    }

    /**
     * The checkout and delete buttons share the bottom bar and are always shown one at a time.
     */
    private void hiddenDeleteView() {
        tv_deleteAll.setVisibility(View.GONE);
        tv_payMoneyTotal.setVisibility(View.VISIBLE);
    }

    private void showDeleteView() {
        tv_deleteAll.setVisibility(View.VISIBLE);
        tv_payMoneyTotal.setVisibility(View.GONE);
    }

    public  void checkAllToggle(){
        if (isAllChecked) {
            checkboxAll.setImageResource(R.drawable.radio_bt_checked);
        } else {
            checkboxAll.setImageResource(R.drawable.radio_bt_normal);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Loading here rather than once at creation means the cart reloads each time the screen
     * returns to the foreground, for example after leaving the order screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        showProgress();
        getCarList();
    }

    public void getCarList() {

        cartsPresenter.getAllCartList(this);
    }

    @OnClick(R.id.back)
    public void finishBack(View view) {
        getActivity().finish();
    }

    /**
     * The adapter is refreshed first, before the view checks. Only a non-null empty list shows the
     * empty message and hides the bottom bar; a null list falls through to the content branch.
     */
    @Override
    public void showSussess(ECartReponse reponse) {
        adapter.reFreshItem(reponse.list);
        if (mListView != null) {
            mListView.stopRefresh();
            refreshTextViewPrice();
        }
        if (reponse.list != null && reponse.list.size() == 0) {
            if (progressLayout != null) {
                progressLayout.showEmpty("您还没有加入商品到购物车~");
            }
            if (bottom_bar != null) {
                bottom_bar.setVisibility(View.GONE);
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
            if (bottom_bar != null) {
                bottom_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // The retry button reloads the whole cart.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCarList();
                }
            });
        }
    }


    /**
     * The count is raised locally first so the tap shows at once; postCountCart then sends +1 and
     * undoes it on failure.
     */
    @Override
    public void onPlusListener(int position) {
        ECartsEntity entity = adapter.getItem(position);
        entity.count += 1;
        adapter.notifyDataSetChanged();
        postCountCart(entity, 1);
    }

    /**
     * On failure it subtracts the sent delta to restore the old count. After a plus from 3 to 4,
     * it subtracts 1 to get back to 3. After a minus from 2 to 1, subtracting -1 restores 2. The
     * totals are only refreshed after a successful post.
     */
    private void postCountCart(final ECartsEntity entity, final int i) {
        cartsPresenter.postCountCart(entity.ebcId, i, new CommenActionView() {
            @Override
            public void showSussess(String des) {
                refreshTextViewPrice();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showError(String error) {
                super.showError(error);
                entity.count -= i;
                adapter.notifyDataSetChanged();
                if (mContext != null) {
                    mContext.showCenterToast(error);
                }
            }
        });
    }

    /**
     * A count of 1 is the floor: the tap only shows a toast and nothing is sent. Above that, it
     * mirrors onPlusListener with a delta of -1.
     */
    @Override
    public void onSubListener(int position) {
        ECartsEntity entity = adapter.getItem(position);

        if (entity.count == 1) {
            if (mContext != null) {
                mContext.showCenterToast("数量不能小于零");
            }
            return;
        }
        entity.count -= 1;
        adapter.notifyDataSetChanged();
        postCountCart(entity, -1);
    }

    @Override
    public void onCheckGoods(int position, boolean isChecked) {
        isAllChecked = adapter.isAllChecked();
        checkAllToggle();
        refreshTextViewPrice();
    }

    @Override
    public void onItemClick(int position) {
        Bundle pBundle = new Bundle();
        String id = adapter.getItem(position).id;
        // The detail screen receives the item's id under the key goodsid.
        pBundle.putString("goodsid", id);
        if (mContext != null) {
            mContext.openActivity(EBusniessDetailAct.class, pBundle);
        }
    }

    public void refreshTextViewPrice() {
        tv_payMoneyTotal.setText("结算(" + adapter.getGoodsAllCount() + "件)");
        // The adapter total is divided by 100.0 for display, so a total of 1250 shows as ￥12.5.
        totalPrice.setText("￥"+adapter.getTempPriceTotal()/100.0);
    }

    @OnClick(R.id.tv_payMoneyTotal)
    public void goToTempOrdersForAdress(View v) {
        // An empty selection stops with a toast. Otherwise the selected ids are passed under
        // SELECTED_IDS.
        if (adapter != null) {
            String ids = adapter.getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                Toast.makeText(getActivity(), "请您先勾选要买的商品", Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(SELECTED_IDS, adapter.getSelectedIds());
            if (mContext != null) {
                mContext.openActivity(EBusinessMakeSureOrder.class, bundle);
            }

        }
    }

    @OnClick(R.id.tv_deleteAll)
    public void goToDeleteAll(View v) {
        // Nothing is asked when no item is selected. Otherwise a confirm dialog opens, and its
        // cancel button only closes it.
        String ids = adapter.getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(getActivity(), "请您先勾选要买的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setMessage("确定要删除这勾选的"+adapter.getGoodsAllCount()+"件商品吗?")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (adapter != null) {
                            // The selection is read again at confirm time, and that fresh id
                            // string is what gets deleted.
                            String ids = adapter.getSelectedIds();
                            if (TextUtils.isEmpty(ids)) {
                                Toast.makeText(getActivity(), "请您先勾选要删除的商品", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cartsPresenter.deleteMultEgoods(adapter.getSelectedIds(), new CommenActionView() {
                                @Override
                                public void showSussess(String des) {
                                    if(mContext != null){
                                        mContext.showToast(R.string.delete_sucess);
                                    }
                                     // After a successful delete the select-all state is cleared
                                     // and the cart reloaded, so the removed items disappear.
                                     isAllChecked = false;
                                     checkAllToggle();
                                    getCarList();
                                }

                                @Override
                                public Context getContext() {
                                    return getActivity();
                                }
                            });

                        }
                    }
                }).show();

    }

}
