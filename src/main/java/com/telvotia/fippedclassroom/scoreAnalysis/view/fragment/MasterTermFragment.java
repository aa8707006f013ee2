/*
 * Shows a school term's score analysis for one grade, class and subject, chosen from three
 * drop-down menus, and leaves the loading to a MasterTermPresenter. Results come back through the
 * MasterTermView methods and through three panel callbacks built in initViews. At start only the
 * grade list is requested; renderGradeMenu picks the first grade and asks for its classes and
 * subjects, and renderMenu and renderSubjects each pick their first entry. Those two renders and
 * the class and subject menu picks send the same four panel requests, but only when subject, class
 * and grade ids are all non-empty; otherwise every panel shows the no-data state. The ids, names
 * and the student list in stuList are fields shared by all listeners and callbacks, and stuList
 * feeds the detail screen opened from rl_checktable.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectRateEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherClassRankPojo;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.MasterTermPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowRateListView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowScoreCompareView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermShowSubjectListView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterTermView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterSchoolListActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStStatisticsActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.SubjectRateAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.SubjectScoreAdapter;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.RingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MasterTermFragment extends Fragment implements MasterTermView {
    private String TAG = MasterTermFragment.class.getSimpleName();
    /**
     * These keys are used by the rl_checktable click to put its extras into the
     * MasterStStatisticsActivity intent. SUBJECT_LIST carries the subject menu list and
     * STSTATISTICS carries the student score list.
     */
    public static String SUBJECT_LIST = "subject_list";
    public static String SUBJECT_ID = "subject_id";
    public static String SUBJECT_NAME = "subject_name";
    public static String CLASS_ID = "class_id";
    public static String GRADE_ID = "grade_id";
    public static String SCHOOL_ID = "school_id";
    public static String STSTATISTICS = "statistics";
    //Presenter
    private MasterTermPresenter presenter;

    //Adapter
    private SubjectAdapter classAdapter;
    /**
     * The three SubjectAdapter instances back the grade, class and subject drop-downs. Each menu's
     * BindData hands its own adapter to that menu's list.
     */
    private SubjectAdapter gradeAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * subjectRateAdapter feeds rank_listview and subjectListAdapter feeds score_listview. Each is
     * refreshed only by its panel's render callback.
     */
    private SubjectRateAdapter subjectRateAdapter;
    private SubjectScoreAdapter subjectListAdapter;

    //View
    private DropDownMenu grade_menu;
    private DropDownMenu class_menu;
    private DropDownMenu subject_menu;
    /**
     * Each callback is passed along with its matching presenter request. That way loading, error
     * and content states land on that panel's own ProgressLayout.
     */
    private MasterTermShowScoreCompareView masterTermShowScoreCompareView;
    private MasterTermShowSubjectListView masterTermShowSubjectListView;
    private MasterTermShowRateListView masterTermShowRateListView;
    @Bind(R.id.tv_examname)
    public TextView tv_examname;
    @Bind(R.id.rl_checktable)
    public RelativeLayout rl_checktable;

    @Bind(R.id.class_score_compare)
    public BarChartView class_score_compare;
    @Bind(R.id.ll_classcompare)
    public LinearLayout ll_classcompare;
    /**
     * Each ProgressLayout switches its panel between loading, error with retry, empty with a
     * message, and content.
     */
    @Bind(R.id.progress_layoutclasscompare)
    public ProgressLayout progress_layoutclasscompare;


    @Bind(R.id.progress_layoutsubjectlist)
    public ProgressLayout progress_layoutsubjectlist;
    @Bind(R.id.score_listview)
    public NoScrollListView score_listview;
    @Bind(R.id.ll_subjectlist)
    public LinearLayout ll_subjectlist;


    @Bind(R.id.progress_layoutscorerate)
    public ProgressLayout progress_layoutscorerate;
    /**
     * rv_ranking and the three rank texts are written by both renderSubjectRateList and
     * renderTableList, so whichever result arrives last decides what they show.
     */
    @Bind(R.id.rv_ranking)
    public RingView rv_ranking;
    @Bind(R.id.usual_rank)
    public TextView usual_rank;
    @Bind(R.id.mid_rank)
    public TextView mid_rank;
    @Bind(R.id.fin_rank)
    public TextView fin_rank;
    @Bind(R.id.ll_scorerate)
    public LinearLayout ll_scorerate;
    @Bind(R.id.rank_listview)
    public NoScrollListView rank_listview;

    /**
     * Holds the last non-empty subject list from renderSubjects and is sent as SUBJECT_LIST. An
     * empty result does not replace it, and it stays null until a non-empty list arrives.
     */
    private List<SubjectView> subjects;
    /**
     * All ids start empty, so the load guard treats nothing as selected until the menus are
     * filled. The current names mirror the menu titles.
     */
    private String schoolId = "";
    private String gradeId = "";
    private String currentGrade = "";
    private String classId = "";
    private String currentClass = "";
    private String subjectId = "";
    /**
     * renderSubjectRateList matches this name against each entry's subjectName to pick the values
     * for the ring and rank texts.
     */
    private String currentSubject = "";
    /**
     * Never reassigned. renderTableList clears and refills it in place, and the detail-screen
     * click refuses to open while it is empty.
     */
    private List<TeacherStScoreEntity> stuList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @Bind fields must be filled here because onActivityCreated, which runs after
        // onViewCreated in the fragment lifecycle, sets adapters and listeners on them.
        ButterKnife.bind(this, view);
        grade_menu = (DropDownMenu) view.findViewById(R.id.grade_menu);
        class_menu = (DropDownMenu) view.findViewById(R.id.class_menu);
        subject_menu = (DropDownMenu) view.findViewById(R.id.subject_menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.master_term_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist before the listeners and the first request, since every menu
        // pick and render callback refreshes or reads them.
        gradeAdapter = new SubjectAdapter(getActivity());
        classAdapter = new SubjectAdapter(getActivity());
        subjectAdapter = new SubjectAdapter(getActivity());
        subjectListAdapter = new SubjectScoreAdapter(getActivity());
        subjectRateAdapter = new SubjectRateAdapter(getActivity());
        score_listview.setAdapter(subjectListAdapter);
        rank_listview.setAdapter(subjectRateAdapter);
        // initViews must run before any request is made, because every panel request passes one of
        // the callbacks it creates.
        initViews();
        grade_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Picking a grade clears the class and subject so ids from the previous grade are
                // never sent. The class and subject lists are both reloaded here for the new grade.
                // Until both have arrived, the load guard shows the no-data state.
                SubjectView SubjectView = gradeAdapter.getItem(position);
                gradeId = SubjectView.id;
                currentGrade = SubjectView.name;
                menu_title.setText(currentGrade);
                class_menu.setTv_menu_title("");
                subject_menu.setTv_menu_title("");
                currentClass = "";
                currentSubject = "";
                classId = "";
                subjectId = "";
                presenter.getClassList(gradeId, schoolId);
                presenter.getSubjectList(schoolId, gradeId);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(gradeAdapter);
            }
        });
        grade_menu.build();
        class_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Picking a class keeps the current subject. If all three ids are set, the four
                // panel requests go out again for the new class; otherwise all panels show no
                // data.
                SubjectView SubjectView = classAdapter.getItem(position);
                currentClass = SubjectView.name;
                classId = SubjectView.id;
                menu_title.setText(currentClass);
                if (!subjectId.isEmpty() && !classId.isEmpty() && !gradeId.isEmpty()) {
                    presenter.getClassScoreCompare(subjectId, classId, masterTermShowScoreCompareView);
                    presenter.getSubjectScoreList(subjectId, classId, gradeId, schoolId, masterTermShowSubjectListView);
                    // The constant 3 is passed unchanged to both getSubjectTermRate and
                    // getMasterSubjectTable, here and in every other copy of this block.
                    presenter.getSubjectTermRate(classId, subjectId, gradeId, schoolId, 3, masterTermShowRateListView);
                    presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId, 3);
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
        subject_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Picking a subject keeps the current class and reruns the same guarded four
                // requests as the class menu.
                SubjectView SubjectView = subjectAdapter.getItem(position);
                subjectId = SubjectView.id;
                currentSubject = SubjectView.name;
                menu_title.setText(currentSubject);
                if (!subjectId.isEmpty() && !classId.isEmpty() && !gradeId.isEmpty()) {
                    presenter.getClassScoreCompare(subjectId, classId, masterTermShowScoreCompareView);
                    presenter.getSubjectScoreList(subjectId, classId, gradeId, schoolId, masterTermShowSubjectListView);
                    presenter.getSubjectTermRate(classId, subjectId, gradeId, schoolId, 3, masterTermShowRateListView);
                    presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId, 3);
                } else {
                    showNocontent();
                }
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(subjectAdapter);
            }
        });
        subject_menu.build();


        rl_checktable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen needs the table result in stuList and all three ids.
                // Otherwise only a short toast is shown and nothing is started.
                if (stuList == null || stuList.size() == 0 || subjectId.isEmpty() || classId.isEmpty() || gradeId.isEmpty()) {
                    Toast.makeText(getActivity(), "该班暂无学生成绩！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), MasterStStatisticsActivity.class);
                    intent.putExtra(SUBJECT_NAME, currentSubject);
                    intent.putExtra(SUBJECT_ID, subjectId);
                    intent.putExtra(CLASS_ID, classId);
                    intent.putExtra(SCHOOL_ID, schoolId);
                    intent.putExtra(GRADE_ID, gradeId);
                    // Both lists are cast to Serializable for the extras, so their runtime types
                    // must be serializable or the cast throws. subjects can still be null here if
                    // no non-empty subject list has arrived.
                    intent.putExtra(SUBJECT_LIST, (Serializable) subjects);
                    intent.putExtra(STSTATISTICS, (Serializable) stuList);
                    startActivity(intent);
                }
            }
        });
        //获取年级
        schoolId = getArguments().getString(MasterSchoolListActivity.SCHOOL_LIST);
        // schoolId is read just above from the fragment arguments under
        // MasterSchoolListActivity.SCHOOL_LIST, so the fragment must be created with arguments.
        // This grade request is the only load started here.
        presenter.getGrade(schoolId);
    }

    private void initViews() {
        // Builds one callback object per panel. Each shows loading on its own ProgressLayout, so
        // the three panels load, fail and retry independently of each other.
        masterTermShowScoreCompareView = new MasterTermShowScoreCompareView() {
            @Override
            public void showProgress() {
                progress_layoutclasscompare.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String msg) {
                // Returns early when the fragment has no activity or the layout field is null,
                // since a result can arrive after the screen is gone.
                if (getActivity() == null || progress_layoutclasscompare == null) {
                    return;
                }
                // Only this exact failure message gets a retry button. Any other message is shown
                // as an empty state with that text.
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutclasscompare.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry repeats only this panel's request, and checks only the
                            // subject and class ids that this request takes.
                            if (!subjectId.isEmpty() && !classId.isEmpty()) {
                                presenter.getClassScoreCompare(subjectId, classId, masterTermShowScoreCompareView);
                            }
                        }
                    });
                } else {
                    progress_layoutclasscompare.showEmpty(msg);
                }
            }

            @Override
            public void renderTermScoreCompare(BarChartView.BarChartItemBean[] barChartItemBeans) {
                // showContent replaces the loading view before the chart receives its bars.
                progress_layoutclasscompare.showContent();
                class_score_compare.setIsShowValue(false);
                class_score_compare.setItems(barChartItemBeans, true);
            }
        };
        masterTermShowSubjectListView = new MasterTermShowSubjectListView() {
            @Override
            public void showProgress() {
                progress_layoutsubjectlist.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String msg) {
                if (getActivity() == null || progress_layoutsubjectlist == null) {
                    return;
                }
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutsubjectlist.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TextUtils.isEmpty also treats null as empty, so this retry is
                            // skipped unless all three ids are set.
                            if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(gradeId)) {
                                presenter.getSubjectScoreList(subjectId, classId, gradeId, schoolId, masterTermShowSubjectListView);
                            }
                        }
                    });
                } else {
                    progress_layoutsubjectlist.showEmpty(msg);
                }
            }

            @Override
            public void renderSubjectList(List<SubjectScoreEntity> subjects) {
                progress_layoutsubjectlist.showContent();
                // The adapter's data is replaced by this result on every successful load.
                subjectListAdapter.reFreshItem(subjects);
            }
        };
        masterTermShowRateListView = new MasterTermShowRateListView() {
            @Override
            public void showProgress() {
                progress_layoutscorerate.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String msg) {
                if (getActivity() == null || progress_layoutscorerate == null) {
                    return;
                }
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutscorerate.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(gradeId)) {
                                presenter.getSubjectTermRate(classId, subjectId, gradeId, schoolId, 3, masterTermShowRateListView);
                            }
                        }
                    });
                } else {
                    progress_layoutscorerate.showEmpty(msg);
                }
            }

            @Override
            public void renderSubjectRateList(List<SubjectRateEntity> subjects) {
                progress_layoutscorerate.showContent();
                // A null or empty rate list leaves the rank list, ring and rank texts as they
                // were.
                if (subjects != null && subjects.size() > 0) {
                    subjectRateAdapter.reFreshItem(subjects);
                    for (SubjectRateEntity entity : subjects) {
                        // Only an entry whose subjectName equals the selected subject sets the
                        // rank texts and ring. With no match they keep their earlier values, and
                        // with several matches the last one wins. For example, with entries for
                        // subjects A and B and B selected, only B's values are shown.
                        if (currentSubject.equals(entity.subjectName)) {
                            usual_rank.setText(entity.avecer + "%");
                            mid_rank.setText(entity.midcer + "%");
                            fin_rank.setText(entity.endcer + "%");
                            // Each ring item gets its value both as a percent label and as its
                            // amount. For example, avecpr 85 gives the label 85% and the value 85.
                            rv_ranking.setItems(new RingView.RingItemBean[]{new RingView.RingItemBean(entity.avecpr + "%", entity.avecpr),
                                    new RingView.RingItemBean(entity.midcpr + "%", entity.midcpr),
                                    new RingView.RingItemBean(entity.endcpr + "%", entity.endcpr)});
                        }
                    }
                }

            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any view exists, and registers this fragment as
        // its MasterTermView, so it can call the render and error methods below.
        presenter = MasterTermPresenter.newInstance();
        presenter.setMasterTermView(this);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String msg) {
        // Any failure reported to the page-level view empties all three panels.
        showNocontent();
    }

    @Override
    public void renderGradeMenu(List<SubjectView> grades) {
        // Selects the first grade by default, shows it as the menu title, and requests that
        // grade's classes and subjects. An empty or null list instead shows no data.
        if (grades != null && grades.size() > 0) {
            gradeAdapter.reFreshItem(grades);
            gradeId = grades.get(0).id;
            grade_menu.setTv_menu_title(grades.get(0).name);
            presenter.getClassList(gradeId, schoolId);
            presenter.getSubjectList(schoolId, gradeId);
        } else {
            showNocontent();
        }
    }

    /**
     * Puts the same no-data string on all three panels. getResources needs the fragment to be
     * attached to an activity.
     */
    private void showNocontent() {
        progress_layoutscorerate.showEmpty(getResources().getString(R.string.progressScoreNodata));
        progress_layoutsubjectlist.showEmpty(getResources().getString(R.string.progressScoreNodata));
        progress_layoutclasscompare.showEmpty(getResources().getString(R.string.progressScoreNodata));
    }


    @Override
    public void renderMenu(List<SubjectView> clss) {
        // A null list is swapped for an empty one so the adapter is still cleared. The class id
        // and title are reset so no stale class is requested.
        if (clss == null || clss.size() == 0) {
            if (clss == null) {
                clss = new ArrayList<>();
            }
            classId = "";
            currentClass = "";
            class_menu.setTv_menu_title("");
            classAdapter.reFreshItem(clss);
        } else {
            // The first class is selected automatically and shown as the menu title.
            classAdapter.reFreshItem(clss);
            classId = clss.get(0).id;
            currentClass = clss.get(0).name;
            class_menu.setTv_menu_title(currentClass);
        }

        // Example: if renderSubjects has already set subjectId, this result sets classId and,
        // together with gradeId, the four requests are sent. If subjects are still pending,
        // subjectId is empty, so the panels show no data until renderSubjects runs the same check.
        if (!subjectId.isEmpty() && !classId.isEmpty() && !gradeId.isEmpty()) {
            presenter.getClassScoreCompare(subjectId, classId, masterTermShowScoreCompareView);
            presenter.getSubjectScoreList(subjectId, classId, gradeId, schoolId, masterTermShowSubjectListView);
            presenter.getSubjectTermRate(classId, subjectId, gradeId, schoolId, 3, masterTermShowRateListView);
            presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId, 3);
        } else {
            showNocontent();
        }
    }

    @Override
    public void renderSubjects(List<SubjectView> subjects) {
        if (subjects != null && subjects.size() > 0) {
            // Only a non-empty list replaces the subjects field that the detail-screen intent
            // sends.
            this.subjects = subjects;
            subjectAdapter.reFreshItem(subjects);
            subjectId = subjects.get(0).id;
            currentSubject = subjects.get(0).name;
            subject_menu.setTv_menu_title(currentSubject);
        } else {
            // Here the null parameter is replaced, not the field. The adapter is cleared and
            // subjectId emptied, which forces the no-data branch below.
            if (subjects == null) {
                subjects = new ArrayList<>();
            }
            subjects.clear();
            subjectAdapter.reFreshItem(subjects);
            subjectId = "";
            currentSubject = "";
            subject_menu.setTv_menu_title(currentSubject);
        }
        if (!subjectId.isEmpty() && !classId.isEmpty() && !gradeId.isEmpty()) {
            presenter.getClassScoreCompare(subjectId, classId, masterTermShowScoreCompareView);
            presenter.getSubjectScoreList(subjectId, classId, gradeId, schoolId, masterTermShowSubjectListView);
            presenter.getSubjectTermRate(classId, subjectId, gradeId, schoolId, 3, masterTermShowRateListView);
            presenter.getMasterSubjectTable(classId, subjectId, gradeId, schoolId, 3);
        } else {
            showNocontent();
        }

    }

    @Override
    public void renderTableList(TeacherClassRankPojo teacherClassPojo) {
        // A null result changes nothing, including stuList from the previous selection.
        if (teacherClassPojo != null) {
            // Writes the same ring and rank views as renderSubjectRateList, taking the values
            // straight from the table result.
            rv_ranking.setItems(new RingView.RingItemBean[]{new RingView.RingItemBean(teacherClassPojo.avecpr + "%", teacherClassPojo.avecpr),
                    new RingView.RingItemBean(teacherClassPojo.midcpr + "%", teacherClassPojo.midcpr),
                    new RingView.RingItemBean(teacherClassPojo.endcpr + "%", teacherClassPojo.endcpr)});
            usual_rank.setText(teacherClassPojo.avecer + "%");
            mid_rank.setText(teacherClassPojo.midcer + "%");
            fin_rank.setText(teacherClassPojo.endcer + "%");
            // A null or empty score list leaves stuList empty.
            stuList.clear();
            if (teacherClassPojo.scoreDTOList != null && teacherClassPojo.scoreDTOList.size() > 0) {
                stuList.addAll(teacherClassPojo.scoreDTOList);
            }
        }
    }

    /*
    * 下拉菜单（年级、班级、科目）的列表适配器
    * */
    private class SubjectAdapter extends FLBaseAdapter<SubjectView> {
        public SubjectAdapter(Context context) {
            super(context);
        }

        /**
         * Reuses convertView when the list recycles a row and keeps its TextView in a ViewHolder
         * tag, so findViewById runs once per row view.
         */
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SubjectView item = getItem(position);
            // String concatenation shows a null name as the text null instead of throwing.
            holder.tv_title.setText("" + item.name);
            return convertView;
        }
    }

    /**
     * Row cache for SubjectAdapter, stored as the row view's tag.
     */
    static class ViewHolder {
        TextView tv_title;
    }
}
