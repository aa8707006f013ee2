/*
 * Shows one post with a header (author, roles, time, text, media grid, like and comment counts)
 * above a paged list of its comments, and lets the user share, like, comment, reply to, delete and
 * like comments. onCreate runs initView, which builds the share button, share payload and pull
 * list, then fillData, which reads the post from the intent, inflates the header and binds the
 * adapter to the list field; onStart then loads page one. Each request posts form parameters with
 * the saved cookie as a header through one AbHttpUtil and updates views or the list in its
 * callback. The comment list, page counters and header views are shared by loading, deleting and
 * liking.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.CommentEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.ListViewUtil;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyWeiboActivity;
import com.telvotia.fippedclassroom.weibo.model.CommentListPojo;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;
import com.telvotia.fippedclassroom.weibo.weibohome.adapter.MessageWeiboCommentListAdapter;
import com.telvotia.fippedclassroom.wxapi.ShareViewModel;
import com.telvotia.fippedclassroom.wxapi.WXBasicHelp;
import com.telvotia.fippedclassroom.wxapi.WxEntityUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the comment adapter's click listener so that like taps on comment rows arrive in
 * onStarClick.
 */
public class MessageOneWeiboHomeActivity extends AbActivity implements MessageWeiboCommentListAdapter.OnMessageOneWeiboClickListener {
    private static final String TAG = MessageOneWeiboHomeActivity.class.getSimpleName();

    private Context                        mContext;
    /**
     * Assigned in onCreate after fillData; requests only start from onStart or user taps, so it is
     * set by then.
     */
    private AbHttpUtil                     mAbHttpUtil=null;
    private ImageView                      ivAvatar, iv_comment;
    private TextView                       tvName, tvTime, tvContent,tvType,tvComment,tvStar;
    AbTitleBar mAbTitleBar;
    private BoxGridWeiboLayout             lv_gridView;
    private LinearLayout                   ll_pb;


    private AbPullListView                 mAbPullListView=null;
    private MessageWeiboCommentListAdapter mMessageWeiboCommentListAdapter;

