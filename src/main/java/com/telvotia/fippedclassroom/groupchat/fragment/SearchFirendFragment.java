/*
 * Runs a friend search screen. The user types a name of at least two characters and picks a school
 * range and a role from two drop-down menus, and the fragment posts these with a page number to
 * the server's search endpoint. Results parsed with fastjson replace the list on a fresh search,
 * or are appended when the list is pulled up to load more; the inner adapter shows each result
 * with avatar, role label, school and city. Each row's add button posts a friend request for that
 * user. The fields schoolType, roleType, content, page and isLoadmore are shared: menu choices and
 * actionSearch set them, and the list's refresh and load-more callbacks reuse them for later
 * pages.
 */
package com.telvotia.fippedclassroom.groupchat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.SearchFriendEntity;
import com.telvotia.fippedclassroom.model.SearchFriendEntityListPOJO;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts the search UI and both network requests; the host activity must be an AbActivity, because
 * onCreate casts to it.
 */
public class SearchFirendFragment extends Fragment implements View.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = SearchFirendFragment.class.getSimpleName();

    private AbActivity mContext;
    private ImageView iv_back;
    private TextView tv_search;

    /**
     * Tells onSuccess whether to append or replace results, and lets both failure paths decide
     * whether to roll back page.
     */
    private boolean isLoadmore = false;
    /**
     * One-based page sent with each search; reset to 1 by a new search or refresh, and incremented
     * before a load-more request is sent.
     */
    private int page = 1;

    /**
     * Optional; the back button calls it only when it has been set.
     */
    private SearchFriendLisenter mSearchFriendLisenter;

    /**
     * The adapter's backing list. A fresh search reassigns it to the parsed result list, and it is
     * handed back to the adapter through setmData, so both keep the same reference.
     */
    private ArrayList<SearchFriendEntity> list;
    private AbPullListView mListView;
    private SearchResultAdapter adapter;
    public ProgressDialog mProgressDialog;

    DropCleanDownMenu memu_choosestatus;
    DropCleanDownMenu menu_chooserange;
    private DropMenuAdapter menuchooserangeAdater;
    private DropMenuAdapter menuchoosestatusAdater;
    private EditText et_searchName;

    /**
     * The defaults match the first entries of rangeList ("1") and statusList ("-1"), so a search
     * before any menu choice uses those entries.
     */
    private String schoolType = "1";
    private String roleType = "-1";
    /**
     * Trimmed keyword from the last accepted search. Refresh and load more resend it, and it stays
     * null until actionSearch first accepts input.
     */
    private String content;

    /**
     * Menu entries pairing a server id with a label; both lists are rebuilt in onActivityCreated.
     */
    public List<MenuDTO> rangeList = new ArrayList<MenuDTO>();
    public List<MenuDTO> statusList = new ArrayList<MenuDTO>();

    public interface SearchFriendLisenter {
        public void windowfinish();
    }

    public void setmSearchFriendLisenter(SearchFriendLisenter mSearchFriendLisenter) {
        this.mSearchFriendLisenter = mSearchFriendLisenter;
    }

    /**
     * Builds the fragment with an empty argument bundle; no arguments are read.
     */
    public static SearchFirendFragment newInstance() {
        SearchFirendFragment fragment = new SearchFirendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchFirendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once so that toasts, requests and the keyboard helper can use the activity; a
        // host that is not an AbActivity throws ClassCastException here.
        mContext = (AbActivity) getActivity();
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_searchfriend, null);

        // The list is created before the adapter because the adapter is built around this same
        // list.
        list = new ArrayList<SearchFriendEntity>();
        iv_back = (ImageView) inflate.findViewById(R.id.iv_back);
        memu_choosestatus = (DropCleanDownMenu) inflate.findViewById(R.id.memu_choosestatus);
        menu_chooserange = (DropCleanDownMenu) inflate.findViewById(R.id.menu_chooserange);
        mListView = (AbPullListView) inflate.findViewById(R.id.mListView);

        tv_search = (TextView) inflate.findViewById(R.id.tv_search);
        et_searchName = (EditText) inflate.findViewById(R.id.et_searchName);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);


        adapter = new SearchResultAdapter(mContext, list);
        mListView.setAdapter(adapter);
        // Must run after mListView is found, since it installs the pull-to-refresh and load-more
        // callbacks on it.
        setListViewListener();

        et_searchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    actionSearch();
                    handled = true;
                }
                return handled;
            }
        });

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lists are fields, so clearing them first keeps a repeated call from adding each
        // entry twice.
        rangeList.clear();
        statusList.clear();
        rangeList.add(new MenuDTO("1", "全部学校"));
        rangeList.add(new MenuDTO("2", "本校"));
        rangeList.add(new MenuDTO("3", "本年级"));

        statusList.add(new MenuDTO("-1", "全部"));
        statusList.add(new MenuDTO("2", "老师"));
        statusList.add(new MenuDTO("4", "家长"));
        statusList.add(new MenuDTO("1", "学生"));


        // Picking an entry only stores its id and updates the title; no search starts until the
        // user searches or refreshes. For example, position 1 sets schoolType to "2". The listener
        // reads menuchooserangeAdater, which is assigned just below.
        menu_chooserange.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String name = menuchooserangeAdater.getItem(position).name;
                schoolType = menuchooserangeAdater.getItem(position).id;
                menu_title.setText(name);

            }
        });
        menuchooserangeAdater = new DropMenuAdapter(getActivity());
        menuchooserangeAdater.reFreshItem(rangeList);
        menu_chooserange.bindAdapter(menuchooserangeAdater);
        menu_chooserange.setTv_menu_title("选择范围");


        // Same pattern for the role menu: position 3 sets roleType to "1" and position 0 sets it
        // back to "-1".
        memu_choosestatus.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String name = menuchoosestatusAdater.getItem(position).name;
                roleType = menuchoosestatusAdater.getItem(position).id;
                menu_title.setText(name);
            }
        });
        menuchoosestatusAdater = new DropMenuAdapter(getActivity());
        menuchoosestatusAdater.reFreshItem(statusList);
        memu_choosestatus.bindAdapter(menuchoosestatusAdater);
        memu_choosestatus.setTv_menu_title("选择身份");
    }

    private void setListViewListener() {
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // With no connection a toast warns the user, but the request below is still sent.
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    showAlertToastNet();
                }
                // A refresh always starts again from page 1 and replaces the list, using the last
                // filters and keyword.
                isLoadmore = false;
                page = 1;
                submitSearch(schoolType, roleType, content);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request; if that page fails, the failure handlers
                // step it back.
                isLoadmore = true;
                page++;
                submitSearch(schoolType, roleType, content);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                if (mSearchFriendLisenter != null) {
                    mSearchFriendLisenter.windowfinish();
                }
                break;
            case R.id.tv_search:
                actionSearch();
                break;
            default:
                break;
        }

    }

    /**
     * Reads the input, stores it in content, and starts a fresh first-page search only if the
     * trimmed text is long enough.
     */
    private void actionSearch() {
        content = et_searchName.getText().toString().trim();
        // Requires at least two characters after trimming. For example, "  a " becomes "a" (length
        // 1) and only shows the toast, while "ab" is searched.
        if (!TextUtils.isEmpty(content) && content.length() >= 2) {
            isLoadmore = false;
            page = 1;
            submitSearch(schoolType, roleType, content);
        } else {
            Toast.makeText(mContext, "查询的名字长度必须大于2", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitSearch(String schoolType, String roleType, String keyWord) {
        // Every search, whether fresh, refresh or load more, goes through this one request. The
        // page sent is the field, not a parameter.
        final String url = Constant.SERVER_ADDRESS + "/friendcircle/search.do?";

        AbRequestParams params = new AbRequestParams();
        params.put("schoolType", String.valueOf(schoolType));
        params.put("roleType", String.valueOf(roleType));
        params.put("keyWord", keyWord);
        params.put("page", String.valueOf(page));
        // The session cookie saved in preferences is sent as a header when present, so the server
        // can tie the search to the logged-in user.
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // Callback order: onStart shows the progress dialog, then onSuccess or onFailure runs, and
        // onFinish hides the dialog and stops the list's indicators.
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject mJson = new JSONObject(content);
                    // A missing object or missing res field is thrown into the catch below, so a
                    // bad response follows the same rollback-and-toast path as a parse error.
                    SearchFriendEntityListPOJO pojo = JSON.parseObject(content, SearchFriendEntityListPOJO.class);
                    if (pojo == null || pojo.res == null) {
                        throw new IllegalStateException("res");
                    }

                    // Load more appends the next page to the rows already shown. A fresh search or
                    // refresh swaps in the new page, so the old rows disappear.
                    if (isLoadmore) { //是否上拉加载
                        list.addAll(pojo.res);
                    } else {
                        list = pojo.res;
                    }
                    if (adapter != null) {
                        // setmData is needed because list may now be a new object that the adapter
                        // does not hold yet.
                        adapter.setmData(list);
                        adapter.notifyDataSetChanged();
                        // An empty result shows the not-found toast. Otherwise the keyboard is
                        // closed so the results can be seen.
                        if (adapter.getCount() == 0) {
                            if (mContext != null) {
                                Toast.makeText(mContext, "亲，木有找到符合条件的好友T-T", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            if (mContext != null) {
                                mContext.closeKeyBorad(et_searchName);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadMore. For example, if loading page 3 fails,
                    // page goes back to 2, so the next load more asks for page 3 again. Page 1 is
                    // never lowered.
                    if (isLoadmore && page > 1) {
                        page--;
                    }
                    if (mContext != null) {
                        Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Same rollback as the parse-failure path, for a failed HTTP request.
                if (isLoadmore && page > 1) {
                    page--;
                }
                if (mContext != null) {
                    Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                // Both list indicators are stopped, whichever one started this request.
                mProgressDialog.dismiss();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("搜索中");
            }
        });


    }


    /**
     * One dialog is created lazily and reused by the search and the friend request. Only its
     * message changes per call, and touches outside it do not close it.
     */
    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Sends a friend request for one search result, using the own user id, a device flag of "1"
     * and a greeting built from the nickname in app preferences.
     */
    public void submitApply(String friendId) {
        final String url = Constant.SERVER_ADDRESS + "/friendcircle/addFriendApply.do?";

        AbRequestParams params = new AbRequestParams();


        params.put("userId", UserInfoDetail.getOwnUserId());
        params.put("friendId", String.valueOf(friendId));
        params.put("fromDevice", String.valueOf(1));
        params.put("message", "我是" + FLApplication.dbsp.getString("nickName"));

        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // Success is judged by the raw response containing the text "true"; the body is
                // not parsed as JSON.
                if (content != null && content.contains("true")) {
                    if (mContext != null)
                        Toast.makeText(mContext, "申请发送成功~", Toast.LENGTH_SHORT).show();
                } else {
                    if (mContext != null)
                        Toast.makeText(mContext, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                mProgressDialog.dismiss();

            }

            @Override
            public void onStart() {
                showProgressDialog("请求发送中");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only a toast here; the dialog is closed in onFinish.
                if (mContext != null)
                    Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                mProgressDialog.dismiss();
            }

        });

    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_UserName;
        TextView tv_mainClassName;
        TextView tv_UserType;
        TextView tv_SchoolName;
        TextView tv_CityName;
        ImageView add_fri;
        TextView tv_isfriend;
    }

    /**
     * Non-static inner class so that a row's add button can call the fragment's submitApply.
     */
    private class SearchResultAdapter extends BaseAdapter {

        private Context mContext;
        private List<SearchFriendEntity> mData;
        private LayoutInflater mInflater;
        ImageLoader mImageLoader;

        public SearchResultAdapter(Context mContext, List<SearchFriendEntity> mData) {
            this.mContext = mContext;
            this.mData = mData;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            // mData must never be null. onSuccess only passes a non-null res, because a null res
            // is thrown before setmData is reached.
            return this.mData.size();
        }

        public void setmData(List<SearchFriendEntity> mData) {
            this.mData = mData;
        }

        @Override
        public Object getItem(int position) {
            return this.mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position, because entries carry no numeric id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored in the tag; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_frientity_listitem, parent, false);
                holder = new ViewHolder();
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.tv_UserName = (TextView) convertView.findViewById(R.id.tv_UserName);
                holder.tv_mainClassName = (TextView) convertView.findViewById(R.id.tv_mainClassName);
                holder.tv_UserType = (TextView) convertView.findViewById(R.id.tv_UserType);
                holder.tv_SchoolName = (TextView) convertView.findViewById(R.id.tv_SchoolName);
                holder.tv_CityName = (TextView) convertView.findViewById(R.id.tv_CityName);
                holder.add_fri = (ImageView) convertView.findViewById(R.id.add_fri);
                holder.tv_isfriend = (TextView) convertView.findViewById(R.id.tv_isfried);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SearchFriendEntity searchFriendEntity = mData.get(position);
            holder.tv_UserName.setText(searchFriendEntity.userName);
            setRole(holder, searchFriendEntity);
            holder.tv_SchoolName.setText(searchFriendEntity.schoolName);
            holder.tv_CityName.setText(searchFriendEntity.cityName);

            // The click listener is set again on every bind, so a recycled row's button always
            // targets the entity now shown, captured through the final local.
            holder.add_fri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitApply(searchFriendEntity.id);
                }
            });
            // Loads the avatar with the application's shared display options; a recycled row is
            // pointed at the new entity's image URL.
            mImageLoader.displayImage(searchFriendEntity.imgUrl, holder.ivAvatar, FLApplication.imageOptions);
            return convertView;
        }

        /**
         * The first matching role check wins, so the order of these checks decides the label for a
         * role that passes more than one. If none match, the label is cleared, so a recycled row
         * does not keep its previous text.
         */
        private void setRole(ViewHolder holder, SearchFriendEntity searchFriendEntity) {
            int role = searchFriendEntity.role;

            if (UserRole.isTeacher(role)) {

                holder.tv_UserType.setText("老师");
            } else if (UserRole.isStudent(role)) {
                holder.tv_UserType.setText("学生");
            } else if (UserRole.isHeadmaster(role)) {
                holder.tv_UserType.setText("校长");
            } else if (UserRole.isParent(role)) {
                holder.tv_UserType.setText("家长");
            } else if (UserRole.isEducation(role)) {
                holder.tv_UserType.setText("教育局");
            } else if (UserRole.isLeaderClass(role)) {
                holder.tv_UserType.setText("班主任");
            } else if (UserRole.isLeaderOfGrade(role)) {
                holder.tv_UserType.setText("学年组长");
            } else if (UserRole.isLeaderOfSubject(role)) {
                holder.tv_UserType.setText("系领导");
            } else {
                holder.tv_UserType.setText("");
            }
        }
    }

    /**
     * Skipped when there is no context, so it can be called safely after the fragment is detached.
     */
    public void showAlertToastNet() {
        if (mContext != null) {
            Toast.makeText(mContext, "网络无连接，请检查网络", Toast.LENGTH_LONG).show();
        }
    }

}
