/*
 * A RecyclerView adapter that shows NoticeCommomEntity rows, each with a name and a checkbox, and
 * lets the user pick receivers. Selection state lives on the entities themselves, in their
 * isChecked flag, inside the list the caller passed in. In normal mode a row tap flips that flag
 * and the checkbox together. In search mode the tap only goes to the CallBack, without touching
 * the flag. getNoticeReceiverMembers later reads the flags back from the current list.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlPickContactAdapter extends RecyclerView.Adapter<FlPickContactAdapter.ViewHolder> {
	private static final String TAG = "FlPickContactAdapter";
	private Context mContext;
	private List<NoticeCommomEntity> mDatas;
	/**
	 * False when the two-argument constructor is used, so taps toggle the row; true routes taps to
	 * callBack instead.
	 */
	private boolean isSearch;

	private final LayoutInflater mInflater;

	public FlPickContactAdapter(Context context ,List<NoticeCommomEntity> datas){
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	public FlPickContactAdapter(Context context, List<NoticeCommomEntity> mDatas, boolean isSearch) {
		mContext = context;
		this.mDatas = mDatas;
		this.isSearch = isSearch;
		mInflater = LayoutInflater.from(mContext);
	}



	/**
	 * Only swaps the reference and does not notify, so the RecyclerView shows the old rows until
	 * the caller calls a notify method; returns this for chaining.
	 */
	public FlPickContactAdapter setDatas(List<NoticeCommomEntity> datas){
		this.mDatas = datas;
		return this;
	}

	public List<NoticeCommomEntity> getDatas(){
		return mDatas;
	}

	/**
	 * Scans the whole current list on each call; the result is an empty set when nothing is
	 * checked, and entities equal under their equals/hashCode collapse into one.
	 */
	public Set<NoticeCommomEntity> getNoticeReceiverMembers() {
		Set<NoticeCommomEntity> members = new HashSet<>();
		for (NoticeCommomEntity noticeCommomEntity : getDatas()) {
			if (noticeCommomEntity.isChecked) {
				members.add(noticeCommomEntity);
			}
		}
		return members;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.pick_notice_listitem, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final NoticeCommomEntity item = getDatas().get(position);
		Log.d(TAG, "onBindViewHolder: item" + item);
		holder.tv_username.setText(item.value);
		// Set from the model on every bind because a recycled holder still carries the previous
		// row's checkbox state.
		holder.checkBox.setChecked(item.isChecked);
		holder.rl_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isSearch) {
					// Flipping the model and toggling the view together keeps them in step without
					// a rebind.
					item.isChecked = !item.isChecked;

					holder.checkBox.toggle();
				} else {
					// With no callback set, a tap in search mode does nothing.
					if (callBack != null) {
						callBack.onItemChecked(item);
					}
				}
			}
		});
	}


	CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		void onItemChecked(NoticeCommomEntity noticeTreeEntity);
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of throwing.
		return mDatas != null ?  mDatas.size() : 0;
	}


	public static class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_username;
		CheckBox checkBox;
		RelativeLayout rl_item;
		public ViewHolder(View itemView) {
			super(itemView);
			tv_username = (TextView) itemView.findViewById(R.id.tv_username);
			checkBox = (CheckBox) itemView.findViewById(R.id.cb);
			rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
		}

	}

}
