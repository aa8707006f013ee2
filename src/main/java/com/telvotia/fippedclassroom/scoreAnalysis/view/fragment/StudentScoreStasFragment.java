/*
 * Shows a student's exam statistics. An exam menu and a subject menu pick the pair that drives the
 * sections: class defeat rate, class and grade ranking, score against class and grade averages, a
 * radar chart of subject scores and a per-subject score list. onCreate makes the presenter with
 * this fragment as its view. onActivityCreated wires both menus, builds the section callbacks in
 * initViews, then asks for the exam list. renderMenu takes that list, selects the first exam and
 * subject and fires the section requests, and the menu listeners repeat those requests for new
 * choices. examId, subjectId and classId are shared by the requests and their retry handlers.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ScoreEnty;
import com.telvotia.fippedclassroom.scoreAnalysis.model.StuSubjectScore;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.StudentScorePresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentListScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowMyScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowPercentText;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowRankingView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentShowSubjectScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.ScoreListAdapter;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.RadarView;
import com.telvotia.fippedclassroom.view.RingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 学生的考试信息
 */

public class StudentScoreStasFragment extends Fragment implements StudentScoreView {
    @Bind(R.id.score_listview)
    NoScrollListView score_listview;
    //排名情况
    @Bind(R.id.ll_rank)
    public LinearLayout ll_rank;
    @Bind(R.id.rv_ranking)
    public RingView rv_ranking;
    @Bind(R.id.progress_layoutrank)
    public ProgressLayout progress_layoutrank;
    //击败率
    @Bind(R.id.tv_DefeatRate)
    public TextView tv_DefeatRate;
    @Bind(R.id.progress_layoutdefearate)
    public ProgressLayout progress_layoutdefearate;
    //我的分数
    @Bind(R.id.bc_scorest)
    public BarChartView barChartView;
    @Bind(R.id.progress_layoutstmyscore)
    public ProgressLayout progress_layoutstmyscore;
    //学生个人成绩分布


    @Bind(R.id.radar_view)
    public RadarView radar_view;
    @Bind(R.id.ll_person_subject_score)
    public LinearLayout ll_person_subject_score;
    @Bind(R.id.progress_layoutpersonsubject)
    public ProgressLayout progress_layoutpersonsubject;


    /**
     * Created in onCreate, before any view exists, and kept across view re-creation. Each section
     * request takes its own callback object as the last argument.
     */
    private StudentScorePresenter studentScorePresenter;
    private StudentShowRankingView studentShowRankingView;//学生的排名接口
    private StudentShowPercentText studentShowPercentText;//班级的击败率
    private StudentShowMyScoreView studentShowMyScoreView;//我的考分与班级、年级均分
    private StudentShowSubjectScoreView studentShowSubjectScoreView;//成绩统计
    /**
     * Holds the exam map of the last entry seen by renderMenu. Exam names chosen in the menu are
     * looked up across all entries in allExamMaps.
     */
    public ExamMap examMap;
    /**
     * Set only when renderMenu gets a non-empty map. findExamEntity searches it, so an exam name
     * from any class entry can be resolved.
     */
    private Map<String, ExamMap> allExamMaps;
    private ScoreListAdapter scoreListAdapter;//单个考试的list
    private StudentListScoreView mStudentListScoreView;
    @Bind(R.id.subject_menu)
    public DropDownMenu subject_menu;
    @Bind(R.id.examType_menu)
    public DropDownMenu examType_menu;
    /**
     * The current selection, shared by both menu listeners, renderMenu and the retry handlers. An
     * empty string means nothing is chosen and stops the requests that need it.
     */
    private String examId = "";
    private String subjectId = "";
    private String currentExamName = "";
    private String currentSubjectName = "";
    public SubjectAdapter subjectAdapter;
    public ExamAdapter examAdatper;

    /**
     * Read from the last entry renderMenu iterates. Every section request takes it as an argument.
     */
    public String classId = "";
    @Bind(R.id.tv_examname)
    public TextView tv_examname;//考试的名称


