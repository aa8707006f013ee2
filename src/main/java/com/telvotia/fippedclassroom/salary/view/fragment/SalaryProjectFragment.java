/*
 * Shows salary projects in a pull-to-refresh list fetched by POST from the salary API, with a
 * no-content text and a network error view. The list loads when the host activity is created, on
 * each pull refresh, and when a bus message reports that a project was added or updated. A long
 * press stores the chosen row index and opens an action sheet, whose Edit or Delete choice reads
 * that index. Edit opens the update screen with the project's id, name and type; Delete asks for
 * confirmation in a dialog, then posts the deletion and reloads.
 */
package com.telvotia.fippedclassroom.salary.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemLongClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.salary.model.SalaryProjectEntity;
import com.telvotia.fippedclassroom.salary.net.SalaryApi;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryUpdateActivity;
import com.telvotia.fippedclassroom.salary.view.adapter.SalaryProjectAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.view.DeleteDialog;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalaryProjectFragment extends Fragment implements ActionSheet.ActionSheetListener {

    private static String TAG = "SalaryProjectFragment";

    public Activity mActivity = null;

    @Bind(R.id.mListView)
    public AbPullListView mListView;
    /**
     * 网络不正常表示
     */
    @Bind(R.id.rl_error_item)
    public View errorItem;
    /**
     * 无内容提示文字控件
     */
    @Bind(R.id.tv_nocontent)
    public TextView tv_nocontent;

    public View mAvatarView = null;

    private List<SalaryProjectEntity> list;
    private SalaryProjectAdapter adapter;
    public PopupDialog popupDialog;


    /**
     * Indexes of the action sheet's other buttons, in the order passed to setOtherButtonTitles:
     * "编辑" is 0 and "删除" is 1.
     */
    private final static int EDIT = 0;
    private final static int DELETE = 1;

    /**
     * The UI bus calls this for any posted String, and only the exact value "add_project_ok"
     * triggers a reload.
     */
    @Subscribe
    public void getAddProResult(String result) {
        if ("add_project_ok" .equals(result)) {
            get();
        }

    }

    @Subscribe
    public void getUpdateProResult(String result) {
        if ("update_project_ok" .equals(result)) {
            get();
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salary_admin_list_activity, null);
        // Binding has to happen right after inflation, because the adapter and listener setup
        // below use mListView.
        ButterKnife.bind(this, view);
        // This registration is paired with unregister in onDestroy, and the bus may call the
        // subscriber methods at any time between the two.
        BusProvider.getUIBusInstance().register(this);
        mActivity = getActivity();
        // list and adapter are created here, so get must not run before onCreateView;
        // onActivityCreated comes after it in the fragment lifecycle.
        list = new ArrayList<SalaryProjectEntity>();
        adapter = new SalaryProjectAdapter(mActivity);

        mListView.setAdapter(adapter);
        // initDialogdelete needs mActivity, which is assigned above.
        initDialogdelete(inflater);
        // 关闭上拉加载
        mListView.setPullLoadEnable(false);

        mListView.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                // When offline, the error view is shown and the refresh indicator is stopped at
                // once, but get is still called in both branches.
                boolean b = CommonUtils.isNetWorkConnected(mActivity);
                if (!b) {
                    errorItem.setVisibility(View.VISIBLE);
                    tv_nocontent.setVisibility(View.GONE);
                    mListView.stopRefresh();
                } else {
                    errorItem.setVisibility(View.GONE);
                }
                get();
            }

            @Override
            public void onLoadMore() {

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getUIBusInstance().unregister(this);
    }

    /**
     * 获取工资项目列表
     */
    private void get() {
        AbRequestParams params = new AbRequestParams();
        final DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mActivity);
        // The stored "cookie" string, if present, is sent as the Cookie header so the request
        // carries the saved session.
        String cookie = dbSharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(mActivity);
        String url = SalaryApi.SALARY_PROJECT_LIST;
        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                if (mListView != null) {
                    // The refresh indicator stops before parsing begins, so it ends even if
                    // parsing throws.
                    mListView.stopRefresh();
                }
                super.onSuccess(statusCode, content);
                try {
                    // Expects a JSON array of objects, each with string fields id, itemName and
                    // type. For example, [{"id":"3","itemName":"Bonus","type":"1"}] yields one
                    // entity. A parse error or a missing key jumps to the empty catch block,
                    // leaving list and the no-content text unchanged.
                    JSONArray jsonArray = new JSONArray(content);
                    List<SalaryProjectEntity> lists = new ArrayList<SalaryProjectEntity>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        SalaryProjectEntity entity = new SalaryProjectEntity();
                        entity.setId(jObject.getString("id"));
                        entity.setItemName(jObject.getString("itemName"));
                        entity.setType(jObject.getString("type"));
                        lists.add(entity);
                    }
                    // An empty array shows the no-content text, and list is still cleared below,
                    // so the old rows disappear.
                    if (lists.size() == 0) {
                        tv_nocontent.setVisibility(View.VISIBLE);
                    } else {
                        tv_nocontent.setVisibility(View.GONE);
                    }
                    // Results are built in a separate list first, so list keeps its old rows if
                    // parsing fails. After that, list is refilled in place, keeping the same
                    // object that the edit and delete handlers index.
                    list.clear();
                    list.addAll(lists);
                    adapter.reFreshItem(list);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failure shows the no-content text but leaves list and the adapter's rows as
                // they were.
                tv_nocontent.setVisibility(View.VISIBLE);
                if (mListView != null) {
                    mListView.stopRefresh();
                }
            }
        });
    }

    /**
     * 删除工资项目
     */
    private void delPro(String id) {
        AbRequestParams params = new AbRequestParams();
        final DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mActivity);
        String cookie = dbSharedPreferences.getString("cookie");
        if (null != cookie) {
            params.putHeader("Cookie", cookie);
        }
        // The project's id is sent as the form parameter "id", and the cookie header is set the
        // same way as in get.
        params.put("id", id);
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(mActivity);
        String url = SalaryApi.SALARY_DELETE_PROJECT;
        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                super.onSuccess(statusCode, content);
                // Success means the response body contains the text "200" anywhere. Only then is
                // the list reloaded; otherwise nothing happens.
                if (content.contains("200")) {
                    get();
                }

            }

            @Override
            public void onStart() {
                super.onStart();

            }
        });
    }

    /**
     * Index into list of the row last long-pressed. onLongClick sets it, and the edit and delete
     * handlers read it later. A reload in between can make it point at a different project.
     */
    private int position;

    @OnItemLongClick(R.id.mListView)
    public boolean onLongClick(int position) {
        // position is the list view's raw position. Position 0 returns false and leaves the press
        // unhandled; otherwise the stored index is one lower, so raw position 1 maps to list index
        // 0.
        if (position < 1) {
            return false;
        }
        this.position = position - 1;
        // The activity's theme is switched to the iOS 7 action sheet style before the sheet is
        // built and shown.
        mActivity.setTheme(R.style.ActionSheetStyleIOS7);
        showActionSheet();
        return true;
    }

    public void showActionSheet() {
        ActionSheet.createBuilder(mActivity, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("编辑", "删除")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    DeleteDialog deleteDialog;

    private void initDialogdelete(LayoutInflater inflater) {
        deleteDialog = new DeleteDialog(mActivity);
        deleteDialog.setListener(new DeleteDialog.onDeleteListener() {

            @Override
            public void onDeleteListener() {
                // The id is looked up when the user confirms, not when the dialog opens, using the
                // current position and list.
                delPro(list.get(position).getId());
            }
        });
    }

    private void showButtomPop() {
        deleteDialog.show();
    }

    /**
     * Intent extra keys under which the edit action passes the selected project's name, id and
     * type.
     */
    public static String SALARY_PROJECT_ID = "salary_project_id";
    public static String SALARY_PROJECT_NAME = "salary_project_name";
    public static String SALARY_PROJECT_TYPE = "salary_project_type";

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // index follows the order of setOtherButtonTitles, and any other value falls to default
        // and does nothing.
        switch (index) {
            case EDIT:
                startActivity(new Intent(mActivity, SalaryUpdateActivity.class).
                        putExtra(SALARY_PROJECT_NAME, list.get(position).getItemName())
                        .putExtra(SALARY_PROJECT_ID, list.get(position).getId())
                        .putExtra(SALARY_PROJECT_TYPE, list.get(position).getType()));
                break;
            case DELETE:
                showButtomPop();
                break;
            default:
                break;
        }
    }
}
