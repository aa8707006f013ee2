/*
 * Fills the rows of the dialog list that CompDetailsublistAdapter.showDetailView opens, one row
 * per BatchItemDeail showing its itemDetailName and itemDetail. getXView inflates batch_itemdetail
 * only when no recycled view is passed. It keeps a ViewHolder in the view's tag so later calls
 * skip the id lookups, and then writes both texts.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.model.BatchItemDeail;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * Adapter for the detail entries of a batch item.
 */
public class CompDetailItemAdapter extends FLBaseAdapter<BatchItemDeail> {
	private static final String TAG = "CompDetaillistAdapter";
	private Context context;
	public CompDetailItemAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.batch_itemdetail,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view got its holder tag when it was first inflated in the branch above,
			// so the views are not looked up again.
			holder = (ViewHolder) convertView.getTag();
		}

		BatchItemDeail item = getItem(position);
		holder.name.setText(item.itemDetailName);
		holder.content.setText(item.itemDetail);
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.content)
		TextView content;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
