/*
 * Shows a filterable, paged list of cloud course videos under a bar of four drop-down filter
 * menus: stage, subject, knowledge point and grade. When the activity is created, the four popups
 * and their adapters are built first; a directory request then fills the menus and loads the first
 * video page. Picking a menu entry updates the shared filter ids and either re-requests the
 * directory or reloads videos directly, and both paths restart at page 1. Pull-to-refresh and
 * load-more share currentPage, isLoadmore and total to decide whether response rows replace the
 * list or are appended to it.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.videocourse.model.CloudDirListResponese;
import com.telvotia.fippedclassroom.videocourse.model.CloudVideoResponse;
import com.telvotia.fippedclassroom.videocourse.model.ExamPointEntity;
import com.telvotia.fippedclassroom.videocourse.model.GradeEntity;
import com.telvotia.fippedclassroom.videocourse.model.StageEntity;
import com.telvotia.fippedclassroom.videocourse.model.SubjectEntity;
import com.telvotia.fippedclassroom.videocourse.model.VideoNewEntity;
import com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushActy;
import com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushCourseW;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.adapter.ExamPointDirListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.GradeDirListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.StageDirListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.SubjectDirListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloudVideoFragment extends Fragment implements View.OnClickListener{
    private static final String PARAMS_BACK_UP = "BACK_UP";
    private PopupWindow stagePopWindow;
    private PopupWindow subjectPopWindow;
    private PopupWindow eaxmPointPopWindow;
    private PopupWindow gradePopWindow;
    /**
     * The list handed to VideoListAdapter at construction; the click and long-click handlers index
     * into it with the list position minus one.
     */
    List<VideoNewEntity> mVideoLists = new ArrayList<>();
    private  LinearLayout tab_bar;
    /**
     * The directory lists are replaced as a whole by getCloudDir; the adapters are built from the
     * starting empty lists, so only the refreshItem calls make new entries appear in the menus.
     */
    public List<StageEntity> styStionList = new ArrayList<>();
    public List<ExamPointEntity> examPointList = new ArrayList<>();
    public List<GradeEntity> GradeIdList = new ArrayList<>();
    public List<SubjectEntity> subjectList = new ArrayList<>();
    private ImageView iv_grade,iv_suject,iv_type,iv_leanrErea;
    private TextView tv_grade,tv_leanrErea,tv_type,tv_suject;
    private AbPullListView mListView;
    private VideoListAdapter videoListadapter;
    private ListView listViewGrade;
    private ListView listViewSubject;
    private ListView listViewStage;
    private ListView listViewEaxmPoint;
    GradeDirListAdapter  mGradeDirListAdapter;
    SubjectDirListAdapter mSubjectDirListAdapter;
    StageDirListAdapter   mStageDirListAdapter;
    ExamPointDirListAdapter mExamPointDirListAdapter;
    private Context mContext;
    private  static  final String TAG = "CloudVideoFragment";
    private ProgressBar pb;
    /**
     * The four filter ids are sent as string parameters by getVideoList, and an empty string is
     * sent as is when nothing is chosen; initDir resets all four.
     */
    private String stageId = "";
    private String subjectId = "";
    private String gradeId = "";
    private String knowledgePointId = "";
    /**
     * Paging state: currentPage counts from 1, pageSize is the row limit per request, and total
     * comes from the count in a page-1 response.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int total = 0;
    /**
     * Tells the video response whether to append rows (load-more) or replace them (refresh or new
     * filter).
     */
    public boolean isLoadmore = false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_cloudvideo, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_leanrErea = (TextView) getView().findViewById(R.id.tv_leanrErea);
        tv_type = (TextView) getView().findViewById(R.id.tv_type);
        tv_suject = (TextView) getView().findViewById(R.id.tv_suject);
        tv_grade = (TextView) getView().findViewById(R.id.tv_grade);
        iv_leanrErea = (ImageView) getView().findViewById(R.id.iv_leanrErea);
        iv_type = (ImageView) getView().findViewById(R.id.iv_type);
        iv_suject = (ImageView) getView().findViewById(R.id.iv_suject);
        iv_grade = (ImageView) getView().findViewById(R.id.iv_grade);
        tab_bar = (LinearLayout) getView().findViewById(R.id.tab_bar);
        mListView = (AbPullListView) getView().findViewById(R.id.mListView);

        pb = (ProgressBar) getView().findViewById(R.id.pb);
        getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_grade.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_suject.setOnClickListener(this);
        tv_leanrErea.setOnClickListener(this);
    }
    /**
     * Clears all four filters; the stage menu's first row calls this before getCloudDir picks the
     * default stage again.
     */
    public void initDir(){
        stageId ="";
        subjectId = "";
        gradeId = "";
        knowledgePointId = "";
    }
    private void showLoading(){
        pb.setVisibility(View.VISIBLE);
    }
    private void hiddienLoading(){
        pb.setVisibility(View.GONE);
    }
    /**
     * Resets all four tabs to the closed look (down arrow, gray text); every popup's dismiss
     * listener calls this, so any way of closing a menu restores the bar.
     */
    public void closeMenuArrow(){
        iv_leanrErea.setImageResource(R.drawable.arrow_video_down);
        iv_type.setImageResource(R.drawable.arrow_video_down);
        iv_suject.setImageResource(R.drawable.arrow_video_down);
        iv_grade.setImageResource(R.drawable.arrow_video_down);
        tv_grade.setTextColor(mContext.getResources().getColor(R.color.gray_black));
        tv_leanrErea.setTextColor(mContext.getResources().getColor(R.color.gray_black));
        tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_black));
        tv_suject.setTextColor(mContext.getResources().getColor(R.color.gray_black));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStagePopupWindow();
        initGradePopupWindow();
        initExamPointPopupWindow();
        initSubjectPopupWindow();
        getCloudDir();
        videoListadapter = new VideoListAdapter(mContext, mVideoLists);
        mListView.setAdapter(videoListadapter);
        // Both pull gestures are enabled here; their handlers are installed by
        // addListViewRRlistener at the end of this method.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is taken by the pull list header
                if (position < 1 || position > mVideoLists.size()) return;
                // For example, tapping the first video row gives position 1, which maps to
                // mVideoLists index 0.
                VideoNewEntity videoNewEntity = mVideoLists.get(position - 1);
                // The player receives the video's path and id as extras.
                Intent startPlayVideo = new Intent(mContext, VideoCloudPlayActivity.class);
                startPlayVideo.putExtra("videoUrl", videoNewEntity.path);
                startPlayVideo.putExtra("videoId", videoNewEntity.id);
                startActivity(startPlayVideo);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row and any out-of-range position are consumed by returning true
                // without any action.
                if (position < 1 || position > mVideoLists.size()) return true;
                // Only users whose role is not student or parent get the push dialog; for the
                // others the long press still returns true and does nothing.
                if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
                    final VideoNewEntity videoNewEntity = mVideoLists.get(position - 1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // The dialog items come from select_push_course: index 0 opens CloudPushActy
                    // with the "lesson_id" extra, and index 1 opens CloudPushCourseW with the
                    // "lessonid" extra.
                    builder.setItems(R.array.select_push_course, (new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    Intent intentp = new Intent(mContext, CloudPushActy.class);
                                    intentp.putExtra("lesson_id", videoNewEntity.id);
                                    startActivity(intentp);
                                    break;
                                case 1:
                                    Intent intent = new Intent(mContext, CloudPushCourseW.class);
                                    intent.putExtra("lessonid", videoNewEntity.id);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }));
                    builder.show();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        addListViewRRlistener();
    }
    /**
     * Refresh restarts at page 1 and replaces the rows; load-more moves to the next page only
     * while fewer rows than total have been requested.
     */
    private void addListViewRRlistener(){
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 1;
                getVideoList();

            }
            @Override
            public void onLoadMore() {
               Log.d(TAG, "onLoadMore");
                isLoadmore = true;
                // Example: with total 45 and pageSize 20, page 2 gives 40 < 45, so page 3 is
                // fetched; page 3 gives 60 ≥ 45, so loading stops.
                if(currentPage*pageSize < total){
                    currentPage ++;
                    getVideoList();
                }else{
                    // No request is sent here, so no onFinish will close the footer; it has to be
                    // stopped directly.
                    mListView.stopLoadMore();
                }

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_grade:
                iv_leanrErea.setImageResource(R.drawable.arrow_video_down);
                tv_leanrErea.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                iv_type.setImageResource(R.drawable.arrow_video_down);
                tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                iv_suject.setImageResource(R.drawable.arrow_video_down);
                tv_suject.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                if (gradePopWindow.isShowing()) {
                    gradePopWindow.dismiss();
                } else {
                    gradePopWindow.showAsDropDown(tab_bar);
                    iv_grade.setImageResource(R.drawable.arrow_up);
                    tv_grade.setTextColor(mContext.getResources().getColor(R.color.about_green));
                }
                break;
            case R.id.tv_leanrErea:
                iv_type.setImageResource(R.drawable.arrow_video_down);
                iv_suject.setImageResource(R.drawable.arrow_video_down);
                iv_grade.setImageResource(R.drawable.arrow_video_down);
                tv_grade.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_suject.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                if (stagePopWindow.isShowing()) {
                    stagePopWindow.dismiss();
                } else {
                    stagePopWindow.showAsDropDown(tab_bar);
                    iv_leanrErea.setImageResource(R.drawable.arrow_up);
                    tv_leanrErea.setTextColor(mContext.getResources().getColor(R.color.about_green));
                }
                break;
            case R.id.tv_suject:
                iv_type.setImageResource(R.drawable.arrow_video_down);
                iv_leanrErea.setImageResource(R.drawable.arrow_video_down);
                iv_grade.setImageResource(R.drawable.arrow_video_down);
                tv_grade.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_leanrErea.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                if (subjectPopWindow.isShowing()) {
                    subjectPopWindow.dismiss();
                } else {
                    subjectPopWindow.showAsDropDown(tab_bar);
                    iv_suject.setImageResource(R.drawable.arrow_up);
                    tv_suject.setTextColor(mContext.getResources().getColor(R.color.about_green));
                }
                break;
            case R.id.tv_type:
                iv_leanrErea.setImageResource(R.drawable.arrow_video_down);
                iv_suject.setImageResource(R.drawable.arrow_video_down);
                iv_grade.setImageResource(R.drawable.arrow_video_down);
                tv_grade.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_leanrErea.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                tv_suject.setTextColor(mContext.getResources().getColor(R.color.gray_black));
                if (eaxmPointPopWindow.isShowing()) {
                    eaxmPointPopWindow.dismiss();
                } else {
                    eaxmPointPopWindow.showAsDropDown(tab_bar);
                    iv_type.setImageResource(R.drawable.arrow_up);
                    tv_type.setTextColor(mContext.getResources().getColor(R.color.about_green));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Unfiltered directory request. On success it replaces all four menu lists, refreshes their
     * adapters, defaults stageId to the first stage's type and loads video page 1.
     */
    public void getCloudDir(){
        String url = Constant.SERVER_ADDRESS+"/cloud/infos.do";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getLocCookies();
        // The Cookie header is added only when a stored cookie exists.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    CloudDirListResponese cloudDirListResponese = JSON.parseObject(content, CloudDirListResponese.class);
                    styStionList = cloudDirListResponese.getStyStionList();
                    examPointList = cloudDirListResponese.getExamPointList();
                    GradeIdList = cloudDirListResponese.getGradeIdList();
                    subjectList = cloudDirListResponese.getSubjectList();
                    mStageDirListAdapter.refreshItem(styStionList);
                    mSubjectDirListAdapter.refreshItem(subjectList);
                    mExamPointDirListAdapter.refreshItem(examPointList);
                    mGradeDirListAdapter.refreshItem(GradeIdList);
                    // An empty stage list makes get(0) throw; the catch below only prints it, so
                    // no video request follows in that case.
                    stageId = styStionList.get(0).type+"";
                    isLoadmore = false;
                    currentPage = 1;
                    getVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * Same directory endpoint, but it sends schoolType and subject when they are set; grade and
     * knowledge point are not sent here, though getVideoList sends them afterwards.
     */
    public void getCloudDirOnclick(){
        String url = Constant.SERVER_ADDRESS+"/cloud/infos.do";
        new StringBuffer();
        AbRequestParams params = new AbRequestParams();
        if (!TextUtils.isEmpty(stageId)) {
            params.put("schoolType", stageId);
        }
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subject", subjectId);
        }
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    CloudDirListResponese cloudDirListResponese = JSON.parseObject(content, CloudDirListResponese.class);
                    // These locals shadow the fields, so the field lists keep what getCloudDir
                    // stored and the stage menu is left untouched.
                    List<ExamPointEntity> examPointList = cloudDirListResponese.getExamPointList();
                    List<GradeEntity> GradeIdList = cloudDirListResponese.getGradeIdList();
                    List<SubjectEntity> subjectList = cloudDirListResponese.getSubjectList();
                    // A null or empty list from the server keeps the menu's previous entries
                    // instead of clearing it.
                    if(subjectList != null && subjectList.size() != 0)
                     mSubjectDirListAdapter.refreshItem(subjectList);
                    if(examPointList != null && examPointList.size() != 0)
                       mExamPointDirListAdapter.refreshItem(examPointList);
                    if(GradeIdList != null && GradeIdList.size() != 0)
                      mGradeDirListAdapter.refreshItem(GradeIdList);
                    // Any directory change reloads videos from page 1 with the current filters.
                    isLoadmore = false;
                    currentPage = 1;
                    getVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    boolean isDown = false;
    /**
     * Posts all four filters plus page and limit, with an empty searchName. loadMore and page are
     * captured at call time so the callbacks act on this request's own mode and page even if the
     * fields change before the response arrives.
     */
    private void getVideoList(){
        String url = Constant.SERVER_ADDRESS+"/cloud/courseList/json.do?";
        final boolean loadMore = isLoadmore;
        final int page = currentPage;
        AbRequestParams params = new AbRequestParams();
        params.put("grade",""+gradeId);
        params.put("schoolType",""+stageId);
        params.put("subject",""+subjectId);
        params.put("classTypeId",""+knowledgePointId);
        params.put("searchName","");
        params.put("page",""+currentPage);
        params.put("limit",""+pageSize);
        // This request reads the cookie from the "cookie" key, while the directory requests use
        // getLocCookies.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    CloudVideoResponse mCloudVideoResponse = JSON.parseObject(content, CloudVideoResponse.class);
                    // total is only updated when currentPage is 1 at response time; later pages
                    // keep the earlier count, which onLoadMore compares against.
                    if(currentPage == 1){
                        total = mCloudVideoResponse.returnData.count;
                        Log.d(TAG, "total"+total);
                    }
                    if(mCloudVideoResponse != null) {
                        // Load-more appends the new rows, and every other request replaces the
                        // list with them.
                        if (loadMore) {
                            List<VideoNewEntity> rows  = mCloudVideoResponse.returnData.getRows();
                            videoListadapter.addItem(rows);
                        } else {
                            List<VideoNewEntity> rows  = mCloudVideoResponse.returnData.getRows();
                            videoListadapter.refreshItem(rows);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Rolls the page back when a load-more fails. Example: a failed page 3 sets
                // currentPage back to 2, so the next pull asks for page 3 again. The equality
                // check skips the rollback if a refresh has already reset currentPage meanwhile.
                if (loadMore && currentPage == page) {
                    currentPage = page - 1;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(videoListadapter.getCount()==0){
                    showLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                hiddienLoading();
            }
        });
    }

    /**
     * Builds the stage menu from pupup_window as a focusable popup the height of the parent,
     * dismissible by outside touch, with a transparent background; on dismiss the tabs reset.
     */
    private void initStagePopupWindow() {
        View layout = View.inflate(mContext, R.layout.pupup_window, null);
        listViewStage = (ListView) layout.findViewById(R.id.lv_pupup);
        stagePopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        stagePopWindow.setFocusable(true);
        stagePopWindow.setOutsideTouchable(true);
        stagePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });
        stagePopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Handles touches that reach the popup's root layout: a finger lift whose y lies below the
        // top edge of ll_main dismisses the menu.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_main).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        stagePopWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                // Returning true consumes every touch that reaches the root layout, including
                // those that do not dismiss.
                return true;
            }
        });
        // The adapter starts on the current styStionList; entries arrive later through refreshItem
        // in getCloudDir.
        mStageDirListAdapter = new StageDirListAdapter(mContext,styStionList);
        listViewStage.setAdapter(mStageDirListAdapter);
        listViewStage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row clears all filters and reloads the directory
                if(position == 0){
                    initDir();
                    getCloudDir();
                    if (stagePopWindow.isShowing())
                        stagePopWindow.dismiss();
                }else {
                    // The other rows are offset by one: list row 1 maps to adapter item 0.
                    StageEntity stageEntity = (StageEntity) mStageDirListAdapter.getItem(position - 1);
                    if (stageEntity != null) {
                        stageId = "" + stageEntity.type;
                        if (stagePopWindow.isShowing())
                            stagePopWindow.dismiss();
                        // Changing the stage clears grade, subject and knowledge point, because
                        // getCloudDirOnclick then fetches the menus for the new schoolType.
                        gradeId = "";
                        subjectId = "";
                        knowledgePointId = "";
                        getCloudDirOnclick();
                    }
                }
            }
        });
    }
    /**
     * Subject menu, with the same popup setup as the stage menu except that its height wraps the
     * content.
     */
    private void initSubjectPopupWindow() {
        View layout = View.inflate(mContext, R.layout.pupup_window, null);
        listViewSubject = (ListView) layout.findViewById(R.id.lv_pupup);
        subjectPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        subjectPopWindow.setFocusable(true);
        subjectPopWindow.setOutsideTouchable(true);
        subjectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });
        subjectPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_main).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        subjectPopWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                return true;
            }
        });
        mSubjectDirListAdapter = new SubjectDirListAdapter(mContext,subjectList);
        listViewSubject.setAdapter(mSubjectDirListAdapter);
        listViewSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the stage menu, list positions map to adapter items without any offset.
                SubjectEntity subjectEntity = (SubjectEntity) mSubjectDirListAdapter.getItem(position);
                if (subjectEntity != null) {
                    // Only the subject changes; the stage, grade and knowledge point filters are
                    // kept for the directory and video requests.
                    subjectId = "" + subjectEntity.id;
                    if (subjectPopWindow.isShowing())
                        subjectPopWindow.dismiss();
                    getCloudDirOnclick();
                }
            }
        });
    }
    /**
     * Knowledge-point menu, which is sent to the server as classTypeId by getVideoList.
     */
    private void initExamPointPopupWindow() {
        View layout = View.inflate(mContext, R.layout.pupup_window, null);
        listViewEaxmPoint = (ListView) layout.findViewById(R.id.lv_pupup);
        eaxmPointPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        eaxmPointPopWindow.setFocusable(true);
        eaxmPointPopWindow.setOutsideTouchable(true);
        eaxmPointPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });
        eaxmPointPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_main).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        eaxmPointPopWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                return true;
            }
        });
        mExamPointDirListAdapter = new ExamPointDirListAdapter(mContext,examPointList);
        listViewEaxmPoint.setAdapter(mExamPointDirListAdapter);
        listViewEaxmPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to adapter items, as in the subject menu.
                ExamPointEntity examPointEntity = (ExamPointEntity) mExamPointDirListAdapter.getItem(position);
                if (examPointEntity != null) {
                    knowledgePointId = "" + examPointEntity.id;
                    if (eaxmPointPopWindow.isShowing())
                        eaxmPointPopWindow.dismiss();
                    // The directory request does not carry knowledgePointId, but the video reload
                    // it triggers does.
                    getCloudDirOnclick();
                }
            }
        });
    }
    /**
     * Grade menu, set up like the others, except that outside touches are not enabled.
     */
    private void initGradePopupWindow() {
        View layout = View.inflate(mContext, R.layout.pupup_window, null);
        listViewGrade = (ListView) layout.findViewById(R.id.lv_pupup);
        gradePopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        gradePopWindow.setFocusable(true);
        gradePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });
        // The other three popups set this to true, and this one does not.
        gradePopWindow.setOutsideTouchable(false);
        gradePopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_main).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        gradePopWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                return true;
            }
        });
        mGradeDirListAdapter = new GradeDirListAdapter(mContext,GradeIdList);
        listViewGrade.setAdapter(mGradeDirListAdapter);
        listViewGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly to adapter items with no offset.
                GradeEntity gradeEntity = (GradeEntity) mGradeDirListAdapter.getItem(position);
                if (gradeEntity != null) {
                    gradeId = "" + gradeEntity.id;
                    // Choosing a grade clears subject and knowledge point but keeps the stage.
                    subjectId = "";
                    knowledgePointId = "";
                    if (gradePopWindow.isShowing())
                        gradePopWindow.dismiss();
                   // Unlike the other menus, a grade choice reloads videos directly without a
                   // directory request, so the menu contents stay as they are.
                   isLoadmore = false;
                   currentPage = 1;
                   getVideoList();
                }
            }
        });
    }
}
