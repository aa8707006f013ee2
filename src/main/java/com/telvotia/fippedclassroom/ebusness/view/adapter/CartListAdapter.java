/*
 * Shows cart entries as list rows and reports row actions to one optional listener by position.
 * getXView inflates a row once and then reuses it through a ViewHolder kept in the view's tag,
 * fills it from the ECartsEntity at that position and sets fresh click handlers on each pass.
 * Tapping the check image flips isChecked on the entity itself and redraws the list. The total,
 * count, all-checked and id-string methods read that same isChecked flag across getList(), so they
 * reflect the taps made so far.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Cart list adapter
 *         Cart class
 */
public class CartListAdapter extends FLBaseAdapter<ECartsEntity> {


    private static final String TAG = "CartListAdapter";
    /**
     * Null until setOnPlusOrSubEventLisenter is called; each handler checks it when clicked, so a
     * listener set after rows are shown still receives later clicks.
     */
    private OnPlusOrSubEventLisenter onPlusOrSubEventLisenter;

    public CartListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row to reuse; the new holder goes into the tag so reused
        // rows skip the id lookups.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.cart_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click handlers below can read and change this entity.
        final ECartsEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.image, holder.ivSuggestImage);
        // Appending "" hands setText a String whatever the field's type, and a null value shows as
        // the text null.
        holder.tv_goodsName.setText(item.name + "");
        holder.tvPrice.setText("￥" + item.priceStr1);
        holder.tvKindName.setText(item.kind);
        holder.tv_count.setText(item.count + "");
        holder.checkbox.setSelected(true);
        // Handlers are set again on every call, so a reused row reports the position it now shows,
        // not the one it was created for.
        holder.btPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPlusOrSubEventLisenter) {
                    onPlusOrSubEventLisenter.onPlusListener(position);
                }
            }
        });
        holder.btSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPlusOrSubEventLisenter) {
                    onPlusOrSubEventLisenter.onSubListener(position);
                }
            }
        });
        // The image, not the selected state set above, shows whether the entry is checked.
        if (item.isChecked) {
            holder.checkbox.setImageResource(R.drawable.radio_bt_checked);
        } else {

            holder.checkbox.setImageResource(R.drawable.radio_bt_normal);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the entity before the listener runs, so the listener and
                // the totals methods already see the new value.
                item.isChecked = !item.isChecked;
                if (null != onPlusOrSubEventLisenter) {
                    onPlusOrSubEventLisenter.onCheckGoods(position, item.isChecked);
                }
                // Redraws every row, so the row picks up the image matching the new flag.
                notifyDataSetChanged();
            }
        });
        holder.tv_goodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPlusOrSubEventLisenter) {
                    onPlusOrSubEventLisenter.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnPlusOrSubEventLisenter(OnPlusOrSubEventLisenter onPlusOrSubEventLisenter) {
        this.onPlusOrSubEventLisenter = onPlusOrSubEventLisenter;
    }

    public interface OnPlusOrSubEventLisenter {
        public void onPlusListener(int position);

        public void onSubListener(int position);

        public void onCheckGoods(int position, boolean isChecked);

        public void onItemClick(int pos);
    }

    /**
     * Sums price times count over checked entries only, in int arithmetic; for example, checked
     * entries of price 5 with count 3 and price 2 with count 1 give 15 + 2 = 17.
     */
    public int getTempPriceTotal() {
        int sum = 0;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked == true) {
                int tempMoney = en.price * en.count;
                sum += tempMoney;
            }
        }
        return sum;
    }

    /**
     * Counts checked entries, not their quantities: two checked entries with counts 3 and 1 give
     * 2.
     */
    public int getGoodsAllCount() {
        int sum = 0;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked == true) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * if all  checked
     */
    public boolean isAllChecked() {
        // Starts true and stops at the first unchecked entry, so an empty list also returns true.
        boolean ischecked = true;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (!en.isChecked) {
                ischecked = false;
                break;
            }
        }
        return ischecked;
    }

    /**
     * ids of the checked items, each followed by a comma
     */
    public String getSelectedIds() {
        // Each checked id keeps its comma, so ids 4 and 9 give "4,9," and no checked entries give
        // an empty string.
        StringBuilder sb = new StringBuilder();
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked == true) {
                sb.append(en.ebcId + ",");
            }
        }
        return sb.toString();
    }


    /**
     * Fields are package-private so the binder in this package can assign and clear them.
     */
    static class ViewHolder {
        @Bind(R.id.checkbox)
        ImageView checkbox;
        @Bind(R.id.iv_suggestImage)
        ImageView ivSuggestImage;
        @Bind(R.id.tv_goodsName)
        TextView tv_goodsName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_kindName)
        TextView tvKindName;
        @Bind(R.id.bt_plus)
        Button btPlus;
        @Bind(R.id.tv_count)
        TextView tv_count;
        @Bind(R.id.bt_sub)
        Button btSub;

        ViewHolder(View view) {
            // ButterKnife.bind finds the generated binder for this class and fills every @Bind
            // field from the row view.
            ButterKnife.bind(this, view);
        }

    }

}
