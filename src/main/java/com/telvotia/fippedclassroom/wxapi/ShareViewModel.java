/*
 * Builds a share picker that lists two targets, shows it in an AlertDialog and forwards the tapped
 * target to a registered listener. The constructor inflates the list view once and keeps it in
 * shareview. showPopWindow wraps that same view in a new dialog held in dialog. A tap calls the
 * matching ShareLisenter method, if one is set, and then dismisses that dialog. The listener is
 * read when the tap happens, so it can be set after construction.
 */
package com.telvotia.fippedclassroom.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvotia.fippedclassroom.R;

import java.util.ArrayList;
import java.util.List;

public class ShareViewModel {
	 
	private ShareLisenter shareLisenter;
	public  Context context;
	private View shareview;
	public PopupWindow popupwindow;
	
	public ShareViewModel(Context mContext){
		this.context=mContext;
		initListView(mContext);
	}
	
	/**
	 * Inflates the share layout, fills its ListView from fetchData through a SharelistAdapter and
	 * routes taps by entity type; the view is both stored for showPopWindow and returned.
	 */
	public View initListView(final Context mContext) {

		LayoutInflater inflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final View view = inflater.inflate( R.layout.share_popupwindow, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		final SharelistAdapter adapter= new SharelistAdapter(mContext);
		adapter.reFreshItem(fetchData(mContext));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShareViewEntity item=adapter.getItem(position);
				// A type other than the two known constants matches no case, so the tap does
				// nothing and the dialog stays open.
				switch (item.type) {
					case ShareViewEntity.WX_SESSION:
						if(shareLisenter!=null){
							shareLisenter.shareToWxSession();
						}
						hidePopupWindow();

						break;
					case ShareViewEntity.WX_TIMELINE:
						if(shareLisenter!=null){
							shareLisenter.shareToWxTimeLine();
						}
						hidePopupWindow();
					break;
				}

			}
		});
		this.shareview=view;
		return view;
	}

	 /**
	  * Dismisses the dialog made by showPopWindow and clears the reference, so a second call does
	  * nothing.
	  */
	 private void hidePopupWindow() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public View getShareview() {
		return shareview;
	}

	/**
	 * List order is display order: the session entry is at position 0 and the timeline entry at
	 * position 1.
	 */
	public List<ShareViewEntity> fetchData(Context mContext){
		List<ShareViewEntity> list=new ArrayList<>();
		ShareViewEntity shareViewModel=new ShareViewEntity();
		shareViewModel.icon= R.drawable.icon64_wx_logo;
		shareViewModel.name=mContext.getResources().getString(R.string.share_wxsession);
		shareViewModel.type=ShareViewEntity.WX_SESSION;

		ShareViewEntity shareViewModel2=new ShareViewEntity();
		shareViewModel2.icon=R.drawable.icon_res_download_moments;
		shareViewModel2.name=mContext.getResources().getString(R.string.share_wxtimeline);
		shareViewModel2.type=ShareViewEntity.WX_TIMELINE;

		list.add(shareViewModel);
		list.add(shareViewModel2);
		return list;
	}



	public void setShareLisenter(ShareLisenter shareLisenter){
		this.shareLisenter=shareLisenter;
	}
	
	public interface ShareLisenter{
		public void shareToWxSession();
		public void shareToWxTimeLine();

	}

	public void setPopupView(PopupWindow popupView) {
		this.popupwindow=popupView;
	}

	AlertDialog dialog;
	public void showPopWindow(View v, boolean b) {
		View view = getShareview();
		// An Android view can have only one parent, so the reused view is detached from any
		// earlier dialog before being set on the new one.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
	}
}
