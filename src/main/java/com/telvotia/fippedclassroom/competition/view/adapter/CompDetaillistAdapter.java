/*
 * Lists the ranked classes of a competition; each row shows ranking, grade name, class name and
 * average score, and holds a nested list of batches. For each row getXView builds a fresh
 * CompDetailsublistAdapter. It passes in the response's batches as its items, the whole response
 * and the class entry at the same position, then sets it on the row's NoScrollListView.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.model.CompetitionItem;
import com.telvotia.fippedclassroom.competition.model.CompetitionListResp;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;

/**
 * Adapter for the ranked class list of a competition, each row with its batches.
 */
public class CompDetaillistAdapter extends FLBaseAdapter<CompetitionItem> {
	private static final String TAG = "CompDetaillistAdapter";
	private Context context;
	private CompetitionListResp competitionListResp;
	/**
	 * Until this is set, getXView throws a NullPointerException as soon as it reads the batches.
	 */
	public void setCompetitionListResp(CompetitionListResp resp){
		competitionListResp=resp;
	}
	public CompDetaillistAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.competdeail_listitem,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		CompetitionItem item = getItem(position);
		// Concatenating with an empty string turns each value into text, so a null name shows as
		// the word "null".
		holder.tvOrder.setText(""+item.ranking);
		holder.tvGradename.setText(""+item.gradeName);
		holder.tvClassname.setText(""+item.className);
		holder.tvScoresub.setText("平均分:"+item.averageScore);
		CompDetailsublistAdapter compDetailsublistAdapter= new CompDetailsublistAdapter(context);
		compDetailsublistAdapter.reFreshItem(competitionListResp.batches);
		compDetailsublistAdapter.setCompetitionListResp(competitionListResp);
		// The entry is taken from datas by this row's position. So datas must keep the same order
		// as this adapter's items and hold at least position + 1 entries.
		compDetailsublistAdapter.setCompetitionItem(competitionListResp.datas.get(position));
		holder.subListview.setAdapter(compDetailsublistAdapter);
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.tv_order)
		TextView tvOrder;
		@Bind(R.id.tv_gradename)
		TextView tvGradename;
		@Bind(R.id.tv_classname)
		TextView tvClassname;
		@Bind(R.id.tv_scoresub)
		TextView tvScoresub;
		@Bind(R.id.sub_listview)
		NoScrollListView subListview;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
