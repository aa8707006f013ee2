/*
 * Renders read-only address rows for a list of AdressEntity items. getXView reuses a recycled row
 * when one is passed in, keeping its ViewHolder in the view's tag, and then writes the phone, name
 * and address text. A row whose isDefault is "1" shows the divider image and a text built by
 * ColorUtils from the default_address label and colorPrimary; every other row hides the image and
 * shows plain text.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ColorUtils;

public class AdressAdatper extends FLBaseAdapter<AdressEntity> {

    private static final String TAG = "AdressAdatper";

    public AdressAdatper(Context context) {
        super(context);
    }


    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given. Its holder is stored in the
        // tag, so later reuses skip the id lookups.
        if (convertView == null) {
            //1,取得布局填充器对象,使用填充器填充布局
            convertView = mInflater.inflate(R.layout.address_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdressEntity item = getItem(position);

        // 设置电话
        holder.tvPhoneNum.setText(""+item.gettelephone());
        // 用户姓名
        holder.tvUserName.setText(item.getUserName());


        // Comparing from the literal side means a null isDefault counts as not default instead of
        // throwing.
        if("1".equals(item.isDefault)){
            holder.iv_default_divier.setVisibility(View.VISIBLE);
            // The shown address is the full area string followed by the detail address, for
            // example area "A" and detail "B" give "AB".
            SpannableStringBuilder  spannableStringBuilder= ColorUtils.getSpannableStringBuilder(getContext().getResources().getString(R.string.default_address), item.getFullAdress()+item.getaddress(), getContext().getResources().getColor(R.color.colorPrimary));
            holder.tvAdresscontent.setText(spannableStringBuilder);
        }else {
             // Visibility is reset explicitly because a recycled row may last have shown a default
             // address.
             holder.iv_default_divier.setVisibility(View.GONE);
            holder.tvAdresscontent.setText(item.getFullAdress() + item.getaddress());
        }

        return convertView;
    }


    static class ViewHolder {


        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.tv_phoneNum)
        TextView tvPhoneNum;
        @Bind(R.id.tv_adresscontent)
        TextView tvAdresscontent;

        @Bind(R.id.iv_default_divier)
        ImageView iv_default_divier;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