    /**
     * Making the presenter here ensures it exists before any view callback runs.
     * setStudentScoreView makes this fragment the receiver of menu data and page-level errors.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentScorePresenter = StudentScorePresenter.newInstance();
        studentScorePresenter.setStudentScoreView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root gets no layout params from the container.
        // Binding here fills the @Bind fields before onViewCreated runs.
        View view = inflater.inflate(R.layout.scorestu_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public static StudentScoreStasFragment newInstance(Bundle bundle) {
        StudentScoreStasFragment fragment = new StudentScoreStasFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getView returns the root made by onCreateView, so both menus come from the same tree the
        // binder used.
        examType_menu = (DropDownMenu) getView().findViewById(R.id.examType_menu);
        subject_menu = (DropDownMenu) getView().findViewById(R.id.subject_menu);


    }

    /**
     * Runs after the view is bound, so both menus exist. The adapters are made here because they
     * need the activity returned by getContext.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subjectAdapter = new SubjectAdapter(getContext());
        examAdatper = new ExamAdapter(getContext());

        // Choosing an exam replaces the subject list with that exam's subjects and defaults to its
        // first subject. It then reloads the sections that depend on both exam and subject.
        examType_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String val = examAdatper.getItem(position);
                currentExamName = val;
                menu_title.setText(val);
                // The name comes from examAdatper, which renderMenu fills from the same maps, so
                // the lookup finds it in the first class entry that holds it.
                ExamEntity examEntity = findExamEntity(val);
                examId = examEntity.examId;
                subjectAdapter.reFreshItem(examEntity.subjectViewList);
                if (examEntity.subjectViewList.size() > 0) {
                    SubjectView subjectView = examEntity.subjectViewList.get(0);
                    subject_menu.setTv_menu_title(subjectView.name);
                    subjectId = subjectView.id;
                    currentSubjectName = subjectView.name;

                } else {
                    // With no subjects, the ids and titles are cleared, so the check below shows
                    // the no-data state instead of sending a request.
                    subjectId = "";
                    currentSubjectName = "";
                    subject_menu.setTv_menu_title("");
                }
                // The header joins subject then exam with no separator: subject Math and exam
                // Final give MathFinal.
                tv_examname.setText(currentSubjectName + currentExamName);
                if (subjectId.isEmpty() || classId.isEmpty() || examId.isEmpty()) {
                    showNocontent();
                    return;
                }
                // Ranking is not requested here; it follows from renderDefeatStas once the rate
                // arrives. The subject statistics depend only on classId and are left as they are.
                studentScorePresenter.getClassDefeatRate(examId, subjectId, classId, studentShowPercentText);
                studentScorePresenter.getStuScore(examId, subjectId, classId, studentShowMyScoreView);
                studentScorePresenter.getSubScoreList(classId, subjectId, examId, mStudentListScoreView);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(examAdatper);
            }
        });

        examType_menu.build();

        // Choosing a subject keeps the current exam and swaps only subjectId, then reloads the
        // same three sections as an exam change.
        subject_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                SubjectView val = subjectAdapter.getItem(position);
                currentSubjectName = val.name;
                menu_title.setText(val.name);
                subjectId = val.id;
                tv_examname.setText(currentSubjectName + currentExamName);
                // Any empty id leaves the sections on the no-data state rather than sending a
                // request with a blank id.
                if (examId.isEmpty() || subjectId.isEmpty() || classId.isEmpty()) {
                    showNocontent();
                    return;
                }
                studentScorePresenter.getClassDefeatRate(examId, subjectId, classId, studentShowPercentText);

                studentScorePresenter.getStuScore(examId, subjectId, classId, studentShowMyScoreView);

                studentScorePresenter.getSubScoreList(classId, subjectId, examId, mStudentListScoreView);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(subjectAdapter);
            }
        });


        subject_menu.build();

        // initViews must run before getStuExamSection. renderMenu, which receives the exam list,
        // passes the section callbacks to the presenter, and the list callback uses the adapter,
        // so all of them must exist first.
        initViews();
        studentScorePresenter.getStuExamSection();


    }

    /**
     * Returns the host activity, which is null while the fragment is detached. The callbacks check
     * getActivity before touching resources for that reason.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * No page-level loading is drawn; each section shows loading in its own ProgressLayout through
     * its callback.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hiddenProgress() {
    }

    /**
     * A page-level failure marks all four ProgressLayout sections as having no data.
     */
    @Override
    public void showError(String s) {
        showNocontent();
    }

