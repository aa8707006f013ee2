/*
 * Lets the user pick up to nine photos from one album and passes their paths to the post screen.
 * The album index arrives as the intent extra "imageDetailList", and initData loads that album's
 * items from ImageDao. The private adapter binds each item to a grid cell with a thumbnail and a
 * checkbox. Checkbox taps update the shared FinalBitmapContainer.count, the item's isSelected flag
 * and the static path map. The complete button copies the map's values into
 * FinalBitmapContainer.tmpAdrr and opens MessageWeiboAddActivity.
 */
package com.telvotia.fippedclassroom.activity;

import com.telvotia.fippedclassroom.account.user.BaseActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageBaseAdater;
import com.telvotia.fippedclassroom.dao.ImageDao;
import com.telvotia.fippedclassroom.model.FinalBitmapContainer;
import com.telvotia.fippedclassroom.model.ImageBucket;
import com.telvotia.fippedclassroom.model.ImageItem;
import com.telvotia.fippedclassroom.weibo.activity.MessageWeiboAddActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择照片
 */
public class ImageChoicePicActivity extends BaseActivity {
    protected static final String TAG = ImageChoicePicActivity.class.getSimpleName();
	private GridView mGridView;
	private MyImageDetailAdatper adapter;
	private List<ImageItem> bucket;
	int imageDetailPosition;
	/**
	 * Static, so chosen paths outlive this activity instance; the path is both key and value, so
	 * one photo never gets two entries.
	 */
	static Map<String,String> map = new HashMap<String,String>();
	AbHttpUtil mAbHttpUtil;
	private Context mContext;
	private Button BtComplete;
	private Set<String> filenamelist;
	/**
	 * Shows a toast on the main thread when a tap would go past the nine-photo limit; message 0 is
	 * the only case handled.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what)
			{
			case 0:
				Toast.makeText(mContext, "您最多只能选择9张照片", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagedetail_layout);
		mContext = this;
		initView();
		// initData must run after initView and before initCtrl, because initCtrl hands bucket to
		// the adapter.
		initData();
		initCtrl();
	}
	
	private void initView()
	{
		mGridView = (GridView)findViewById(R.id.GridDetai);
		BtComplete = (Button) findViewById(R.id.BtComplete);
	}
	
	private void initData()
	{
		imageDetailPosition = getIntent().getIntExtra("imageDetailList", 0);
		// Throws if the index is past the end of the list returned by the DAO.
		bucket = ImageDao.getHelper().getImagesBucketList(false).get(imageDetailPosition).bucket;
	}
	
	private void initCtrl()
	{
		adapter = new MyImageDetailAdatper();
		adapter.setOnBtListener(new ImageBaseAdater.onBtListener(){
			@Override
			public void onCountChanged() {
				// Example: with three photos selected the button reads 完成(3).
				BtComplete.setText("完成("+FinalBitmapContainer.count+")");
			}
		});
		adapter.appendList(bucket);
		mGridView.setAdapter(adapter);
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		//标记完成按钮监听事件
		BtComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Collection<String> values = map.values();
				// Cleared first, so tmpAdrr holds only the current map values, in the map's
				// iteration order, and nothing from an earlier pick.
				FinalBitmapContainer.tmpAdrr.clear();
				for (String str : values) {
					FinalBitmapContainer.tmpAdrr.add(str);
					Log.w(TAG, str);
				}
				openActivity(MessageWeiboAddActivity.class);
			}
		});
	}
	
	public class ViewHolder
	{
		public ImageView imageDetail;
		public CheckBox mCheckBox;
	}
	
	private class MyImageDetailAdatper extends ImageBaseAdater {

		@Override
		public View getXView(final int position, View convertView, ViewGroup arg2) {
			
			final ViewHolder holder;
			// Refreshes the button label on every bind, so the count shows even before any tap.
			listener.onCountChanged();
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.imagedetail_item, null);
				holder.imageDetail = (ImageView)convertView.findViewById(R.id.imageDetail);
				holder.mCheckBox = (CheckBox)convertView.findViewById(R.id.cbSelected);
				convertView.setTag(holder);
			}else 
			{
				holder = (ViewHolder)convertView.getTag();
			}
			final ImageItem item = bucket.get(position);
			holder.imageDetail.setTag(item.path);
			// The position tag is rewritten on each bind, so a recycled checkbox always carries
			// the row it now shows.
			holder.mCheckBox.setTag(position);
			
			cache.displayBmp(holder.imageDetail, item.thumbnailPath, item.path, callback);
			holder.mCheckBox.setChecked(item.isSelected);
			holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					// Compares the unboxed tag with the position captured for this listener; on a
					// mismatch the tap does nothing.
					if (index == position) {
						if (ImageDao.getHelper().getImagesBucketList(false)
								.get(imageDetailPosition).bucket.get(position).isSelected == false) {
							// Example: at count 9, a tap on an unselected photo shows the toast,
							// unticks the box and leaves the count at 9; a tap on a selected photo
							// drops the count to 8.
							if (FinalBitmapContainer.count >= 9) {
								Message.obtain(mHandler, 0).sendToTarget();
								CheckBox mCheckBox = (CheckBox) v;
								mCheckBox.setChecked(false);
								return;
							}
							FinalBitmapContainer.count += 1;
							map.put(item.path, item.path);
						} else {
							FinalBitmapContainer.count -= 1;
							map.remove(item.path);
						}
						if(FinalBitmapContainer.count <= 9)
							listener.onCountChanged();
						// Flips the flag on the DAO's item, which sits in the same list bucket was
						// read from, so the next bind shows the new state.
						ImageDao.getHelper().getImagesBucketList(false)
								.get(imageDetailPosition).bucket.get(position).isSelected = !bucket
								.get(position).isSelected;
					}
				}
			});
			return convertView;
		}
	}
	
	public Set<String> getFilenamelist() {
		return filenamelist;
	}

	public void setFilenamelist(Set<String> filenamelist) {
		this.filenamelist = filenamelist;
	}
	

}
