/*
 * Renders each WatchScore as a list row showing an avatar, name, time, teacher comment and a
 * nested list of scores. getXView either inflates a new row or reuses a recycled one through its
 * view tag. The ViewHolder constructor has ButterKnife fill its annotated fields through the
 * generated binder. For every call, a fresh inner adapter is built from the item's scoreList and
 * attached to the row's nested list.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.WatchScore;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExtendTeacherScoreAdapter extends FLBaseAdapter<WatchScore> {
	public ExtendTeacherScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.teacherextendscore_listitem,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Every row this adapter creates gets its holder as the tag, so a recycled row always
			// carries one.
			holder = (ViewHolder) convertView.getTag();
		}
		WatchScore item = getItem(position);
		ImageLoader.getInstance().displayImage(item.avator,holder.avatar);
		holder.tvName.setText(item.userName);
		holder.tvTime.setText(item.time);
		// A null or empty comment gets the fixed no-comment text; otherwise the comment follows
		// the same prefix.
		if(TextUtils.isEmpty(item.comment)){
			holder.tvComment.setText("评语:暂无评语");
		}else{
			holder.tvComment.setText("评语:"+item.comment);
		}
		// A new inner adapter is built on every bind, so a recycled row never keeps the previous
		// item's scores.
		ExtendInnerTeaScoreAdapter sadapter=new ExtendInnerTeaScoreAdapter(getContext());
		sadapter.reFreshItem(item.scoreList);
		holder.lvInnerTeacherRatinglist.setAdapter(sadapter);
		return convertView;
	}
	class ViewHolder{
		@Bind(R.id.avatar)
		ImageView avatar;
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.tv_comment)
		TextView tvComment;
		@Bind(R.id.lv_inner_teacherRatinglist)
		NoScrollListView lvInnerTeacherRatinglist;

		ViewHolder(View view) {
			 ButterKnife.bind(this, view);
		}
	}
}
