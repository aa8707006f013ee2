/*
 * Lists the user's vouchers under three tabs (unused, used, expired) and lets the user redeem a
 * voucher code through a dialog opened from the title bar. The activity is the view side of
 * MyConponablePrester: it asks the presenter for a voucher status or a recharge, and the presenter
 * answers through the MyConponableView callbacks. Those callbacks switch the ProgressLayout
 * between loading, empty, error and content and refill the adapter. The textViews array ties each
 * tab index to its label, and changeTvState keeps one label selected for a valid index.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.Voucher;
import com.telvotia.fippedclassroom.ebusness.model.VouchersResponse;
import com.telvotia.fippedclassroom.ebusness.presenter.MyConponablePrester;
import com.telvotia.fippedclassroom.ebusness.view.MyConponableView;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * 用于展现我的优惠券的
 */
public class MyConponableActy extends AbActivity implements MyConponableView {

	@Bind(R.id.lv_listview)
	ListView lvListview;

	@Bind(R.id.progressLayout)
	ProgressLayout progressLayout;

	@Bind(R.id.tv_conponable_unusered)
	TextView tvConponableUnusered;

	@Bind(R.id.tv_conponable_usered)
	TextView tvConponableUsered;

	@Bind(R.id.tv_conponable_expiration)
	TextView tvConponableExpiration;

	private MyConponAdapter adapter;
	private static final String TAG = "MyConponablePrester";

	private MyConponablePrester presenter;
	public static final String VOUCHER = "voucher";

	/**
	 * Indexes 0, 1 and 2 map to the unused, used and expired labels; the array is filled in
	 * onCreate after binding, so changeTvState must not run before that.
	 */
	TextView[] textViews = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.acty_myconponable);
		inittitle();
		// Binding must come before any use of lvListview, progressLayout or the tab labels below;
		// inittitle runs earlier because it only touches the title bar.
		ButterKnife.bind(this);
		adapter = new MyConponAdapter(this);
		lvListview.setAdapter(adapter);
		presenter = new MyConponablePrester(this);
		progressLayout.showLoading();
		// 默认加载未使用的抵用劵
		presenter.getVouchers("unused");
		textViews[0] = tvConponableUnusered;
		textViews[1] = tvConponableUsered;
		textViews[2] = tvConponableExpiration;
		// Marks the unused tab as selected to match the default request above.
		textViews[0].setSelected(true);

		// Each tab click first updates the selection and then asks the presenter for that status;
		// the presenter receives the strings "unused", "used" and "expiration".
		tvConponableUnusered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTvState(0);
				presenter.getVouchers("unused");

			}
		});
		tvConponableUsered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTvState(1);
				presenter.getVouchers("used");

			}
		});
		tvConponableExpiration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTvState(2);
				presenter.getVouchers("expiration");
			}
		});
	}

	/**
	 * Selects the label at index and clears the others; for example, index 1 selects the used
	 * label and deselects unused and expired. An index outside 0 to 2 deselects all three.
	 */
	public void changeTvState(int index) {
		for (int i = 0; i < textViews.length; i++) {
			if (i == index) {
				textViews[i].setSelected(true);
			} else {
				textViews[i].setSelected(false);
			}
		}
	}

	/**
	 * 初始化头部标题
	 */
	private void inittitle() {
		WindowsUtil.initDisplayTitle(this, R.string.my_conponable);
		WindowsUtil.setDefeultDrableRightView(this, R.drawable.add_doc,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								MyConponableActy.this);
						View view = View.inflate(MyConponableActy.this,
								R.layout.myconponable_editview, null);
						final EditText editText = (EditText) view
								.findViewById(R.id.et_recharge);
						builder.setTitle(R.string.my_conponable_recharge)
								.setView(view)
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String recharge_pwd = editText
														.getText().toString();
												// An empty code only shows a toast and sends
												// nothing; the dialog still closes, because an
												// AlertDialog button dismisses it by default.
												if (TextUtils
														.isEmpty(recharge_pwd)) {
													showToast(R.string.empty_pwd);
												} else {
													presenter
															.reCharge(recharge_pwd);
												}
											}
										})
								.setNegativeButton(
										R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					}
				});

	}

	/**
	 * 获取到抵用劵
	 * 
	 * @param vouchersResponse
	 */
	@Override
	public void showSuccess(VouchersResponse vouchersResponse) {
		// The empty view appears only for a non-null list with no items; a null list goes to the
		// adapter branch.
		if (vouchersResponse.vouchers != null
				&& vouchersResponse.vouchers.size() == 0) {
			progressLayout.showEmpty("未找到抵用劵");
		} else {
			adapter.reFreshItem(vouchersResponse.vouchers);
			progressLayout.showContent();
		}
	}

	/**
	 * 展示充值的进度
	 */
	@Override
	public void showRecharteProgress() {
		showProgressDialog(AbStrUtil.getString(this, R.string.wait));
	}

	@Override
	public void hiddenRechargeProgress() {
		removeProgressDialog();
	}

	@Override
	public void showRechargeSuccess(String msg) {
		showToast(msg);
		// After a successful redeem, the unused list is reloaded and its tab reselected, whichever
		// tab was showing before.
		presenter.getVouchers("unused");
		changeTvState(0);
	}

	@Override
	public void showRechargeError(String error) {
		showToast(error);
	}

	/**
	 * Gives the presenter this activity as its Context.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * 展示进度信息
	 */
	@Override
	public void showProgress() {
		progressLayout.showLoading();
	}

	/**
	 * 获取失败的消息
	 */
	@Override
	public void showError(String error) {
		// The retry action on the error view reloads the unused vouchers and resets the selection
		// to the unused tab.
		progressLayout.showError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.getVouchers("unused");
				changeTvState(0);
			}
		});
	}

	/**
	 * 内部类：用于展示我的优惠券的适配器
	 */
	private class MyConponAdapter extends FLBaseAdapter<Voucher> {

		public MyConponAdapter(Context context) {
			super(context);
		}

		/**
		 * 初始化数据
		 */
		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its five text views are cached in a
			// ViewHolder stored as the tag, and a reused row takes the holder back from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myconvon_listitem,
						null);
				holder.tv_expTime = (TextView) convertView
						.findViewById(R.id.tv_expTime);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_from = (TextView) convertView
						.findViewById(R.id.tv_from);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.tv_rechargeTimeInfo = (TextView) convertView
						.findViewById(R.id.tv_rechargeTimeInfo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Voucher item = getItem(position);
			holder.tv_expTime.setText("截止日期：" + item.expTimeInfo);
			// The denomination is divided by 100 and truncated to an int, so 1550 shows as 15 and
			// 99 shows as 0.
			holder.tv_price.setText("" + (int) (item.denomination / 100.0));
			holder.tv_from.setText("来源：商城推广");
			holder.tv_number.setText("劵号:" + item.number);
			holder.tv_rechargeTimeInfo.setText("充值日期:" + item.rechargeTimeInfo);
			return convertView;
		}
	}

	/**
	 * listview item
	 */
	static class ViewHolder {
		TextView tv_expTime;
		TextView tv_price;
		TextView tv_from;
		TextView tv_rechargeTimeInfo;
		TextView tv_number;
	}

}
