/*
 * Base fragment for paged document-flow lists with two drop-down filters, one for term and one for
 * review status; subclasses supply the actual page request through get(). The filter choices live
 * in term and checkstats, and paging lives in currentPage, pageSize, total and isLoadmore. Picking
 * a filter or pulling to refresh resets to page 1 with isLoadmore false before calling get(),
 * while load-more advances by one page. onActivityCreated depends on the views bound in
 * onCreateView. The click guard and the load-more check read list and total, which this class
 * never writes, so the get() implementations are where those must be kept current.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowPojo;
import com.telvotia.fippedclassroom.docflow.model.TermEntity;
import com.telvotia.fippedclassroom.docflow.view.adapter.TermDirListAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 文件流列表的viewpagerfragment
 */
public abstract class BaseDocFlowFragment extends Fragment implements View.OnClickListener{

    /**
     * Host activity, set in onCreateView; getTerm and both popup builders rely on it being set
     * before they run.
     */
    public Context mContext;

    public DocFlowPojo pojo;

    /**
     * Wraps the same termList instance, so getTerm's callback can change that list and then just
     * refresh this adapter.
     */
    public TermDirListAdapter termDirListAdapter;

    public Activity mActivity = null;

    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;

    @Bind(R.id.rl_term)
    public RelativeLayout rl_term;

    @Bind(R.id.rl_checkterm)
    public RelativeLayout rl_checkterm;

    @Bind(R.id.ll_check)
    public LinearLayout ll_check;

    @Bind(R.id.tv_term)
    public TextView tv_term;

    @Bind(R.id.tv_check)
    public TextView tv_check;

    @Bind(R.id.iv_termarrow)
    public ImageView iv_termarrow;

    @Bind(R.id.iv_checkarrow)
    public ImageView iv_checkarrow;

    @Bind(R.id.rl_error_item)
    public View errorItem;

    @Bind(R.id.tv_nocontent)
    public TextView tv_nocontent;

    @Bind(R.id.ll_pb)
    public LinearLayout ll_pb;

    /**
     * Both popups are built once in onActivityCreated and reused every time a filter bar is
     * tapped.
     */
    private PopupWindow termWindow;
    private PopupWindow checkWindow;

    private ListView listViewTerm;
    private ListView listViewCheck;
    /**
     * Filled only by getTerm's success callback; each entry uses the server string as both its
     * display text and its value.
     */
    public List<TermEntity> termList = new ArrayList<>();
    /**
     * Holds two fixed entries whose values are "0" and "1"; the selected value is copied into
     * checkstats.
     */
    public List<TermEntity> checkList = new ArrayList<>();

    /**
     * Rows on screen; its size bounds which list positions reach onItemClickToDetailActivity.
     */
    public List<DocFlowEntity> list = new ArrayList<>();

    public TermDirListAdapter checkDirlistAdapter;

    /**
     * Review-status filter value, reset to "0" (the first check option) in onActivityCreated and
     * changed only by picking from the check popup.
     */
    public String checkstats;

    /**
     * Selected term value; it stays empty until getTerm succeeds or the user picks a term.
     */
    public String term;
    public String TAG = "basedoc";

