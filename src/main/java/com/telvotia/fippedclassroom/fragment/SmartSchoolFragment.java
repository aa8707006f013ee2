package com.telvotia.fippedclassroom.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.LetterListActivity;
import com.telvotia.fippedclassroom.activity.ScanActivity;
import com.telvotia.fippedclassroom.badge.activity.BadgeChooseActivity;
import com.telvotia.fippedclassroom.badge.activity.MyBadgeActivity;
import com.telvotia.fippedclassroom.competition.view.activity.CompetListAty;
import com.telvotia.fippedclassroom.coureselection.view.activity.StudentMainAct;
import com.telvotia.fippedclassroom.coureselection.view.activity.TeacherMainAct;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendStudentMainActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherMainActivity;
import com.telvotia.fippedclassroom.fri.activity.PlayActivity;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkStudy;
import com.telvotia.fippedclassroom.leave.view.activity.ManageLeaveActy;
import com.telvotia.fippedclassroom.leave.view.activity.MyLeaveActy;
import com.telvotia.fippedclassroom.model.ClassResponse;
import com.telvotia.fippedclassroom.model.CommonClassEntity;
import com.telvotia.fippedclassroom.model.PetInfo;
import com.telvotia.fippedclassroom.model.SmartSchoolBean;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;
import com.telvotia.fippedclassroom.model.SmartSchoolResult;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.view.activity.NotifyActivity;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.view.activity.QuestionnaireActivity;
import com.telvotia.fippedclassroom.repair.view.ManageRepairActy;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAdminActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryTeacherActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterSchoolListActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterScoreMainAcitivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.StudentScoreMainActivity;
import com.telvotia.fippedclassroom.teachercourse.TeacherCouserActy;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.DbspUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoMainReActivity;
import com.telvotia.fippedclassroom.view.MyGridView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.vote.view.activity.VoteListActivity;
import com.telvotia.fippedclassroom.webview.AppWebActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.WeiboHomeActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.WeiboSchoolActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSchoolFragment extends Fragment{
	
	private MyGridView mGvCommon;
	private SmartSchoolAdapter mCommonAdapter;
	private SmartSchoolAdapter mAllAdapter;
	private MyGridView mGvAll;
	private Context mContext;
	private LayoutInflater mInflater;
	private ProgressLayout mProgress;
	private LinearLayout mCommonApp;
	private LinearLayout mAllApp;
	private View rootView;
	private static final String TAG = "SmartSchoolFragment";
	private TextView mSchoolName;
	private ImageView user_image;
	private TextView tv_username;
	public String petImageUrl;
	private SwipeRefreshLayout mRefresh;

	public static Fragment getInstance() {
		Fragment fragment = new SmartSchoolFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_smart_school,null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}

		mContext=getActivity();
		mInflater=inflater;
		return rootView;

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		user_image = ((ImageView) getView().findViewById(R.id.user_image));
		tv_username = ((TextView) getView().findViewById(R.id.tv_username));
		mSchoolName = (TextView) getView().findViewById(R.id.tv_schoolName);
		mCommonApp = (LinearLayout) getView().findViewById(R.id.ll_common_application);
		mAllApp = (LinearLayout) getView().findViewById(R.id.ll_all_application);
		mGvAll = (MyGridView) getView().findViewById(R.id.gv_all);
		mGvCommon = (MyGridView) getView().findViewById(R.id.gv_common);
		mProgress = (ProgressLayout) getView().findViewById(R.id.progresslayout);
		mRefresh = ((SwipeRefreshLayout) getView().findViewById(R.id.refresh));

		if(!TextUtils.isEmpty(UserInfoDetail.getOwnUserSchoolName())){
			mSchoolName.setText(UserInfoDetail.getOwnUserSchoolName());
		}

		ImageLoader.getInstance().displayImage(UserInfoDetail.getOwnUserAvatar(), user_image,FLApplication.imageOptions);
		tv_username.setText(UserInfoDetail.getOwnUserName());
		mCommonAdapter = new SmartSchoolAdapter(mContext, getGridWidth(mGvCommon), 1);
		mAllAdapter = new SmartSchoolAdapter(mContext, getGridWidth(mGvAll), 0);

		mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefresh.setRefreshing(true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
						mRefresh.setRefreshing(false);
					}
				}, 1000);
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getUserInfo();
	}

	private int getGridWidth(GridView gv) {
		int margin = 4;
		int width = WindowsUtil.getScreenWidth(getActivity());
		int gvPadding = gv.getPaddingRight()+gv.getPaddingLeft();
		return (width-gvPadding-margin)/4;

	}

	@Override
	public void onStart() {
		super.onStart();
		updateExperienceValue();
		setUpAliasAndTags();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			//相当于Fragment的onResume
			onResume();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		getWeiboCount();
		getUnreadMessageRefresh();
		getUnreadChatMsgCountAndRefresh();
		BusProvider.getUIBusInstance().register(this);
	}

    @Override
	public void onPause() {
		super.onPause();
		BusProvider.getUIBusInstance().unregister(this);
	}

	private void initData(){
		
		String url = Constant.SERVER_ADRESS_WEBAPP+"/appManage/citie.do";
		AbRequestParams params = new AbRequestParams();
		// 加入cookie
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
	
	AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
		

		@Override
		public void onSuccess(int statusCode, String content) {
			SmartSchoolResult result=JSON.parseObject(content, SmartSchoolResult.class);
			SmartSchoolBean smartSchoolBean=JSON.parseObject(result.rows, SmartSchoolBean.class);
			if(result.cntlist!=null){
				List<String> countData=JSON.parseObject(result.cntlist.toString(), List.class);
				if(result!=null&&smartSchoolBean!=null&&smartSchoolBean.message!=null&&smartSchoolBean.message.size()!=0){
					mProgress.showContent();
					showView(smartSchoolBean.message,countData);
				}else{
					mProgress.showEmpty();
				}
			}
		}
		
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			mProgress.showError(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	});
	}
	
	private void showView(List<MessageBean> message,List<String> countData) {
		List<NavigationDTOsBean> allBean = new ArrayList();
		List<NavigationDTOsBean> commonBean = new ArrayList();
		for (MessageBean bean : message) {
			if(!TextUtils.isEmpty(bean.getName())&&"全部应用".equals(bean.getName())){
				allBean.clear();
				for (NavigationDTOsBean osBean : bean.getNavigationDTOs()) {
					osBean.setShowRed(false);
					if(osBean.getIsShow()==1){
						if(countData.contains(osBean.getNavId())){
							osBean.setShowRed(true);
						}
						String link = osBean.getLink();
						if(link.contains("-")){
							if(link.equals("1-1")){
								osBean.setTag(0);
							}else if(link.equals("1-2")){
								osBean.setTag(1);
							}else if(link.equals("1-3")){
								osBean.setType(2);
							}else if(link.equals("1-4")){
								osBean.setType(3);
							}else if(link.equals("2-1")){
								osBean.setType(98);
							}else if(link.equals("9-5")){
								osBean.setType(17);
							}else if(link.equals("30-1")){
								osBean.setType(8);
							}
						}
						allBean.add(osBean);
					}
				}
			}else if(!TextUtils.isEmpty(bean.getName())&&"常用应用".equals(bean.getName())){
				commonBean.clear();
				for (NavigationDTOsBean osBean : bean.getNavigationDTOs()) {
					osBean.setShowRed(false);
					if(osBean.getIsShow()==1){
						if(countData.contains(osBean.getNavId())){
							osBean.setShowRed(true);
						}
						String link = osBean.getLink();
						if(link.contains("-")){
							if(link.equals("1-1")){
								osBean.setTag(0);
							}else if(link.equals("1-2")){
								osBean.setTag(1);
							}else if(link.equals("1-3")){
								osBean.setType(2);
							}else if(link.equals("1-4")){
								osBean.setType(3);
							}else if(link.equals("2-1")){
								osBean.setType(98);
							}else if(link.equals("9-5")){
								osBean.setType(17);
							}else if(link.equals("30-1")){
								osBean.setType(8);
							}
						}
						commonBean.add(osBean);
					}
				}
			}
		}

		if(allBean.size() == 0){
			mAllApp.setVisibility(View.GONE);
		}else{
			mAllApp.setVisibility(View.VISIBLE);
		}
		if(commonBean.size() == 0){
			mCommonApp.setVisibility(View.GONE);
		}else{
			mCommonApp.setVisibility(View.VISIBLE);
		}


		mAllAdapter.reFreshItem(allBean);
		mGvAll.setAdapter(mAllAdapter);
		mCommonAdapter.reFreshItem(commonBean);
		mGvCommon.setAdapter(mCommonAdapter);
		getUnreadMessageRefresh();
		getUnreadChatMsgCountAndRefresh();

		mGvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				final NavigationDTOsBean bean = mCommonAdapter.getItem(position);

				RxPermissions rxPermissions = new RxPermissions(getActivity());
				rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
					@Override public void accept(Boolean granted) throws Exception {
						if (granted) {
							doTurnTask(bean);
							doClickSendTask(bean);
						} else {
							Toast.makeText(getActivity() , "未检测到权限",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		mGvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				final NavigationDTOsBean bean = mAllAdapter.getItem(position);

				RxPermissions rxPermissions = new RxPermissions(getActivity());
				rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
					@Override public void accept(Boolean granted) throws Exception {
						if (granted) {
							doTurnTask(bean);
							doClickSendTask(bean);
						} else {
							Toast.makeText(getActivity() , "未检测到权限",Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
	}

	private void doClickSendTask(NavigationDTOsBean bean) {
		String navId = bean.getNavId();
		String url = Constant.SERVER_ADRESS_WEBAPP+"/appManage/totalAppLog.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		params.put("navId",navId);

		AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}
		});


	}

	private void doTurnTask(NavigationDTOsBean bean) {
		String link = bean.getLink();

		if(link.contains("-")){
			if(link.equals("1-1")){//微校
				startIntent(WeiboSchoolActivity.class);
			}else if(link.equals("1-2")){//微家
				startIntent(WeiboHomeActivity.class);
			}else if(link.equals("1-3")){//联系家长
				startIntent(PlayActivity.class);
			}else if(link.equals("1-4")){//通知
				startIntent(NotifyActivity.class);
			}else if(link.equals("2-1")){//作业
				startIntent(HomeWorkStudy.class);
			}else if(link.equals("2-2")){//考试
                if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
                    startIntent(StudentScoreMainActivity.class);
                }else if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())){
                    startIntent(MasterScoreMainAcitivity.class);
                }else if(UserRole.isTeacher(UserInfoDetail.getOwnRole())){
                    startIntent(MasterScoreMainAcitivity.class);
                }else if(UserRole.isEducation(UserInfoDetail.getOwnRole())){
                    startIntent(MasterSchoolListActivity.class);
                }
			}else if(link.equals("4-1")){//视频课程
				startIntent(VideoMainReActivity.class);
			}else if(link.equals("5-1")){//问卷
				startIntent(QuestionnaireActivity.class);
			}else if(link.equals("5-2")){//投票
				startIntent(VoteListActivity.class);
			}else if(link.equals("9-1")){//公文流转
				startIntent(DocFlowActivity.class);
			}else if(link.equals("9-2")){//工资发放
				//判断是管理员还是普通老师
				if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())){
					startIntent(SalaryAdminActivity.class);
				}else{
					startIntent(SalaryTeacherActivity.class);
				}
			}else if(link.equals("9-4")){//请假
				if(UserRole.isMaster(UserInfoDetail.getOwnRole())){
					startIntent(ManageLeaveActy.class);
				}else if(UserRole.isTeacher(UserInfoDetail.getOwnRole())){
					startIntent(MyLeaveActy.class);
				}
			}else if(link.equals("9-5")){//资产报修
				if(UserRole.isMaster(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole())){
					startIntent(ManageRepairActy.class);
				}
				DbspUtils.updateCount(DbspUtils.DBSREPRIE,0);
			}else if(link.equals("9-6")){//教学成果
				startIntent(TeacherCouserActy.class);
			}else if(link.equals("9-3")){//竞赛与讲座
				startIntent(CompetListAty.class);
			}else if(link.equals("15-1")){//选课
				if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
					startIntent(StudentMainAct.class);
				}
				else if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole())){
					startIntent(TeacherMainAct.class);
				}
			}else if(link.equals("11-1")){//课外活动 
				if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
					startIntent(ExtendStudentMainActivity.class);
				}else {
					startIntent(ExtendTeacherMainActivity.class);
				}
			}else if(link.equals("26-1")){//勋章系统
				if(UserRole.isTeacher(UserInfoDetail.getOwnRole())||UserRole.isHeadmaster(UserInfoDetail.getOwnRole())){
					startIntent(BadgeChooseActivity.class);
				}else if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
					startIntent(MyBadgeActivity.class);
				}
			}else if (link.equals("30-1")){//信息
				clearUnreadMsgCountAndRefresh();
				startIntent(LetterListActivity.class);
			}else if(link.equals("10-1")){
				startIntent(ScanActivity.class);
			}

		
		}else{
			String url = link.replace("http://mobile.example", "");
			String path = url.replace(".do", "");
			startActivity(new Intent(mContext,AppWebActivity.class).putExtra("domain", Constant.SERVER_DOMAIN_WEB).putExtra("path", path).putExtra("url",Constant.SERVER_ADRESS_WEBAPP+url));
		}
	}
	
	public void startIntent(Class<?> c){
		Intent intent=new Intent(getActivity(), c);
		getActivity().startActivity(intent);
	}

	public void getUserInfo(){
		String url = Constant.SERVER_ADDRESS+"/user/info.do";
		AbRequestParams params = new AbRequestParams();
		// 加入cookie
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}

		AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if(content.contains("code")){
					String code = null;
					try {
						code = new JSONObject(content).getString("code");
						if("500".equals(code)){
							AccountCore.getInstance(mContext).login();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					try {
						UserInfoDetail userEntity = JSON.parseObject(content,UserInfoDetail.class);
						userEntity.persistence();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onStart() {

			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}
		});
	}
	private void getWeiboCount(){
		String url = Constant.SERVER_ADDRESS+"/homeschool/getMicoblog.do";
		AbRequestParams params = new AbRequestParams();
		// 加入cookie
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject object = new JSONObject(content);
					int homecount = object.getInt("homecount");
					int schoolcount = object.getInt("schoolcount");
					if(mAllAdapter!= null&&mCommonAdapter!=null){
						mAllAdapter.refreshMudulesMsgCount(1,homecount);
						mAllAdapter.refreshMudulesMsgCount(0,schoolcount);
						mCommonAdapter.refreshMudulesMsgCount(1,homecount);
						mCommonAdapter.refreshMudulesMsgCount(0,schoolcount);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});
	}

	private void getUnreadMessageRefresh(){
		Integer unreadNotify = DbspUtils.getCount(DbspUtils.DBSPNOTIFY);
		Integer unreadHomeWork = DbspUtils.getCount(DbspUtils.DBSPHOMEWORK);
		Integer unreadrepair = DbspUtils.getCount(DbspUtils.DBSREPRIE);
		if(unreadNotify!=null&&unreadNotify>0&&mAllAdapter!=null&&mCommonAdapter!=null){
			mAllAdapter.refreshMudulesMsgCount(3,unreadNotify);
			mCommonAdapter.refreshMudulesMsgCount(3,unreadNotify);
		}
		if(unreadHomeWork!=null&&unreadHomeWork>0&&mAllAdapter!=null&&mCommonAdapter!=null){
			mAllAdapter.refreshMudulesMsgCount(98,unreadHomeWork);
			mCommonAdapter.refreshMudulesMsgCount(98,unreadHomeWork);
		}
		if(unreadrepair!=null&&unreadrepair>0&&mAllAdapter!=null&&mCommonAdapter!=null){
			mAllAdapter.refreshMudulesMsgCount(17,unreadrepair);
			mCommonAdapter.refreshMudulesMsgCount(17,unreadrepair);
		}

	}


	public void getUnreadChatMsgCountAndRefresh(){
		try {
			int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
			if(unreadMsgCountTotal>0&&mAllAdapter!= null&&mCommonAdapter!=null){
				mAllAdapter.refreshMudulesMsgCount(8,unreadMsgCountTotal);
				mCommonAdapter.refreshMudulesMsgCount(8,unreadMsgCountTotal);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void clearUnreadMsgCountAndRefresh(){

		try {
			if(mAllAdapter!= null&&mCommonAdapter!=null){
				mAllAdapter.refreshMudulesMsgCount(8,0);
				mCommonAdapter.refreshMudulesMsgCount(8,0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	// 获取学生当前宠物的图片地址并保存
	public void updateExperienceValue(){
		String url = Constant.SERVER_ADDRESS+"/pet/selectedStudentPet.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		params.put("studentId", UserInfoDetail.getOwnUserId());

		AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					String petinfos = new JSONObject(content).getString("petInfo");
					PetInfo petInfo = JSON.parseObject(petinfos,PetInfo.class);
					if(petInfo!=null) {
						petImageUrl=petInfo.getMiddlepetimage();
						FLApplication.dbsp.putString("petImageUrl", petImageUrl);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}
		});
	}

	private void setUpAliasAndTags(){
		String url = Constant.SERVER_ADDRESS+"/myclass/allclass.do";
		final AbRequestParams params = new AbRequestParams();
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		dbSharedPreferences.getString("userName");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {

			}
			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					ClassResponse response;
					response = JSON.parseObject(content,ClassResponse.class);
					Constant.classList.clear();
					if(response!=null) {
						if(response.commonClass!=null){
							for(CommonClassEntity entity: response.commonClass) {
								Constant.classList.add(entity);
								Constant.homeworkList.put(entity.id, new ArrayList<>());
							}
						}
					}
					if(getActivity()!=null) {
						setUpJPush();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

	}
	
	private void setUpJPush() {
		Set<String> set = new HashSet<>();
		set.add(UserInfoDetail.getOwnUserId());
		set.add(UserInfoDetail.getOwnUserSchoolId());
		List<String> roles = UserRole.getRoles(UserInfoDetail.getOwnRole());
		for(String role : roles){
			set.add(role);
		}

		if(getActivity() != null){
			JPushInterface.setAliasAndTags(getActivity(), UserInfoDetail.getOwnUserId(),set,new TagAliasCallback() {

				@Override
				public void gotResult(int responseCode, String alias, Set<String> tags) {
				
				}
			});
		}
	

	}
	
}
