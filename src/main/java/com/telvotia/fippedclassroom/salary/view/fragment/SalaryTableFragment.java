/*
 * Shows a paged salary list for a chosen year, month and disbursement round, with an optional
 * project filter, in a pull-to-refresh list. Four drop-down menus drive that state: picking a year
 * or month calls getTimes, whose success selects the first round and calls get; picking a round or
 * a project resets paging and calls get directly. get posts the filters, the page and the stored
 * cookie, then replaces or appends mList depending on isLoadmore and hands it to the adapter. The
 * year and month of each non-empty refresh or any load-more are saved in DBSharedPreferences and
 * restored in onCreateView. Tapping a row opens a detail activity with that row in a Bundle.
 */
package com.telvotia.fippedclassroom.salary.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.SalaryListInner;
import com.telvotia.fippedclassroom.salary.model.SalaryListResponse;
import com.telvotia.fippedclassroom.salary.model.SalaryTimesPojo;
import com.telvotia.fippedclassroom.salary.model.SalaryYearPojo;
import com.telvotia.fippedclassroom.salary.net.SalaryApi;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAdaminDetailActivity;
import com.telvotia.fippedclassroom.salary.view.adapter.SalaryTableAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工资表
 */
public class SalaryTableFragment extends Fragment {

    /**
     * Preference keys for the year and month written after a successful list response and read
     * back in onCreateView to restore the filter.
     */
    public static String CACHE_YEAR = "cache_year";
    public static String CACHE_MONTH = "cache_month";
    public static String CACHE_TIME = "cache_time";
    static String TAG = "SalaryTableFragment";
    /**
     * Bundle key for the clicked SalaryListInner; the bundle itself travels as the
     * "SALARY_TEACHER" intent extra.
     */
    public static String SALARY_TEACHER_ID = "salary_teacher_id";

    @Bind(R.id.tv_nocontentfirst)
    public TextView tv_nocontentfirst;
    @Bind(R.id.tv_nocontent)
    public TextView tv_nocontent;
    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;
    @Bind(R.id.rl_error_item)
    public View errorItem;

    private DBSharedPreferences dbsp;
    private Context mContext;
    private DropDownMenu year_menu;
    private DropDownMenu month_menu;
    private DropDownMenu time_menu;
    private DropDownMenu project_menu;
    /**
     * Backing lists for the drop-down adapters: years, times and projects are filled from
     * responses, months is a fixed list built in initMenu.
     */
    private List<String> years;
    private List<String> months;
    private List<String> times;
    private List<String> projects;
    /**
     * Filters sent by get(); a year or month of 0 means nothing is chosen and makes get() return
     * without a request, and currentTime is 0 when the period has no rounds.
     */
    private int currentMonth;
    private int currentYear;
    private int currentTime;
    /**
     * Null when the catch-all project entry is selected, in which case get() sends no name
     * parameter.
     */
    private String currentProject;
    /**
     * pageNo is 1-based and total comes from the last list response; onLoadMore compares pageNo *
     * pageSize against total.
     */
    private int pageSize;
    private int pageNo;
    private int total;
    private LayoutInflater inflater;
    /**
     * True only for a request started by onLoadMore, so the response appends; every other trigger
     * sets it false with pageNo 1, so the response replaces the rows.
     */
    private boolean isLoadmore = false;
    /**
     * Rows currently shown; list position i maps to index i - 1.
     */
    private List<SalaryListInner> mList = new ArrayList<>();
    SalaryTableAdapter adapter;

