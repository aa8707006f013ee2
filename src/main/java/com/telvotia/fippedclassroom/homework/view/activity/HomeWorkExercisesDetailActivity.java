/*
 * Shows per-question answer statistics for one homework exercise. It reads the question ids and
 * type from the launching Intent and posts them to the server. The reply is parsed into a detail
 * object, which fills a shared list of user answers; types 1 and 3 also get a header with the
 * standard answer, the correct rate and a pie chart. onCreate must call getIntentData before
 * initView, because the type decides which header and adapter are built. Pull-to-refresh and the
 * error view's retry button both call get again, and each successful reply rebuilds the header
 * through initHeadView.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbViewUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesAnswerEntity;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesDetailPojo;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkExercisesChoiseAdapter;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkExercisesEssayAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 学生---作业统计---题目详细
 */
public class HomeWorkExercisesDetailActivity extends AbActivity {

    private String TAG = HomeWorkExercisesDetailActivity.class.getSimpleName();
    /**
     * title is only used to build the title bar text; titleId and docId are sent as request
     * parameters and also copied into preferences for the essay-type path.
     */
    private String title, titleId, docId;
    /**
     * Types 1 and 3 use the choice adapter with the chart header. Any other value, including the
     * default 0 when the extra is missing, uses the essay adapter and no header.
     */
    private int exercisesType;

    /**
     * The same list instance is handed to whichever adapter is created. It is cleared and refilled
     * in place, never replaced, so calling refresh on the adapter shows the new rows.
     */
    private List<StudyHomeWorkExercisesAnswerEntity> list;
    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;
    /**
     * Stays null until the first successful parse; initHeadView does nothing while it is null.
     */
    private StudyHomeWorkExercisesDetailPojo pojo;

    private Context mContext;
    private StudyHomeWorkExercisesEssayAdapter essayAdapter;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;//进度条

    private View headView;
    private LinearLayout ll_collect, ll_pie;
    private TextView tv_right_rate;

    RelativeLayout rl_TFNG;
    //选择题用的
    private PiegraphView view;
    private LinearLayout linearLayout;
    private TextView tv_answer;
    private StudyHomeWorkExercisesChoiseAdapter choiseAdapter;
    /**
     * Static, so a classId from an earlier launch stays in use when a later Intent carries no
     * classId or an empty one.
     */
    private static String classId = "";
    //TFNG ，正确 错误占比分析
    private String defaultColor_1 = "#25AF3C";
    private String defaultColor_2 = "#B6DA53";
    private String defaultColor_3 = "#4CD963";

    private TextView tv_color_WRONG, tv_color_RIGHT, tv_rightrate, tv_wrongrate, tv_right, tv_wrong;

    /**
     * Slice colours for the TFNG chart, in the same order as itemSizes (right, then wrong). They
     * are assigned only when the answer is "1" or "0".
     */
    String[] items;
    Double[] itemSizes;

    //标准答案
    private String rightAnswer;
    //正确率
    private String rightRate;

    private String rightColor = "#F08100";

    private boolean isAddHeadview = true;

    NoScrollListView mOptionsListView;

