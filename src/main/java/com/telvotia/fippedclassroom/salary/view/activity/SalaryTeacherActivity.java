/*
 * Lets a teacher pick a start and end year and month from four drop-down menus and shows the
 * matching salary entries in a pull-to-refresh list, ten at a time. The year choices come from one
 * request in getYears, and the months are fixed. Every menu pick, refresh or load-more sets pageNo
 * and isLoadmore before calling get(), whose callback either replaces or extends mList depending
 * on isLoadmore. get() does nothing until all four menus have a value. Tapping an entry opens
 * SalaryTeacherDetailActivity with that entry's year, month, title and index as extras.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.SalaryTeacherEntity;
import com.telvotia.fippedclassroom.salary.model.SalaryTeacherPojo;
import com.telvotia.fippedclassroom.salary.model.SalaryYearPojo;
import com.telvotia.fippedclassroom.salary.net.SalaryApi;
import com.telvotia.fippedclassroom.salary.view.adapter.SalaryTeacherAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SalaryTeacherActivity extends AbActivity {

	private static final String TAG = "SalaryTeacherActivity";

	@Bind(R.id.mListView)
	public AbPullListView mListView;
	@Bind(R.id.rl_error_item)
	public View errorItem;

	@Bind(R.id.tv_nocontent)
	public TextView tv_nocontent;

	private Context mContext;

	/**
	 * Extra key for the entry title; SalaryTeacherDetailActivity reads it with the same constant.
	 */
	public static String SALARY_TITLE = "salary_title";
	public static String SALARY_DETAIL = "salary_detail";

	DropDownAdapter dropstartYear,dropstartMonth,dropendYear,dropendMonth;

	private DropDownMenu startyear_menu,startmonth_menu,endyear_menu,endmonth_menu;
	/**
	 * Each selected menu value stays null until its menu is picked, and get() returns early while
	 * any of them is null.
	 */
	private String currentstartYear,currentstartMonth,currentendYear,currentendMonth;
	private SalaryTeacherAdapter adapter;
	private List<SalaryTeacherEntity> mList;
	/**
	 * The 1-based page to request: refresh and menu picks set it to 1, load-more raises it, and a
	 * failed load-more lowers it again.
	 */
	private int pageNo;
	private int pageSize;

	/**
	 * The entry count the server reported on the last success, used by onLoadMore to decide
	 * whether another page exists.
	 */
	private int total;
	/**
	 * When true, the next successful response is appended to mList instead of replacing it.
	 */
	private boolean isLoadmore = false;

	private List<String> startyears,endyears,startmonths,endmonths;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.salary_query_activity);
		// Fills the @Bind fields, so mListView is non-null when setAdapter runs below.
		ButterKnife.bind(this);
		mContext = this;
		startyear_menu = (DropDownMenu) findViewById(R.id.startyear_menu);
		startmonth_menu = (DropDownMenu) findViewById(R.id.startmonth_menu);
		endyear_menu = (DropDownMenu) findViewById(R.id.endyear_menu);
		endmonth_menu = (DropDownMenu) findViewById(R.id.endmonth_menu);

		adapter = new SalaryTeacherAdapter(this);
		mListView.setAdapter(adapter);
		mList = new ArrayList<>();
		pageNo = 1;
		pageSize = 10;
		initTitle();//初始化标题

		initMenu();//初始化菜单

		// initMenu must run first, because the getYears response writes into startyears, endyears
		// and the year adapters that initMenu creates.
		getYears();
		initListViewListener();

	}

	private void initListViewListener() {

		mListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {

				// With no connection, the error view is shown and the spinner stopped, but the
				// page is still reset and get() is still called.
				if (!CommonUtils.isNetWorkConnected(mContext)) {
					errorItem.setVisibility(View.VISIBLE);
					mListView.stopRefresh();
				} else {
					errorItem.setVisibility(View.GONE);
				}
				isLoadmore = false;
				pageNo = 1;
				get();

			}

			@Override
			public void onLoadMore() {
				if (!CommonUtils.isNetWorkConnected(mContext)) {
					errorItem.setVisibility(View.VISIBLE);
					mListView.stopRefresh();
				} else {
					errorItem.setVisibility(View.GONE);
				}
				// Another page exists while the entries loaded so far are fewer than total. With
				// pageSize 10 and total 25, page 2 gives 20 < 25, so page 3 is requested; then 30
				// < 25 fails and load-more just stops.
				if (pageNo * pageSize < total) {
					isLoadmore = true;
					pageNo++;
					get();
				}else{
					mListView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * Positions are treated as one-based: position 1 opens adapter item 0, and position 0 is
	 * mapped to that same item.
	 */
	@OnItemClick(R.id.mListView) public void onItemClick(int position){
		if(position == 0){
			position = 1;
		}
		try {
			SalaryTeacherEntity item = adapter.getItem(position - 1);
			String itemDate = item.salaryDate;
			// salaryDate is split on a dash into year and month; a value without a dash makes
			// split[1] throw, the catch below swallows it, and nothing opens.
			String[] split = itemDate.split("-");
			String year = split[0];
			String month = split[1];

			startActivity(new Intent(mContext,SalaryTeacherDetailActivity.class)
					.putExtra(SALARY_TITLE, adapter.getItem(position - 1).timesName).putExtra("year", year).putExtra("month", month)
					.putExtra("index", adapter.getItem(position - 1).index));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void get() {
		// All four selections are needed to build begin and end, so until every menu has been
		// picked, calls from refresh, load-more or the menus do nothing.
		if(currentstartYear == null || currentendMonth == null || currentendYear == null || currentstartMonth == null){
			return;
		}

		AbRequestParams params = new AbRequestParams();
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		if(cookie !=null){
			params.putHeader("Cookie",cookie);
		}
		// Year and month strings are joined, so a four-digit year and month "03" give the year
		// digits followed by 03.
		params.put("begin", currentstartYear+currentstartMonth);
		params.put("end",currentendYear+currentendMonth);
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize",String.valueOf(pageSize));
		AbHttpUtil.getInstance(this).post(SalaryApi.SALARY_PERSON_LIST,params,new AbStringHttpResponseListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				// The refresh and load-more indicators are stopped first, so they end even when
				// the code is not 200.
				if (mListView != null) {
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
				super.onSuccess(statusCode, content);

				// If the body is not JSON or has no code, code stays empty and the branch below
				// treats the reply like any other non-200 reply.
				String code = "";
				try {
					JSONObject jsonObject = new JSONObject(content);
					code = jsonObject.getString("code");
				} catch (Exception e) {

				}
				if ("200".equals(code)) {
					SalaryTeacherPojo salaryTeacherPojo = JSON.parseObject(content, SalaryTeacherPojo.class);

					if (salaryTeacherPojo != null) {
						total = salaryTeacherPojo.total;
						// An empty first page clears the whole list; an empty load-more page keeps it.
						if(salaryTeacherPojo.message.size() == 0 && !isLoadmore){
							tv_nocontent.setVisibility(View.VISIBLE);
							mList.clear();
						}else {
							tv_nocontent.setVisibility(View.GONE);

							if (!isLoadmore) {
								mList.clear();
							}
							mList.addAll(salaryTeacherPojo.message);
						}
						// The adapter always receives the whole accumulated list, not just the new
						// page.
						adapter.reFreshItem(mList);
					}
				}else{
					tv_nocontent.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				tv_nocontent.setVisibility(View.VISIBLE);
				// Undoes the increment made in onLoadMore, so the next load-more asks for the same
				// page again; for example, a failed page 3 leaves pageNo at 2.
				if (isLoadmore && pageNo > 1) {
					pageNo--;
				}
				if (mListView != null) {
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
				super.onFailure(statusCode, content, error);
			}
		});
	}

	private void getYears() {
		AbRequestParams params = new AbRequestParams();
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		if(cookie !=null){
			params.putHeader("Cookie",cookie);
		}

		AbHttpUtil.getInstance(mContext).post(SalaryApi.SALARY_YEAR_LIST,params,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Both year menus receive the same parsed year list, and the old years are cleared
				// first so repeated calls do not duplicate them.
				SalaryYearPojo salaryYearPojo = JSON.parseObject(content, SalaryYearPojo.class);

				if (salaryYearPojo != null) {
					startyears.clear();
					endyears.clear();
					startyears.addAll(salaryYearPojo.message);
					endyears.addAll(salaryYearPojo.message);
					dropstartYear.reFreshItem(startyears);
					dropendYear.reFreshItem(endyears);
				}

			}

		});
	}

	private void initMenu(){
		dropstartYear = new DropDownAdapter(mContext);
		dropstartMonth = new DropDownAdapter(mContext);
		dropendYear = new DropDownAdapter(mContext);
		dropendMonth = new DropDownAdapter(mContext);
		startyears = new ArrayList<>();
		endyears = new ArrayList<>();

		// One shared array backs both month lists, and Arrays.asList gives fixed-size lists, so
		// they cannot later be grown or cleared.
		String[] month = {"01","02", "03","04","05","06","07","08","09","10","11","12"};
		startmonths = Arrays.asList(month);
		endmonths = Arrays.asList(month);

		dropstartMonth.reFreshItem(startmonths);
		dropendMonth.reFreshItem(endmonths);

		startmonth_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				// position indexes the adapter bound in BindData, and the menu title shows the
				// value with a month suffix.
				String menu_value = dropstartMonth.getItem(position);
				currentstartMonth = menu_value;
				menu_title.setText(menu_value + "月");

				// Any new pick starts over from page 1, and the result replaces the list.
				pageNo = 1;
				isLoadmore = false;
				get();
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(dropstartMonth);
			}

		});
		startmonth_menu.build("月份");

		endmonth_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				String menu_value = dropendMonth.getItem(position);
				currentendMonth = menu_value;
				menu_title.setText(menu_value + "月");
				pageNo = 1;
				isLoadmore = false;
				get();
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(dropstartMonth);
			}

		});
		endmonth_menu.build("月份");


		startyear_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				String menu_value = dropstartYear.getItem(position);
				currentstartYear = menu_value;
				menu_title.setText(menu_value + "年");

				pageNo = 1;
				isLoadmore = false;
				get();
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(dropstartYear);
			}

		});
		startyear_menu.build("年份");

		endyear_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
			@Override
			public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
				String menu_value = dropendYear.getItem(position);
				currentendYear = menu_value;

				menu_title.setText(menu_value + "年");
				pageNo = 1;
				isLoadmore = false;
				get();
			}

			@Override
			public void BindData(ListView lv_menu) {
				lv_menu.setAdapter(dropendYear);
			}

		});
		endyear_menu.build("年份");
	}

	/**
	 * A single-text-row adapter for the menus; its items are the strings passed to reFreshItem.
	 */
	private class DropDownAdapter extends FLBaseAdapter<String>{
		LayoutInflater inflater;
		public DropDownAdapter(Context context){
			super(context);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused, and the ViewHolder kept in the tag saves the
			// findViewById lookup on reuse.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.popup_listitem,parent,false);
				holder = new ViewHolder();
				holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			String itemData = getItem(position);
			holder.tv_title.setText(itemData);
			return convertView;
		}

	}

	/**
	 * Caches the one TextView of a menu row.
	 */
	static class ViewHolder {
		TextView tv_title;
	}

	/**
	 * Sets the back logo, the background and the centred salary-query title on the AbActivity
	 * title bar.
	 */
	private void initTitle() {
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleText(R.string.salary_query);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
}
