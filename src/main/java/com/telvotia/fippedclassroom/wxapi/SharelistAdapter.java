/*
 * Adapts ShareViewEntity items to rows showing each item's name and icon, relying on FLBaseAdapter
 * for item storage and the inflater.
 */
package com.telvotia.fippedclassroom.wxapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

public class SharelistAdapter extends FLBaseAdapter<ShareViewEntity>{

	public SharelistAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates a fresh row.
		View view =mInflater.inflate(R.layout.shareitemview,null);
		TextView tvName = (TextView) view.findViewById(R.id.name);
		ImageView img = (ImageView) view.findViewById(R.id.icon);
		ShareViewEntity item =  getItem(position);
		tvName.setText(item.name);
		img.setImageResource(item.icon);
		return view;
	}

}
