/*
 * Shows one school microblog post, passed in the launching Intent, with its header (author, roles,
 * time, text, media grid, like and comment counts) as a list head view and its comments in a
 * pull-to-refresh list below. onCreate builds the title bar and list in initView, then fillData
 * binds the post and the adapter; onStart wires refresh and load-more and calls get, which fetches
 * one page of comments and either replaces or appends to the shared list. The context menu replies
 * to or deletes a comment, the like buttons post to the like endpoint for the post or for a
 * comment, and the share button loads the first media image before opening a WeChat share popup.
 * Each server request adds the stored cookie header when one exists.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.ab.bitmap.AbImageDownloader;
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

public class MessageOneWeiboActivity extends AbActivity implements MessageWeiboCommentListAdapter.OnMessageOneWeiboClickListener{

    private static final int THUMB_SIZE = 150;
    private final static String TAG = MessageOneWeiboActivity.class.getSimpleName();
    private Context mContext;
    private AbHttpUtil mAbHttpUtil = null;

    private AbPullListView mAbPullListView = null;

    /**
     * Wraps the same list instance that get and deleteCom change in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    private MessageWeiboCommentListAdapter mMessageWeiboCommentListAdapter = null;
    private LinearLayout ll_pb;
    /**
     * Comment rows behind the adapter; a row's list position minus 2 is its index here.
     */
    private List<CommentEntity> list;

    ImageLoader imageLoader;
    private AbImageDownloader mAbImageDownloader;

    private ImageView iv_comment;
    private ImageView iv_star_btn;  //点赞按钮
    private ImageView tv_star;      //点赞箭头
    //头布局
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvType;
    private TextView tvTime;
    private TextView tvContent;
    private BoxGridWeiboLayout lv_gridView;
    private TextView tvComment;  //评论数量
    private TextView tvStar;     //点赞数量

    private FLApplication application;
    /**
     * Comment count from the first page's response; onLoadMore compares currentPage * pageSize
     * with it to decide whether another page exists.
     */
    private int total = 0;
    private int pageSize = 8;
    /**
     * One-based page number sent to the server; onFailure steps it back after a failed load-more.
     */
    private int currentPage = 1;
    /**
     * Chooses in get whether the fetched rows are appended (load-more) or replace the list (first
     * load or refresh).
     */
    private boolean isLoadmore = false;
    private CommentListPojo pojo = null;

    /**
     * The post read from the Intent in fillData; get, share and the post like all read its id and
     * fields.
     */
    private WeiboEntity weiboEntity;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.message_one_weibo_detail);
        application = (FLApplication) this.getApplicationContext();
        imageLoader = ImageLoader.getInstance();
        // initView must run before fillData, because fillData uses mContext, mAbPullListView and
        // iv_star_btn, which initView assigns.
        initView();
        fillData();
        // Assigned after the views are bound; no request runs before onStart, which comes after
        // onCreate.
        mAbHttpUtil = AbHttpUtil.getInstance(this);


        // Both buttons use the same listener class, which dispatches on the clicked view's id.
        iv_comment.setOnClickListener(new MyOnClickListener());
        iv_star_btn.setOnClickListener(new MyOnClickListener());

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        // Only the comment list gets a menu; item ids equal the array index, so
        // onContextItemSelected reads 0 as reply and 1 as delete.
        switch (v.getId()) {
            case R.id.mlistview:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                String[] menuItems = getResources().getStringArray(R.array.reply_memu);
                for (int i = 0; i < menuItems.length; i++) {
                    menu.add(Menu.NONE, i, i, menuItems[i]);
                }

                break;

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int menuItemIndex = item.getItemId();

        // Two rows come before the first comment, one of them the head view added in fillData, so
        // the list position minus 2 is the index in list. A long press on those leading rows or on
        // the load-more footer gives an index outside list and is ignored.
        if(info.position - 2 > -1 && info.position - 2 < list.size()) {
            final CommentEntity commentEntity = list.get(info.position - 2);
            switch (menuItemIndex) {
                // Reply opens the reply screen with the chosen comment in the Bundle.
                case 0:
                    Bundle pBundle = new Bundle();
                    pBundle.putSerializable("commentEntity", commentEntity);
                    openActivity(MessageReplyWeiboActivity.class, pBundle);
                    break;
                case 1:
                    // Delete is only requested when the logged-in user's id equals the comment's
                    // user id; anyone else gets a no-permission toast.
                    String userid = UserInfoDetail.getOwnUserId();
                    String userid2 = commentEntity.getUserid();
                    if (userid.equals(userid2)) {
                        deleteCom(commentEntity);
                    } else {
                        Toast.makeText(mContext, "抱歉，您没有这个权限。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }


        // Returns true in every case, so the selection counts as handled even when it was ignored.
        return true;
    }

    /**
     * Posts the comment id and its blog id; on a successful response the header shows the server's
     * new reply count and the row is removed locally.
     */
    private void deleteCom(final CommentEntity commentEntity) {
        String url = Constant.SERVER_ADDRESS + "homeschool/delteMicroBlog.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(commentEntity.getId()));
        params.put("blogid", String.valueOf(commentEntity.getBlogid()));
        //取cookie值
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) params.putHeader("Cookie", cookie);

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // A missing or non-boolean result throws JSONException, which lands in the
                    // catch below and shows the exception toast.
                    boolean result = json.getBoolean("result");
                    if (!result) {
                        Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int mReply = json.getInt("mreply");
                    tvComment.setText(String.valueOf(mReply));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.exception_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success toast and the removal from the list happen only when the response
                // JSON parses and reports success.
                Toast.makeText(mContext, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
                // List.remove(Object) removes the first element equal to the entity, which came
                // from this list in onContextItemSelected.
                list.remove(commentEntity);
                mMessageWeiboCommentListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the title bar with a share button on its right, binds the bottom buttons and sets up
     * the pull list's indicators and modes.
     */
    public void initView() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        WindowsUtil.initDisplayDefaultTitle(this, R.string.weibo_title);
        View btnshare = mInflater.inflate(R.layout.add_btn, null);
        final ImageView Ivshare = (ImageView) btnshare.findViewById(R.id.IvAdd);
        Ivshare.setImageResource(android.R.drawable.ic_menu_share);
        btnshare.setPadding(0, 0, 15, 0);
        // One share payload is made here and reused on every click, so the image callback and
        // showShareView write into the same object.
        enrul = new WxEntityUrl();
        Ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no media the popup opens at once; enrul.bitmap then keeps whatever an
                // earlier click stored, null on the first click.
                List<WeiboFileEntity> fileList = weiboEntity.getFileList();
                if (fileList == null || fileList.size() == 0) {
                    showShareView(Ivshare);
                } else {
                    // Only the first file's image is loaded; a progress dialog covers the load and
                    // is removed on failure, completion or cancel.
                    WeiboFileEntity weiboFileEntity = fileList.get(0);
                    String imageUrl = weiboFileEntity.imageUrl;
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
                            // The bitmap is stored before showShareView runs, so the share built
                            // there carries it.
                            enrul.bitmap = bitmap;
                            showShareView(Ivshare);
                            removeProgressDialog();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            removeProgressDialog();
                        }
                    });
                }
            }
        });
        mAbTitleBar.addRightView(btnshare);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_star_btn = (ImageView) findViewById(R.id.iv_star_btn);

        // Must be set before fillData, which passes mContext to the adapter and inflates the head
        // view with it.
        mContext = this;
        mAbPullListView = (AbPullListView) findViewById(R.id.mlistview);
        // 设置进度条的样式
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // Enabling both modes lets the list call the onRefresh and onLoadMore handlers set in
        // onStart.
        mAbPullListView.setPullRefreshEnable(true);
        mAbPullListView.setPullLoadEnable(true);
    }

    /**
     * Share payload filled by initView's image callback and by showShareView, then handed to
     * WXBasicHelp.
     */
    private WxEntityUrl enrul;

    /**
     * 显示分享页面
     */
    private void showShareView(ImageView ivshare) {
        // The link combines the own user id and the post id; the description is the post text with
        // HTML stripped, or a fixed video text when the post has no text.
        enrul.url = Constant.SERVER_ADDRESS + "homeschool/moblie/selOneBlogInfo.do?userid=" + UserInfoDetail.getOwnUserId() + "&blogid=" + weiboEntity.id;
        enrul.title = "微校园";
        if (TextUtils.isEmpty(weiboEntity.blogcontent)) {
            enrul.description = "分享视频";
        } else {
            String content = Html.fromHtml(weiboEntity.blogcontent).toString();
            enrul.description = content;
        }
        final ShareViewModel shareViewModel = new ShareViewModel(mContext);
        shareViewModel.setShareLisenter(new ShareViewModel.ShareLisenter() {
            @Override
            public void shareToWxSession() {
                // The session handler passes 0 and the timeline handler passes 1 to shareUrl.
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 0);
            }

            @Override
            public void shareToWxTimeLine() {
                WXBasicHelp.getInstance().shareUrl(mContext, enrul, 1);
            }
        });
        shareViewModel.showPopWindow(ivshare, true);
    }

    /**
     * Reads the post from the "weiboEntity" extra, which must be present since its fields are used
     * at once, then binds the head view and attaches head view and adapter to the list.
     */
    public void fillData() {
        weiboEntity = (WeiboEntity) getIntent().getSerializableExtra("weiboEntity");
        list = new ArrayList<>();
        mMessageWeiboCommentListAdapter = new MessageWeiboCommentListAdapter(mContext, list);
        mMessageWeiboCommentListAdapter.setMessageOneWeiboClickListener(this);

        // Sized from the empty adapter here; get calls it again after each load so the height
        // follows the rows.
        ListViewUtil.setListViewHeightBaseOnItem(mAbPullListView, mMessageWeiboCommentListAdapter);

        // The post's views live in this inflated head view, so they are found on it and not on the
        // activity.
        final View headView = View.inflate(mContext, R.layout.weibo_detail_headview, null);

        tv_star = (ImageView) headView.findViewById(R.id.tv_star);  //点赞的箭头
        ivAvatar = (ImageView) headView.findViewById(R.id.ivAvatar);
        tvName = (TextView) headView.findViewById(R.id.tvName);
        tvTime = (TextView) headView.findViewById(R.id.tvTime);
        tvContent = (TextView) headView.findViewById(R.id.tvContent);
        tvType = (TextView) headView.findViewById(R.id.tvType);
        tvComment = (TextView) headView.findViewById(R.id.tv_comment_count);
        tvStar = (TextView) headView.findViewById(R.id.tv_star_count);
        ll_pb = (LinearLayout) headView.findViewById(R.id.ll_pb);

        imageLoader.displayImage(weiboEntity.getUserimage(), ivAvatar, FLApplication.imageOptions);
        tvName.setText(weiboEntity.getUsername());

        // Each role check runs on its own, so a user with several roles shows all of them,
        // space-separated, in this fixed order; a teacher who is also a class leader shows "老师 班主任
        // ".
        int role = weiboEntity.getRole();
        StringBuffer tvrole = new StringBuffer("");
        if (UserRole.isTeacher(role)) tvrole.append("老师 ");
        if (UserRole.isStudent(role)) tvrole.append("学生 ");
        if (UserRole.isHeadmaster(role)) tvrole.append("校长 ");
        if (UserRole.isParent(role)) tvrole.append("家长 ");
        if (UserRole.isEducation(role)) tvrole.append("教育局 ");
        if (UserRole.isLeaderClass(role)) tvrole.append("班主任 ");
        if (UserRole.isLeaderOfGrade(role)) tvrole.append("学年组长 ");
        if (UserRole.isLeaderOfSubject(role)) tvrole.append("系领导 ");
        tvType.setText(tvrole.toString());

        // A date and time joined by "T" is shown with a space between them instead.
        String replacetime = weiboEntity.getPublishtime().replace("T", " ");
        tvTime.setText(replacetime);
        String blogcontent = weiboEntity.getBlogcontent();
        // A null text shows as empty; otherwise the HTML is reduced to plain text.
        blogcontent = (blogcontent == null) ? "" : Html.fromHtml(blogcontent).toString();
        tvContent.setText(blogcontent);
        tvComment.setText(String.valueOf(weiboEntity.getMreply()));

        if (tvStar != null) {
            tvStar.setText("" + weiboEntity.getZancount());
        } else tvStar.setText("");
        // A liked post shows the filled button and the liked arrow background; an unliked one only
        // gets the unfilled button.
        if (weiboEntity.isIszan()) {
            iv_star_btn.setImageResource(R.drawable.zan_2);
            tv_star.setBackgroundResource(R.drawable.zan_ed);
        } else {
            iv_star_btn.setImageResource(R.drawable.zan_1);
        }

        lv_gridView = (BoxGridWeiboLayout) headView.findViewById(R.id.lv_gridView);
        initBoxGridView(weiboEntity);
        // The head view is added before setAdapter, the order ListView has long required, and it
        // puts the comment rows after the leading rows.
        mAbPullListView.addHeaderView(headView);
        mAbPullListView.setAdapter(mMessageWeiboCommentListAdapter);
        // Registering the list makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(mAbPullListView);
    }

    /**
     * Sets the list callbacks and loads the first page each time the screen becomes visible, so
     * returning from the reply or comment screen reloads comments from page 1.
     */
    @Override
    public void onStart() {
        super.onStart();

        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1 and replaces the list.
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // With total 20 and pageSize 8: 1*8 < 20 loads page 2, 2*8 = 16 < 20 loads page 3,
                // then 3*8 = 24 is not below 20 and no more requests are made.
                if (currentPage * pageSize < total) {
                    currentPage++;
                    get();
                } else {
                    // No page is left, so the footer indicator is stopped without a request.
                    mAbPullListView.stopLoadMore();
                }
            }
        });
        currentPage = 1;
        isLoadmore = false;
        get();                   //获取评论数据
    }

    /**
     * Posts the blog id, type 2, page and page size, then applies the response to list, total and
     * the header count.
     */
    private void get() {
        String url = Constant.SERVER_ADDRESS + "homeschool/friendReplyInfo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("blogid", String.valueOf(weiboEntity.getId()));
        params.put("type", String.valueOf(2));
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) params.putHeader("Cookie", cookie);

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d("RESULT", content);
                    pojo = JSON.parseObject(content, CommentListPojo.class);
                    // Total is only taken from a page-1 response, so later pages keep the value
                    // used by onLoadMore.
                    if (currentPage == 1 && pojo != null) {
                        total = pojo.total;
                    }
                    if (pojo != null) {
                        //这里处理数据
                        if (isLoadmore) {
                            for (CommentEntity plate : pojo.rows) {
                                list.add(plate);
                            }
                        } else {
                            // On a first load or refresh the old rows are cleared so the result is
                            // exactly page 1.
                            list.clear();
                            for (CommentEntity plate : pojo.rows) {
                                list.add(plate);
                            }
                        }
                        // The header's comment count is replaced by the server total, not the
                        // count that came with the post.
                        tvComment.setText(String.valueOf(total));
                        mMessageWeiboCommentListAdapter.notifyDataSetChanged();
                        ListViewUtil.setListViewHeightBaseOnItem(mAbPullListView, mMessageWeiboCommentListAdapter);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.exception_data, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failed load-more rolls the page back so the next one retries it: page 2 fails,
                // currentPage returns to 1, and the next load-more asks for page 2 again.
                if (isLoadmore && currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                mAbPullListView.stopLoadMore();
                mAbPullListView.stopRefresh();
                ll_pb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called by the comment adapter when a comment's like is tapped; the tapped TextView is passed
     * on so its icon can be changed.
     */
    @Override
    public void onStarClick(TextView tv_comment_star, CommentEntity mCommentEntity) {
        commentStar(tv_comment_star, mCommentEntity);
    }

    /**
     * An empty file list hides the grid; otherwise a nine-grid adapter shows the files, and taps
     * open either the image browser or the video player.
     */
    public void initBoxGridView(final WeiboEntity weiboEntity) {
        List<WeiboFileEntity> fileList = weiboEntity.getFileList(); //拿到图片列表
        if (fileList != null && fileList.size() == 0) {
            lv_gridView.setVisibility(View.GONE);
        } else {
            lv_gridView.setVisibility(View.VISIBLE);
            final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(mContext, weiboEntity.getFileList());
            lv_gridView.setAdapter(adapter);
            lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int index, int type) {
                    // Type 0 opens the image browser at the tapped index over all the post's
                    // images; type 1 plays the tapped file's source URL.
                    switch (type) {
                        case 0:
                            ImageUtils.imageBrower(mContext, index, weiboEntity.getAllImageList());
                            break;
                        case 1:
                            WeiboFileEntity item = adapter.getItem(index);
                            Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", item.sourceUrl);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Posts the comment's blog id and id; the response body is only logged. If the comment was not
     * liked yet it is marked liked, its count goes up by one and the tapped view shows the liked
     * icon; for an already liked comment nothing changes locally.
     */
    public void commentStar(final TextView tv_comment_star, final CommentEntity mCommentEntity) {

        String url = Constant.SERVER_ADDRESS + "homeschool/isBlogZan.do?";
        AbRequestParams params = new AbRequestParams();
        // The like request carries the comment's blog id and the comment's own id.
        params.put("blogid", String.valueOf(mCommentEntity.getBlogid()));
        params.put("commentid", String.valueOf(mCommentEntity.getId()));
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) params.putHeader("Cookie", cookie);

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d("RESULT", content);
                    //处理评论点赞逻辑
                    if (mCommentEntity.getIszan() != 1) {
                        mCommentEntity.setIszan(1);
                        mCommentEntity.setZancount(mCommentEntity.getZancount() + 1);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.zan_ed);
                        // setCompoundDrawables draws a drawable only within its bounds, so they
                        // are set from its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_comment_star.setCompoundDrawables(drawable, null, null, null);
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
     * Posts the post's id to the like endpoint; the response is only logged, and an unliked post
     * is marked liked locally, its count raised by one and the header button, arrow and count
     * updated.
     */
    private void star(final ImageView view, final WeiboEntity weibo) {

        String url = Constant.SERVER_ADDRESS + "homeschool/isBlogZan.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("blogid", String.valueOf(weibo.getId()));
        DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) params.putHeader("Cookie", cookie);

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d("RESULT", content);
                    if (!weibo.isIszan()) {
                        weibo.setIszan(1);
                        weibo.setZancount(weibo.getZancount() + 1);
                        iv_star_btn.setImageResource(R.drawable.zan_2);
                        tv_star.setBackgroundResource(R.drawable.zan_ed);
                        tvStar.setText("" + weibo.getZancount());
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
     * The comment button puts the post in Constant.currentCommentWeibo before opening the comment
     * screen, which is how that screen gets the post; the like button calls star for the shown
     * post.
     */
    public class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_comment:
                    Constant.currentCommentWeibo = weiboEntity;
                    openActivity(MessageWeiboCommentActivity.class);
                    break;
                case R.id.iv_star_btn:
                    star(iv_star_btn, weiboEntity);
                    break;
            }
        }
    }



}
