/*
 * Lists the cart entries chosen for a pending order and computes the discounts they allow.
 * getXView renders each ECartsEntity into the goods-row layout, reusing recycled rows through the
 * ViewHolder in their tag. The sum methods total the per-unit experience and voucher deductions
 * over every entry times its count. The compute methods cap the amount the user has available at
 * those totals and write the result into a FinalOrder.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.ebusness.model.ExpencesInfo;
import com.telvotia.fippedclassroom.ebusness.model.FinalOrder;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TempOrdersAdapter extends FLBaseAdapter<ECartsEntity> {

    private static final String TAG = "CartListAdapter";
    private Context context;

    public TempOrdersAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.temporder_listitem, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ECartsEntity entity = getItem(position);
        ImageLoader.getInstance().displayImage(entity.image, holder.ivSuggestImage);
        holder.tv_goodsName.setText("" + entity.name);
        holder.tvPrice.setText("￥" + entity.priceStr1);
        holder.tvKindName.setText(entity.kind);
        holder.tv_count.setText("" + entity.count);
        return view;
    }

    /**
     * Adds experienceOff times count for each entry: entries (5 off, 2 units) and (3 off, 1 unit)
     * give 5*2 + 3*1 = 13. An empty list gives 0.
     */
    public int getSumExpence() {
        int sum = 0;
        for (ECartsEntity en : getList()) {
            sum = sum + (en.experienceOff * en.count);
        }
        return sum;
    }

    public int getSumVoucher() {
        int sum = 0;
        for (ECartsEntity en : getList()) {
            sum = sum + (en.voucherOff * en.count);
        }
        return sum;
    }

    public void computerActuVoucher(int expice, FinalOrder order) {
        // Stores the smaller of expice and the voucher sum: with a sum of 13, an expice of 20
        // gives 13 and an expice of 8 gives 8. The sum is recomputed at each use, so the list is
        // walked twice.
        order.voucherPrice = expice >= getSumVoucher() ? getSumVoucher() : expice;
    }

    public void computerActuExpence(ExpencesInfo expencesInfo, FinalOrder order) {
        // Same cap for experience: the user's getExpPrice is used only when it is below the cart's
        // sum, and otherwise the sum is used; equal values yield the same number either way.
        order.exprencePrice = expencesInfo.getExpPrice() < getSumExpence() ? expencesInfo.getExpPrice() : getSumExpence();
    }

    public int getActuExpence(ExpencesInfo expencesInfo) {
        // Returns the value computerActuExpence would store, without changing any order.
        return expencesInfo.getExpPrice() < getSumExpence() ? expencesInfo.getExpPrice() : getSumExpence();
    }

    static class ViewHolder {
        @Bind(R.id.iv_suggestImage)
        ImageView ivSuggestImage;
        @Bind(R.id.tv_goodsName)
        TextView tv_goodsName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_kindName)
        TextView tvKindName;
        @Bind(R.id.tv_count)
        TextView tv_count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