    /**
     * Created in initMenu and refreshed from network callbacks, so initMenu must run before any
     * request is sent.
     */
    DropDownAdapter dropYear;
    DropDownAdapter dropMonth;
    DropDownAdapter dropTime;
    DropDownAdapter dropProject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salarytable_activity, null);
        // Fills the four @Bind fields from this view, so it must precede any use of
        // tv_nocontentfirst or the list.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        year_menu = (DropDownMenu) view.findViewById(R.id.year_menu);
        month_menu = (DropDownMenu) view.findViewById(R.id.month_menu);
        time_menu = (DropDownMenu) view.findViewById(R.id.time_menu);
        project_menu = (DropDownMenu) view.findViewById(R.id.project_menu);
        this.inflater = inflater;
        dbsp = new DBSharedPreferences(mContext);
        // Restores the period saved by the last successful list response; initMenu uses these
        // values for the year and month menu titles.
        currentYear = dbsp.getInteger(CACHE_YEAR);
        currentMonth = dbsp.getInteger(CACHE_MONTH);
        if (currentYear != 0 && currentMonth != 0 && currentTime != 0) {
            tv_nocontentfirst.setVisibility(View.GONE);
        } else {
            tv_nocontentfirst.setVisibility(View.VISIBLE);
        }
        // Each request asks for 10 rows, starting at page 1.
        pageSize = 10;
        pageNo = 1;

        // Must run before getTimes and getYear, whose callbacks fill the lists and drop-down
        // adapters created here.
        initMenu();
        // With a saved period the rounds are fetched at once; their success handler picks the
        // first round and reloads the list.
        if (currentMonth != 0 && currentYear != 0) {
            getTimes();
        }
        getYear();
        adapter = new SalaryTableAdapter(mContext);
        // The adapter is set before get() so the response can refresh it.
        mAbPullListView.setAdapter(adapter);
        initListViewListener();
        get();
        return view;
    }

    /**
     * 清空项目列表
     */
    private void clearProject() {
        // Leaves only the catch-all entry in the project menu, shows it as the title and nulls
        // currentProject so later requests are unfiltered; called when a refresh returns no rows.
        projects.clear();
        projects.add("全部");
        dropProject.reFreshItem(projects);
        project_menu.setTv_menu_title("全部");
        currentProject = null;
    }

    /**
     * 设置加载的监听事件
     */
    private void initListViewListener() {
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Without a network the error row is shown and the spinner stopped, but get() is
                // still called; pageNo 1 with isLoadmore false makes its response replace the
                // rows.
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    errorItem.setVisibility(View.VISIBLE);
                    tv_nocontent.setVisibility(View.GONE);
                    mAbPullListView.stopRefresh();
                } else {
                    errorItem.setVisibility(View.GONE);
                }
                pageNo = 1;
                isLoadmore = false;
                get();
            }

            @Override
            public void onLoadMore() {
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    errorItem.setVisibility(View.VISIBLE);
                    tv_nocontent.setVisibility(View.GONE);
                    mAbPullListView.stopRefresh();
                } else {
                    errorItem.setVisibility(View.GONE);
                }
                // Another page is fetched only while fewer rows than total have been requested:
                // with pageSize 10 and total 25, pageNo 2 gives 20 < 25, so page 3 loads; at
                // pageNo 3, 30 is not below 25, so the footer just stops.
                if (pageNo * pageSize < total) {
                    isLoadmore = true;
                    pageNo++;
                    get();
                } else {
                    mAbPullListView.stopLoadMore();
                }
            }
        });
    }

    /**
     * list的每一项的点击的监听事件
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are offset by one from mList, so position 1 opens mList[0]; position 0
                // and positions past the last row are ignored.
                if (i < 1 || i > mList.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException at runtime unless SalaryListInner implements
                // Serializable.
                bundle.putSerializable(SALARY_TEACHER_ID, (Serializable) mList.get(i - 1));
                Intent intent = new Intent(getActivity(), SalaryAdaminDetailActivity.class);
                intent.putExtra("SALARY_TEACHER", bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化这四个下拉菜单
     */
    private void initMenu() {

        dropYear = new DropDownAdapter(mContext);
        dropMonth = new DropDownAdapter(mContext);
        dropTime = new DropDownAdapter(mContext);
        dropProject = new DropDownAdapter(mContext);

        years = new ArrayList<>();
        // Two-digit strings; the month listener's Integer.parseInt turns "03" into 3.
        // Arrays.asList gives a fixed-size list, which is never cleared here.
        String[] month = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        months = Arrays.asList(month);
        times = new ArrayList<>();
        projects = new ArrayList<>();
        dropMonth.reFreshItem(months);

        project_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String item = dropProject.getItem(position);
                currentProject = item;
                menu_title.setText(item);
                // The catch-all entry clears the filter and tells the adapter no project is
                // chosen; any other item keeps currentProject and sets the flag. Either way the
                // list reloads from page 1.
                if (item.equals("全部")) {
                    currentProject = null;
                    adapter.setIschosen(false);
                } else {
                    adapter.setIschosen(true);

                }
                pageNo = 1;
                isLoadmore = false;
                get();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropProject);
            }
        });
        project_menu.build();


        time_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String item = dropTime.getItem(position);
                // Round items come from the server as numeric strings; a non-numeric one would
                // throw NumberFormatException here.
                currentTime = Integer.parseInt(item);
                menu_title.setText("发放第" + item + "次");
                pageNo = 1;
                isLoadmore = false;
                // A new round drops the project filter (field, title and adapter flag) before
                // reloading page 1.
                currentProject = null;
                project_menu.setTv_menu_title("全部");
                adapter.setIschosen(false);
                get();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropTime);
            }
        });
        // Shows the selected round as the title when one is set, otherwise a placeholder.
        if (currentTime != 0) {
            time_menu.build("发放第" + String.valueOf(currentTime) + "次");
        } else {
            time_menu.build("发放次数");
        }

        year_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String item = dropYear.getItem(position);
                currentYear = Integer.parseInt(item);
                menu_title.setText(item + "年");
                // A new year resets the month to 1 and drops the project filter; getTimes then
                // fetches that period's rounds and, on success, reloads the list.
                currentMonth = 1;
                month_menu.setTv_menu_title(currentMonth + "月");
                currentProject = null;
                project_menu.setTv_menu_title("全部");
                adapter.setIschosen(false);

                getTimes();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropYear);
            }
        });
        // A stored value of 0 or -1 counts as no year chosen and gets the placeholder title.
        if (currentYear == 0 || currentYear == -1) {
            year_menu.build("年份");
        } else {
            year_menu.build(String.valueOf(currentYear) + "年");
        }

        month_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String item = dropMonth.getItem(position);
                currentMonth = Integer.parseInt(item);
                menu_title.setText(item + "月");
                // As with a year change, the project filter is dropped and getTimes reloads
                // rounds, then the list, for the new period.
                currentProject = null;
                project_menu.setTv_menu_title("全部");
                adapter.setIschosen(false);
                getTimes();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropMonth);
            }
        });
        // A stored value of 0 or -1 counts as no month chosen.
        if (currentMonth == 0 || currentMonth == -1) {
            month_menu.build("月份");
        } else {
            month_menu.build(String.valueOf(currentMonth) + "月");
        }

    }

    /**
     * 列表
     */
    public void get() {

        // No request is sent until both year and month are set; stopping the refresh keeps a pull
        // on an empty screen from spinning.
        if (currentYear == 0 || currentMonth == 0) {
            mAbPullListView.stopRefresh();
            return;
        }

        AbRequestParams params = new AbRequestParams();
        params.put("year", String.valueOf(currentYear));
        params.put("month", String.valueOf(currentMonth));
        // num carries the selected round, sent as 0 when the period has none.
        params.put("num", String.valueOf(currentTime));
        if (currentProject != null) {
            params.put("name", currentProject);
        }
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageNo));
        // The session cookie from preferences is sent as a header when one is stored.
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(Constant.SERVER_ADDRESS + "/wages/list.do?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The binder's unbind nulls this field, so the indicators are stopped only while
                // the view is still bound.
                if (mAbPullListView != null) {
                    mAbPullListView.stopRefresh();
                    mAbPullListView.stopLoadMore();
                }
                super.onSuccess(statusCode, content);
                SalaryListResponse pojo = JSON.parseObject(content, SalaryListResponse.class);
                if (pojo != null) {
                    tv_nocontentfirst.setVisibility(View.GONE);
                    // Kept for onLoadMore's check of whether more pages exist.
                    total = pojo.total;

                    // An empty salarylist on a refresh clears the shown rows and the project
                    // filter; an empty load-more page keeps them.
                    if (pojo.salarylist.size() == 0 && !isLoadmore) {
                        tv_nocontent.setVisibility(View.VISIBLE);
                        clearProject();
                        mList.clear();
                    } else {
                        tv_nocontent.setVisibility(View.GONE);
                        // A refresh replaces the rows and a load-more appends its page; the period
                        // is cached only on this path, so a period whose refresh returns no rows
                        // is not restored next time.
                        if (!isLoadmore) {
                            mList.clear();
                        }
                        mList.addAll(pojo.salarylist);
                        dbsp.putInteger(CACHE_YEAR, currentYear);
                        dbsp.putInteger(CACHE_MONTH, currentMonth);
                    }
                    // Both branches end by handing the current mList to the adapter.
                    adapter.reFreshItem(mList);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                tv_nocontent.setVisibility(View.VISIBLE);
                // Undoes onLoadMore's pageNo++ so the next load-more asks for the same page again;
                // a failure on page 3 leaves pageNo at 2.
                if (isLoadmore && pageNo > 1) {
                    pageNo--;
                }
                if (mAbPullListView != null) {
                    mAbPullListView.stopRefresh();
                    mAbPullListView.stopLoadMore();
                }
                super.onFailure(statusCode, content, error);
            }
        });
    }

    /**
     * 获取年份
     */
    private void getYear() {
        AbRequestParams params = new AbRequestParams();
        // A local DBSharedPreferences shadows the field but reads the same cookie key.
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(SalaryApi.SALARY_YEAR_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                SalaryYearPojo pojo = JSON.parseObject(content, SalaryYearPojo.class);
                if (pojo != null) {
                    // Years from the response replace the old ones; each must parse as an int when
                    // picked in the year menu.
                    years.clear();
                    years.addAll(pojo.message);
                    dropYear.reFreshItem(years);
                }
            }
        });
    }

    /**
     * 获取发放次数
     */
    private void getTimes() {
        // Returns early only when both year and month are 0.
        if (currentYear == 0 && currentMonth == 0) {
            return;
        }
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("year", String.valueOf(currentYear));
        params.put("month", String.valueOf(currentMonth));
        AbHttpUtil.getInstance(mContext).post(SalaryApi.SALARY_TIME_LIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    SalaryTimesPojo pojo = JSON.parseObject(content, SalaryTimesPojo.class);
                    if (pojo != null) {
                        times.clear();
                        times.addAll(pojo.getTimes());
                        dropTime.reFreshItem(times);
                        // The first round becomes current; with none, currentTime drops to 0 and
                        // the title is set to blank spaces.
                        if (times.size() > 0) {
                            currentTime = Integer.parseInt(times.get(0));
                            time_menu.setTv_menu_title("发放第" + currentTime + "次");
                        } else {
                            time_menu.setTv_menu_title("    ");
                            currentTime = 0;
                        }

                    }

                    // After a parsed or null response, paging resets and the list reloads for the
                    // chosen round; an exception thrown anywhere in this block skips the reload.
                    pageNo = 1;
                    isLoadmore = false;
                    get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Non-static so it can use the fragment's inflater field, set in onCreateView; each row is a
     * popup_listitem showing one string.
     */
    private class DropDownAdapter extends FLBaseAdapter<String> {

        public DropDownAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when no recycled one is given; a recycled view
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popup_listitem, parent, false);
                holder = new SalaryTableFragment.ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (SalaryTableFragment.ViewHolder) convertView.getTag();
            }
            String item = getItem(position);
            holder.tv_title.setText(item);
            return convertView;
        }
    }

    /**
     * Caches the row's title view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_title;
    }
}
