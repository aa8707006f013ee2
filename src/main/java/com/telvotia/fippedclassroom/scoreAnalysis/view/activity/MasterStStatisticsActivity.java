/*
 * Shows a per-student score table for a class and lets the user switch subjects from a drop-down
 * menu. The first table and the subject list arrive in the launching Intent. Picking a subject
 * asks MasterStStatisticsPresenter for a new table, which comes back through the
 * MasterStStatisticsView callbacks renderTableList or showError. The ids are kept in fields so
 * that both the menu handler and the error retry can reuse them. onCreate must build the adapters
 * and the menu before getIntentData fills them.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.MasterStStatisticsPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterStStatisticsView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.MasterStScoreListAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterTermFragment;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class MasterStStatisticsActivity extends AbActivity implements MasterStStatisticsView {
	
	private MasterStScoreListAdapter adapter;
	@Bind(R.id.lv_subject_result) public ListView listView;
	@Bind(R.id.progress_layoutscorelist)public ProgressLayout progress_layoutscorelist;
	@Bind(R.id.ll_scorelist) public LinearLayout ll_scorelist;
	private MasterStStatisticsPresenter presenter;
	
	/**
	 * classId, schoolId and gradeId are overwritten from the Intent and may become null there.
	 * subjectId stays empty until a subject is picked in the menu.
	 */
	private String classId = "";//班级id
	private String schoolId = "";//学校id
	private String gradeId = "";//年级id
	private String subjectId = "";//科目id
	private String subjectName = "";
	private List<SubjectView> subjects;
	private List<TeacherStScoreEntity> stScoreList;

	private SubjectAdapter menuAdapter;
	private DropDownMenu subject_menu;
	/**
	 * Holds the row's TextView on the recycled view through setTag, so getXView skips findViewById
	 * when a view is reused.
	 */
	class ViewHolder{
		TextView subject_name;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.master_st_statistics_activity);
		// ButterKnife.bind must run before listView is used below. subject_menu is not annotated,
		// so it is looked up by hand.
		ButterKnife.bind(this);
		subject_menu = (DropDownMenu)findViewById(R.id.subject_menu);
		presenter = MasterStStatisticsPresenter.newInstance();
		presenter.setMasterStStatisticsView(this);
		adapter = new MasterStScoreListAdapter(this);
		listView.setAdapter(adapter);
		// initMenu creates menuAdapter, so it has to run before getIntentData, which fills that
		// adapter with the subject list.
		initMenu();
		initTitle();
		getIntentData();
	}
	
	private void initMenu() {
		menuAdapter = new SubjectAdapter(this);
		subject_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			
			@Override
			public void onSelected(AdapterView<?> parent, View view, int position, TextView textView) {
				// The position indexes the same list that menuAdapter shows. The picked
				// SubjectView supplies both the menu label and the new subjectId before the table
				// is requested again.
				SubjectView info = menuAdapter.getItem(position);
				textView.setText(info.name);
				subjectId = info.id;
				presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId,3);
			}
			
			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(menuAdapter);
			}
		});
		subject_menu.build();
	}

	private void getIntentData() {
		classId = getIntent().getStringExtra(MasterTermFragment.CLASS_ID);
		gradeId = getIntent().getStringExtra(MasterTermFragment.GRADE_ID);
		schoolId = getIntent().getStringExtra(MasterTermFragment.SCHOOL_ID);
		subjectName = getIntent().getStringExtra(MasterTermFragment.SUBJECT_NAME);
		subjects = (List<SubjectView>) getIntent().getSerializableExtra(MasterTermFragment.SUBJECT_LIST);
		stScoreList = (List<TeacherStScoreEntity>) getIntent().getSerializableExtra(MasterTermFragment.STSTATISTICS);
		// The menu title is replaced only when a subject list was passed and the name is
		// non-empty. Otherwise the menu keeps its default title.
		if(subjects!=null){
			menuAdapter.reFreshItem(subjects);
			if(!TextUtils.isEmpty(subjectName))
			subject_menu.setTv_menu_title(subjectName);
		}
		if(stScoreList!=null){
			adapter.reFreshItem(stScoreList);
		}
	}

	class SubjectAdapter extends FLBaseAdapter<SubjectView> {

		public SubjectAdapter(Context context) {
			super(context);
		}

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.popup_listitem, null);
				holder.subject_name =(TextView)convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SubjectView info = this.getItem(position);
			holder.subject_name.setText(info.name);
			return convertView;
		}
	}
	
	private void initTitle() {
		AbTitleBar titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.setTitleText("学生统计表");
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	public Context getContext() {
		return MasterStStatisticsActivity.this;
	}

	@Override
	public void showProgress() {
		progress_layoutscorelist.showLoading();
	}

	@Override
	public void hiddenProgress() {
	}

	@Override
	public void showError(String error) {
		if(progress_layoutscorelist!=null){
			// Only this exact message gets a retry handler. Any other message is shown as an empty
			// state without one.
			if ("获取数据失败!".equals(error)) {
				progress_layoutscorelist.showError(error, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The retry repeats the last request, but clicking does nothing until a
						// subject has been picked and all three Intent ids are non-empty.
						if (!(TextUtils.isEmpty(classId)) && !(TextUtils.isEmpty(subjectId)) && !(TextUtils.isEmpty(gradeId)) && !(TextUtils.isEmpty(schoolId)))
							presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId,3);
				   }
				});
			} else {
				progress_layoutscorelist.showEmpty(error);
			}
		}
	}

	@Override
	public void renderTableList(List<TeacherStScoreEntity> stList) {
		// The content view is shown even when stList is null. In that case the list keeps its
		// previous rows.
		progress_layoutscorelist.showContent();
		if(stList!=null){
			this.stScoreList = stList;
			adapter.reFreshItem(stList);
		}
	}
}