    /**
     * Page numbers start at 1; every fresh load, refresh and filter change resets this to 1.
     */
    public int currentPage = 1;
    public int pageSize = 10;
    /**
     * The load-more check compares against this; while it stays 0, onLoadMore never requests
     * another page.
     */
    public int total;//总的条数
    /**
     * False for every first-page request and true only when onLoadMore moves on to the next page,
     * so get() can tell the two apart.
     */
    public boolean isLoadmore = false;
    public static String DOC_FLOW_ID = "DOC_FLOW_ID";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View v = inflater.inflate(R.layout.fragment_officedocument_list, null);
        // Binding must happen before the two setOnClickListener calls, because until then rl_term
        // and ll_check are still null.
        ButterKnife.bind(this, v);
        mActivity = getActivity();
        rl_term.setOnClickListener(this);
        // Only rl_term and ll_check are registered, so these are the only ids onClick ever
        // receives.
        ll_check.setOnClickListener(this);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both popups are built first. initTermWindow creates termDirListAdapter, and getTerm's
        // response callback dereferences it.
        initCheckWindow();
        initTermWindow();
        checkstats = "0";
        // term is only replaced inside getTerm's response callback, so any get() call made before
        // that response arrives sees this empty value.
        term = "";
        //获取下拉列表学期
        getTerm();
        initData();
        setListViewRLListener();
        loadData();
    }

    /**
     * Posts to the term endpoint, sending the stored cookie, and expects a JSON array of strings.
     * On a non-empty array it rebuilds termList, refreshes the popup, and selects and shows the
     * first term. It does not call get() afterwards, so the current list is not reloaded for the
     * new term.
     */
    public void getTerm(){
        final String url = Constant.SERVER_ADDRESS + "/docflow/getallterm.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String token = db.getString("cookie");
        // When no cookie is stored, the request is sent without a Cookie header.
        if(token != null){
            params.putHeader("Cookie", token);
        }

        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Any parse error is swallowed. If an element is not a String, the cast throws
                // after termList has already been cleared, so the list is left partly rebuilt and
                // the adapter is not refreshed.
                try{
                    JSONArray list = JSON.parseArray(content);
                    if(list != null && list.size() > 0){
                        termList.clear();
                        for(int i = 0; i < list.size(); i++){
                            String term = (String) list.get(i);
                            termList.add(new TermEntity(term,term));
                        }
                        termDirListAdapter.refresh();
                        // For a body of ["T1","T2"], termList holds two entries, and both the term
                        // field and tv_term become "T1".
                        term = termList.get(0).getTerm();
                        tv_term.setText(term);
                    }
                }catch(Exception e){

                }
            }
            // A failed request changes nothing: termList, term and the error view stay as they
            // were.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }
    /**
     * First-page load that also shows the ll_pb progress view; nothing in this class hides it
     * again.
     */
    public void loadData(){
        isLoadmore = false;
        currentPage = 1;
        ll_pb.setVisibility(View.VISIBLE);
        get();
    }

    public void setListViewRLListener() {
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi,
                                    long id) {
                // Position 0 and any position past list.size() are ignored. With three rows, only
                // positions 1 to 3 are forwarded, unshifted.
                if (posi < 1 || posi > list.size()) {
                    return;
                }
                onItemClickToDetailActivity(parent, view, posi, id);
            }

        });

        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                //判断是否有网
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    // Without a network the error view shows and stopFresh runs, but unlike
                    // onLoadMore, execution continues and get() is still called below.
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                } else {
                    //如果有网络，则隐藏错误提示
                    errorItem.setVisibility(View.GONE);
                }
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                //判断是否有网
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    mAbPullListView.stopLoadMore();
                    return;
                } else {
                    //如果有网络，则隐藏错误提示
                    errorItem.setVisibility(View.GONE);
                }
                // With pageSize 10, currentPage 2 and total 25, 20 < 25, so page 3 is requested.
                // On page 3, 30 >= 25, so loading stops.
                if (currentPage * pageSize < total) {
                    isLoadmore = true;
                    currentPage += 1;
                    get();

                } else {
                    mAbPullListView.stopLoadMore();
                }
            }

        });
    }

    /**
     * Called after term, checkstats, currentPage and isLoadmore have been set for the request it
     * should make.
     */
    public abstract void get();

    /**
     * Called when a refresh or load-more is cut short for lack of a network, to end the list's
     * refreshing state.
     */
    public abstract void stopFresh();

    /**
     * Runs once per onActivityCreated, after the popups exist and the term request has been sent,
     * and before the list listeners and the first loadData.
     */
    public abstract void initData();

    private void initTermWindow() {
        // 创建listview和popmenu 实例
        View popmenu = View.inflate(mContext, R.layout.pupup_window, null);
        listViewTerm = (ListView) popmenu.findViewById(R.id. lv_pupup);
        // 创建popwindow实例
        termWindow = new PopupWindow(popmenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        termWindow.setFocusable(true);
        termWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        // Dismissal resets both filter headers, not only the term one, because closeMenuArrow does
        // not know which popup was open.
        termWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(getResources().getColor(android. R.color.transparent));
        termWindow.setBackgroundDrawable(dw); // 设置弹出窗体的背景
        // 点击屏幕任意部位关闭popMenu
        popmenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取头部的Y轴
                View view2 = v.findViewById(R. id.ll_main);
                // This top is relative to the popup root, the same coordinate space as event.getY,
                // so the comparison below is made in one frame.
                int height2 = view2.getTop();
                // 获取Y轴坐标
                int y = (int) event.getY();
                // 触摸类型
                int action = event.getAction();
                if (action == MotionEvent. ACTION_UP) {
                    // Only a release below the top of ll_main dismisses the popup. Returning true
                    // consumes every touch on the root, including those above that edge, which do
                    // nothing.
                    if (y > height2) {
                        termWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                return true;
            }
        });

        // The list starts empty; getTerm fills this same list later and calls refresh.
        termDirListAdapter = new TermDirListAdapter(getActivity(), termList);
        listViewTerm.setAdapter(termDirListAdapter);
        listViewTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_term.setText(((TermEntity) termDirListAdapter.getItem(position)).getTerm());
                // The display text and the value are identical for server terms, so tv_term and
                // term end up holding the same string.
                term = ((TermEntity) termDirListAdapter.getItem(position)).getValue();
                // Paging is reset before get() so that a new filter always starts from page 1
                // instead of appending to the old results.
                isLoadmore = false;
                currentPage = 1;
                if (termWindow.isShowing()) {
                    termWindow.dismiss();
                }
                get();
            }
        });
    }

    /**
     * Built the same way as the term popup, except that its options are fixed locally instead of
     * fetched.
     */
    private void initCheckWindow() {
        // 创建listview和popmenu 实例
        View popmenu = View.inflate(mContext, R.layout.pupup_window, null);
        listViewCheck = (ListView) popmenu.findViewById(R.id.lv_pupup);
        // 创建popwindow实例
        checkWindow = new PopupWindow(popmenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        checkWindow.setFocusable(true);
        checkWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        checkWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                closeMenuArrow();
            }
        });
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(getResources().getColor(android. R.color.transparent));
        checkWindow.setBackgroundDrawable(dw); // 设置弹出窗体的背景
        // 点击屏幕任意部位关闭popMenu
        popmenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取头部的Y轴
                View view2 = v.findViewById(R.id.ll_main);
                int height2 = view2.getTop();
                // 获取Y轴坐标
                int y = (int) event.getY();
                // 触摸类型
                int action = event.getAction();
                if (action == MotionEvent. ACTION_UP) {
                    if (y > height2) {
                        checkWindow.dismiss();
                        closeMenuArrow();
                    }
                }
                return true;
            }
        });
        // Clearing first keeps the two options from being added again if the activity-created step
        // runs a second time.
        checkList.clear();
        checkList.add(new TermEntity("未审阅","0"));
        checkList.add(new TermEntity("已审阅","1"));
        checkDirlistAdapter = new TermDirListAdapter(getActivity(), checkList);
        listViewCheck.setAdapter(checkDirlistAdapter);
        listViewCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_check.setText(((TermEntity) checkDirlistAdapter.getItem(position)).getTerm());
                checkstats = ((TermEntity) checkDirlistAdapter.getItem(position)).getValue();
                isLoadmore = false;
                currentPage = 1;
                if (checkWindow.isShowing()) {
                    checkWindow.dismiss();
                }
                get();
            }
        });
    }

    /**
     * Restores both headers to the closed look: down arrows and gray text.
     */
    public void closeMenuArrow() {
        iv_termarrow.setImageResource(R.drawable.arrow_video_down);
        iv_checkarrow.setImageResource(R.drawable.arrow_video_down);
        tv_term.setTextColor(mContext.getResources().getColor(R.color.gray_black));
        tv_check.setTextColor(mContext.getResources().getColor(R.color.gray_black));
    }

    /**
     * Both popups drop down below rl_checkterm, and the tapped header switches to an up arrow and
     * green text until it is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check:
                checkWindow.showAsDropDown(rl_checkterm);
                iv_checkarrow.setImageResource(R.drawable.arrow_up);
                tv_check.setTextColor(mContext.getResources().getColor(R.color.about_green));
                break;
            case R.id.rl_term:
                termWindow.showAsDropDown(rl_checkterm);
                iv_termarrow.setImageResource(R.drawable.arrow_up);
                tv_term.setTextColor(mContext.getResources().getColor(R.color.about_green));
                break;
            default:
                break;
        }
    }

    /**
     * Receives only positions from 1 to list.size(), after the bounds check in
     * setListViewRLListener.
     */
    protected abstract void onItemClickToDetailActivity(AdapterView<?> parent, View view, int posi,
                                                        long id);


}
