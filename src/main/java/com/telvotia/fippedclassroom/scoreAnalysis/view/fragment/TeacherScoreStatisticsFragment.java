/*
 * Shows a teacher's score statistics for one class and subject: an exam dropdown, three bar charts
 * each inside its own progress layout, and a row that opens the students' score table.
 * onActivityCreated reads the class name and an exam list entity from the arguments, fills the
 * dropdown, picks the first exam and asks the presenter for four results. Each chart has its own
 * callback object, built in initViews, which the presenter moves through loading, error or
 * content. The score table comes back through this fragment's own view methods and is only stored.
 * Picking another exam repeats the same four requests with the new exam id.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherExamListEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.TeacherStatisticsPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowAveScoreView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowDistributionView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreShowRateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreStatisticsView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStResultActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.TeacherScoreMainActivity;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师 成绩分析碎片
 */
public class TeacherScoreStatisticsFragment extends Fragment implements TeacherScoreStatisticsView {
    @Bind(R.id.tv_examname)
    public TextView tv_examname;

    /**
     * This view is looked up by hand in onViewCreated rather than bound, so unbind does not clear
     * it.
     */
    private DropDownMenu dm_exam;

    /**
     * Created in onActivityCreated before the dropdown is built, because the dropdown's BindData
     * callback attaches it to the menu list.
     */
    public ExamAdapter menuAdapter;

    @Bind(R.id.rl_checktable)
    public RelativeLayout rl_checktable;

    @Bind(R.id.tv_noexam)
    public TextView tv_noexam;

    @Bind(R.id.ll_activity)
    public LinearLayout ll_activity;

    @Bind(R.id.ll_score)
    public BarChartView ll_score;
    @Bind(R.id.ll_scoredistribution)
    public LinearLayout ll_scoredistribution;
    @Bind(R.id.progress_layoutscoreditribution)
    public ProgressLayout progress_layoutscoreditribution;

    @Bind(R.id.ave_score)
    public BarChartView ave_score;
    @Bind(R.id.ll_avescore)
    public LinearLayout ll_avescore;
    @Bind(R.id.progress_layoutavescore)
    public ProgressLayout progress_layoutavescore;

    @Bind(R.id.ll_rank)
    public BarChartView ll_rank;
    @Bind(R.id.ll_rate)
    public LinearLayout ll_rate;
    @Bind(R.id.progress_layoutrate)
    public ProgressLayout progress_layoutrate;

    /**
     * Created in onCreate and given this fragment as its view, so it outlives view recreation, and
     * score-table results arrive through renderStuScoreTable and showError below.
     */
    private TeacherStatisticsPresenter presenter;

    /**
     * The ids start as empty strings rather than null, so the isEmpty guards and the title
     * concatenation work before the arguments are read. An entity id that is null leaves its field
     * empty.
     */
    private String className = "";
    private String classId = "";
    private String examId = "";
    private String subjectId = "";

    /**
     * Per-chart callbacks created in initViews. They must exist before any presenter request,
     * since each request is handed one of them.
     */
    private TeacherScoreShowDistributionView teacherScoreShowDistributionView;
    private TeacherScoreShowAveScoreView teacherScoreShowAveScoreView;
    private TeacherScoreShowRateView teacherScoreShowRateView;

    /**
     * Starts empty, is set to null when another exam is picked, and is replaced by whatever the
     * presenter delivers. The check-table click treats null and empty alike.
     */
    private List<MasterStuScoreTableEntity> stuScoreList = new ArrayList<>();


