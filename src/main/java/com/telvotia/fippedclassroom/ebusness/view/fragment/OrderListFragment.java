/*
 * Shows the user's orders in a pull-to-refresh list. Each onStart shows a loading state and asks
 * OrdersPresenter for the orders, and the presenter reports back through the OrderListView
 * methods. Adapter rows call deleteOrder and payOrder through OnOrderActionListener. A delete is
 * confirmed in a dialog and then reloads the list, while a payment fetches order info, runs Alipay
 * through PayResourceProxy and, on success, notifies the presenter and opens the success screen.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessOrderGoods;
import com.telvotia.fippedclassroom.ebusness.model.EOrderInfoDTO;
import com.telvotia.fippedclassroom.ebusness.model.pay.AliPayClient;
import com.telvotia.fippedclassroom.ebusness.model.pay.AlipayPayParams;
import com.telvotia.fippedclassroom.ebusness.model.pay.PayCallback;
import com.telvotia.fippedclassroom.ebusness.model.pay.PayResourceProxy;
import com.telvotia.fippedclassroom.ebusness.presenter.OrdersPresenter;
import com.telvotia.fippedclassroom.ebusness.view.CommenActionView;
import com.telvotia.fippedclassroom.ebusness.view.GetOrderView;
import com.telvotia.fippedclassroom.ebusness.view.OrderListView;
import com.telvotia.fippedclassroom.ebusness.view.activity.EbusinessSuccess;
import com.telvotia.fippedclassroom.ebusness.view.adapter.OrderAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class OrderListFragment extends Fragment implements OrderListView,OrderAdapter.OnOrderActionListener {
    private static final String TAG = "OrderListFragment";
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private OrderAdapter adapter;
    private OrdersPresenter presenter;
    /**
     * Host activity captured in onCreateView; the payment-success path uses it to open
     * EbusinessSuccess and finish itself.
     */
    AbActivity mContext;

    public static Fragment getInstance(){
        return new OrderListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AbActivity or this cast fails.
        mContext = (AbActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_orderlist,container,false);
        ButterKnife.bind(this,view);
        return view;
    }
    /**
     * Same host, captured in onActivityCreated and used for progress dialogs and toasts; each use
     * checks it for null.
     */
    private AbActivity abActivity;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity)getActivity();
        adapter = new OrderAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setListener(this);
        // Load-more is disabled, so only pull-to-refresh fires, and it reloads the whole list.
        mListView.setPullLoadEnable(false);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                getOrderlist();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The presenter is created here, before onStart, which is the first place getOrderlist
        // runs.
        presenter = new OrdersPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the list is shown as loading and
        // refetched each time.
        showProgress();
        getOrderlist();
    }

    public void getOrderlist(){
        presenter.getOrders(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mListView and progressLayout, so the callbacks below check them because
        // a presenter reply can arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void finishBack(View v){
        getActivity().finish();
    }



    @Override
    public void showSussess(List<EOrderInfoDTO> reponse) {
        // The adapter is refreshed first; a null or empty list then shows the empty message,
        // otherwise the content.
        adapter.reFreshItem(reponse);

        if(reponse == null || reponse.size() == 0){
            if(progressLayout != null )
            progressLayout.showEmpty("没有发现订单");
        } else {
            if(progressLayout!= null )
            progressLayout.showContent();
        }
    }

    @Override
    public void showProgress() {
        if(progressLayout!= null )
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
        // Only stops the pull-refresh indicator; which progressLayout state is shown is decided by
        // showSussess or showError.
        if(mListView != null) {
            mListView.stopRefresh();
        }
    }

    @Override
    public void showError(String error) {

        // The retry button asks the presenter again directly without switching back to the loading
        // state.
        if(progressLayout!= null )
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOrders(OrderListFragment.this);
            }
        });
    }

    @Override
    public void deleteOrder(final int position) {
        // Deletion only proceeds from the positive button; the negative button closes the dialog
        // with no action.
        new AlertDialog.Builder(getActivity()).setMessage("确定要删除这个订单吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrdersIndeed(position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    public void deleteOrdersIndeed(int position){
        if (adapter != null){
            EOrderInfoDTO item = adapter.getItem(position);
            EBusinessOrderGoods goods = item.goodsList.get(0);
            // Deletes by the order id, then on success refetches the whole list rather than
            // removing the single row; the progress dialog is shown and removed through
            // abActivity.
            presenter.deleOrder(item.id, new CommenActionView() {
                @Override
                public void showSussess(String msg) {
                    getOrderlist();
                }

                @Override
                public void showProgress() {
                   super.showProgress();
                    if(abActivity != null) {
                        abActivity.showProgressDialog("处理中");
                    }
                }

                @Override
                public void hiddenProgress() {
                    super.hiddenProgress();
                    if(abActivity != null) {
                        abActivity.removeProgressDialog();
                    }
                }

                @Override
                public Context getContext() {
                    return getActivity();
                }
            });
        }
    }


    @Override
    public void payOrder(int position) {
        if (adapter != null){
            EOrderInfoDTO item = adapter.getItem(position);
            // The order id is kept in a field before the presenter call, so orderId always holds
            // the most recent order sent to pay.
            orderId = item.id;
            presenter.pay(orderId, new GetOrderView() {
                @Override
                public void showOrderInfoSeccuess(String orderinfo) {
                    // The order info string from the presenter becomes the Alipay parameters, and
                    // PayResourceProxy reports the outcome through the PayCallback methods.
                    AliPayClient aliPayClient = new AliPayClient(getActivity());
                    AlipayPayParams mAlipayPayParams = new AlipayPayParams(orderinfo);
                    aliPayClient.setParm(mAlipayPayParams);
                    PayResourceProxy.newInstance(aliPayClient).pay(new PayCallback() {
                        @Override
                        public void onCancle(String resultInfo, String resultStatus) {
                            Toast.makeText(getActivity(), "支付中止,交易取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onWaitting(String state, String error) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String resultInfo, String resultStatus) {
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            // After the payment succeeds the presenter is notified; only when that
                            // notification succeeds does the host open EbusinessSuccess and
                            // finish, otherwise the error is shown as a centred toast.
                            presenter.notifySuccess(new CommenActionView() {
                                @Override
                                public void showSussess(String msg) {
                                        if (mContext != null) {
                                            mContext.openActivity(EbusinessSuccess.class);
                                            mContext.finish();
                                        }
                                }

                                @Override
                                public void showError(String error) {
                                    super.showError(error);
                                    mContext.showCenterToast(error);

                                }

                                @Override
                                public Context getContext() {
                                    return getActivity();
                                }
                            });
                        }
                    });
                }

                @Override
                public void showProgress() {

                }

                @Override
                public void showError(String error) {

                }

                @Override
                public void showOrderInfoProgress() {
                    // Order-info progress and errors are shown through these methods, while the
                    // generic showProgress and showError above do nothing.
                    if (abActivity != null){
                        abActivity.showProgressDialog("处理中");
                    }
                }

                @Override
                public void showErrorOrderInfo(String error) {
                    if(abActivity != null){
                        abActivity.showToast(error);
                    }
                }

                @Override
                public void hiddenOrderInfoprogress() {
                    if(abActivity != null){
                        abActivity.removeProgressDialog();
                    }
                }

                @Override
                public Context getContext() {
                    return getActivity();
                }
            });

        }
    }

    public String orderId;
}