    /**
     * Total comment count, taken only from the first page's response; load-more compares against
     * it.
     */
    private int total = 0;
    private int pageSize = 8;
    /**
     * Pages are 1-based; the value sent is the page being requested.
     */
    private int currentPage = 1;
    private CommentListPojo pojo=null;
    /**
     * Tells get() whether to append the fetched rows or replace the list with them.
     */
    private boolean isLoadmore=false;
    private ImageView                      iv_star_btn;
    private ImageView                      tv_star;//点赞按钮旁边的文字图标
    /**
     * The post passed in the intent; most methods here dereference it without a null check.
     */
    private WeiboEntity weiboEntity;
    /**
     * Share payload created in initView, filled in fillData and refilled by showShareView, which
     * also receives the loaded bitmap.
     */
    private WxEntityUrl enrul;
    /**
     * Backing list handed to the adapter; get() and deleteCom() change this same instance, then
     * notify the adapter.
     */
    private List<CommentEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.message_one_weibo_detail);
        // initView must come first: fillData uses enrul, mContext, iv_star_btn and
        // mAbPullListView, which initView sets.
        initView();
        fillData();
        mAbHttpUtil=AbHttpUtil.getInstance(this);

        iv_comment.setOnClickListener(new MyOnClickListener());
        iv_star_btn.setOnClickListener(new MyOnClickListener());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu item ids equal their index in the array, and onContextItemSelected treats id 0 as
        // reply and id 1 as delete.
        if (v.getId() == R.id.mlistview) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            String[] menuItems = getResources().getStringArray(R.array.reply_memu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        CommentEntity commentEntity;
        // Rows are offset by two before comment rows begin, so row position 2 maps to comment 0;
        // other positions are ignored.
        if((info.position -2)>-1&&(info.position -2)<list.size()){
            commentEntity = list.get(info.position - 2);
            switch (menuItemIndex) {
                case 0:
                    Bundle pBundle = new Bundle();
                    pBundle.putSerializable("commentEntity", commentEntity);
                    // Opens the reply screen with the chosen comment passed as a serializable
                    // extra.
                    openActivity(MessageReplyWeiboActivity.class, pBundle);
                    break;
                case 1:
                    //删除
                    String userid = UserInfoDetail.getOwnUserId();
                    String userid2 = commentEntity.getUserid();
                    // Deletion is offered only when the comment's user id equals the logged-in
                    // user's id; otherwise a refusal toast is shown.
                    if (userid.equals(userid2)) {
                        deleteCom(commentEntity);
                    } else {
                        Toast.makeText(mContext, "抱歉，您没有这个权限。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        return true;
    }

    //删除评论
    private void deleteCom(final CommentEntity commentEntity) {
        // Posts the comment id and its post id; on success the reply count from the response is
        // shown and the row is dropped locally.
        String url = Constant.SERVER_ADDRESS + "homeschool/delteMicroBlog.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(commentEntity.getId()));
        params.put("blogid", String.valueOf(commentEntity.getBlogid()));
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) params.putHeader("Cookie", cookie);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // A false result shows the error toast and returns before the list is touched.
                    boolean result = json.getBoolean("result");
                    if (!result) {
                        Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server returns the new reply count, which replaces the header count
                    // instead of decrementing it locally.
                    int mReply = json.getInt("mreply");
                    tvComment.setText(String.valueOf(mReply));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs only after the server has confirmed the deletion.
                Toast.makeText(mContext, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
                //删除成功之后，刷新界面，其实就是删除一条
                list.remove(commentEntity);
                // The row disappears without a refetch; total and the page counter keep their old
                // values.
                mMessageWeiboCommentListAdapter.notifyDataSetChanged();



            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure only shows a toast; list and count stay unchanged.
                Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 初始化View */
    @SuppressWarnings("deprecation")
    public void initView() {
        mAbTitleBar = this.getTitleBar();

        WindowsUtil.initDisplayDefaultTitle(this, R.string.weibo_home_title);

        // The share button reuses the add-button layout with the platform share icon swapped in.
        View btnshare = mInflater.inflate(R.layout.add_btn, null);
        final ImageView Ivshare = (ImageView) btnshare.findViewById(R.id.IvAdd);
        Ivshare.setImageResource(android.R.drawable.ic_menu_share);
        btnshare.setPadding(0, 0, 15, 0);
        enrul = new WxEntityUrl();
        Ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With media attached, the first file's image is loaded so the share card can
                // carry it as a thumbnail.
                List<WeiboFileEntity> fileList = weiboEntity.getFileList();
                if (fileList != null && fileList.size() != 0) {

                    WeiboFileEntity weiboFileEntity = fileList.get(0);
                    final String imageUrl = weiboFileEntity.imageUrl;
                    // The progress dialog shows while loading and is removed in every finishing
                    // callback; the popup opens only after a successful load.
                    ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            showProgressDialog(AbStrUtil.getString(mContext, R.string.wait));
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            removeProgressDialog();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The bitmap is stored before the popup opens so either share target
                            // sends it.
                            enrul.bitmap = bitmap;
                            showShareView(Ivshare);
                            removeProgressDialog();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            removeProgressDialog();
                        }
                    });
                } else {
                    // Without media no image is loaded and enrul.bitmap keeps whatever it already
                    // held.
                    showShareView(Ivshare);
                }
            }
        });
        mAbTitleBar.addRightView(btnshare);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        iv_comment=(ImageView)findViewById(R.id.iv_comment);
        iv_star_btn=(ImageView)findViewById(R.id.iv_star_btn);

        // Set here because fillData, which runs next, builds the adapter and header with it.
        mContext = this;

        mAbPullListView=(AbPullListView)findViewById(R.id.mlistview);
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // Both pull directions are enabled here; their callbacks are attached in onStart.
        mAbPullListView.setPullRefreshEnable(true);
        mAbPullListView.setPullLoadEnable(true);
    }

    private void showShareView(ImageView ivshare) {
        // Rebuilt every time the popup opens, so url, title and description set in fillData are
        // replaced before sharing.
        enrul.url = Constant.SERVER_ADDRESS + "homeschool/moblie/selOneBlogInfo.do?userid=" + UserInfoDetail.getOwnUserId() + "&blogid=" + weiboEntity.id;
        enrul.title = "微校园";
        if (TextUtils.isEmpty(weiboEntity.blogcontent)){
            enrul.description = "分享视频";
        }else {
            // Html.fromHtml strips markup so the description is plain text; an empty or null body
            // falls back to a fixed label.
            String content = Html.fromHtml(weiboEntity.blogcontent).toString();
            enrul.description = content;
        }
        ShareViewModel shareViewModel = new ShareViewModel(mContext);
        shareViewModel.setShareLisenter(new ShareViewModel.ShareLisenter() {
            @Override
            public void shareToWxSession() {
                // Passes 0 for the session target; the timeline target below passes 1.
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 0);
            }

            @Override
            public void shareToWxTimeLine() {
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 1);
            }
        });
        // The popup is anchored to the share icon.
        shareViewModel.showPopWindow(ivshare, true);
    }

    /** 加载数据 */
    public void fillData() {
        // Reads the post from the intent; every step below dereferences it.
        weiboEntity = (WeiboEntity) getIntent().getSerializableExtra("weiboEntity");

        enrul.url = Constant.SERVER_ADDRESS + "homeschool/moblie/selOneBlogInfo.do?userid=" + UserInfoDetail.getOwnUserId() + "&blogid=" + weiboEntity.id;
        enrul.title = "微家园";
        // This description is the raw body with markup kept; showShareView replaces it with
        // stripped text.
        enrul.description = (weiboEntity.blogcontent==null)?"分享视频":weiboEntity.blogcontent;


        list = new ArrayList<CommentEntity>();
        // The adapter shares the list field, and registering this activity routes comment like
        // taps to onStarClick.
        mMessageWeiboCommentListAdapter = new MessageWeiboCommentListAdapter(mContext, list);
        mMessageWeiboCommentListAdapter.setMessageOneWeiboClickListener(this);
        ListViewUtil.setListViewHeightBaseOnItem(mAbPullListView, mMessageWeiboCommentListAdapter);

        // Header views are looked up in this inflated header, not in the activity layout.
        View headView= View.inflate(mContext, R.layout.weibo_detail_headview, null);

        tv_star = (ImageView)headView.findViewById(R.id.tv_star);
        ivAvatar=(ImageView)headView.findViewById(R.id.ivAvatar);
        tvName=(TextView)headView.findViewById(R.id.tvName);
        tvTime=(TextView)headView.findViewById(R.id.tvTime);
        tvContent=(TextView)headView.findViewById(R.id.tvContent);
        tvStar=(TextView)headView.findViewById(R.id.tv_star_count);//显示点赞数量
        tvType=(TextView)headView.findViewById(R.id.tvType);
        tvComment=(TextView)headView.findViewById(R.id.tv_comment_count);

        ll_pb=(LinearLayout)headView.findViewById(R.id.ll_pb);

        ImageLoader.getInstance().displayImage(weiboEntity.getUserimage(), ivAvatar, FLApplication.imageOptions);
        tvName.setText(weiboEntity.getUsername());
        int role = weiboEntity.getRole();
        // Each role check is independent, so a role matching several checks gets several labels,
        // each followed by a space; no match leaves the text empty.
        StringBuffer tvrole = new StringBuffer("");
        if(UserRole.isTeacher(role)){
            tvrole.append("老师").append(" ");
        }if(UserRole.isStudent(role)){
            tvrole.append("学生").append(" ");
        }if(UserRole.isHeadmaster(role)){
            tvrole.append("校长").append(" ");
        }if(UserRole.isParent(role)){
            tvrole.append("家长").append(" ");
        }if(UserRole.isEducation(role)){
            tvrole.append("教育局").append(" ");
        }if(UserRole.isLeaderClass(role)){
            tvrole.append("班主任").append(" ");
        }if(UserRole.isLeaderOfGrade(role)){
            tvrole.append("学年组长").append(" ");
        }if(UserRole.isLeaderOfSubject(role)){
            tvrole.append("系领导").append(" ");
        }

        tvType.setText(tvrole.toString());
        // Turns a timestamp such as yyyy-MM-ddTHH:mm into yyyy-MM-dd HH:mm for display.
        String replacetime = weiboEntity.getPublishtime().replace("T", " ");
        tvTime.setText(replacetime);
        String blogcontent = weiboEntity.getBlogcontent();
        // A null body shows as empty text; otherwise markup is stripped.
        blogcontent = (blogcontent == null) ? "" : Html.fromHtml(blogcontent).toString();
        tvContent.setText(blogcontent);
        tvComment.setText(String.valueOf(weiboEntity.getMreply()));
        // A liked post gets the filled button and the filled icon next to the count; otherwise
        // only the button image is set.
        if (weiboEntity.isIszan()) {
            iv_star_btn.setImageResource(R.drawable.zan_2);
            tv_star.setBackgroundResource(R.drawable.zan_ed);
        }else{
            iv_star_btn.setImageResource(R.drawable.zan_1);
        }
        if(tvStar!=null){
            tvStar.setText(""+weiboEntity.getZancount());
        }else{
            tvStar.setText("");
        }

        lv_gridView = (BoxGridWeiboLayout)headView.findViewById(R.id.lv_gridView);
        initBoxGridView(weiboEntity);
        // The header is added before setAdapter, which older platform ListView versions require.
        mAbPullListView.addHeaderView(headView);
        mAbPullListView.setAdapter(mMessageWeiboCommentListAdapter);
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(mAbPullListView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every onStart, so each return to the screen attaches a fresh listener and
        // reloads page one.
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore=false;
                currentPage = 1;
                get();
            }
            @Override
            public void onLoadMore() {
                isLoadmore=true;
                // With total 20 and pageSize 8: page 1 gives 8 < 20, so page 2 loads; 16 < 20
                // loads page 3; then 24 < 20 fails and loading stops.
                if (currentPage  *pageSize < total) {
                    currentPage++;
                    get();
                }  else {
                    // No further page exists, so only the footer spinner is stopped.
                    mAbPullListView.stopLoadMore();
                }
            }
        });
        //一开始就进行下拉刷新，拿到初始值。
        currentPage = 1;
        // Starts on page one in replace mode, so returning to the screen discards the appended
        // pages.
        isLoadmore=false;
        get();
    }

    private void get() {
        // Posts the post id, a fixed type of 2, the page and the page size; the JSON reply is
        // parsed into a CommentListPojo.
        String url= Constant.SERVER_ADDRESS+"homeschool/friendReplyInfo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("blogid", String.valueOf(weiboEntity.getId()));
        params.put("type",String.valueOf(2));
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if(cookie != null)params.putHeader("Cookie",cookie);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try{
                    Log.d("RESULT",content);
                    pojo= JSON.parseObject(content, CommentListPojo.class);
                    // Only page one sets total, so later pages cannot change the paging limit.
                    if(currentPage==1 && pojo!=null){
                        total = pojo.total;
                    }
                    if(pojo!=null){
                        // Load-more appends the new page's rows; a refresh clears the list and
                        // refills it with page one.
                        if(isLoadmore)
                        {
                            for(CommentEntity p:pojo.rows){
                                list.add(p);
                            }
                        }else{
                            list.clear();
                            for(CommentEntity p:pojo.rows){
                                list.add(p);
                            }
                        }
                        // The header count shows the server total, not how many comments are
                        // loaded.
                        tvComment.setText(String.valueOf(total));
                        mMessageWeiboCommentListAdapter.notifyDataSetChanged();
                        // Re-run after each data change so the height helper sees the new item
                        // count.
                        ListViewUtil.setListViewHeightBaseOnItem(mAbPullListView, mMessageWeiboCommentListAdapter);
                    }
                }catch (Exception e){
                    Toast.makeText(mContext, R.string.exception_data, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(){
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again.
                if(isLoadmore && currentPage > 1){
                    currentPage--;
                }
                Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(){
                // Runs after success or failure, stopping both spinners and hiding the header's
                // progress area.
                mAbPullListView.stopLoadMore();
                mAbPullListView.stopRefresh();
                ll_pb.setVisibility(View.GONE);
            }
        });
    }


    public class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id=v.getId();
            switch (id){
                case R.id.iv_comment:
                    // Hands the post to the comment screen through a shared static field instead
                    // of the intent.
                    Constant.currentCommentHomeWeibo=weiboEntity;
                    MessageOneWeiboHomeActivity.this.openActivity(MessageHomeWeiboCommentActivity.class);
                    break;
                case R.id.iv_star_btn:
                    star(iv_star_btn, weiboEntity);
                    break;
            }
        }
    }

    @Override
    public void onStarClick(TextView tv_comment_star, CommentEntity mCommentEntity) {
        // Forwards a comment row's like tap to commentStar with the tapped view and entity.
        commentStar(tv_comment_star, mCommentEntity);
    }

    /**
     * 这里的点赞是给回复的留言点赞。
     * @param tv_comment_star
     * @param mCommentEntity
     */
    public void commentStar(final TextView tv_comment_star, final CommentEntity mCommentEntity) {
        // Uses the same endpoint as the post like, adding the comment id to target a single reply.
        String url = Constant.SERVER_ADDRESS + "homeschool/isBlogZan.do?";
        AbRequestParams params = new AbRequestParams();
        //微博的id
        params.put("blogid", String.valueOf(mCommentEntity.getBlogid()));
        //每一条回复的id
        params.put("commentid", String.valueOf(mCommentEntity.getId()));
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                try {
                    // The response body is not read; any success marks the comment liked once, so
                    // repeated taps do not raise the count again.
                    if (mCommentEntity.getIszan() != 1) {
                        //标记这条回复为已点赞，并更新点赞数。
                        mCommentEntity.setIszan(1);//只能点赞一次。
                        mCommentEntity.setZancount(mCommentEntity.getZancount()+1);
                        Resources resources = mContext.getResources();
                        Drawable drawable = resources.getDrawable(R.drawable.zan_ed);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_comment_star.setCompoundDrawables(drawable, null, null, null);
                        // Rebinds the rows so they read the updated flag and count from the
                        // entity.
                        mMessageWeiboCommentListAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.exception_data, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the post's media grid when it has files and hides it when the list is null or empty.
     */
    public void initBoxGridView(final WeiboEntity weiboEntity) {
        List<WeiboFileEntity> fileList = weiboEntity.getFileList();
        if (fileList != null && fileList.size() != 0) {
            lv_gridView.setVisibility(View.VISIBLE);
            final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(mContext, weiboEntity.getFileList());
            lv_gridView.setAdapter(adapter);
            lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // The grid reports type 0 for an image tile and 1 for a video tile.
                    switch (type) {
                        // Images open the image browser at the tapped position over all of the
                        // post's images.
                        case 0:
                            // 图片
                            ImageUtils.imageBrower(mContext, position, weiboEntity.getAllImageList());
                            break;
                        // Videos start the player with the tapped file's source URL.
                        case 1:
                            // 视频
                            WeiboFileEntity item = adapter.getItem(position);
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", item.sourceUrl);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            lv_gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Likes the post by posting its id; success updates the local entity and header views.
     */
    private void star(final ImageView view, final WeiboEntity weibo) {
        String url = Constant.SERVER_ADDRESS + "homeschool/isBlogZan.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("blogid", String.valueOf(weibo.getId()));
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        // Reads the cookie through getLocCookies, unlike the other requests here, which read the
        // cookie key directly.
        String cookie  = dbSharedPreferences.getLocCookies();
        if(cookie != null)
            params.putHeader("Cookie",cookie);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                try {
                    // Updates only if the post is not already liked locally, so the count rises at
                    // most once per screen.
                    if(!weibo.isIszan()) {
                        weibo.setIszan(1);//只能点赞一次。
                        weibo.setZancount(weibo.getZancount() + 1);
                        // Switches the button and icon to the liked images and shows the increased
                        // count.
                        iv_star_btn.setImageResource(R.drawable.zan_2);
                        tv_star.setBackgroundResource(R.drawable.zan_ed);
                        tvStar.setText(""+weibo.getZancount());
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.exception_data,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(mContext, R.string.error_data,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