    private TeacherExamListEntity entity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = TeacherStatisticsPresenter.newInstance();
        presenter.setTeacherStatisticsPresenter(this);
    }

    @OnClick(R.id.rl_checktable)
    public void onShowStuScore() {
        // Null has to be tested because a new exam selection clears the list until the presenter
        // answers. Until then the teacher gets this toast instead of the previous exam's table.
        if (stuScoreList == null || stuScoreList.isEmpty()) {
            Toast.makeText(getActivity(), "该班暂无当前考试的成绩表", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent1 = new Intent(getActivity(), MasterStResultActivity.class);
            // The list travels as a Serializable extra under the key constant shared with
            // MasterScoreStatisticsFragment. The cast relies on the runtime list type being
            // serializable.
            intent1.putExtra(MasterScoreStatisticsFragment.MASTER_ST_SCORETABLE, (Serializable) stuScoreList);
            startActivity(intent1);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the layout root's own layout parameters are not resolved against
        // a container. The fragment manager attaches the returned view afterwards.
        View inflate = inflater.inflate(R.layout.teacherscore_fargment, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here and unbinding in onDestroyView keeps the fields tied to the current view
        // only.
        ButterKnife.bind(this, view);
        dm_exam = (DropDownMenu) view.findViewById(R.id.dm_exam);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and the chart callbacks are set up before the listener and build, since both
        // the listener and the presenter requests below use them.
        this.menuAdapter = new ExamAdapter(this.getContext());

        initViews();
        dm_exam.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                SubjectView exam = menuAdapter.getItem(position);
                menu_title.setText(exam.name);
                // The names are joined with no separator: class "Class A" and exam "Quiz 1" give
                // "Class AQuiz 1" followed by the suffix.
                tv_examname.setText(className + exam.name + "统计");
                examId = exam.id;
                // Cleared so the check-table row cannot open the previous exam's table while the
                // new one is loading.
                stuScoreList = null;
                // Requests go out only when both the subject id and the class id are known.
                // Otherwise only the titles change, and the charts keep their old data.
                if (subjectId != null && !subjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                    presenter.getScoreDistribution(subjectId, classId, examId, teacherScoreShowDistributionView);
                    presenter.getPercent(subjectId, classId, examId, teacherScoreShowRateView);
                    presenter.getScoreAverage(subjectId, classId, examId, teacherScoreShowAveScoreView);
                    presenter.getStuScoreList(subjectId, classId, examId, 2);
                }
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(menuAdapter);
            }
        });
        dm_exam.build();

        Bundle bundle = getArguments();
        // The fragment relies on its arguments holding both the class name and the exam list
        // entity under these keys.
        className = bundle.getString((TeacherScoreMainActivity.CLASS_NAME));
        entity = (TeacherExamListEntity) bundle.getSerializable((TeacherScoreMainActivity.EXAM_LIST));

        if (entity.subjectId != null) {
            subjectId = entity.subjectId;
        }
        if (entity.classId != null) {
            classId = entity.classId;
        }
        // With at least one exam, the first one is shown and loaded at once. With none, the
        // no-exam text is shown and the statistics area is made INVISIBLE, so it still takes up
        // its space.
        if (entity.examViewList != null && entity.examViewList.size() > 0) {
            tv_noexam.setVisibility(View.GONE);
            ll_activity.setVisibility(View.VISIBLE);
            menuAdapter.reFreshItem(entity.examViewList);
            examId = entity.examViewList.get(0).id;
            dm_exam.setTv_menu_title(entity.examViewList.get(0).name);
            tv_examname.setText(className + entity.examViewList.get(0).name + "统计");
            presenter.getScoreDistribution(subjectId, classId, examId, teacherScoreShowDistributionView);
            presenter.getPercent(subjectId, classId, examId, teacherScoreShowRateView);
            presenter.getScoreAverage(subjectId, classId, examId, teacherScoreShowAveScoreView);
            presenter.getStuScoreList(subjectId, classId, examId, 2);
        } else {
            tv_noexam.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.INVISIBLE);
        }
    }


    private void initViews() {
        // Each callback below shows loading in its own ProgressLayout. On error it either offers a
        // retry for that chart alone or shows the message as an empty state.
        teacherScoreShowDistributionView = new TeacherScoreShowDistributionView() {

            @Override
            public void showProgress() {
                progress_layoutscoreditribution.showLoading();
            }

            @Override
            public void hiddenProgress() {
            }

            @Override
            public void showError(String msg) {
                // Results can arrive after the fragment is detached or its view unbound. In that
                // case the activity or the layout field is null, and the callback does nothing.
                if (TeacherScoreStatisticsFragment.this.getActivity() == null || progress_layoutscoreditribution == null) {
                    return;
                }
                // Only this exact message gets a retry button; any other message is shown through
                // showEmpty.
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutscoreditribution.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry reads the ids at click time, so it reloads whichever exam
                            // is selected then, and it repeats only the distribution request.
                            if (subjectId != null && !subjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                                presenter.getScoreDistribution(subjectId, classId, examId, teacherScoreShowDistributionView);
                            }
                        }
                    });
                } else {
                    progress_layoutscoreditribution.showEmpty(msg);
                }
            }

            @Override
            public void renderDistribution(BarChartView.BarChartItemBean[] items) {
                // Same guard as in showError, for results that arrive after onDestroyView has
                // cleared the bound fields.
                if (progress_layoutscoreditribution == null) {
                    return;
                }
                progress_layoutscoreditribution.showContent();
                ll_score.setIsShowValue(false);
                ll_score.setInt(true);
                ll_score.setItems(items);
            }
        };

        // Follows the distribution pattern, bound to the average-score layout and chart, and
        // retrying only getScoreAverage.
        teacherScoreShowAveScoreView = new TeacherScoreShowAveScoreView() {

            @Override
            public void showProgress() {
                progress_layoutavescore.showLoading();
            }

            @Override
            public void hiddenProgress() {
            }

            @Override
            public void showError(String msg) {
                if (TeacherScoreStatisticsFragment.this.getActivity() == null || progress_layoutavescore == null) {
                    return;
                }
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutavescore.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (subjectId != null && !subjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                                presenter.getScoreAverage(subjectId, classId, examId, teacherScoreShowAveScoreView);
                            }
                        }
                    });
                } else {
                    progress_layoutavescore.showEmpty(msg);
                }
            }

            @Override
            public void renderAveScore(BarChartView.BarChartItemBean[] items) {
                if (progress_layoutavescore == null) {
                    return;
                }
                progress_layoutavescore.showContent();
                ave_score.setBarWidth(25, 25);
                ave_score.setItems(items);
            }
        };

        // Follows the same pattern for the rate layout. Its results come through renderRank and
        // are drawn on ll_rank as percentages.
        teacherScoreShowRateView = new TeacherScoreShowRateView() {

            @Override
            public void showProgress() {
                progress_layoutrate.showLoading();
            }

            @Override
            public void hiddenProgress() {
            }

            @Override
            public void showError(String msg) {
                if (TeacherScoreStatisticsFragment.this.getActivity() == null || progress_layoutrate == null) {
                    return;
                }
                if ("获取数据失败!".equals(msg)) {
                    progress_layoutrate.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (subjectId != null && !subjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                                presenter.getPercent(subjectId, classId, examId, teacherScoreShowRateView);
                            }
                        }
                    });
                } else {
                    progress_layoutrate.showEmpty(msg);
                }
            }

            @Override
            public void renderRank(BarChartView.BarChartItemBean[] items) {
                if (progress_layoutrate == null) {
                    return;
                }
                progress_layoutrate.showContent();
                ll_rank.setBarWidth(25, 25);
                ll_rank.setpercent(true);
                ll_rank.setItems(items);
            }
        };
    }


    /**
     * Returns the host activity, which is null while the fragment is detached. The callbacks above
     * test getActivity for that reason.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Progress is left to the charts, which each show their own progress and errors. Only the
     * score table reports here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String msg) {
        // The score table has no panel of its own, so its error is told in a toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only stores the list for the check-table click and draws nothing. A null passed here makes
     * that click show the toast.
     */
    @Override
    public void renderStuScoreTable(List<MasterStuScoreTableEntity> entities) {
        this.stuScoreList = entities;
    }


    /**
     * Adapter for the exam dropdown. The dropdown listener reads the chosen entry back with
     * getItem(position) to get its id and name.
     */
    private class ExamAdapter extends FLBaseAdapter<SubjectView> {
        public ExamAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused. A new row is inflated and given a ViewHolder only when no recycled
            // view is passed in; otherwise the stored holder is fetched from the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SubjectView item = getItem(position);
            // Concatenating with "" turns a null name into the text "null" instead of failing.
            holder.tv_title.setText("" + item.name);
            return convertView;
        }
    }


    /**
     * Static, so holders keep no reference to the fragment.
     */
    static class ViewHolder {
        TextView tv_title;
    }

}
