/*
 * Renders a list of orders, one row per EOrderInfoDTO, each row holding a nested, non-scrolling
 * list of that order's goods plus count, total, shipping fee, status text and two action buttons.
 * getXView inflates or reuses a row and fills it from the item. It also hooks the buttons to an
 * OnOrderActionListener set through setListener, passing the row's position so the caller looks up
 * the order itself. Row views are cached in a ViewHolder attached to the row as its tag.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessOrderGoods;
import com.telvotia.fippedclassroom.ebusness.model.EOrderInfoDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class OrderAdapter extends FLBaseAdapter<EOrderInfoDTO> {

    private static final String TAG = "CartListAdapter";
    private Context context;

    public OrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getXView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row already carries its holder in the tag set below, so only the content is
        // refreshed and no lookup by id is repeated.
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.orders_listitem, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        EOrderInfoDTO entity = getItem(position);

        // A fresh child adapter is built on every bind, so a recycled row never shows the goods of
        // the order it held before.
        OrdersChildlistAdapter adapter = new OrdersChildlistAdapter(context);
        adapter.reFreshItem(entity.goodsList);
        holder.childgoodsListView.setAdapter(adapter);

        holder.tvOrderCount.setText("共计" + entity.goodsList.size() + "件商品");
        double sum = 0;
        for (EBusinessOrderGoods goods : entity.goodsList) {
            sum = sum + goods.price * goods.count;
        }
        // Total and shipping fee are shown as the order entity reports them through its getters.
        holder.tvOrderPrice.setText("合计: ￥" + entity.getTotalPrice());
        holder.tvOrderYunfei.setText("(含运费:￥" + entity.getExpressPrice() + ")");
        // Each goods item overwrites the status views, so the last item in goodsList decides them.
        // State 1 shows both the cancel and pay buttons, state 2 hides both as GONE with no space
        // kept, and any other state shows the delete button and makes the pay button INVISIBLE,
        // keeping its space. With an empty goodsList the status views keep what the recycled row
        // last showed.
        for (EBusinessOrderGoods goods : entity.goodsList) {
            holder.tvOrderState.setText(goods.getStateStr());
            holder.tvOrderState.setTextColor(getContext().getResources().getColor(goods.getStateColor()));
            if (goods.state == 1) {
                holder.tvOrderCancleable.setText("取消订单");
                holder.tvOrderCancleable.setVisibility(View.VISIBLE);
                holder.tvToPay.setVisibility(View.VISIBLE);
            } else if (goods.state == 2) {
                holder.tvOrderCancleable.setVisibility(View.GONE);
                holder.tvToPay.setVisibility(View.GONE);
            } else {
                holder.tvOrderCancleable.setText("删除订单");
                holder.tvToPay.setVisibility(View.INVISIBLE);
                holder.tvOrderCancleable.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on every bind so they capture the current position; the same
        // button calls deleteOrder whether its label reads cancel or delete.
        holder.tvOrderCancleable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteOrder(position);
                }
            }
        });

        holder.tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.payOrder(position);
                }
            }
        });
        return view;
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; both click handlers check it, so taps do nothing without a
     * listener.
     */
    private OnOrderActionListener listener;

    public interface OnOrderActionListener {
        public void deleteOrder(int position);

        public void payOrder(int position);
    }


    static class ViewHolder {
        @Bind(R.id.childgoodsListView)
        NoScrollListView childgoodsListView;
        @Bind(R.id.tv_orderCount)
        TextView tvOrderCount;
        @Bind(R.id.tv_orderPrice)
        TextView tvOrderPrice;
        @Bind(R.id.tv_orderYunfei)
        TextView tvOrderYunfei;
        @Bind(R.id.tv_orderState)
        TextView tvOrderState;
        @Bind(R.id.tv_orderCancleable)
        TextView tvOrderCancleable;
        @Bind(R.id.tv_toPay)
        TextView tvToPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
