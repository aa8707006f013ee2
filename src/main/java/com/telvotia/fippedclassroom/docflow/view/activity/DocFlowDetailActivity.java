/*
 * Shows one circulated official document. onCreate reads the document id and display flags from
 * the launching Intent, builds the title bar and the review buttons, puts a header view holding
 * the document fields above a list of review records, and asks ViewDetailPresenterImpl to load the
 * detail. The presenter holds this activity as its FlowDetailView. renderFlowDetail fills the
 * header, the review list and the attachment list, and tapping an attachment downloads the file.
 * For public documents seen by a headmaster or manager, a title-bar menu offers revoke and delete;
 * each is confirmed in a dialog and sent to FlowOptionsPresenterImpl, and showSussess shows the
 * message and closes the screen.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDetailEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDocFile;
import com.telvotia.fippedclassroom.docflow.model.FlowCheckDto;
import com.telvotia.fippedclassroom.docflow.presenter.FlowOptionsPresenterImpl;
import com.telvotia.fippedclassroom.docflow.presenter.ViewDetailPresenterImpl;
import com.telvotia.fippedclassroom.docflow.view.FlowDetailView;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.DocFile;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.view.adapter.AttachFileAdapter;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.RichText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公文流转详情
 */
public class DocFlowDetailActivity extends AbActivity implements
		FlowDetailView, AbTitleBar.CallBack {

	private static final String TAG = "DocFlowDetailActivity";

	/**
	 * Intent extra key for the document id; the same key is reused when opening the review screen.
	 */
	public final static String FLOW_ID = "flowid";
	/** 公文详情类形 */
	public final static String FLOW_TYPE = "type";
	/** 选项 */
	public final static String FLOW_TYPE_OPTION = "option";
	public final static String FLOW_TYPE_ISCHECKED = "flow_type_ischecked";
	/** 审核 */
	public final static int FLOW_CHECK = 1;
	/** 我发起的公文 */
	public final static int FLOW_MINE = 2;
	/** 下载的公告 */
	public final static int FLOW_PUBLIC = 3;

	/**
	 * These are looked up with findViewById in onCreate because they sit in the activity layout,
	 * not in the header view that ButterKnife binds.
	 */
	public  RadioButton rb_agree,rb_refuse,rb_abandon,rb_redirect,rb_publicdoc;
	public RadioGroup group_botton;

	@Bind(R.id.tv_title)   public TextView tv_title;
	@Bind(R.id.tv_darptment)  public TextView tv_darptment;
	@Bind(R.id.divider)  public LinearLayout divider;
	@Bind(R.id.rich_content)  public    RichText rich_content;
	@Bind(R.id.tv_time)  public    TextView tv_time;
	@Bind(R.id.fijian_listview) public    NoScrollListView lv_fujian;
	public ListView mListView;
	private ImageView iv_more;
	public ViewDetailPresenterImpl viewDetailPresenter;
	public FlowOptionsPresenterImpl flowOptionsPresenter;
	private FlowCheckAdapter adapter;
	private List<String> pupList;
	private View pupView;
	private ListView pupListView;
	/**
	 * Document id from the FLOW_ID extra; it is passed to every presenter call and to the review
	 * screen.
	 */
	public String id ;
	/**
	 * Read from the FLOW_TYPE extra as a boolean (default false); when it is true,
	 * renderFlowDetail shows the divider and fills the review-record list.
	 */
	private boolean show_checklist;
	/**
	 * Comes from the FLOW_TYPE_OPTION extra and defaults to 3, which equals FLOW_PUBLIC; it
	 * chooses between the review buttons and the title-bar menu.
	 */
	private int optionType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.flow_detail_activity);
		mListView=(ListView) findViewById(R.id.mListView);
		
		rb_agree=(RadioButton) findViewById(R.id.rb_agree);
		rb_refuse=(RadioButton) findViewById(R.id.rb_refuse);
		rb_abandon=(RadioButton) findViewById(R.id.rb_abandon);
		rb_redirect=(RadioButton) findViewById(R.id.rb_redirect);
		rb_publicdoc=(RadioButton) findViewById(R.id.rb_publicdoc);
		group_botton=(RadioGroup) findViewById(R.id.group_botton);
		
		View headview = View.inflate(this, R.layout.flowdoc_detail_headview, null);
		// Binds the header's widgets into the @Bind fields; this must happen before
		// renderFlowDetail uses tv_title and the others.
		ButterKnife.bind(this,headview);
		
		viewDetailPresenter = ViewDetailPresenterImpl.newInstance(this);
		flowOptionsPresenter = FlowOptionsPresenterImpl.newInstance(this);
		id = getIntent().getStringExtra(FLOW_ID);
		show_checklist = getIntent().getBooleanExtra(FLOW_TYPE, false);
		 optionType = getIntent().getIntExtra(FLOW_TYPE_OPTION , 3);
			
		// Only the review case (1) attaches the radio listener and decides whether the publish
		// button shows.
		if (optionType == FLOW_CHECK) {//流转中
			group_botton.setVisibility(View.VISIBLE);
			group_botton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each checked change opens the review screen with the chosen button's id.
					// RadioGroup reports only changes, so tapping the button that is already
					// checked opens nothing.
					Intent intent_reviewDoc = new Intent(getContext(),FlowdocReViewMainAcivity.class);
					intent_reviewDoc.putExtra("checkedid", checkedId);
					intent_reviewDoc.putExtra(FLOW_ID, id);
					startActivity(intent_reviewDoc);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
				}
			});
		
			// The publish option appears only for headmaster or manager roles.
			if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole()) || UserRole.isManager(UserInfoDetail.getOwnRole())){
				rb_publicdoc.setVisibility(View.VISIBLE);
			} else {
				rb_publicdoc.setVisibility(View.GONE);
					
			}
		} else {
			group_botton.setVisibility(View.GONE);
		}
		// This check runs last, so the FLOW_TYPE_ISCHECKED extra alone sets the group's final
		// visibility; the listener attached above stays in place either way.
		if(getIntent().getBooleanExtra(FLOW_TYPE_ISCHECKED, false)){
			group_botton.setVisibility(View.VISIBLE);
		} else {
			group_botton.setVisibility(View.GONE);
		}
		
		
		initTitlebar();
		adapter = new FlowCheckAdapter(this);
		// The header must be added before setAdapter; on older Android versions, calling
		// addHeaderView after setAdapter throws IllegalStateException.
		mListView.addHeaderView(headview);
		mListView.setAdapter(adapter);
		// Starts the load; the FlowDetailView methods below show progress, errors and the loaded
		// detail.
		viewDetailPresenter.fetchDetailInfo(id);

	}

	/**
	 * Requires initTitlebar's menu branch to have run first, because pupListView, pupView and
	 * iv_more are created only there; that branch is the only caller.
	 */
	public void initListener() {
		pupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions follow the order of the list from fillPupList: 0 asks to revoke the
				// document, 1 asks to delete it, and any other position does nothing.
				switch(position){

				case  0:
                       AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
					String title1 = "确定要撤销该公文吗?";
					builder.setTitle(title1);

					// The dialog message quotes the header's title text as it is currently shown.
					String message = "公文标题:"+tv_title.getText().toString();

					builder.setMessage(message);

					builder.setNegativeButton("取消", new  DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only the positive button sends the revoke request; the negative
							// button just dismisses the dialog.
							flowOptionsPresenter.revdoc(id);
						}
					});
					builder.show();
		               break;
				case 1:
					AlertDialog.Builder builderdel = new AlertDialog.Builder(getContext());
		
					String title5= "确定要删除该公文吗?";
					builderdel.setTitle(title5);

					String message5 = "公文标题:"+tv_title.getText().toString();

					builderdel.setMessage(message5);

					builderdel.setNegativeButton("取消", new  DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builderdel.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Follows the same confirm-then-act pattern as revoke, sending a
							// delete for the same id.
							flowOptionsPresenter.deldoc(id);
						}
					});
					builderdel.show();
					break;
				default:
					break;
				}
				
			}

		});
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The casts hold because getContext returns this activity, which implements
				// AbTitleBar.CallBack; the popup shows pupView anchored to the more icon.
				mAbTitleBar.showWindowRightNew(iv_more, pupView, true,(  AbTitleBar.CallBack )getContext(),(Activity)getContext());
			}
		});
	}

	private void initTitlebar() {
		AbTitleBar abtitileBar = getTitleBar();
		abtitileBar.setTitleText(R.string.docflow_cotent_title);
		abtitileBar.setTitleBarBackground(R.drawable.top_bg);
		abtitileBar.setLogo(R.drawable.button_selector_back);

		// The menu is built only for public documents (optionType 3) viewed by a headmaster or
		// manager; every other case takes the else branch.
		if (optionType == FLOW_PUBLIC && (UserRole
										  .isHeadmaster(UserInfoDetail.getOwnRole())
										  || UserRole
										  .isManager(UserInfoDetail.getOwnRole()))) {
			View v = mInflater.inflate(R.layout.docflow_detail_rightbt, null);
			v.setPadding(0, 0, 20, 0);
			iv_more = (ImageView) (v.findViewById(R.id.iv_more));
			mAbTitleBar.clearRightView();
			mAbTitleBar.addRightView(v);
			mAbTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
			pupView=View.inflate(this, R.layout.play_dropdown_tiem, null);
			pupListView=(ListView)pupView.findViewById(R.id.pupListView);
			MyPopwinAdapter myPopwinAdapter=new MyPopwinAdapter(this);
			// The menu entries come from the options presenter, and their order fixes which
			// position means revoke and which means delete.
			List<String> list=flowOptionsPresenter.fillPupList();
			myPopwinAdapter.reFreshItem(list);
			pupListView.setAdapter(myPopwinAdapter);

			initListener();
		} else {
			// Otherwise an update button is prepared whose click only shows a toast.
			View view = mInflater.inflate(R.layout.send_weibo, null);
			final Button bt_updateFlow = (Button) view.findViewById(R.id.btnAdd);
			bt_updateFlow.setText(R.string.update_bt);
			mAbTitleBar.clearRightView();
			abtitileBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			bt_updateFlow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 修改公文
					showToast("修改");
				}
			});
		}

	}

	private class MyPopwinAdapter extends FLBaseAdapter<String> {

		public MyPopwinAdapter(Context context1) {
			super(context1);
		}

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row for every position and does not reuse convertView.
			View view=mInflater.inflate(R.layout.popup_listitem_doc, null);
			 TextView tvView = (TextView) view.findViewById(R.id.tv_title);

			// Color.alpha(0) is a static call that returns 0, so the background becomes the fully
			// transparent color value 0.
			Color color =new Color();
			tvView.setBackgroundColor(color.alpha(0));
			tvView.setText(getItem(position));
			return view;
		}
	}
 
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showProgress() {
		showProgressDialog("加载中");
	}

	@Override
	public void hiddenProgress() {
		removeProgressDialog();
	}

	@Override
	public void showError(String error) {
		// Prefixing with "" makes a null error appear as the text "null".
		showToast("" + error);
	}

	@Override
	public void renderFlowDetail(DocFlowDetailEntity  mDocFlowDetailEntity) {
		// A null entity, or a userId equal to the literal string "null", means the document was
		// not found; the review buttons are hidden and nothing else is filled.
		if(mDocFlowDetailEntity==null||mDocFlowDetailEntity.userId.equals("null")){
			//没有查询到改公文
			group_botton.setVisibility(View.GONE);
		} else {
			// String concatenation shows a missing field as "null" instead of passing null to
			// setText.
			tv_title.setText(""+mDocFlowDetailEntity.title);
			tv_darptment.setText(""+mDocFlowDetailEntity.departmentName);
			tv_time.setText(""+mDocFlowDetailEntity.time);
			 rich_content.setRichText(""+mDocFlowDetailEntity.content);
			// The review-record list under the header is filled only when the FLOW_TYPE extra was
			// true; otherwise the divider is made invisible but still keeps its space.
			if (show_checklist) {
				divider.setVisibility(View.VISIBLE);
				adapter.reFreshItem(mDocFlowDetailEntity.checkDTOList);
			} else {
				divider.setVisibility(View.INVISIBLE);
			}
			// A new adapter replaces any earlier one on each render. The empty list from trasform
			// makes getCount return 0, which hides the attachment list.
			mAttachAdpter = new AttachFileAdapter(this, trasform(mDocFlowDetailEntity.docList));
			lv_fujian.setAdapter(mAttachAdpter);
			if(mAttachAdpter.getCount() > 0){
				lv_fujian.setVisibility(View.VISIBLE);
			} else {
				lv_fujian.setVisibility(View.GONE);
			}
			lv_fujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
					// Reads the field at click time, so it uses the adapter from the latest
					// render. The item's value is the file's URL, and its suffix is passed as the
					// destination.
					String pathname = mAttachAdpter.getItem(position).getValue();
					String dest = AbFileUtil.getSuffixFromNetUrl(pathname);
					DocumentReadUtils.downloadAttach(	pathname, dest,(AbActivity)getContext(),AbHttpUtil.getInstance(getContext()));
				}
			}); 
		}
		
		
	}
	
	AttachFileAdapter attachFileAdapter;
	public AttachFileAdapter mAttachAdpter ;
	
	/**
	 * Copies each DocFlowDocFile into a DocFile, keeping the order; for example, two entries give
	 * a two-item list. Null or empty input yields Collections.emptyList(), which is immutable, so
	 * callers must not add to the result.
	 */
	public List<DocFile> trasform(List<DocFlowDocFile> docList) {
		List<DocFile> docFiles;
		if(docList != null && docList.size()  > 0){
			docFiles = new ArrayList<DocFile>();
			for(DocFlowDocFile entitiy : docList){
				docFiles.add(transform(entitiy));
			}
		} else {
			docFiles = Collections.emptyList();
		}
		return docFiles;
	}
	/**
	 * Copies only name and value; the attachment click uses value as the download path.
	 */
	private DocFile transform(DocFlowDocFile entitiy) {
		DocFile docFile = new DocFile();
		docFile.setName(entitiy.name);
		docFile.setValue(entitiy.value);
		return docFile;
	}
	@Override
	public void showSussess(String msg) {
		showToast(msg);
		finish();
	}

	/**
	 * Part of AbTitleBar.CallBack and left empty here.
	 */
	@Override
	public void setTitleButtonRight(Button titleTextButton, boolean isClick) {

	}

	/**
	 * Caches the four text views of a review row so that recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		public TextView tv_userName;
		public TextView tv_darptment;
		public TextView tv_state;
		public TextView tv_time;
	}
	/**
	 * Each row shows one FlowCheckDto's reviewer name, department, opinion and time.
	 */
	private class FlowCheckAdapter extends FLBaseAdapter<FlowCheckDto> {

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and tagged with a holder only when no recycled view is
			// offered; a recycled view already carries its holder as its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.checkflow_listitem, null);
				holder = new ViewHolder();
				holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
				holder.tv_darptment = (TextView) convertView.findViewById(R.id.tv_darptment);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FlowCheckDto entity = getItem(position);
			holder.tv_userName.setText(entity.userName);
			holder.tv_darptment.setText(entity.departmentName);
			holder.tv_state.setText(entity.opinionDesc);
			holder.tv_time.setText(entity.time);
			
			return convertView;
		}
		public FlowCheckAdapter(Context context) {
			super(context);
		}

	}

}
