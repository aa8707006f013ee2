/*
 * Shows the user's usable vouchers as a single-choice list and hands the chosen one back to the
 * calling activity. onCreate binds views, shows the loading state and asks the presenter for
 * vouchers, which come back through showSuccess or showError. A row position passed in under
 * SELECTED_POSTION is checked once the list loads. The adapter keeps the check state: tapping a
 * row toggles it, and the title bar's back logo returns the checked voucher with RESULT_OK, or
 * RESULT_CANCELED when nothing is checked.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.Voucher;
import com.telvotia.fippedclassroom.ebusness.model.VouchersResponse;
import com.telvotia.fippedclassroom.ebusness.presenter.OrdersPresenter;
import com.telvotia.fippedclassroom.ebusness.view.IGenertorView;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.io.Serializable;

public class ConponableActy extends AbActivity implements IGenertorView<VouchersResponse> {
    private static final String TAG = "ConponableActy";
    @Bind(R.id.lv_listview)
    ListView lvListview;
    private ConponAdapter adapter;
    private OrdersPresenter presenter;



    /**
     * Extra keys shared with the caller: SELECTED_POSTION is read on start and written back on
     * return, and VOUCHER carries the chosen item back.
     */
    public static final String SELECTED_POSTION = "selected_postion";
    public static final String VOUCHER = "voucher";
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;


    /**
     * Row to preselect after loading; -1 means none, which is also the default when the intent has
     * no such extra.
     */
    private int selected_postion = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_couponable);
        inittitle();
        // Must run after the layout is set and before lvListview and progressLayout are used
        // below, or those fields are still null.
        ButterKnife.bind(this);
        adapter = new ConponAdapter(this);
        lvListview.setAdapter(adapter);
        presenter = new OrdersPresenter();
        progressLayout.showLoading();
        presenter.getVouchers(this);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling goes through the adapter so only one row stays checked; the redraw
                // updates every visible checkbox.
                adapter.changeCheckState(position);
                adapter.notifyDataSetChanged();
            }
        });

        selected_postion = getIntent().getIntExtra(SELECTED_POSTION,-1);



    }

    private void inittitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("可用抵用劵");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
             mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // getCheckedPositon is -1 both when nothing was tapped and when the last
                     // tapped row was unchecked again.
                     if(adapter.getCheckedPositon() != -1)
                     {
                         Intent data=new Intent();
                         // The cast needs Voucher to implement Serializable; otherwise it throws
                         // ClassCastException at run time.
                         data.putExtra(VOUCHER,(Serializable) adapter.getItem(adapter.getCheckedPositon()));
                         data.putExtra(SELECTED_POSTION,adapter.getCheckedPositon());
                         // The position goes back too, so the caller can pass it in again and have
                         // the same row preselected.
                         setResult(RESULT_OK,data);
                         finish();
                     }else{
                         Intent data=new Intent();
                         // The caller gets no voucher.
                         setResult(RESULT_CANCELED,data);
                         finish();
                     }

                 }
             });
    }

    @Override
    public void showSuccess(VouchersResponse vouchersResponse) {
        if(vouchersResponse.vouchers == null || vouchersResponse.vouchers.size() == 0){
            progressLayout.showEmpty("您还没有可用的抵用劵");
        }else{
            adapter.reFreshItem(vouchersResponse.vouchers);
            getTitleBar().setTitleText("可用抵用劵("+vouchersResponse.vouchers.size()+")");
            progressLayout.showContent();
            // The range check drops a stale position: passing 3 while only 2 vouchers load checks
            // nothing, though the list is still redrawn.
            if (selected_postion != -1)
            {
                if(adapter.getCount() > selected_postion){
                    adapter.setChecked(selected_postion);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showContent();

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // The error view's click handler repeats the voucher request, so results again arrive
        // through showSuccess or showError.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVouchers(ConponableActy.this);
            }
        });
    }

    private class ConponAdapter extends FLBaseAdapter<Voucher> {
        public SparseBooleanArray mCheckStates = new SparseBooleanArray();
        public ConponAdapter(Context a_context) {
            super(a_context);
        }
        /**
         * Tapping the checked row stores false for it rather than removing it; any other row
         * replaces the whole selection.
         */
        public void changeCheckState(int positon){
            if(mCheckStates.get(positon)){
                mCheckStates.put(positon,false);
            }else{
                setChecked(positon);
            }
        }
        // single choice: at most one entry is kept in mCheckStates
        public void setChecked(int positon){
            mCheckStates.clear();
            mCheckStates.put(positon, true);
        }
        public int getCheckedPositon(){
            // Reads only the first key, which is enough because setChecked leaves at most one.
            // Example: tapping row 2 gives {2:true} and returns 2; tapping row 2 again gives
            // {2:false} and returns -1.
            return mCheckStates.size() > 0 && mCheckStates.get(mCheckStates.keyAt(0))? mCheckStates.keyAt(0) : - 1;
        }
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated once and its child views are cached in a
            // ViewHolder tag, which later calls reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.conpon_listitem, null);
                holder.tv_expity = (TextView) convertView.findViewById(R.id.tv_expity);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.checkbox= (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Voucher item = getItem(position);
            holder.tv_expity.setText("有效期截止至："+item.expTimeInfo);
            // denomination is divided by 100.0 for display, so 500 shows as ￥5.0元 and 1250 as
            // ￥12.5元.
            holder.tv_price.setText("￥"+item.denomination / 100.0+"元");
            // Set on every bind because a recycled row still carries the checkbox state of the row
            // it showed before.
            holder.checkbox.setChecked(mCheckStates.get(position));
            return convertView;
        }

    }
    static class ViewHolder{
        TextView tv_expity;
        TextView tv_price;
        CheckBox checkbox;
    }
}