    private OnClassIdChange onClassIdChange;

    /**
     * Lets the host learn the class id found in the exam data. renderMenu calls it for each class
     * entry without a null check, so setOnClassIdChange must be called before data arrives.
     */
    public interface OnClassIdChange {
        void setClassId(String classId);
    }

    public void setOnClassIdChange(OnClassIdChange onClassIdChange) {
        this.onClassIdChange = onClassIdChange;
    }

    /**
     * Flattens every class entry's exam names into one list for the exam menu, selects the first
     * exam and its first subject, and requests all five sections. It is the only place subject
     * statistics are requested outside a retry.
     */
    @Override
    public void renderMenu(Map<String, ExamMap> mapList) {
        List<String> exames = new ArrayList<>();
        // A null or empty map clears the exam menu and shows no data. allExamMaps and the current
        // ids keep their earlier values.
        if (mapList == null || mapList.size() == 0) {
            exames.clear();
            examAdatper.reFreshItem(exames);
            showNocontent();
            return;
        }
        allExamMaps = mapList;
        // Each pass overwrites examMap and classId, so both end up from the last entry. Names from
        // all entries are appended in iteration order, so a name present in two entries appears
        // twice.
        for (String valkey : mapList.keySet()) {
            examMap = mapList.get(valkey);
            classId = examMap.classId;
            onClassIdChange.setClassId(classId);
            Set<String> examNames = examMap.exam.keySet();
            for (String examName : examNames) {
                exames.add(examName);
            }
        }
        examAdatper.reFreshItem(exames);
        // The first collected name becomes the default, and findExamEntity resolves it to the
        // first entry holding it.
        if (exames.size() > 0) {
            String name = exames.get(0);
            ExamEntity examEntity = findExamEntity(name);
            examId = examEntity.examId;
            examType_menu.setTv_menu_title(name);
            currentExamName = name;
            if (examEntity.subjectViewList.size() > 0) {
                SubjectView subjectView = examEntity.subjectViewList.get(0);
                subject_menu.setTv_menu_title(subjectView.name);
                subjectId = subjectView.id;
                currentSubjectName = subjectView.name;
            }

            subjectAdapter.reFreshItem(examEntity.subjectViewList);
        } else {
            // No entry has any exam, so the selection is cleared and the check below stops the
            // requests.
            examId = "";
            currentExamName = "";
            subjectId = "";
            currentSubjectName = "";
            subject_menu.setTv_menu_title("");
        }

        tv_examname.setText(currentSubjectName + currentExamName);

        // classId is not part of this check; it was just set from the map data.
        if (subjectId.isEmpty() || examId.isEmpty()) {
            showNocontent();
            return;
        }
        // getStuRanking is called here and again from renderDefeatStas once the defeat rate
        // arrives.
        studentScorePresenter.getClassDefeatRate(examId, subjectId, classId, studentShowPercentText);
        studentScorePresenter.getStuRanking(examId, subjectId, classId, studentShowRankingView);
        studentScorePresenter.getScoreStatistics(classId, studentShowSubjectScoreView);
        studentScorePresenter.getStuScore(examId, subjectId, classId, studentShowMyScoreView);

        studentScorePresenter.getSubScoreList(classId, subjectId, examId, mStudentListScoreView);
    }

    /**
     * getResources needs an attached fragment, hence the getActivity check. The defeat, radar, bar
     * and ring sections get the no-data text, while the score list is left as is.
     */
    private void showNocontent() {
        if (getActivity() != null) {
            progress_layoutdefearate.showEmpty(getResources().getString(R.string.progressScoreNodata));
            progress_layoutpersonsubject.showEmpty(getResources().getString(R.string.progressScoreNodata));
            progress_layoutstmyscore.showEmpty(getResources().getString(R.string.progressScoreNodata));
            progress_layoutrank.showEmpty(getResources().getString(R.string.progressScoreNodata));
        }
    }