    /**
     * The order of steps matters: binding must run before initView, which uses mAbPullListView,
     * and the type must be read before initView picks the header and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_homework_exercises_detail);
        ButterKnife.bind(this);

        mContext = this;
        getIntentData();
        initView();

        initData();

        initTitle();
        setListViewListener();
    }

    private void initData() {
        get();
    }

    /**
     * Posts docId, titleId, classId and a fixed type of "0". A stored cookie is attached as the
     * Cookie header when one exists.
     */
    private void get() {
        String urlpath = Constant.SERVER_ADDRESS+HomeWorkAPI.getHomework_exercisesdetail;
        AbRequestParams params = new AbRequestParams();
        params.put("docId", docId);
        params.put("titleId", titleId);
        params.put("type", String.valueOf(0));
        params.put("classId", classId);
        final DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(urlpath, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                progressLayout.showLoading();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Ends the pull-to-refresh animation whichever way the request finishes; onFailure
                // does the same.
                mAbPullListView.stopRefresh();
                progressLayout.showContent();
                pojo = JSON.parseObject(content, StudyHomeWorkExercisesDetailPojo.class);
                if(pojo != null){
                    // Clear-then-add keeps the adapter's list reference valid while replacing all
                    // rows with the server's answers.
                    list.clear();
                    list.addAll(pojo.getUserAnswerList());

                    //标准答案 头部view赋值
                    initHeadView();
                    if (exercisesType == 1 || exercisesType == 3) {
                        choiseAdapter.refresh();
                    } else {
                        // The essay-type path writes docId, titleId and title into
                        // application-wide preferences before refreshing. These values outlive
                        // this activity.
                        FLApplication.dbsp.putString("docId", HomeWorkExercisesDetailActivity.this.docId);
                        FLApplication.dbsp.putString("titleId", HomeWorkExercisesDetailActivity.this.titleId);
                        FLApplication.dbsp.putString("exercises_title", HomeWorkExercisesDetailActivity.this.title);
                        essayAdapter.refresh();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                mAbPullListView.stopRefresh();
                // The error view gets the retry listener, which simply calls get again.
                progressLayout.showError(listener);
                // Old answers are dropped so stale rows are not shown after a failure. For types 1
                // and 3 the pie and summary sections are hidden as well.
                list.clear();
                if (exercisesType == 1 || exercisesType == 3) {
                    ll_pie.setVisibility(View.GONE);
                    ll_collect.setVisibility(View.GONE);
                    choiseAdapter.refresh();
                } else {
                    essayAdapter.refresh();
                }
            }
        });
    }

    /**
     * Created when the field is initialised, so it already exists before any request can fail.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {//点击错误提示按钮，回调该方法
            get();
        }
    };

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titleId = intent.getStringExtra("titleId");
        docId = intent.getStringExtra("docId");
        exercisesType = intent.getIntExtra("exercisesType", 0);
        String mclassId = intent.getStringExtra("classId");
        // Only a non-empty extra overwrites the static classId; otherwise the previous value is
        // kept.
        if (!TextUtils.isEmpty(mclassId)) {
            classId = mclassId;
        }
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        // For example, a title of "3" is shown as "第 3 题".
        mAbTitleBar.setTitleText("第 " + title + " 题");
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Holds the three views of one legend row so ColorOptionAdapter can reuse them through the
     * row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_color_D)
        TextView tvColorD;
        @Bind(R.id.tv_D)
        TextView tvD;
        @Bind(R.id.tv_D_rate)
        TextView tvDRate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header views are looked up only for types 1 and 3, and the TFNG views only for type 3; for
     * other types these fields stay null. The initHeadView call here finds pojo still null and
     * changes nothing. The header is added before setAdapter.
     */
    private void initView() {
        list = new ArrayList<>();
        if (exercisesType == 1 || exercisesType == 3) {
            headView = View.inflate(mContext, R.layout.activity_homework_headerview, null);
            mOptionsListView = (NoScrollListView) headView.findViewById(R.id.mOptionsListView);
            linearLayout = (LinearLayout) headView.findViewById(R.id.chart_pie);
            tv_answer = (TextView) headView.findViewById(R.id.tv_answer);
            tv_right_rate = (TextView) headView.findViewById(R.id.tv_right_rate);
            ll_collect = (LinearLayout) headView.findViewById(R.id.ll_collect);
            ll_pie = (LinearLayout) headView.findViewById(R.id.ll_pie);
            if (exercisesType == 3) {
                rl_TFNG = (RelativeLayout) headView.findViewById(R.id.rl_TFNG);
                tv_color_WRONG = (TextView) headView.findViewById(R.id.tv_color_WRONG);
                tv_wrong = (TextView) headView.findViewById(R.id.tv_wrong);
                tv_wrongrate = (TextView) headView.findViewById(R.id.tv_wrongrate);
                tv_color_RIGHT = (TextView) headView.findViewById(R.id.tv_color_RIGHT);
                tv_right = (TextView) headView.findViewById(R.id.tv_right);
                tv_rightrate = (TextView) headView.findViewById(R.id.tv_rightrate);
            }
            initHeadView();
            mAbPullListView.addHeaderView(headView);
            choiseAdapter = new StudyHomeWorkExercisesChoiseAdapter(mContext, list);
            mAbPullListView.setAdapter(choiseAdapter);
        } else {
            essayAdapter = new StudyHomeWorkExercisesEssayAdapter(mContext, list);
            mAbPullListView.setAdapter(essayAdapter);
        }
    }

