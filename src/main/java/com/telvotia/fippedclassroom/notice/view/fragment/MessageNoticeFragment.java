/*
 * Shows the user's notices in a pull-to-refresh list and fetches them from the server in pages of
 * 20, using a skip offset and the stored session cookie. Results go into the notice list held by
 * FLMsgManager, which this fragment edits directly, and a separate request refreshes the stored
 * unread counter. Tapping a notice marks it read and opens the content screen, and a long press
 * offers deletion to the notice's teacher. The fields start, isLoadmore and count are shared
 * between the list listeners and the asynchronous get() callbacks, so every reload has to reset
 * start and isLoadmore before it calls get(). The database helpers near the end work apart from
 * the network flow, except that queryDataCount overwrites count.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.dao.NotifyDBDao;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.manager.FLMsgManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.notice.model.NoticePojoMain;
import com.telvotia.fippedclassroom.notice.view.activity.MessageNoticeContentActivity;
import com.telvotia.fippedclassroom.notice.view.adapter.MessageNoticeAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.DbspUtils;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class MessageNoticeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MessageNoticeFragment";
    private Activity mActivity = null;
    /**
     * The same list object that FLMsgManager returns, so changes made here are visible through the
     * manager and through the adapter, which wraps this reference.
     */
    private List<NoticeEntity> list = null;
    private AbPullListView mAbPullListView = null;
    private MessageNoticeAdapter myListViewAdapter = null;
    private AbHttpUtil mAbHttpUtil = null;
    /**
     * Picks the mode of the next get() response: true appends the page, false clears the list and
     * replaces it.
     */
    private boolean isLoadmore = false;
    /**
     * Total number of notices reported by the server on the first page, and the upper bound that
     * onLoadMore checks before asking for another page.
     */
    private int count = 0;
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * Skip offset sent to the server, moved in steps of 20 by load-more and set back to 0 by every
     * full reload.
     */
    private int start = 0;
    /**
     * Sent as the request limit, so each page holds at most 20 notices.
     */
    private int end = 20;
    private View errorItem = null;
    private NoticePojoMain pojo;
    private LinearLayout ll_pb;
    private ProgressBar pb;
    private View mAvatarView = null;
    AlertDialog.Builder dialogDelete = null;
    private TextView tv_alert;
    private DBSharedPreferences dbsp;
    private ImageLoader imageLoader;
    private NotifyDBDao mNotifyDBDao;
    private LinearLayout netErrorItem;
    private TextView netErrorTextReload;
    private PopupDialog popupDialog;
    private boolean netWorkConnected;

    /**
     * Returns a new fragment with no arguments, because all of its state comes from FLMsgManager
     * and the server.
     */
    public static Fragment getInstance() {
        Fragment f = new MessageNoticeFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_notifylist, null);
        errorItem = view.findViewById(R.id.rl_error_item);
        mAbPullListView = (AbPullListView) view.findViewById(R.id.mListView);
        mAbPullListView.setClickable(true);
        // The adapter created below shares this list, so the list view shows later edits once
        // notifyDataSetChanged is called.
        list = FLMsgManager.getInstance(mActivity).getmNotifyList();

        ll_pb = (LinearLayout) view.findViewById(R.id.ll_pb);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        dbsp = FLApplication.dbsp;
        myListViewAdapter = new MessageNoticeAdapter(mActivity, list, R.layout.message_notice_list_items);
        mNotifyDBDao = new NotifyDBDao(mActivity);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // The dialog is built once and shown again on each long press, and it reads
        // Constant.currentShowNotice only when an item is clicked.
        initDialogDelete(inflater);
        Log.d(TAG, "onCreateView");
        netErrorItem = (LinearLayout) view.findViewById(R.id.netError);
        netErrorTextReload = (TextView) netErrorItem.findViewById(R.id.btnReLoadClass);
        tv_alert = (TextView) netErrorItem.findViewById(R.id.alert_nohistory);
        return view;
    }

    private void initDialogDelete(LayoutInflater inflater) {
        dialogDelete = new AlertDialog.Builder(getContext());
        String[] items = {"删除", "取消"};
        dialogDelete.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the delete entry and item 1 closes the dialog without doing anything.
                switch (which) {
                    case 0:
                        String userid = UserInfoDetail.getOwnUserId();
                        String userid2 = Constant.currentShowNotice.getTeacherId();
                        // Deletion is sent to the server only when the current user's id equals
                        // the teacher id of the selected notice, and any other user gets a toast.
                        if (userid.equals(userid2)) {
                            deleteMsg(Constant.currentShowNotice.getId());
                        } else {
                            Toast.makeText(mActivity, "抱歉，您没有这个权限。", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(
                        R.drawable.progress_circular
                )
        );
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(
                        R.drawable.progress_circular
                )
        );
        mAbPullListView.setPullRefreshEnable(true);
        mAbPullListView.setPullLoadEnable(true);
        mAbPullListView.setAdapter(myListViewAdapter);
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List view positions are one greater than list indices, so position 1 maps to
                // index 0, and a tap on position 0 is treated the same way.
                if (position == 0) {
                    position = 1;
                }
                // Ignores taps past the data, such as on the footer row.
                if (position - 1 >= list.size()) {
                    return;
                }
                NoticeEntity e = list.get(position - 1);
                // The unread counter drops only on the first read, so tapping the same notice
                // again does not lower it twice.
                if (e.getAlready() == 0) {
                    DbspUtils.countReduce(DbspUtils.DBSPNOTIFY);
                }
                //已读
                e.setAlready(1);
                myListViewAdapter.notifyDataSetChanged();
                // Sends the chat manager's new-message broadcast, the same one onResume sends when
                // new notices arrive.
                mActivity.sendBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));
                // The intent carries no extras, so the chosen notice is handed over only through
                // this static field.
                Constant.currentShowNotice = list.get(position - 1);
                Intent in = new Intent(getActivity(), MessageNoticeContentActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        mAbPullListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    position = 1;
                }
                if (position - 1 >= list.size()) {
                    return false;
                }
                // Stores the pressed notice in the static field that the delete dialog reads when
                // its item is clicked.
                Constant.currentShowNotice = list.get(position - 1);
                showButtomPop();
                return true;
            }
        });

        imageLoader = ImageLoader.getInstance();
        netErrorTextReload.setOnClickListener(this);
        addListViewRRlistener();
        Log.d(TAG, "onActivityCreated");
        initData();
    }

    @SuppressLint("NewApi")
    private void showButtomPop() {
        dialogDelete.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows so read flags changed on other screens show up, and reloads from the
        // server only when the manager has flagged new notices.
        refresh();
        //有新通知时重新加载
        if(FLMsgManager.getInstance(mActivity).isNewNotify()){
            loadData();
            // The flag is cleared here, so the same check in onResume during this start usually
            // finds it false.
            FLMsgManager.getInstance(mActivity).setNewNotify(false);
        }
    }

    private void initData() {
        loadData();
    }

    /**
     * Goes back to the first page in replace mode, shows the progress area, and sends the list and
     * count requests together without waiting for either.
     */
    private void loadData() {
        isLoadmore = false;
        start = 0;
        ll_pb.setVisibility(View.VISIBLE);
        get();
        getCount();
    }

    /**
     * Fetches the server's unread notice count and stores it with DbspUtils when the response code
     * is "200". Any parse error is swallowed and the stored count stays unchanged.
     */
    private void getCount() {
        final String url = Constant.SERVER_ADDRESS+ "/notice/unread/count.do";
        final AbRequestParams params = new AbRequestParams();
        final DBSharedPreferences dbsp = new DBSharedPreferences(mActivity);
        String s = dbsp.getString("cookie");
        if (s != null) {
            params.putHeader("Cookie", s);
        }
        AbHttpUtil.getInstance(mActivity).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject object = new JSONObject(content);
                    final String code = object.getString("code");
                    if ("200".equals(code)) {
                        // The count comes back in the "message" field as an integer.
                        int t = object.getInt("message");
                        DbspUtils.updateCount(DbspUtils.DBSPNOTIFY, t);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void addListViewRRlistener() {
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // When offline, it shows the error row and ends the refresh spinner without
                // sending a request, so the list keeps its current contents.
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    Log.d(TAG, "onRefresh NO");
                    return;
                } else {
                    errorItem.setVisibility(View.GONE);
                }

                // A pull-down refresh always replaces the list from offset 0.
                isLoadmore = false;
                start = 0;
                get();
                getCount();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                // When offline, both the refresh and load-more spinners are ended, because the
                // footer would otherwise keep spinning.
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    mAbPullListView.stopLoadMore();
                    Log.d(TAG, "onLoadMore NO");
                } else {
                    errorItem.setVisibility(View.GONE);
                    // Set before the bound check, so even when no page is fetched the flag stays
                    // true until the next reload resets it.
                    isLoadmore = true;
                    // end is the page size of 20 and start moves in steps of 20. With count=35:
                    // 0+20=20<35 fetches skip 20; then 20+20=40≥35 stops.
                    if ((start + end) < count) {
                        start = start + 20;
                        Log.d(TAG, "isLoadmore" + isLoadmore);
                        get();
                    } else {
                        mAbPullListView.stopLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Shows or hides the error row each time the fragment becomes visible, then reloads if new
        // notices were flagged after onStart ran.
        checkNetWork();
        if (FLMsgManager.getInstance(getActivity()).isNewNotify()) {
            loadData();
            Log.d(TAG, "isNewNotify()");
            mActivity.sendBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));
            FLMsgManager.getInstance(getActivity()).setNewNotify(false);
        }
    }

    private void checkNetWork() {
        if (!CommonUtils.isNetWorkConnected(mActivity)) {
            errorItem.setVisibility(View.VISIBLE);
        } else {
            errorItem.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (myListViewAdapter != null) {
            myListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the notice id with the session cookie. On success it removes
     * Constant.currentShowNotice from the local list instead of reloading, and on an HTTP failure
     * it calls CommonUtils.reLogin.
     */
    public void deleteMsg(String messageId) {
        String url = Constant.SERVER_ADDRESS+"notice/delete.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(messageId));
        DBSharedPreferences dbsp = new DBSharedPreferences(mActivity);
        String s = dbsp.getString("cookie");
        if (s != null) {
            params.putHeader("Cookie", s);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removes the entry by object equality with the static field as it is when the
                    // response arrives.
                    list.remove(Constant.currentShowNotice);
                    myListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, e.getMessage() + " session");
                    CommonUtils.reLogin(mActivity);
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode + error.getMessage());
                CommonUtils.reLogin(mActivity);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Requests one page starting at start with up to end entries, then either appends the page or
     * replaces the list depending on isLoadmore.
     */
    private void get() {
        String url = Constant.SERVER_ADDRESS+"notice/list.do?";
        AbRequestParams params = new AbRequestParams();
        Log.d(TAG, "currentPage:" + currentPage);
        params.put("skip", String.valueOf(start));
        params.put("limit", String.valueOf(end));
        DBSharedPreferences dbsp = new DBSharedPreferences(mActivity);
        String s = dbsp.getString("cookie");
        if (s != null) {
            params.putHeader("Cookie", s);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    pojo = JSON.parseObject(content, NoticePojoMain.class);
                    // The total is read only from first-page responses, so appended pages cannot
                    // change the load-more stop point.
                    if (start == 0) {
                        count = pojo.count;
                        Log.d(TAG, "total" + count);
                    }

                    if (pojo != null) {
                        if (isLoadmore) {
                            for (NoticeEntity user : pojo.list) {
                                list.add(user);
                            }
                        } else {
                            list.clear();
                            for (NoticeEntity user : pojo.list) {
                                list.add(user);
                            }
                        }
                    }

                    // When the server reports no notices, only the spinner inside the progress
                    // area is hidden, so its "no notices" text stays visible.
                    if (count == 0) {
                        pb.setVisibility(View.GONE);
                        tv_alert.setText("暂无通知");
                    } else {
                        ll_pb.setVisibility(View.GONE);
                    }
                    // Writes the list back to the manager, which is the same object it already
                    // holds.
                    FLMsgManager.getInstance(mActivity).setmNotifyList(list);
                    myListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, e.getMessage() + " session");
                    // Undoes the offset step of a failed load-more so the next pull asks for the
                    // same page again; for example start 40 fails, goes back to 20, and the next
                    // load-more moves it to 40 again.
                    if (isLoadmore && start > 0) {
                        start = start - 20;
                    }
                    CommonUtils.reLogin(mActivity);
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode + error.getMessage());
                // The same rollback as in the parse-error path, here for HTTP failures.
                if (isLoadmore && start > 0) {
                    start = start - 20;
                }
                CommonUtils.reLogin(mActivity);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure. It ends the refresh and load-more spinners
                // and shows the empty view when the list has no items.
                stopFresh();
                mAbPullListView.stopLoadMore();
                if (list != null && list.size() == 0) {
                    netErrorItem.setVisibility(View.VISIBLE);
                    tv_alert.setText("暂无通知");
                } else {
                    netErrorItem.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void saveData(NoticeEntity u) {
        // Opens the notice table for writing, inserts one entity and closes it, so each call is a
        // full open and close cycle.
        mNotifyDBDao.startWritableDatabase(false);
        mNotifyDBDao.insert(u);
        mNotifyDBDao.closeDatabase(false);
    }

    public void queryDataCount() {
        mNotifyDBDao.startReadableDatabase(false);
        // Replaces count with the local row count, which also changes where onLoadMore stops.
        count = mNotifyDBDao.queryCount(null, null);
        mNotifyDBDao.closeDatabase(false);
    }

    public void deleteAllCacheData() {
        mNotifyDBDao.startWritableDatabase(false);
        int queryCount = mNotifyDBDao.queryCount(null, null);
        // Skips deleteAll when the table is already empty.
        if (queryCount != 0)
            mNotifyDBDao.deleteAll();
        mNotifyDBDao.closeDatabase(false);
    }

    /**
     * Ends only the refresh state. Load-more is stopped separately by its callers.
     */
    public void stopFresh() {
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any popup dialog left open by PopupUtils when the fragment is destroyed.
        PopupUtils.dismissPopupDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReLoadClass:
                // The reload button updates the error row and then starts a full first-page
                // reload, even when the device is still offline.
                checkNetWork();
                loadData();
                break;
        }
    }
}
