/*
 * Shows score statistics for a school, filtered by four chained drop-down menus: grade, class,
 * exam and subject. onCreate creates the presenter and registers this fragment as its view,
 * onViewCreated binds the views, and onActivityCreated wires the menus and asks for grades. The
 * replies cascade: renderGradeMenu requests classes, and renderMenu fills the class, exam and
 * subject lists and picks the first entry of each. Once class, exam and subject ids are all set,
 * six presenter requests fill three panels through three callback objects. A full-score reply
 * triggers a score-table request, and onCheckTable opens that table.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.MasterScoreStatisticsPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowCompateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowDataAnalystView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreShowDistributionView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterScoreStatisticsVIew;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterSchoolListActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStResultActivity;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MasterScoreStatisticsFragment
		extends Fragment
		implements MasterScoreStatisticsVIew
{
	/**
	 * Created in onCreate, before onActivityCreated uses it, and called by every menu listener and
	 * every retry handler.
	 */
	private MasterScoreStatisticsPresenter presenter;
	@Bind(R.id.tv_examname)
	public TextView tv_examname;
	@Bind(R.id.progress_layoutsocrecompare)
	public ProgressLayout progress_layoutsocrecompare;
	@Bind(R.id.class_score_compare)
	public BarChartView class_score_compare;
	@Bind(R.id.ll_scorecompare)
	public LinearLayout ll_scorecompare;
	@Bind(R.id.progress_layoutscoreditribution)
	public ProgressLayout progress_layoutscoreditribution;
	@Bind(R.id.tv_class_name_score)
	public TextView tv_class_name_score;
	@Bind(R.id.ll_scoredistribution)
	public LinearLayout ll_scoredistribution;
	@Bind(R.id.class_score_distribute)
	public BarChartView class_score_distribute;
	@Bind(R.id.tv_class_name)
	public TextView tv_class_name;
	@Bind(R.id.progress_layoutdataanalyst)
	public ProgressLayout progress_layoutdataanalyst;
	@Bind(R.id.ll_dataanalyst)
	public LinearLayout ll_dataanalyst;
	@Bind(R.id.tv_class_avescore)
	public TextView tv_class_avescore;
	@Bind(R.id.tv_grade_avescore)
	public TextView tv_grade_avescore;
	/**
	 * Although typed as BarChartView, this field draws the grouped pass-rate and excellent-rate
	 * bars for the class and the grade.
	 */
	@Bind(R.id.ll_rank)
	public BarChartView ll_rank;
	/**
	 * These four menus are not bound by ButterKnife; onViewCreated finds them by id.
	 */
	private DropDownMenu exam_menu;
	private DropDownMenu subject_menu;
	private DropDownMenu grade_menu;
	private DropDownMenu class_menu;
	private MasterScoreShowCompateView masterScoreShowCompateView;
	private MasterScoreShowDataAnalystView masterScoreShowDataAnalystView;
	private MasterScoreShowDistributionView masterScoreShowDistributionView;


	/**
	 * Each of the four menus gets its own instance of the one adapter class; the grade listener
	 * reads from gradeAdatper, and so on.
	 */
	public SubjectAdapter subjectAdapter;
	public SubjectAdapter classAdapter;
	public SubjectAdapter examAdapter;
	public SubjectAdapter gradeAdatper;
	public ExamMap examMap;
	/**
	 * An empty string means nothing is selected. Every request path checks that subjectId, examId
	 * and classId are all non-empty before it calls the presenter.
	 */
	private String examId = "";
	private String subjectId = "";
	private String currentGrade = "";
	private String currentClass = "";
	private String currentExam = "";
	private String currentSubject = "";
	private String gradeId = "";
	public String classId = "";

	/**
	 * The three lists are parallel. Entry i of classList is a class, examList.get(i) holds that
	 * class's exams, and subjectList.get(i).get(j) holds the subjects of exam j of class i. For
	 * example, class A with exams E1 and E2 gives classList[0]=A, examList[0]=[E1,E2] and
	 * subjectList[0]=[subjects of E1, subjects of E2].
	 */
	private ArrayList<SubjectView> classList = new ArrayList<>();
	private ArrayList<List<SubjectView>> examList = new ArrayList<>();
	private ArrayList<List<List<SubjectView>>> subjectList = new ArrayList<>();
	/**
	 * These indexes select entries in examList and subjectList. The grade listener resets both to
	 * 0 before a new class list arrives.
	 */
	private int currentClassPosition = 0;
	private int currentExamPosition = 0;
	/**
	 * Overwritten by renderFullScore, which passes the value on to the score-table request.
	 */
	private int fullScore = 100;


	/**
	 * The class and grade rates arrive in separate callbacks, and each callback redraws both bar
	 * groups, so the values from the other callback are kept here.
	 */
	private int classPassRate;
	private int classExcellentRate;

	private int gradePassRate;
	private int gradeExcellentRate;


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must happen before the menus are searched and before any render callback touches
		// the bound panels.
		ButterKnife.bind(this, view);
		grade_menu = (DropDownMenu) view.findViewById(R.id.grade_menu);
		class_menu = (DropDownMenu) view.findViewById(R.id.class_menu);
		subject_menu = (DropDownMenu) view.findViewById(R.id.subject_menu);
		exam_menu = (DropDownMenu) view.findViewById(R.id.exam_menu);
	}


	private String schoolId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout without attaching it; the fragment system adds the returned view to
		// the container itself.
		return inflater.inflate(R.layout.master_score_statistics_fagment, null);
	}
	public static String  MASTER_ST_SCORETABLE="master_st_scoretable";
	@OnClick(R.id.rl_checktable)
	public void onCheckTable()
	{
		// The list is filled only by a table reply for the current selection and is emptied
		// whenever the selection changes. An empty list shows a short message instead of opening
		// the screen.
		if (!stuScoreDTOList.isEmpty())
		{
			Intent intent=new Intent(getActivity(), MasterStResultActivity.class);
			// The list is passed as a Serializable extra under MASTER_ST_SCORETABLE, so the
			// runtime list object must be serializable.
			intent.putExtra(MASTER_ST_SCORETABLE, (Serializable) stuScoreDTOList);
			startActivity(intent);
		}else
		{
			Toast.makeText(getActivity(),"暂无当前考试的成绩表，或重新选择科目",Toast.LENGTH_SHORT).show();
		}


	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapters and the panel callbacks in initViews must exist before the menu listeners
		// are built, because those listeners read them directly.
		subjectAdapter = new SubjectAdapter(getContext());
		gradeAdatper = new SubjectAdapter(getContext());
		classAdapter = new SubjectAdapter(getContext());
		examAdapter = new SubjectAdapter(getContext());
		initViews();
		grade_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				// Picking a grade clears every lower selection, including the ids, titles and
				// cached data, and then asks for that grade's classes; the reply arrives in
				// renderMenu.
				currentGrade = gradeAdatper.getItem(position).name;
				gradeId = gradeAdatper.getItem(position).id;
				menu_title.setText(currentGrade);
				currentClassPosition = 0;
				currentExamPosition = 0;

				class_menu.setTv_menu_title("");
				exam_menu.setTv_menu_title("");
				subject_menu.setTv_menu_title("");
				classId = "";
				examId = "";
				subjectId = "";
				currentClass = "";
				currentExam = "";
				currentSubject = "";
				resetSelectionData();
                presenter.getClassList(gradeId, schoolId);

			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(gradeAdatper);
			}
		});
		grade_menu.build();
		class_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				// Picking a class reloads the exam menu from examList at that position and
				// preselects the first exam and its first subject, falling back to blank titles
				// and empty ids.
				SubjectView subjectView = classAdapter.getItem(position);
				currentClass = subjectView.name;
				classId = subjectView.id;
				currentClassPosition = position;
				menu_title.setText(currentClass);
				examAdapter.reFreshItem(examList.get(position));
				if (examAdapter.getCount() > 0) {
					currentExam = examAdapter.getItem(0).name;
					exam_menu.setTv_menu_title(currentExam);
					examId = examAdapter.getItem(0).id;
					currentExamPosition = 0;
				} else {
					examId = "";
					exam_menu.setTv_menu_title("  ");
					subject_menu.setTv_menu_title("  ");
				}
				// The subject menu is refilled from the first exam of this class, or cleared when
				// the class has no exams.
				if (subjectList.get(currentClassPosition).size() == 0) {
					subject_menu.setTv_menu_title("  ");
					subjectAdapter.clearList();

				} else {
					subjectAdapter.reFreshItem(subjectList.get(currentClassPosition).get(0));
				}
				if (subjectAdapter.getCount() > 0) {
					currentSubject = subjectAdapter.getItem(0).name;
					subject_menu.setTv_menu_title(currentSubject);
					subjectId = subjectAdapter.getItem(0).id;
				} else {
					subjectId = "";
					currentSubject = "";
					subjectId = "";
				}
				// All three titles are built by concatenating the current names, for example grade
				// G, class C and subject S give "(GCS)".
				tv_class_name_score.setText("(" + currentGrade + currentClass + currentSubject + ")");
				tv_class_name.setText("(" + currentGrade + currentClass + currentSubject + ")");
				tv_examname.setText(currentGrade + currentClass + currentSubject + currentExam + "统计");
				resetSelectionData();
				// All three ids must be set, or the panels show the no-data state instead of
				// sending requests.
				if (subjectId != null && examId != null && classId != null && !subjectId.isEmpty() && !examId.isEmpty() && !classId.isEmpty()) {
					// getFullScore starts the chain that ends in renderFullScore and the
					// score-table request; the other five calls fill the three panels.
					presenter.getFullScore(subjectId, examId, classId);
					presenter.getAveScore(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getScoreDistribution(subjectId, examId, classId,masterScoreShowDistributionView);
					presenter.getScoreCompare(subjectId, examId, classId,masterScoreShowCompateView);
					presenter.getClassPercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getGradePercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
				} else {
					showNocontent();
				}
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(classAdapter);
			}
		});
		class_menu.build();
		exam_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				// Picking an exam keeps the class and reloads the subjects for the pair of the
				// current class and the chosen exam, preselecting the first subject.
				SubjectView subjectView = examAdapter.getItem(position);
				currentExam = subjectView.name;
				exam_menu.setTv_menu_title(currentExam);
				examId = subjectView.id;
				currentExamPosition = position;

				subjectAdapter.reFreshItem(subjectList.get(currentClassPosition).get(currentExamPosition));
				if (subjectAdapter.getCount() > 0) {
					currentSubject = subjectAdapter.getItem(0).name;
					subject_menu.setTv_menu_title(currentSubject);
					subjectId = subjectAdapter.getItem(0).id;
				} else {
					currentSubject = "";
					subject_menu.setTv_menu_title("  ");
					subjectId = "";
				}
				resetSelectionData();
				tv_examname.setText(currentGrade + currentClass + currentSubject + currentExam + "统计");
				tv_class_name_score.setText("(" + currentGrade + currentClass + currentSubject + ")");
				tv_class_name.setText("(" + currentGrade + currentClass + currentSubject + ")");
				if (subjectId.isEmpty() || examId.isEmpty() || classId.isEmpty()) {
					showNocontent();
				}else {
					presenter.getFullScore(subjectId, examId, classId);
					presenter.getAveScore(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getScoreDistribution(subjectId, examId, classId,masterScoreShowDistributionView);
					presenter.getScoreCompare(subjectId, examId, classId,masterScoreShowCompateView);
					presenter.getClassPercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getGradePercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
				}
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(examAdapter);
			}
		});
		exam_menu.build();
		subject_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				// Picking a subject changes only subjectId; the class and exam stay as they are
				// before the same six requests go out.
				SubjectView subjectView = subjectAdapter.getItem(position);
				currentSubject = subjectView.name;
				subject_menu.setTv_menu_title(currentSubject);
				subjectId = subjectView.id;
				tv_examname.setText(currentGrade + currentClass + currentSubject + currentExam + "统计");
				tv_class_name_score.setText("(" + currentGrade + currentClass + currentSubject + ")");
				tv_class_name.setText("(" + currentGrade + currentClass + currentSubject + ")");
				resetSelectionData();
				if (subjectId.isEmpty() || examId.isEmpty() || classId.isEmpty()) {
					showNocontent();
				}else {
					presenter.getFullScore(subjectId, examId, classId);
					presenter.getAveScore(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getScoreDistribution(subjectId, examId, classId,masterScoreShowDistributionView);
					presenter.getScoreCompare(subjectId, examId, classId,masterScoreShowCompateView);
					presenter.getClassPercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
					presenter.getGradePercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
				}
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(subjectAdapter);
			}
		});
		subject_menu.build();
		// The fragment must be created with arguments carrying the school id, and newInstance sets
		// arguments only when it is given a non-null Bundle.
		schoolId = getArguments().getString(MasterSchoolListActivity.SCHOOL_LIST);
		// Starts the cascade: the reply reaches renderGradeMenu, which then asks for classes.
		presenter.getGrade(schoolId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = MasterScoreStatisticsPresenter.newInstance();
		// The presenter reports back through this fragment's MasterScoreStatisticsVIew methods, so
		// it is linked here, before any request is made.
		presenter.setMasterScoreView(this);
	}

	private void initViews() {
		// Each of the three callback objects drives one ProgressLayout panel, so loading, error
		// and content states are tracked per panel rather than for the whole fragment.
		masterScoreShowCompateView=new MasterScoreShowCompateView() {
			@Override
			public void showProgress() {
				progress_layoutsocrecompare.showLoading();
			}

			@Override
			public void hiddenProgress() {

			}

			@Override
			public void showError(String error) {
				// Replies can arrive after the fragment is detached or its views are unbound, so
				// these cases are ignored.
				if (getActivity() == null || progress_layoutsocrecompare == null) {
					return ;
				}
				// Only this exact failure string shows an error with a retry button; any other
				// message is shown as the panel's empty text.
				if ("获取数据失败!".equals(error)) {
					progress_layoutsocrecompare.showError(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A retry re-sends only the compare request and uses whatever ids are
							// selected at the moment of the click.
							if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
								presenter.getScoreCompare(subjectId, examId, classId,masterScoreShowCompateView);
							}
						}
					});
				}else {
					progress_layoutsocrecompare.showEmpty(error);
				}

			}

			@Override
			public void renderClassScores(BarChartView.BarChartItemBean[] beans) {
				progress_layoutsocrecompare.showContent();
				class_score_compare.setItems(beans);

			}
		};
		masterScoreShowDistributionView=new MasterScoreShowDistributionView() {
			@Override
			public void showProgress() {
				progress_layoutscoreditribution.showLoading();

			}

			@Override
			public void hiddenProgress() {

			}

			@Override
			public void showError(String error) {
				if (getActivity() == null || progress_layoutscoreditribution == null) {
					return ;
				}
				if ("获取数据失败!".equals(error)) {
					progress_layoutscoreditribution.showError(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
								presenter.getScoreDistribution(subjectId, examId, classId,masterScoreShowDistributionView);
							}
						}
					});
				}else {
					progress_layoutscoreditribution.showEmpty(error);
				}
			}

			@Override
			public void renderClassDistribution(BarChartView.BarChartItemBean[] beans) {
				progress_layoutscoreditribution.showContent();
				// The distribution chart is switched to integer value display before its items are
				// set.
				class_score_distribute.setValueInt(true);
				class_score_distribute.setItems(beans);

			}
		};
		masterScoreShowDataAnalystView=new MasterScoreShowDataAnalystView() {
			@Override
			public void showProgress() {
				progress_layoutdataanalyst.showLoading();

			}

			@Override
			public void hiddenProgress() {

			}

			@Override
			public void showError(String error) {
				if (getActivity() == null || progress_layoutdataanalyst == null) {
					return ;
				}
				if ("获取数据失败!".equals(error)) {
					progress_layoutdataanalyst.showError(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A retry re-sends all three requests that feed this panel.
							if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
								//通过率年级班级  \优秀率班级年级
								presenter.getClassPercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
								presenter.getGradePercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
								presenter.getAveScore(subjectId, examId, classId,masterScoreShowDataAnalystView);
							}
						}
					});
				}else {
					progress_layoutdataanalyst.showEmpty(error);
				}
			}

			@Override
			public void renderAveScore(double classScore, double gradeScore) {
				progress_layoutdataanalyst.showContent();
				tv_class_avescore.setText(String.valueOf(classScore));
				tv_grade_avescore.setText(String.valueOf(gradeScore));
			}

			@Override
			public void renderClassRate(int classPassRate, int classExcellentRate) {
				progress_layoutdataanalyst.showContent();
				MasterScoreStatisticsFragment.this.classPassRate = classPassRate;
				MasterScoreStatisticsFragment.this.classExcellentRate = classExcellentRate;
				// Only the class bar in each pair has a label; the grade bar's label is empty.
				BarChartView.BarChartItemBean[] bean1 = {new BarChartView.BarChartItemBean("及格率", MasterScoreStatisticsFragment.this.classPassRate), new BarChartView.BarChartItemBean("", MasterScoreStatisticsFragment.this.gradePassRate)};
				BarChartView.BarChartItemBean[] bean2 = {new BarChartView.BarChartItemBean("优秀率", MasterScoreStatisticsFragment.this.classExcellentRate), new BarChartView.BarChartItemBean("", MasterScoreStatisticsFragment.this.gradeExcellentRate)};
				ll_rank.setpercent(true);
				ll_rank.setItems(new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean(bean1), new BarChartView.BarChartItemBean(bean2)}, true);

			}

			@Override
			public void renderGradeRate(int gradePassRate, int gradeExcellentRate) {
				progress_layoutdataanalyst.showContent();
				MasterScoreStatisticsFragment.this.gradePassRate = gradePassRate;
				MasterScoreStatisticsFragment.this.gradeExcellentRate = gradeExcellentRate;
				BarChartView.BarChartItemBean[] bean1 = {new BarChartView.BarChartItemBean("及格率", MasterScoreStatisticsFragment.this.classPassRate), new BarChartView.BarChartItemBean("", MasterScoreStatisticsFragment.this.gradePassRate)};
				BarChartView.BarChartItemBean[] bean2 = {new BarChartView.BarChartItemBean("优秀率", MasterScoreStatisticsFragment.this.classExcellentRate), new BarChartView.BarChartItemBean("", MasterScoreStatisticsFragment.this.gradeExcellentRate)};
				ll_rank.setpercent(true);
				ll_rank.setItems(new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean(bean1), new BarChartView.BarChartItemBean(bean2)}, true);

			}
		};

	}

	/**
	 * With null args no arguments are set, and onActivityCreated then has no school id bundle to
	 * read.
	 */
	public static MasterScoreStatisticsFragment newInstance(Bundle args) {
		MasterScoreStatisticsFragment f = new MasterScoreStatisticsFragment();
		if (args != null) {
			f.setArguments(args);
		}

		return f;
	}






	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hiddenProgress() {

	}

	@Override
	public void showError(String error) {
		showNocontent();
	}

	@Override
	public void renderMenu(Map<String, ExamMap> stuSection) {
		if (stuSection == null || stuSection.size() == 0) {
			classList.clear();
			classAdapter.reFreshItem(classList);
			class_menu.setTv_menu_title("");
			examAdapter.reFreshItem(classList);
			exam_menu.setTv_menu_title("");
			subjectAdapter.reFreshItem(classList);
			subject_menu.setTv_menu_title("");
		} else {
			ArrayList<SubjectView> examNames = new ArrayList<>();
			ArrayList<List<SubjectView>> examList1;
			ArrayList<List<List<SubjectView>>> subLists = new ArrayList<List<List<SubjectView>>>();
			classList.clear();
			examList.clear();
			subjectList.clear();
			SubjectView examName;
			// Menu positions follow the key order of the Map implementation the presenter
			// supplies, and examList and subjectList are built in that same order.
			for (String clasname : stuSection.keySet()) {
				examMap = stuSection.get(clasname);
				examList1 = new ArrayList<>();
				examName = new SubjectView(clasname, examMap.classId);
				examNames.add(examName);
				ArrayList<SubjectView> examList_temp = new ArrayList<SubjectView>();
				for (String subName : examMap.exam.keySet()) {
					ExamEntity examEntity = examMap.exam.get(subName);
					SubjectView subjectView = new SubjectView(subName, examEntity.examId);
					examList_temp.add(subjectView);
					// Subject lists are appended in exam-key order, so exam position j in examList
					// lines up with subject list j.
					examList1.add(examEntity.subjectViewList);
				}
				subLists.add(examList1);
				examList.add(examList_temp);
			}
			classList.addAll(examNames);
			subjectList.addAll(subLists);
			// After being copied into classList, examNames is cleared and reused below as an empty
			// list to blank the exam or subject menu.
			examNames.clear();
			if (classList.size() > 0) {
				classAdapter.reFreshItem(classList);
				class_menu.setTv_menu_title(classList.get(0).name);
				classId = classAdapter.getItem(0).id;
				currentClass = classAdapter.getItem(0).name;
			} else {
				classAdapter.reFreshItem(classList);
				classId = "";
				class_menu.setTv_menu_title("");
				currentClass = "";
			}
			if (examList.size() > 0) {
				// Uses currentClassPosition, which the grade listener has reset to 0, so the first
				// class's exams are shown.
				examAdapter.reFreshItem(examList.get(currentClassPosition));
				if (examAdapter.getCount() > 0) {
					exam_menu.setTv_menu_title(examAdapter.getItem(0).name);
					examId = examAdapter.getItem(0).id;
					currentExam = examAdapter.getItem(0).name;
				}
			} else {
				examAdapter.reFreshItem(examNames);
				examId = "";
				currentExam = "";
				exam_menu.setTv_menu_title("");
			}
			// Both levels are checked because a class with no exams has an empty inner list, and
			// get(currentExamPosition) on it would fail.
			if (subjectList.size() > 0 && subjectList.get(currentClassPosition).size() > 0) {
				subjectAdapter.reFreshItem(subjectList.get(currentClassPosition).get(currentExamPosition));
				if (subjectAdapter.getCount() > 0) {
					subject_menu.setTv_menu_title(subjectAdapter.getItem(0).name);
					subjectId = subjectAdapter.getItem(0).id;
					currentSubject = subjectAdapter.getItem(0).name;
				}
			} else {
				subjectAdapter.reFreshItem(examNames);
				subjectId = "";
				currentSubject = "";
				subject_menu.setTv_menu_title("");
			}
			tv_class_name_score.setText("(" + currentGrade + currentClass + currentSubject + ")");
			tv_examname.setText(currentGrade + currentClass + currentSubject + currentExam + "统计");
			tv_class_name.setText("(" + currentGrade + currentClass + currentSubject + ")");
		}
		// Clears the previous table and rates before any new request, so no earlier values are
		// shown for the new selection.
		resetSelectionData();
		if (!subjectId.isEmpty() && !examId.isEmpty() && !classId.isEmpty()) {
            presenter.getAveScore(subjectId, examId, classId,masterScoreShowDataAnalystView);
            presenter.getFullScore(subjectId, examId, classId);
            presenter.getScoreDistribution(subjectId, examId, classId,masterScoreShowDistributionView);
            presenter.getScoreCompare(subjectId, examId, classId,masterScoreShowCompateView);
            presenter.getClassPercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
            presenter.getGradePercent(subjectId, examId, classId,masterScoreShowDataAnalystView);
        } else {
			showNocontent();
		}
	}

	@Override
	public void renderGradeMenu(List<SubjectView> grades) {
		// The first grade is selected automatically and its classes are requested; an empty or
		// null list leaves the panels in the no-data state.
		if (grades != null && grades.size() > 0) {
			gradeAdatper.reFreshItem(grades);
			gradeId = grades.get(0).id;
			grade_menu.setTv_menu_title(grades.get(0).name);
			presenter.getClassList(gradeId, schoolId);
		} else {
			showNocontent();
		}
	}

	/**
	 * Returns early when detached, because getResources needs an attached fragment.
	 */
	private void showNocontent() {
		if (getActivity() == null)
			return;
		progress_layoutdataanalyst.showEmpty(getResources().getString(R.string.progressScoreNodata));
		progress_layoutscoreditribution.showEmpty(getResources().getString(R.string.progressScoreNodata));
		progress_layoutsocrecompare.showEmpty(getResources().getString(R.string.progressScoreNodata));

	}

	/**
	 * Caches the title view of a recycled popup row so getXView does not search for it again.
	 */
	static class ViewHolder {
		TextView tv_title;
	}

	@Override
	public void renderFullScore(int fullScore) {
		this.fullScore =fullScore;
		presenter.getScoreTable(subjectId,examId,classId,fullScore,2);

	}
	/**
	 * Holds the last table delivered for the current selection. It is replaced, not merged, on each
	 * delivery, and emptied when the selection changes.
	 */
	private List<MasterStuScoreTableEntity> stuScoreDTOList=new ArrayList<>();
	@Override
	public void renderStuScoreTable(List<MasterStuScoreTableEntity> stuScoreDTOList) {
		this.stuScoreDTOList=stuScoreDTOList;
	}

	private void resetSelectionData() {
		// A new list is assigned rather than clearing the old one, so a list already handed out by
		// the presenter is not modified. The rates are zeroed so the bars do not mix values from
		// two selections.
		stuScoreDTOList = new ArrayList<>();
		classPassRate = 0;
		classExcellentRate = 0;
		gradePassRate = 0;
		gradeExcellentRate = 0;
	}

	/**
	 * Drives all four menus; the rows show only each SubjectView's name.
	 */
	private class SubjectAdapter
			extends FLBaseAdapter<SubjectView>
	{
		public SubjectAdapter(Context context) {
			super(context);
		}

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its tagged holder when one is given, and inflates a new
			// row only when convertView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
				holder = new ViewHolder();
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SubjectView subjectView = getItem(position);
			// Concatenating with an empty string turns a null name into the text "null" rather
			// than passing null to setText.
			holder.tv_title.setText(subjectView.name + "");
			return convertView;
		}
	}
}
