/*
 * Renders editable address rows and forwards per-row actions to an EditAdressLisenter set through
 * setmEditAdressLisenter. getXView recycles rows through a ViewHolder kept in the view tag. It
 * paints each row's default state from isDefault ("1" means default) and attaches new click
 * listeners that capture that row's position and item. Tapping the default toggle on a non-default
 * row repaints it at once. When a listener is set, it also clears isDefault on every item, sets it
 * on the tapped one, refreshes the list and reports the position through checked. Delete and edit
 * taps pass the position straight to the listener and change no data here.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ColorUtils;

public class AdressEditAdatper extends FLBaseAdapter<AdressEntity> {

    private static final String TAG = "AdressEditAdatper";
    /**
     * Null until set; every click handler checks it, and without it the toggle only repaints the
     * row.
     */
    EditAdressLisenter mEditAdressLisenter;
    public AdressEditAdatper(Context context) {
        super(context);
    }
    /**
     * Starts as an empty entity and is replaced by whichever default row was drawn last; the
     * toggle handler clears its flag.
     */
    private AdressEntity mcurrentDefaultAdress=new AdressEntity();


    /**
     * Each index is the adapter position captured when the row was drawn.
     */
    public interface EditAdressLisenter {
        void checked(int index);
         void delete(int index) ;
        void edit(int index);
     }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //1,取得布局填充器对象,使用填充器填充布局
            convertView = mInflater.inflate(R.layout.addressedit_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AdressEntity item = getItem(position);
        // 设置电话
        holder.tvPhoneNum.setText(""+item.gettelephone());
        // 用户姓名
        holder.tvUserName.setText(item.getUserName());


        // Drawing a default row also records it as the current default, so this field tracks the
        // last default row rendered.
        if("1".equals(item.isDefault)){
            mcurrentDefaultAdress=item;
            holder.left_drawble.setBackgroundResource(R.drawable.checkbox_checked);
            holder.cb_isDefault.setText(R.string.goods_nodefault_address);
            holder.cb_isDefault.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder  spannableStringBuilder= ColorUtils.getSpannableStringBuilder(getContext().getResources().getString(R.string.default_address),item.getFullAdress()+item.getaddress(),getContext().getResources().getColor(R.color.colorPrimary));

            holder.tvAdresscontent.setText(spannableStringBuilder);
        }else {
            // All three state views are reset here because a recycled row may last have been
            // painted as default.
            holder.left_drawble.setBackgroundResource(R.drawable.checkbox_normal);
            holder.cb_isDefault.setText(R.string.setting_default);
            holder.cb_isDefault.setTextColor(getContext().getResources().getColor(R.color.text_sub_color));
            holder.tvAdresscontent.setText(item.getFullAdress() + item.getaddress());
        }
        // The anonymous listener needs an effectively final reference to this row's holder.
        final ViewHolder finalHolder = holder;
        // Each bind sets a new listener that replaces the previous one on a recycled row, so a tap
        // always uses the position and item of the current binding.
        holder.ll_changeDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that is already default does nothing.
                if (!"1".equals(item.isDefault)){
                    finalHolder.left_drawble.setBackgroundResource(R.drawable.checkbox_checked);
                    finalHolder.cb_isDefault.setText(R.string.goods_nodefault_address);
                    finalHolder.cb_isDefault.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    SpannableStringBuilder  spannableStringBuilder= ColorUtils.getSpannableStringBuilder(getContext().getResources().getString(R.string.default_address),item.getFullAdress()+item.getaddress(), getContext().getResources().getColor(R.color.colorPrimary));
                    finalHolder.tvAdresscontent.setText(spannableStringBuilder);

                    if(mEditAdressLisenter!=null) {
                        // Every other entry loses its flag and the new one gains it before the
                        // refresh redraws the rows.
                        mcurrentDefaultAdress.isDefault="0";
                        // Looping over every item leaves exactly one "1" afterwards. For example,
                        // flags A="1", B="0", C="0" with C tapped at position 2 become "0", "0",
                        // "1", and then checked(2) is called.
                        for (int i = 0; i < getCount(); i++) {
                            getItem(i).isDefault="0";
                        }
                         item.isDefault="1";

                        // The refresh runs before checked, so the listener sees the updated flags
                        // and the redrawn rows.
                        AdressEditAdatper.this.notifyDataSetChanged();
                         mEditAdressLisenter.checked(position);
                    }
                }

            }
        });
        // Only the position is forwarded; removing the item and refreshing the list are left to
        // the listener.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAdressLisenter!=null){
                    mEditAdressLisenter.delete(position);
                }
            }
        });



        // Same pattern as delete: the listener decides what editing does for this position.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAdressLisenter!=null)
                    mEditAdressLisenter.edit(position);
            }
        });
        return convertView;
    }

    /**
     * Replaces any previous listener; passing null turns off all three callbacks.
     */
    public void setmEditAdressLisenter(EditAdressLisenter mEditAdressLisenter) {
        this.mEditAdressLisenter = mEditAdressLisenter;
    }

    static class ViewHolder {


        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.tv_phoneNum)
        TextView tvPhoneNum;
        @Bind(R.id.tv_adresscontent)
        TextView tvAdresscontent;
        @Bind(R.id.tv_edit)
        TextView tv_edit;
        @Bind(R.id.tv_delete)
        TextView tv_delete;
        @Bind(R.id.cb_isDefault)
        TextView cb_isDefault;
        @Bind(R.id.ll_changeDefault)
        LinearLayout ll_changeDefault;
        @Bind(R.id.left_drawble)
        ImageView left_drawble;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
