/*
 * Shows the students' answers to a homework, one row per answer, with avatar, name, time, text, an
 * optional voice button and a grid of image attachments. The constructor takes the list, and
 * refreshItem or addItem change it and trigger a redraw. getView binds each row and keeps it in a
 * position-keyed view cache. Tapping a grid image opens it large through ImageUtil.showBIGimage.
 * That call also receives the attachment's id, the student's id and the classId, clastype and
 * index that callers set on this adapter. Those three values are read at tap time, so callers must
 * set them through the setters before the user taps.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.homework.model.AttachInfo;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.utils.ImageUtil;
import com.telvotia.fippedclassroom.view.BoxGridLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class StudyHomeWorkAnswerListAdapter extends BaseAdapter {	
	private static String TAG = "StudyHomeWorkAnswerListAdapter";
	private List<StudentHomeWorkContent> mData;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private Activity mContext;
	int role = 0;
	public static final String VOICE_UPLOAD  = Constant.SERVER_ADDRESS+"upload/voice/";

	/**
	 * Row views by position. getView consults this map rather than convertView, so a view is
	 * reused only for the position it was built for.
	 */
	WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	
	static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_username;
		TextView tv_work_time;
		TextView expandable_text;
		TextView tv_work_fujian;
		ImageView iv_voice;
		BoxGridLayout lv_gridView;
	}
	private DisplayImageOptions options;
	public StudyHomeWorkAnswerListAdapter(Activity context, List<StudentHomeWorkContent> data,int role) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.role = role;
		
	}

	/**
	 * Keeps the passed list itself rather than a copy.
	 */
	public void refreshItem(List<StudentHomeWorkContent> Data){
		mData=null;
		mData=Data;
		this.notifyDataSetChanged();
	}
	/**
	 * Appends into the held list object, which is the one the caller passed in.
	 */
	public void addItem(List<StudentHomeWorkContent> Datalist){
		mData.addAll(Datalist);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 //取出布局文件

	 
		ViewHolder holder =null;
		// A hit reuses the view and its tagged ViewHolder. A miss inflates the layout and looks up
		// each child view once.
		View nowview =map.get(position);
        
		if (nowview == null) {
			nowview=mInflater.inflate(R.layout.study_student_homeworkdetail_item, parent,false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) nowview.findViewById(R.id.ivAvatar);
			holder.tv_username = (TextView) nowview.findViewById(R.id.tv_username);
			holder.tv_work_time = (TextView) nowview.findViewById(R.id.tv_work_time);
			holder.expandable_text = (TextView) nowview.findViewById(R.id.expandable_text);
			holder.tv_work_fujian = (TextView) nowview.findViewById(R.id.tv_work_fujian);
			holder.iv_voice = (ImageView) nowview.findViewById(R.id.iv_voice);
			holder.lv_gridView = (BoxGridLayout) nowview.findViewById(R.id.lv_gridView);
			//为view设置标签
			nowview.setTag(holder);
		}else {
			//取出holder
			holder = (StudyHomeWorkAnswerListAdapter.ViewHolder) nowview.getTag();
		}
		final StudentHomeWorkContent mStudentHomeWorkContent = mData.get(position);

		holder.tv_username.setText(mStudentHomeWorkContent.getUserName());
		// The T between date and time is replaced by a space for display. A null time would throw
		// here.
		String replacetime = mStudentHomeWorkContent.getTime().replace("T", " ");
		holder.tv_work_time.setText(replacetime);
		// With no voice files the button is hidden. Otherwise only the first file's path is stored
		// in the button's tag for the click listener.
		if(mStudentHomeWorkContent.getVoiceFile() == null || mStudentHomeWorkContent.getVoiceFile().size() == 0 ){
			holder.iv_voice.setVisibility(View.GONE);
		}else{
			String	path = mStudentHomeWorkContent.getVoiceFile().get(0).value;
			holder.iv_voice.setTag(path);
			holder.iv_voice.setVisibility(View.VISIBLE);
			holder.iv_voice.setOnClickListener(new WorkVoicePlayClickListener(holder.iv_voice,StudyHomeWorkAnswerListAdapter.this,mContext));

		}
		holder.lv_gridView.setVisibility(View.VISIBLE);
		holder.expandable_text.setText(mStudentHomeWorkContent.getContent());

		final List<AttachInfo> fileList = mStudentHomeWorkContent.getDocFile();

		final List<String> imageUrls = new ArrayList<String>();
		// attachments matching imageUrls index by index
		final List<AttachInfo> imageFiles = new ArrayList<AttachInfo>();
		if ( fileList !=  null && fileList.size()!=0) {
			for(int i=0;i<fileList.size();i++){
				String suffix = AbFileUtil.getSuffixFromNetUrl(fileList.get(i).value);
				// Only lowercase .jpg, .png and .bmp suffixes are kept. For example, "a/b.png"
				// gives SERVER_ADDRESS + "a/b.png" in imageUrls and its AttachInfo in imageFiles
				// at the same index.
				if(".jpg".equals(suffix)||".png".equals(suffix)||".bmp".equals(suffix)){
					imageUrls.add(Constant.SERVER_ADDRESS + fileList.get(i).value);
					imageFiles.add(fileList.get(i));


				}

			}

		}
		// A fresh grid adapter per bind makes the grid match this answer's images exactly.
		ChildImageNineGridViewAdapter adapter = new ChildImageNineGridViewAdapter(mContext, imageUrls);
		holder.lv_gridView.setAdapter(adapter);
		holder.lv_gridView.setOnItemClickListerner(new BoxGridLayout.OnItemClickListerner() {
			// position is the tapped image's index within this answer's grid, and it selects
			// matching entries from imageUrls and imageFiles.
			@Override
			public void onItemClick(View view, int position) {
				// The tapped attachment's idStr is passed on together with its raw stored value.
				String doodle = imageFiles.get(position).idStr;
				String userId = mStudentHomeWorkContent.getUserId();
				String path = imageUrls.get(position);
				String type =path.substring(0);
				if (type.equals("/")){
					ImageUtil.showBIGimage(mContext, Constant.SERVER_ADDRESS + imageUrls.get(position), doodle ,mStudentHomeWorkContent.getUserId(),classId,clastype,index,imageFiles.get(position).value);
				}else{
					ImageUtil.showBIGimage(mContext, imageUrls.get(position), doodle ,mStudentHomeWorkContent.getUserId(),classId,clastype,index,imageFiles.get(position).value);

				}

			}
		});
		imageLoader.displayImage(mStudentHomeWorkContent.getAvatar(), holder.ivAvatar,
				FLApplication.imageOptions);
	// The rebuilt view is stored under its position for the next getView of that row.
	map.put(position ,nowview);

		return nowview;
	}


	@Override
	public void unregisterDataSetObserver(DataSetObserver observer){
		// A null observer never reaches the base class.
		if(observer!=null){
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Read only inside the image click listener, so its value at tap time is what showBIGimage
	 * receives. The same holds for clastype and index below.
	 */
	private String classId;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
	private String clastype;

	public String getClastype() {
		return clastype;
	}

	public void setClastype(String clastype) {
		this.clastype = clastype;
	}
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