    /**
     * Searches each class entry's exam map for the name and returns the first hit, or null for an
     * unknown name. Callers pass only names from the list built in renderMenu.
     */
    private ExamEntity findExamEntity(String name) {
        for (ExamMap map : allExamMaps.values()) {
            ExamEntity entity = map.exam.get(name);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Builds one callback object per section. Each shows loading in its ProgressLayout and renders
     * the data it receives. On failure, the fixed failure text gets a retry button and any other
     * message shows as an empty state. The list adapter is attached once here and reused for every
     * result.
     */
    private void initViews() {

        studentShowPercentText = new StudentShowPercentText() {
            @Override
            public void showProgress() {
                progress_layoutdefearate.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String errstr) {
                if (getActivity() != null && progress_layoutdefearate != null) {
                    // Only the exact failure text gets a retry. The retry reads the current ids,
                    // so it fetches whatever exam and subject are selected when tapped.
                    if ("获取数据失败!".equals(errstr)) {
                        progress_layoutdefearate.showError(errstr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
                                    studentScorePresenter.getClassDefeatRate(examId, subjectId, classId, studentShowPercentText);
                                }
                            }
                        });
                    } else {
                        progress_layoutdefearate.showEmpty(errstr);
                    }
                }
            }

            // Showing the rate also requests the ranking for the same ids, which is how menu
            // changes refresh the ranking ring.
            @Override
            public void renderDefeatStas(SpannableStringBuilder spannableStringBuilder) {
                if (progress_layoutdefearate == null) {
                    return;
                }
                progress_layoutdefearate.showContent();
                tv_DefeatRate.setVisibility(View.VISIBLE);
                tv_DefeatRate.setText(spannableStringBuilder);
                studentScorePresenter.getStuRanking(examId, subjectId, classId, studentShowRankingView);
            }
        };

