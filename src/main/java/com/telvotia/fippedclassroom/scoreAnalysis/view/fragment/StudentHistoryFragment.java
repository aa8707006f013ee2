/*
 * Shows a student's score history for one class, filtered by a term menu and a subject menu. The
 * fragment builds its term list from the current month, asks the presenter for the class's
 * subjects, and selects the first subject when they arrive. Whenever the term, subject id and
 * class id are all non-empty, it asks the presenter for history detail. Those results arrive
 * through a separate detail-view callback that fills a score list and a line chart. setClassId
 * must be called before onActivityCreated; otherwise the subject request is skipped and the empty
 * state is shown.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.telvotia.fippedclassroom.scoreAnalysis.model.HistoryScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.StudentHisScorePresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentHisShowDetailView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentHistoryView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.HistoryScoreAdapter;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.LineChartView;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentHistoryFragment extends Fragment implements StudentHistoryView {
    private static String TAG = StudentHistoryFragment.class.getSimpleName();
    private DropDownMenu subject_menu;
    private DropDownMenu term_menu;

    @Bind(R.id.lv_histtoryscore)
    public NoScrollListView mlistview;
    @Bind(R.id.tv_examname)
    public TextView tv_examname;
    @Bind(R.id.progress_layoutsubject)
    public ProgressLayout progress_layoutsubject;
    @Bind(R.id.ll_subject_result)
    public LinearLayout ll_subject_result;
    @Bind(R.id.ll_line)
    public LineChartView ll_line;
    /**
     * Created in onCreate and given this fragment as the receiver of subject results; detail
     * results go to studentHisShowDetailView instead.
     */
    private StudentHisScorePresenter presenter;
    /**
     * The term and subject menus share the SubjectAdapter row type; term entries carry an empty
     * id, and only their name is used.
     */
    private SubjectAdapter termAdapter;
    private HistoryScoreAdapter scoreAdapter;

    /**
     * Empty until setClassId is called; every presenter request below is gated on it being
     * non-empty.
     */
    private String classId = "";
    private StudentHisShowDetailView studentHisShowDetailView;
    /**
     * Holds the selected term label exactly as built in getCurrentTerm and sends it to the
     * presenter unchanged.
     */
    private String chosenTerm = "";
    private SubjectAdapter subjectAdapter;
    private String currentsubject = "";
    /**
     * Id of the selected subject; the gate for detail requests checks this id, not the subject
     * name.
     */
    private String currentsubjectId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = StudentHisScorePresenter.newInstance();
        presenter.setStudentHistorymView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scorest_history_activity, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills the @Bind fields through the generated binder; term_menu and subject_menu
        // have no @Bind annotation, so they are looked up by hand.
        ButterKnife.bind(this, view);
        term_menu = (DropDownMenu) view.findViewById(R.id.term_menu);
        subject_menu = (DropDownMenu) view.findViewById(R.id.subject_menu);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the later null checks in the callbacks
        // test for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化adapter
        subjectAdapter = new SubjectAdapter(getContext());
        termAdapter = new SubjectAdapter(getContext());
        scoreAdapter = new HistoryScoreAdapter(getContext());
        mlistview.setAdapter(scoreAdapter);
        // initViews must run before getCurrentTerm and before any menu listener fires, because
        // each detail request passes studentHisShowDetailView, which is null until then.
        initViews();

        // Picking a term keeps the current subject and rebuilds the heading from both; with a
        // missing subject or class id it shows the empty state instead of querying.
        term_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                SubjectView subjectView = termAdapter.getItem(position);
                chosenTerm = subjectView.name;
                menu_title.setText(chosenTerm);
                tv_examname.setText(chosenTerm + currentsubject + "成绩统计");
                if (!chosenTerm.isEmpty() && currentsubjectId != null && !currentsubjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                    presenter.getHistoryDetail(classId, chosenTerm, currentsubjectId, studentHisShowDetailView);
                } else {
                    showNocontent();
                }
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(termAdapter);
            }
        });
        term_menu.build();

        subject_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Selecting a subject updates both name and id; the heading uses the name while
                // the request uses the id.
                SubjectView subjectView = subjectAdapter.getItem(position);
                currentsubject = subjectView.name;
                currentsubjectId = subjectView.id;

                menu_title.setText(currentsubject);
                tv_examname.setText(chosenTerm + currentsubject + "成绩统计");
                if (!chosenTerm.isEmpty() && currentsubjectId != null && !currentsubjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                    presenter.getHistoryDetail(classId, chosenTerm, currentsubjectId, studentHisShowDetailView);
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

        // getCurrentTerm needs termAdapter and tv_examname ready; on a fresh fragment
        // currentsubjectId is still empty here, so the subject reply drives the first detail load.
        getCurrentTerm();
        if (classId != null && !classId.isEmpty()) {
            // The reply comes back through renderSubjects or showError on this fragment.
            presenter.getSubjects(classId);
        } else {
            showNocontent();
        }

    }

    private void initViews() {
        // Receives the results of getHistoryDetail (loading, errors, per-exam score rows and chart
        // points), all shown inside progress_layoutsubject.
        studentHisShowDetailView = new StudentHisShowDetailView() {
            @Override
            public void showProgress() {
                progress_layoutsubject.showLoading();
            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String error) {
                // Drops errors that arrive after the fragment is detached or its views are
                // unbound.
                if (getActivity() == null || progress_layoutsubject == null) {
                    return;
                }
                // Only the exact message "获取数据失败!" gets a retry button; any other text is shown as
                // an empty-state message.
                if ("获取数据失败!".equals(error)) {
                    progress_layoutsubject.showError(error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry re-reads the current selections, so it requests whatever
                            // term and subject are chosen at click time.
                            if (!chosenTerm.isEmpty() && currentsubjectId != null && !currentsubjectId.isEmpty() && classId != null && !classId.isEmpty()) {
                                presenter.getHistoryDetail(classId, chosenTerm, currentsubjectId, studentHisShowDetailView);
                            }
                        }
                    });
                } else {
                    progress_layoutsubject.showEmpty(error);
                }

            }

            @Override
            public void renderScoreList(List<HistoryScoreEntity> list) {
                if (progress_layoutsubject == null) {
                    return;
                }
                // Both render methods switch the layout to its content state; the list and the
                // chart are filled by separate callbacks.
                progress_layoutsubject.showContent();
                scoreAdapter.reFreshItem(list);
            }

            @Override
            public void renderPersonScore(List<LineChartView.LineChartBean> list) {
                if (progress_layoutsubject == null) {
                    return;
                }
                progress_layoutsubject.showContent();
                ll_line.setItem(list);
            }
        };
    }

    private void getCurrentTerm() {
        // Only year and month are formatted; the result is then split on the dash and parsed back
        // to ints.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String curDate = sdf.format(new Date());
        String[] result = curDate.split("-");
        int year = Integer.parseInt(result[0]);
        int month = Integer.parseInt(result[1]);
        List<SubjectView> list = new ArrayList<>();
        //根据当前月份生成学期列表，学年从9月开始
        if (month < 9 && month >= 2) {
            // In month 5 of year Y this adds the "(Y-1)-Y" second term first, then that year's
            // first term; year - 1 is computed as a number before "-" is joined, because + and -
            // group left to right.
            list.add(new SubjectView(year - 1 + "-" + year + "学年第二学期", ""));
            list.add(new SubjectView(year - 1 + "-" + year + "学年第一学期", ""));
        } else if (month >= 9) {
            // From September on, only the new school year's first term exists; for example, month
            // 10 of year Y gives the "Y-(Y+1)" first term.
            list.add(new SubjectView(year + "-" + (year + 1) + "学年第一学期", ""));
        } else {
            // January lands here and still belongs to the previous school year's first term.
            list.add(new SubjectView(year - 1 + "-" + year + "学年第一学期", ""));
        }
        termAdapter.reFreshItem(list);
        // The first entry, the most recent term, becomes the default; every branch adds at least
        // one entry, so get(0) always succeeds.
        chosenTerm = list.get(0).name;
        term_menu.setTv_menu_title(chosenTerm);
        tv_examname.setText(chosenTerm + currentsubject + "成绩统计");
        if (!chosenTerm.isEmpty() && currentsubjectId != null && !currentsubjectId.isEmpty() && classId != null && !classId.isEmpty()) {
            presenter.getHistoryDetail(classId, chosenTerm, currentsubjectId, studentHisShowDetailView);
        }
    }


    /**
     * Arguments are attached only when non-null; classId is not read from them and must be
     * supplied through setClassId.
     */
    public static StudentHistoryFragment newInstance(Bundle args) {
        StudentHistoryFragment f = new StudentHistoryFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;

    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // Any failure while loading subjects shows the empty-state text.
        showNocontent();
    }

    @Override
    public void renderSubjects(List<SubjectView> subjects) {
        // A reply that arrives after the views are unbound is dropped.
        if (tv_examname == null) {
            return;
        }
        // The first subject becomes the selection, replacing any earlier choice.
        if (subjects != null && subjects.size() != 0) {
            currentsubject = subjects.get(0).name;
            currentsubjectId = subjects.get(0).id;
            subject_menu.setTv_menu_title(currentsubject);
        } else {
            // A null reply is replaced by an empty list so the subject adapter is cleared instead
            // of keeping old entries; the name and id reset to empty, which fails the request
            // gate.
            if (subjects == null) {
                subjects = new ArrayList<>();
            }
            subjects.clear();
            currentsubject = "";
            currentsubjectId = "";
            subject_menu.setTv_menu_title(currentsubject);
        }
        subjectAdapter.reFreshItem(subjects);
        tv_examname.setText(chosenTerm + currentsubject + "成绩统计");
        if (!chosenTerm.isEmpty() && currentsubjectId != null && !currentsubjectId.isEmpty() && classId != null && !classId.isEmpty()) {
            presenter.getHistoryDetail(classId, chosenTerm, currentsubjectId, studentHisShowDetailView);
        } else {
            showNocontent();
        }
    }

    private void showNocontent() {
        // Guarded because this runs from callbacks that can arrive after the views are unbound.
        if (progress_layoutsubject != null) {
            progress_layoutsubject.showEmpty(getResources().getString(R.string.progressScoreNodata));
        }
    }

    /**
     * Caches the title view of a recycled popup row so getXView skips findViewById when the row is
     * reused.
     */
    static class ViewHolder {
        TextView tv_title;
    }

    private class SubjectAdapter extends FLBaseAdapter<SubjectView> {

        public SubjectAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SubjectView item = getItem(position);
            holder.tv_title.setText("" + item.name);
            return convertView;
        }
    }

}
