/*
 * Shows a teacher's term statistics for one class: a class score comparison chart, a ranking chart
 * and a row that opens the student score table. The lifecycle runs in order. `onCreate` builds the
 * presenter, the view is then inflated and bound, and `onActivityCreated` creates two callback
 * objects, reads the class name and exam entity from the arguments and asks the presenter for both
 * datasets. The presenter reports loading, errors and results through those callbacks, and each
 * callback drives its own progress layout and chart. The ranking callback also stores the student
 * list that the row click later sends to the statistics activity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherExamListEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.TeacherTermScorePresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherTermScoreRateView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherTermShowScoreCompareView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.TeacherScoreMainActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.TeacherStStatisticsActivity;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 学期统计
 */
public class TeacherTermFragment extends Fragment {

    /**
     * Filled from the arguments and used only for the heading text, e.g. a class name of "A" shows
     * "A统计".
     */
    private String className = "";
    private TeacherTermScoreRateView teacherTermScoreRateView;
    private TeacherTermShowScoreCompareView teacherTermShowScoreCompareView;
    @Bind(R.id.tv_examname)
    public TextView tv_examname;
    @Bind(R.id.rl_checktable)
    public RelativeLayout rl_checktable;
    @Bind(R.id.ll_scorecompare)
    public LinearLayout ll_scorecompare;
    @Bind(R.id.bv_class_score)
    public BarChartView bv_class_score;
    @Bind(R.id.progress_layoutscorecompare)
    public ProgressLayout progress_layoutscorecompare;
    @Bind(R.id.bv_class_rank)
    public BarChartView bv_class_rank;
    @Bind(R.id.ll_scorestatistics)
    public LinearLayout ll_scorestatistics;
    @Bind(R.id.progress_layoutscorestatistics)
    public ProgressLayout progress_layoutscorestatistics;
    private TeacherTermScorePresenter presenter;
    /**
     * `subjectId` and `classId` stay empty unless the exam entity supplies them; the retry
     * handlers check that both are non-empty before requesting again.
     */
    private String classId = "";
    private String examId = "";
    private String subjectId = "";
    private TeacherExamListEntity entity;
    /**
     * Stays null until `renderTermRank` delivers data, and the click handler treats null or empty
     * as "no score table".
     */
    private List<TeacherStScoreEntity> stList;

    @OnClick(R.id.rl_checktable)
    public void onClickStScoreList() {
        if (stList == null || stList.isEmpty()) {
            Toast.makeText(getActivity(), "该班暂无当前考试的成绩表", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), TeacherStStatisticsActivity.class);
        // The list is passed as one `Serializable` extra under a key defined on
        // `MasterTermFragment`, so the receiving activity reads it under that key.
        intent.putExtra(MasterTermFragment.STSTATISTICS, (Serializable) stList);
        startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = TeacherTermScorePresenter.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_term_statistics_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here makes the fields available in `onActivityCreated`, which runs after
        // `onViewCreated`.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; `showError` and the render callbacks check the progress
        // layouts for null, so a response that arrives after this returns without drawing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the presenter calls below, which pass these callback objects; otherwise
        // the presenter would receive null callbacks.
        initViews();
        // The arguments are assumed present with both keys, since the bundle and the entity are
        // dereferenced without checks.
        Bundle mBundle = getArguments();
        className = mBundle.getString(TeacherScoreMainActivity.CLASS_NAME);
        tv_examname.setText(className + "统计");
        entity = (TeacherExamListEntity) mBundle.getSerializable(TeacherScoreMainActivity.EXAM_LIST);
        if (entity.subjectId != null) {
            subjectId = entity.subjectId;
        }
        // Both requests are sent only when a class id exists; the subject id may still be empty at
        // that point.
        if (entity.classId != null) {
            classId = entity.classId;
            presenter.getClassScoreCompare(subjectId, classId, teacherTermShowScoreCompareView);
            presenter.getScoreStatistics(subjectId, classId, teacherTermScoreRateView);
        }
    }

    private void initViews() {
        teacherTermShowScoreCompareView = new TeacherTermShowScoreCompareView() {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showProgress() {
                progress_layoutscorecompare.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String text) {
                if ( getActivity() == null || null == progress_layoutscorecompare)
                {
                    return ;
                }
                // Only this exact failure text gets a retry action; any other message, such as a
                // "no data" notice, is shown as the empty state with no retry.
                if ("获取数据失败!".equals(text)) {
                    progress_layoutscorecompare.showError(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
                                // A retry repeats the same request with the current ids and reuses
                                // this callback object.
                                presenter.getClassScoreCompare(subjectId, classId, teacherTermShowScoreCompareView);
                            }
                        }
                    });
                } else {
                    progress_layoutscorecompare.showEmpty(text);
                }
            }

            @Override
            public void renderTermScoreCompare(BarChartView.BarChartItemBean[] itemBeans) {
                if (null == progress_layoutscorecompare) {
                    return;
                }
                progress_layoutscorecompare.showContent();
                // Bar values are hidden on the score chart, while the rank chart below switches to
                // percent mode.
                bv_class_score.setIsShowValue(false);
                bv_class_score.setItems(itemBeans, true);
            }
        };

        teacherTermScoreRateView = new TeacherTermScoreRateView() {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showProgress() {
                progress_layoutscorestatistics.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String text) {
                if ( getActivity() == null || null == progress_layoutscorestatistics)
                {
                    return ;
                }
                if ("获取数据失败!".equals(text)) {
                    progress_layoutscorestatistics.showError(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(classId)) {
                                presenter.getScoreStatistics(subjectId, classId, teacherTermScoreRateView);
                            }
                        }
                    });
                } else {
                    progress_layoutscorestatistics.showEmpty(text);
                }
            }

            @Override
            public void renderTermRank(BarChartView.BarChartItemBean[] itemBeans, List<TeacherStScoreEntity> stLists) {
                if (null == progress_layoutscorestatistics) {
                    return;
                }
                progress_layoutscorestatistics.showContent();
                bv_class_rank.setpercent(true);
                bv_class_rank.setItems(itemBeans, true);
                // The list is stored after the chart is drawn, and from then on the row click
                // opens the statistics activity.
                stList = stLists;
            }
        };
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