    private void setListViewListener() {
        // Only pull-down refresh is used; load-more is turned off and onLoadMore does nothing.
        mAbPullListView.setPullLoadEnable(false);
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // When offline, a toast is shown but get still runs, so the failure path then
                // shows the error view.
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    showAlertToastNet();
                }
                get();
            }

            @Override
            public void onLoadMore() { }
        });
    }

    /**
     * 填充头部的标准答案、正确率和饼图
     */
    private void initHeadView() {
        // An answer count of 0 shows the empty view. For chart types it also hides the pie and
        // summary sections, while the answer text and rate are still filled in.
        if (pojo != null) {
            if(pojo.getAnswerCount()==0)
            {
                progressLayout.showEmpty();
            }
            else{
                progressLayout.showContent();
            }
            if (exercisesType == 1 || exercisesType == 3) {
                if(pojo.getAnswerCount()==0)
                {
                    ll_pie.setVisibility(View.GONE);
                    ll_collect.setVisibility(View.GONE);
                }
                else{
                    ll_pie.setVisibility(View.VISIBLE);
                    ll_collect.setVisibility(View.VISIBLE);
                }
                // A standard answer of "0" or "1" is shown as 错误 or 正确 (wrong or right); any other
                // answer, such as "B", is shown as it is.
                if ("0".equals(pojo.getAnswer())) {
                    tv_answer.setText("错误");
                } else if ("1".equals(pojo.getAnswer())) {
                    tv_answer.setText("正确");
                } else {
                    tv_answer.setText(pojo.getAnswer());
                }

                tv_right_rate.setText(pojo.getRate());
                // The chart diameter is 87 dp, halved to get the radius. On a density-2 screen
                // that is 174 px, giving a radius of 87 px.
                int realRadius = AbViewUtil.dip2px(mContext, 87) / 2;

                if (exercisesType == 1) {//choise

                    mOptionsListView.setVisibility(View.VISIBLE);
                    ArrayList<Double> itemDoublelist= new ArrayList<>();
                    List<ScoreRateColorEntity>scoreRateColorEntities=new  ArrayList<>();
                    // Each answer option becomes one legend entry. If getRate("A") returns 40, the
                    // entry shows "40%" and contributes 0.4 to the slice sizes; total is the sum
                    // of all fractions, for example 0.4 + 0.35 + 0.25 = 1.0.
                    HashMap<String,Integer>answerMap=pojo.answerMap;
                    Set<String> answerMapKey = answerMap.keySet();
                    float total = 0;
                    for (String name : answerMapKey)
                    {
                        ScoreRateColorEntity scoreRateColorEntity=new ScoreRateColorEntity();
                        scoreRateColorEntity.name=name;
                        scoreRateColorEntity.rate=pojo.getRate(name)+"%";
                        scoreRateColorEntity.rateD=((double)pojo.getRate(name))/100;
                        scoreRateColorEntities.add(scoreRateColorEntity);
                        total += scoreRateColorEntity.rateD;
                        itemDoublelist.add(scoreRateColorEntity.rateD);
                    }

                    Double[] itemDouble =itemDoublelist.toArray(new Double[itemDoublelist.size()]);

                    // No colours are passed in here. The colours the chart reports through
                    // getitemColors are copied onto the entities by index, in HashMap key order.
                    view = new PiegraphView(mContext, null,itemDouble, total, realRadius, 3, "#FFFFFFFF", 3, 0);


                    String[]colors=view.getitemColors();
                    // The loop runs over colors.length, so the chart must not report more colours
                    // than there are entities. Colours are attached before sorting so that each
                    // entity keeps its own slice colour.
                    for (int i=0;i<colors.length;i++)
                    {
                        ScoreRateColorEntity scoreRateColorEntity=scoreRateColorEntities.get(i);
                        scoreRateColorEntity.color=colors[i];
                    }

                    ColorOptionAdapter mColorOptionAdapter=new ColorOptionAdapter(this);

                    mOptionsListView.setAdapter(mColorOptionAdapter);

                    // Sorts the legend by option name in ascending order, for example "A", "B",
                    // "C". The pie slices keep the HashMap order, and the copied colour links each
                    // legend row to its slice.
                    Collections.sort(scoreRateColorEntities, new Comparator<ScoreRateColorEntity>(){
                        @Override
                        public int compare(ScoreRateColorEntity t, ScoreRateColorEntity t1) {
                            if(t.name.compareTo(t1.name)>0)
                            {
                                return 1;
                            }
                            else if(t.name.compareTo(t1.name)<0)
                            {
                                return -1;
                            }
                            else {
                                return 0;
                            }
                        }
                    });

                    mColorOptionAdapter.reFreshItem(scoreRateColorEntities);

                    // Removing the old chart first means a refresh replaces it instead of stacking
                    // a second one.
                    linearLayout.removeAllViews();
                    linearLayout.addView(view);
                }
                if (exercisesType == 3) {//TFNG
                    rl_TFNG.setVisibility(View.VISIBLE);
                    // The row matching the standard answer is highlighted orange, and its slice
                    // gets rightColor; the other row's swatch is set to the un_bt_green colour.
                    switch (pojo.getAnswer()) {
                        case "1":
                            tv_right.setTextColor(this.getResources().getColor(R.color.orange));
                            tv_color_RIGHT.setBackgroundColor(this.getResources().getColor(R.color.orange));
                            tv_rightrate.setTextColor(this.getResources().getColor(R.color.orange));
                            tv_color_WRONG.setBackgroundColor(this.getResources().getColor(R.color.un_bt_green));
                            items = new String[]{rightColor, defaultColor_1};
                            break;
                        case "0":
                            tv_color_WRONG.setBackgroundColor(this.getResources().getColor(R.color.orange));
                            tv_wrong.setTextColor(this.getResources().getColor(R.color.orange));
                            tv_wrongrate.setTextColor(this.getResources().getColor(R.color.orange));
                            tv_color_RIGHT.setBackgroundColor(this.getResources().getColor(R.color.un_bt_green));
                            items = new String[]{defaultColor_1, rightColor};
                            break;
                    }
                    //right,wrong
                    tv_rightrate.setText(pojo.getRight() + "%");
                    tv_wrongrate.setText(pojo.getWrong() + "%");
                    // For example, getRight 70 and getWrong 30 give slice sizes 0.7 and 0.3 with a
                    // total of 1.0. itemSizes lists right first to match the order of items.
                    Double r = (double) pojo.getRight() / 100;
                    Double w = (double) pojo.getWrong() / 100;
                    float total = (float) (w + r);
                    itemSizes = new Double[]{r, w};
                    view = new PiegraphView(mContext, items, itemSizes, total, realRadius, 3, "#FFFFFFFF", 3, 0);
                    linearLayout.removeAllViews();
                    linearLayout.addView(view);
                }
            }
        }
    }

    /**
     * Shown from onRefresh when there is no network connection.
     */
    public void showAlertToastNet() {
        Toast.makeText(mContext, "网络无连接，请检查网络", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the legend rows under the choice pie chart. Each row caches its ViewHolder in the
     * view tag, so recycled rows skip the view lookups.
     */
    private class ColorOptionAdapter extends FLBaseAdapter<ScoreRateColorEntity>
    {
        public ColorOptionAdapter(Context context)
        {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            if(convertView==null)
            {
                convertView=mInflater.inflate(R.layout.color_options,null);

                holder=new ViewHolder(convertView);

                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            ScoreRateColorEntity item=getItem(position);
            // The colour string, such as "#F08100", comes from the chart's colours and is parsed
            // on every bind.
            holder.tvColorD.setBackgroundColor(Color.parseColor(item.color));
            holder.tvD.setText(item.name);
            holder.tvDRate.setText(""+item.rate);
            return convertView;
        }
    }

    /**
     * One legend row: rate is the display text such as "40%", and rateD is the same value as a
     * fraction used for the pie slice size.
     */
    private class ScoreRateColorEntity
    {
        public String name;
        public String color;
        public String rate;
        public Double rateD;
    }
}
