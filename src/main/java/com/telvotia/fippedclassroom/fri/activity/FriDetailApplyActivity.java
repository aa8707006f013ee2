/*
 * Shows the profile of a person passed in the launching Intent and lets the current user send that
 * person a friend request. onCreate sets up the title bar, reads the FriendEntity extra, binds the
 * views in initView and then fills them in initData. agree and refuse take a View, the signature
 * Android uses for click handlers. agree posts an apply request carrying the current user's id and
 * the shown person's id. refuse closes the screen without contacting the server.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
  * @Description 添加好友详细界面
  *
  */
public class FriDetailApplyActivity extends AbActivity {

	protected static final boolean D = false;
    protected static final String TAG = FriDetailApplyActivity.class.getSimpleName();
    private AbHttpUtil mAbHttpUtil;
	private FriendEntity mFriendEntity;
	private ImageLoader mImageLoader;
	
	private ImageView ivAvatar; // 图像
	private TextView tv_UserName,tv_UserType,tv_SchoolName,tv_CityName,tv_mainClassName;// 名字;
	private RelativeLayout ll_school;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_friend_applyfor);
		initTitleBar();
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		Intent intent = getIntent();
		// The Intent must carry a serializable FriendEntity under this key. With no extras at all,
		// getExtras() returns null and this line throws; with a missing key, mFriendEntity stays
		// null and initData fails on its first read.
		mFriendEntity = (FriendEntity) intent.getExtras().getSerializable("FriendEntity");

		// initView must run first, because initData writes into the views it looks up and uses the
		// ImageLoader it fetches.
		initView();
		initData();
	}
	
	private void initTitleBar() {
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleText("详细资料");
	}

	/***
	 * 绑定数据
	 */
	public void initView() {
		ivAvatar = (ImageView)findViewById(R.id.ivAvatar);
		tv_UserName = (TextView)findViewById(R.id.tv_UserName);
		tv_UserType = (TextView)findViewById(R.id.tv_UserType);
		tv_SchoolName = (TextView)findViewById(R.id.tv_UserSchool);
		tv_CityName = (TextView)findViewById(R.id.tv_UserCity);
		tv_mainClassName = (TextView)findViewById(R.id.tv_UserClass);
		ll_school = (RelativeLayout)findViewById(R.id.ll_school);
		mImageLoader = ImageLoader.getInstance();
	}

	/***
	 * 加载数据
	 */
	private void initData() {
		// The avatar loads asynchronously with the application-wide display options, so the image
		// may appear after the text fields.
		mImageLoader.displayImage(mFriendEntity.getImgUrl(), ivAvatar, FLApplication.imageOptions);
		tv_UserName.setText(mFriendEntity.getUserName());
		tv_SchoolName.setText(mFriendEntity.getSchoolName());
		tv_CityName.setText(mFriendEntity.getCityName());
		// The class row is shown only for a real name. For example, "" and the literal four-letter
		// text "null" both hide it, while "Class 3" shows it. Note that the row is held in
		// ll_school even though it holds the class name.
		if(!TextUtils.isEmpty(mFriendEntity.getMainClassName())&&!"null".equals(mFriendEntity.getMainClassName())){
			ll_school.setVisibility(View.VISIBLE);
			tv_mainClassName.setText(mFriendEntity.getMainClassName());
		}else{
			ll_school.setVisibility(View.GONE);
		}

		// The role predicates are tried in this fixed order and the first match sets the label. A
		// role matching none of them leaves whatever text the layout gave tv_UserType.
		int role = mFriendEntity.getRole();
		if(UserRole.isTeacher(role)){
			tv_UserType.setText("老师");
		}else if(UserRole.isStudent(role)){
			tv_UserType.setText("学生");
		}else if(UserRole.isHeadmaster(role)){
			tv_UserType.setText("校长");
		}else if(UserRole.isParent(role)){
			tv_UserType.setText("家长");
		}else if(UserRole.isEducation(role)){
			tv_UserType.setText("教育局");
		}else if(UserRole.isLeaderClass(role)){
			tv_UserType.setText("班主任");
		}else if(UserRole.isLeaderOfGrade(role)){
			tv_UserType.setText("学年组长");
		}else if(UserRole.isLeaderOfSubject(role)){
			tv_UserType.setText("系领导");
		}
	}

	/***
	 * 发送好友申请
	 * @param v
	 */
	public void agree(View v){
		// The logged-in user becomes userId and the displayed person becomes friendId, which is
		// the direction the server's apply request takes.
		requestFriend(UserInfoDetail.getOwnUserId(),mFriendEntity.getId());
	}

	/***
	 * 忽略申请
	 * @param v
	 */
	public void refuse(View v){
		finish();
	}

	/***
	 * 添加好友申请数据接口
	 * @param userId
	 * @param friendId
	 */
	private void requestFriend(final String userId,final String friendId) {
		 final String url = Constant.SERVER_ADDRESS+"/friendcircle/addFriendApply.do?";
			final AbRequestParams params = new AbRequestParams();
			params.put("userId", String.valueOf(userId));
			params.put("friendId", String.valueOf(friendId));
			// fromDevice is always sent as 1 from this client.
			params.put("fromDevice", String.valueOf(1));
			// If the stored nickName is null, string concatenation yields "我是null".
			params.put("message", "我是"+FLApplication.dbsp.getString("nickName"));
			Log.d(TAG, friendId+"---friendId");
			DBSharedPreferences dbsp = new DBSharedPreferences(this);
			String  cookie = dbsp.getString("cookie");
			// The session cookie saved in preferences is attached only when one exists. Without it
			// the request goes out with no Cookie header.
			if(cookie!=null){
				params.putHeader("Cookie", cookie);
			}
			mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {

	            @Override
	        	public void onStart() {
	        		showProgressDialog("请求发送中");
	        	}
	            @Override
	            public void onSuccess(int statusCode, String content) {
		    		 // Success is judged by the substring "true" anywhere in the body, not by the
		    		 // status code. For example, {"result":true} gives the success toast, and any
		    		 // body lacking that word gives the server-error toast.
		    		 if(content.contains("true")){
		    			 showToast("申请发送成功~");
		    		 }else{
		    			 showToast("服务器错误，请稍后再试");
		    		 }
	           		removeProgressDialog();
	            }
	            @Override
	        	public void onFailure(int statusCode, String content,Throwable error) {
	        		// The dialog is not removed here; onFinish handles that for both outcomes.
	        		showToast(R.string.error_data);
	        	}
	            @Override
	            public void onFinish() {
	            	removeProgressDialog();
	            }
	            });

	}

}
