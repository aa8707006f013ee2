/*
 * Draws one cell per competition item inside a batch's grid: the item name followed by a colon,
 * that item's score, and a detail marker. Items and scores are matched by index, so cell n reads
 * items[n] and itemDetails.get(n) of the BatchScore given through setBatchScores. That BatchScore
 * must be set before the grid draws.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.model.BatchItemDeail;
import com.telvotia.fippedclassroom.competition.model.BatchScore;
import com.telvotia.fippedclassroom.competition.model.ComItemDir;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

import java.util.List;

/**
 * Grid adapter showing each item's score within one batch.
 */
public class CompDetailsubGridAdapter extends FLBaseAdapter<ComItemDir> {
	private static final String TAG = "CompDetaillistAdapter";
	/**
	 * Public and read directly by getXView; CompDetailsublistAdapter sets it once per grid to the
	 * BatchScore of the batch being shown.
	 */
	public BatchScore batches;
	public void setBatchScores(BatchScore batches){
		this.batches=batches;
	}
	public CompDetailsubGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.compet_subgrid,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ComItemDir item = getItem(position);
		holder.itemname.setText(item.itemName+":");
		// For example, with items A, B, C and a BatchScore whose items array holds 8, 6, 9, the
		// cell at position 1 shows "B:" and 6. The array needs at least as many entries as there
		// are items.
		holder.score.setText(""+batches.items[position]);
		// The detail marker is shown only when the item has detail entries
		List<BatchItemDeail> batchItemDeails=batches.itemDetails.get(position);
		if(batchItemDeails !=null&&batchItemDeails.size()>0){
			holder.itemdetail.setVisibility(View.VISIBLE);
		}else {
			holder.itemdetail.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.itemname)
		TextView itemname;
		@Bind(R.id.score)
		TextView score;
		@Bind(R.id.itemdetail)
		TextView itemdetail;
		@Bind(R.id.ll)
		LinearLayout ll;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
