/*
 * Lists the users whose ids arrive in the intent and lets the viewer send them a notification
 * about a questionnaire. Each onStart calls get, which requests the users' profiles from the
 * server and refills userViews, the same list the PersonAdapter reads, before telling the adapter
 * to redraw. The notify button calls notifyLetter, which sends the questionnaire name and every id
 * in one request and reports the result in a toast; the back button finishes the activity. Both
 * requests send the stored cookie as a header when one exists.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.questionnaire.model.entity.UserView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UnComPersonAct extends AbActivity implements View.OnClickListener {
    private static final String TAG = UnComPersonAct.class.getSimpleName();
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.bt_litter_user)
    Button bt_litter_user;
    @Bind(R.id.iv_back1)
    Button iv_back;
    /**
     * Holds the ids passed under the userIds extra. Both requests iterate it, so the intent has to
     * carry it or they fail with a NullPointerException.
     */
    Set<Integer> userIds;
    private PersonAdapter adapter;
    /**
     * Shared with the adapter as the same instance, so changes here appear in the list after
     * notifyDataSetChanged.
     */
    private final List<UserView> userViews = new ArrayList<UserView>();
    String quesitionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncomperson);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        userIds = (Set<Integer>) extras.get("userIds");
        quesitionName = extras.getString("qusitionName");
        adapter = new PersonAdapter(this, userViews);
        mListView.setAdapter(adapter);
        bt_litter_user.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        get();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_litter_user:
                notifyLetter();
                break;
            case R.id.iv_back1:
                finish();
                break;

        }
    }

    public void notifyLetter() {
        String url = Constant.SERVER_ADDRESS + "/questionnaire/notify.do?";
        StringBuilder sb = new StringBuilder();
        String content = "快来参加问卷调查" + quesitionName;
        try {
            // The message text is percent-encoded as UTF-8 so that non-ASCII characters and spaces
            // survive in the query string.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("content=" + content);
        // For ids 3 and 7 the query becomes content=<encoded text>&userIds=3&userIds=7, repeating
        // the parameter once per id.
        for (Integer id : userIds) {
            sb.append("&userIds=" + id);
        }
        String path = url + sb.toString();
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences spf = new DBSharedPreferences(this);
        final String cookie = spf.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).get(path, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // A missing or non-boolean success key, or a malformed body, throws JSONException,
                // which is only printed, so no toast is shown.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        showToast("发送成功");
                    } else {
                        showToast("发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("提交中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("发送失败");
            }


            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    public void get() {
        // For ids 3 and 7 the built string is users.do?userIds=3&userIds=7&, and dropping the last
        // character removes the trailing ampersand; with no ids it removes the question mark
        // instead.
        String url = Constant.SERVER_ADDRESS + "users.do?";
        StringBuilder sb = new StringBuilder();
        for (Integer id : userIds) {
            sb.append("userIds=" + id + "&");
        }
        String s = url + sb.toString();
        String path = s.substring(0, s.length() - 1);
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences spf = new DBSharedPreferences(this);
        final String cookie = spf.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).get(path, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    // The body is read as a map from user id to profile, and the list gets the
                    // profiles in the map's key order. An exception thrown by parseObject comes
                    // before the clear, so the previous entries stay.
                    Map<Integer, UserView> list = JSON.parseObject(content, new TypeReference<Map<Integer, UserView>>() {});
                    // get() runs on every onStart, so drop the previous result first
                    userViews.clear();
                    for (Integer integer : list.keySet()) {
                        UserView userView = list.get(integer);
                        userViews.add(userView);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }

            // A failed request leaves the list as it was; the only visible effect is the progress
            // dialog closing in onFinish.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }


            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }


    /**
     * Holds a row's name and avatar views on the row's tag so that recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView tv_name;
        ImageView ivAvatar;
    }

    private class PersonAdapter extends BaseAdapter {
        /**
         * Raw list holding the activity's userViews; getView casts each entry back to UserView.
         */
        private List mData;
        private LayoutInflater mInflater;

        public PersonAdapter(Context context, List<UserView> data) {
            mData = data;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no row is being reused, so one is inflated and its holder
            // attached; otherwise the holder stored on the recycled row is reused.
            if (convertView == null) {
                // 根据自定义的Item布局加载布好局
                convertView = mInflater.inflate(R.layout.activity_fricontact_listitem, parent, false);
                holder = new ViewHolder();
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UserView user = (UserView) mData.get(position);
            holder.tv_name.setText(user.getNickName());
            // The avatar is loaded asynchronously by the shared ImageLoader using the
            // application's display options.
            ImageLoader.getInstance().displayImage(user.getImgUrl(), holder.ivAvatar, FLApplication.imageOptions);
            return convertView;
        }
    }
}