        studentShowRankingView = new StudentShowRankingView() {
            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String errstr) {
                if (getActivity() != null && progress_layoutrank != null) {
                    if ("获取数据失败!".equals(errstr)) {
                        progress_layoutrank.showError(errstr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
                                    studentScorePresenter.getStuRanking(examId, subjectId, classId, studentShowRankingView);
                                }
                            }
                        });
                    } else {
                        progress_layoutrank.showEmpty(errstr);
                    }
                }
            }

            @Override
            public void showProgress() {
                progress_layoutrank.showLoading();
            }

            // Builds two ring items, class first, then grade. The rank becomes the label and the
            // matching second value becomes the item value: classRanking 3 with classscr 40 gives
            // item ("3", 40).
            @Override
            public void renderStudentRanking(int classRanking, int gradeRanking, int classscr, int gradescr) {
                if (progress_layoutrank == null) {
                    return;
                }
                progress_layoutrank.showContent();
                rv_ranking.setItems(new RingView.RingItemBean[]{new RingView.RingItemBean(String.valueOf(classRanking), classscr),
                        new RingView.RingItemBean(String.valueOf(gradeRanking), gradescr)});
            }
        };

        studentShowMyScoreView = new StudentShowMyScoreView() {
            @Override
            public void showProgress() {
                progress_layoutstmyscore.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String errstr) {
                if (getActivity() != null && progress_layoutstmyscore != null) {
                    if ("获取数据失败!".equals(errstr)) {
                        progress_layoutstmyscore.showError(errstr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
                                    studentScorePresenter.getStuScore(examId, subjectId, classId, studentShowMyScoreView);
                                }
                            }
                        });
                    } else {
                        progress_layoutstmyscore.showEmpty(errstr);
                    }


                }
            }

            // Three bars in fixed order: the student's score, the class average and the grade
            // average.
            @Override
            public void renderMyScore(double markScore, double classmarksc, double gradescr) {
                if (progress_layoutstmyscore == null) {
                    return;
                }
                progress_layoutstmyscore.showContent();
                barChartView.setItems(new BarChartView.BarChartItemBean[]{new BarChartView.BarChartItemBean("我的考分", markScore),
                        new BarChartView.BarChartItemBean("班级均分", classmarksc),
                        new BarChartView.BarChartItemBean("年级均分", gradescr)});

            }
        };

        studentShowSubjectScoreView = new StudentShowSubjectScoreView() {

            @Override
            public void showProgress() {
                progress_layoutpersonsubject.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String errstr) {
                if (getActivity() != null && progress_layoutstmyscore != null) {
                    if ("获取数据失败!".equals(errstr)) {
                        progress_layoutpersonsubject.showError(errstr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The statistics request takes only classId, so only that id is
                                // checked before retrying.
                                if (!TextUtils.isEmpty(classId)) {
                                    studentScorePresenter.getScoreStatistics(classId,studentShowSubjectScoreView);
                                }
                            }
                        });
                    } else {
                        progress_layoutpersonsubject.showEmpty(errstr);
                    }
                }
            }

            // The arrays are passed to the radar view as names, student scores, grade scores,
            // which is not the order they arrive in.
            @Override
            public void renderSubjectScore(double[] gradeScoreList, double[] stuScoreList, String[] subNameList) {
                if (progress_layoutpersonsubject == null) {
                    return;
                }
                progress_layoutpersonsubject.showContent();
                radar_view.setItem(subNameList, stuScoreList, gradeScoreList);
            }
        };
        // The adapter is attached before any result arrives; later results only replace its items.
        scoreListAdapter = new ScoreListAdapter(getActivity());
        score_listview.setAdapter(scoreListAdapter);

        mStudentListScoreView = new StudentListScoreView() {
            // Builds one row per subject name and pairs it by index with scoreList, so scoreList
            // needs at least as many entries as subNameList. intValue drops the fraction, so 87.5
            // shows as 87. A total row with totalPoint is always appended last.
            @Override
            public void showSucess(StuSubjectScore pojo) {
                if (score_listview == null) {
                    return;
                }
                // The list is hidden when there are no subjects, although the total row is still
                // added below.
                if (pojo.subNameList != null && pojo.subNameList.size() > 0) {
                    score_listview.setVisibility(View.VISIBLE);
                } else {
                    score_listview.setVisibility(View.GONE);
                }
                List<ScoreEnty> tmpList = new ArrayList<>();
                if (pojo.subNameList != null) {
                    for (String sub : pojo.subNameList) {
                        ScoreEnty scoreEnty = new ScoreEnty();
                        scoreEnty.name = sub;
                        tmpList.add(scoreEnty);
                    }
                }
                for (int k = 0; k < tmpList.size(); k++) {
                    tmpList.get(k).value = pojo.scoreList.get(k).intValue();
                }
                ScoreEnty scoreEntyTotal = new ScoreEnty();
                scoreEntyTotal.name = "总分";
                scoreEntyTotal.value = pojo.totalPoint;
                tmpList.add(scoreEntyTotal);
                scoreListAdapter.reFreshItem(tmpList);
            }

            // Any failure only hides the list; this section has no retry or message.
            @Override
            public void showError(String errstr) {
                if (getActivity() != null) {
                    score_listview.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null. The showError callbacks check for this
        // before touching their layouts, and the render callbacks return early.
        ButterKnife.unbind(this);
    }


    /**
     * Holders keep the title view in the row's tag, so recycled rows skip findViewById.
     */
    static class ExamViewHolder {
        TextView tv_title;
    }


    static class ViewHolder {
        TextView tv_title;
    }

    /**
     * Items are exam names from renderMenu; getItem gives the same string the exam listener looks
     * up.
     */
    private class ExamAdapter extends FLBaseAdapter<String> {
        public ExamAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ExamViewHolder mExamViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
                mExamViewHolder = new ExamViewHolder();
                mExamViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(mExamViewHolder);
            } else {
                mExamViewHolder = (ExamViewHolder) convertView.getTag();
            }
            String mName = getItem(position);
            mExamViewHolder.tv_title.setText(mName + "");
            return convertView;
        }
    }


    /**
     * Items are the chosen exam's SubjectView list. The row shows name, while the subject listener
     * reads id from the same item.
     */
    private class SubjectAdapter extends FLBaseAdapter<SubjectView> {
        public SubjectAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            SubjectView mName = getItem(position);
            mViewHolder.tv_title.setText(mName.name + "");
            return convertView;
        }
    }

}
