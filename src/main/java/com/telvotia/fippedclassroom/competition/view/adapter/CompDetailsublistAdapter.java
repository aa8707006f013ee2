/*
 * Lists the batches of one class entry, each row showing the batch name above a grid of item
 * scores. For each row getXView makes a CompDetailsubGridAdapter whose cells are the response's
 * items and whose scores are the entry's BatchScore at the same position. It then listens for taps
 * on the grid. A tap on a cell with detail entries calls showDetailView, which lists them in a
 * dialog through CompDetailItemAdapter. setCompetitionListResp and setCompetitionItem must both be
 * called before rows are drawn.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.model.BatchItemDeail;
import com.telvotia.fippedclassroom.competition.model.BatchScore;
import com.telvotia.fippedclassroom.competition.model.CompetitionBatch;
import com.telvotia.fippedclassroom.competition.model.CompetitionItem;
import com.telvotia.fippedclassroom.competition.model.CompetitionListResp;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.NoScrollGridView;

import java.util.List;

/**
 * Adapter for the batches of one competition entry, each with a grid of item scores.
 */
public class CompDetailsublistAdapter extends FLBaseAdapter<CompetitionBatch> {
	private static final String TAG = "CompDetaillistAdapter";
	private Context context;
	private CompetitionListResp competitionListResp;
	/**
	 * The class entry whose batches list supplies one BatchScore per row, matched to this
	 * adapter's items by position.
	 */
	private CompetitionItem citem;
	public void setCompetitionListResp(CompetitionListResp resp){
		competitionListResp=resp;
	}
	public void setCompetitionItem(CompetitionItem item){
		citem=item;
	}
	public CompDetailsublistAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.compet_sublistitem,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CompetitionBatch item = getItem(position);
		holder.tvBatchname.setText(item.batchName);

		CompDetailsubGridAdapter compDetailsubGridAdapter =new CompDetailsubGridAdapter(context);
		compDetailsubGridAdapter.reFreshItem(competitionListResp.items);
		// Declared final so the click listener below can read it. For row 2 it is
		// citem.batches.get(2), so batches must keep the order of this adapter's items.
		final BatchScore batchScore= citem.batches.get(position);
		compDetailsubGridAdapter.setBatchScores(batchScore);
		holder.gvSubgrid.setAdapter(compDetailsubGridAdapter);
		holder.gvSubgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<BatchItemDeail> batchItemDeails=batchScore.itemDetails.get(position);
				if(batchItemDeails !=null&&batchItemDeails.size()>0){
					showDetailView(batchItemDeails);
				}
			}
		});
		return convertView;
	}

	/**
	 * Builds a dialog around diaglog_listview and fills its lv_listView with one row per detail
	 * entry. No buttons are set here, and build.show() shows the dialog at once.
	 */
	public void showDetailView(List<BatchItemDeail> batchItemDeails){
		AlertDialog.Builder build=new AlertDialog.Builder(context);
		View v= View.inflate(context, R.layout.diaglog_listview,null);
		ListView lv=(ListView) v.findViewById(R.id.lv_listView);
		CompDetailItemAdapter adapter =new CompDetailItemAdapter(context);
		adapter.reFreshItem(batchItemDeails);
		lv.setAdapter(adapter);

		build.setView(v);
		build.show();

	}
	static class ViewHolder {

		@Bind(R.id.tv_batchname)
		TextView tvBatchname;
		@Bind(R.id.gv_subgrid)
		NoScrollGridView gvSubgrid;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
