/*
 * Shows the home page: the title bar, the user's nickname, a round avatar, the experience value
 * with a matching picture, and a grid of entries from HomePageDataSet. onCreate first fills the
 * screen from values cached in FLApplication.dbsp. onStart then posts to the server for the
 * current experience and pet image, writes them back to the cache and redraws the picture.
 * experiencevalue and petImageUrl are the state shared by the cached read, the network callback
 * and fillExperienceValue.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.HomePageDataSet;
import com.telvotia.fippedclassroom.model.UserCenterEntity;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostPageActivity extends AbActivity {
    private Context mContext;
    private GridView mGridView;
    private GridToDoAapter mGridToDoAapter;
    private TextView tv_experence, tv_username;
    private ImageView iv_tree;
    /**
     * Read from the cache in onCreate, overwritten by updateExperienceValue, and used by
     * fillExperienceValue to choose the picture.
     */
    private int experiencevalue;
    /**
     * A server-relative path; fillExperienceValue prefixes it with Constant.SERVER_ADDRESS.
     */
    public String petImageUrl; // 经验值阶段的图片
    private String minImageURL;
    private ImageView avatar;
    private static final String TAG = "HostPageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_host_page);
        // Must be set before fillGridView and the avatar listener, because both use it.
        mContext = this;

        initToolBar();
        tv_experence = (TextView) findViewById(R.id.tv_experence);
        iv_tree = (ImageView) findViewById(R.id.iv_tree);
        mGridView = (GridView) findViewById(R.id.gv_todo);
        tv_username = (TextView) findViewById(R.id.tv_username);
        avatar = (ImageView) findViewById(R.id.avatar);

        fillGridView();

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户个人设置信息
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                // If UserSettingActivity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Cached values from the last fetch, shown until the request started in onStart returns.
        experiencevalue = FLApplication.dbsp.getInteger("experiencevalue");
        petImageUrl = FLApplication.dbsp.getString("petImageUrl");
        minImageURL = FLApplication.dbsp.getString("minImageURL");
        showNickName();
        showAvatar();
        fillExperienceValue();
    }

    private void showNickName() {
        String nickName = FLApplication.dbsp.getString("nickName");
        tv_username.setText("" + nickName);
    }

    private void showAvatar() {
        // The avatar loads from minImageURL, which onCreate reads before calling this method, and
        // is drawn as a circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_no) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_error) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.loading)  //设置图片在下载期间显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)  //设置图片以如何的编码方式显示
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .resetViewBeforeLoading(true)
                .displayer(new CircleBitmapDisplayer())  //圆形显示
                .build();  //构建完成
        // 使用ImageLoader来显示图片
        ImageLoader.getInstance().displayImage(minImageURL, avatar, options);
    }

    public void fillExperienceValue() {
        String str2 = getResources().getString(R.string.experence_value);
        // For example, experiencevalue 42 is turned into "42" and filled into the experence_value
        // format string.
        tv_experence.setText(String.format(str2, "" + experiencevalue));

        //根据经验值显示图片
        if (experiencevalue >= 0 && experiencevalue <= 50) {
            // Values 0 to 50 show tree1, so 50 stays here and 51 moves on to the pet branches. A
            // negative value matches no branch and leaves the previous picture in place.
            iv_tree.setImageResource(R.drawable.tree1);
        } else if (experiencevalue > 50 && TextUtils.isEmpty(petImageUrl)) {
            // Above 50 without a pet image path, the egg picture is shown.
            iv_tree.setImageResource(R.drawable.egg);
        } else if (experiencevalue > 50 && !TextUtils.isEmpty(petImageUrl)) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + petImageUrl, iv_tree);
        }
    }

    private void initToolBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleText(R.string.hostpage_title);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    public void fillGridView() {
        // Each entry supplies the text, an icon resource, a flag and an unread count for one grid
        // cell.
        mGridToDoAapter = new GridToDoAapter(mContext, HomePageDataSet.FetchData());
        mGridView.setAdapter(mGridToDoAapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateExperienceValue();
    }

    public void updateExperienceValue() {
        final String url = Constant.SERVER_ADDRESS + "reverse/selExperienceVaule.action";
        AbRequestParams params = new AbRequestParams();

        // The session cookie kept in preferences is sent as a Cookie header; if there is none, the
        // request goes out without it.
        DBSharedPreferences sp = new DBSharedPreferences(mContext);
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (D) Log.d(TAG, content);
                try {
                    JSONObject json = new JSONObject(content);
                    // If "experience" or "petimage" is missing, the JSONException skips caching
                    // the image path and skips the redraw.
                    experiencevalue = json.getInt("experience");
                    petImageUrl = json.getString("petimage");
                    FLApplication.dbsp.putString("petImageUrl", petImageUrl);
                    fillExperienceValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a parse failure and stores whatever experiencevalue holds:
                    // the new value if "experience" parsed, otherwise the previous one.
                    FLApplication.dbsp.putInteger("experiencevalue", experiencevalue);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only a toast is shown; the screen keeps the cached values.
                showCenterToast(getResources().getString(R.string.error_data));
            }
        });
    }


    /**
     * Adapts the list passed at construction. getCount and getItem read it directly, so it must be
     * non-null.
     */
    private class GridToDoAapter extends BaseAdapter {
        private List<UserCenterEntity> mData;
        private Context mContext;
        private LayoutInflater mInflater = null;

        public GridToDoAapter(Context mContext, List<UserCenterEntity> mData) {
            this.mContext = mContext;
            this.mData = mData;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, which skips the findViewById
            // lookups.
            if (null == view) {
                view = mInflater.inflate(R.layout.homepage_griditem, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.tv_txt = (TextView) view.findViewById(R.id.tv_txt);
                holder.unread_icon = (TextView) view.findViewById(R.id.unread_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            UserCenterEntity mCenterEntity = mData.get(position);
            String txt = mCenterEntity.getTxt();
            holder.tv_txt.setText(txt);
            holder.image.setImageResource(mCenterEntity.getImage());

            // For example, flag true with count 3 shows "3", while count 0 or flag false hides the
            // badge. The else must set GONE because a recycled row may still show an earlier
            // badge.
            if (mCenterEntity.isFlag() && mCenterEntity.getUnreadedCount() > 0) {
                holder.unread_icon.setVisibility(View.VISIBLE);
                holder.unread_icon.setText("" + mCenterEntity.getUnreadedCount());
            } else {
                holder.unread_icon.setVisibility(View.GONE);

            }
            return view;
        }

    }

    /**
     * Caches the three child views of one grid cell and is stored as the row's tag.
     */
    public static class ViewHolder {
        ImageView image;
        TextView tv_txt, unread_icon;

    }

}
