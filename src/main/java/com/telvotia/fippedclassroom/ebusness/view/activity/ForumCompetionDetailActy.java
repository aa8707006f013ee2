/*
 * Shows one forum competition post with its replies, and lets the user reply, attach pictures or a
 * video, and like. onCreate inflates a list header holding a WebView for the post body and a
 * horizontal star list. It then starts two Retrofit requests: getPostHostList fills the header,
 * and fetchCommentList pages replies into the pull list using currentpage, pageSize and total.
 * Attachments go from a chooser popup through onActivityResult and the chooser managers into
 * uploadPic or uploadVideo, whose server paths collect in filenamelist and videoList until
 * sendComment posts them with the text. The add-picture tile position camIndex must stay in step
 * with mPhotoList and filenamelist.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyDTO;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.HttpStateBoolean;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostDetail;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.RepliesDTO;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ResultVideo;
import com.telvotia.fippedclassroom.ebusness.model.pojo.UploadResult;
import com.telvotia.fippedclassroom.ebusness.model.pojo.VideoModel;
import com.telvotia.fippedclassroom.ebusness.utils.view.FullChromeVIew;
import com.telvotia.fippedclassroom.ebusness.view.adapter.FRelyMainAdatper;
import com.telvotia.fippedclassroom.ebusness.view.adapter.FourmUserStarAdapter;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenVideo;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserManager;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.video.VideoConfig;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.NoScrollGridView;
import com.telvotia.fippedclassroom.view.PasteEditText;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.UpLoadFileProgressDialog;
import com.telvotia.fippedclassroom.weibo.model.VideoEntity;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.VideoGridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the reply adapter's callbacks, both chooser listeners and the sort action sheet
 * listener, so every callback lands in this activity and works on its shared fields.
 */
public class ForumCompetionDetailActy extends AbActivity implements FRelyMainAdatper.CommentReplyLisenter,
        ImageChooserListener, VideoChooserListener, ActionSheet.ActionSheetListener {
    private static final String TAG = "ForumCompetionActy";
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate and
     * stay null before that call.
     */
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.et_sendmessage)
    PasteEditText etSendmessage;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.lv_video)
    NoScrollGridView lvVideo;
    @Bind(R.id.myGrid)
    NoScrollGridView myGrid;
    @Bind(R.id.bt_more)
    Button btMore;
    @Bind(R.id.sl_bottom_more)
    ScrollView slBottomMore;
    @Bind(R.id.edit_bottombar)
    LinearLayout editBottombar;
    @Bind(R.id.layout03)
    LinearLayout layout03;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    private static final int COMPETITION = 0;
    private static final int STARS = 1;

    private static final int BACK_FROM_REPLY_DETAIL = 0x115;
    private static final int TIME = 0;
    /**
     * Request code handed to the recorder page; onActivityResult matches it to read the recorded
     * video straight from the result intent.
     */
    public static final int REQUEST_PICKUP_VIDEO = 0x314;
    FRelyMainAdatper fRelyMainAdatper;
    /**
     * Label used for replying. showsucess switches it to the other wording when the post has InSet
     * == 1 and back otherwise.
     */
    public String REPLY = "回复";
    public static final String PERSONID = "person_id_for_postuser";
    private boolean isLoadmore;
    FullChromeVIew mChromeview;
    TextView tvTheme, tvName, tvExperencescore, tvPostCount, tv_title, tv_mystarcount, tv_nocontent;
    ImageView ivPostimage;
    WebView webView;
    PostEntity postEntity;
    RecyclerView userStarListRecyclerView;
    private ImageChooserManager mImageChooserManager;
    VideoChooserManager videoChooserManager;
    FourmUserStarAdapter fourmUserStarAdapter;
    LinearLayout ll_inset, ll_minestar;
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Items of the picture grid. It is seeded with the add-picture drawable id as a string, so the
     * last tile opens the chooser instead of showing a picture.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    /**
     * Server paths of uploaded pictures, in the same order as the picture tiles. Deleting a tile
     * removes the same index here, and sendComment joins them into one string.
     */
    private List<String> filenamelist = new ArrayList<String>();
    /**
     * Replies per page. Together with currentpage and total, it decides in onLoadMore whether
     * another page exists.
     */
    private int pageSize = 10;
    /**
     * Sort type sent with every reply request. It starts as STARS and is replaced by the action
     * sheet choice in onOtherButtonClick.
     */
    public int stype = STARS;
    private VideoGridAdapter videoAdapter;
    /**
     * Uploaded videos waiting for the next comment. Each entry keeps the server id and URLs for
     * posting, and the local file URI for playback in the grid.
     */
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    /**
     * Starts as an empty object so starPost's counters work before the detail arrives; showsucess
     * replaces it with the first item of the detail response.
     */
    PostDetail postDetail = new PostDetail();
    private PopupDialog popupDialog;
    /**
     * Grid position last tapped. It is kept in a field because the delete dialog's confirm button
     * reads it after the click handler has returned.
     */
    private int selectIndex = 0;
    /**
     * Grid position of the add-picture tile, which equals the number of pictures shown. It rises
     * when an image is chosen, falls when an upload fails or a picture is deleted, and returns to
     * 0 after a comment is sent. Example: two uploaded pictures at positions 0 and 1 put the tile
     * at 2.
     */
    private int camIndex = 0;
    private int chooserType;
    private String filePath;
    private Context context = null;
    private View bottomActionView = null;
    /**
     * Picture upload endpoint read by uploadPic; uploadVideo builds its own URL locally instead.
     */
    String picUrl = Constant.END_POINT + "forum/uploadImage.do?";

    /**
     * Whether the current user likes the post. It is set from the server by isstarPost and changed
     * locally by starPost.
     */
    public boolean iszan = false;

    /**
     * Binding must follow setAbContentView, because the views are looked up in the layout it
     * installs. The header views are found by hand because they live in a separately inflated list
     * header that ButterKnife does not bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acitity_forum_play_detail);
        ButterKnife.bind(this);
        context = this;
        View headView = View.inflate(this, R.layout.compettionheadview, null);
        webView = (WebView) headView.findViewById(R.id.webview);
        ivPostimage = (ImageView) headView.findViewById(R.id.iv_postimage);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvTheme = (TextView) headView.findViewById(R.id.tv_theme);
        tvPostCount = (TextView) headView.findViewById(R.id.tv_postCount);
        tvExperencescore = (TextView) headView.findViewById(R.id.tv_experencescore);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_mystarcount = (TextView) headView.findViewById(R.id.tv_mystarcount);
        ll_minestar = (LinearLayout) headView.findViewById(R.id.ll_minestar);
        userStarListRecyclerView = (RecyclerView) headView.findViewById(R.id.userstarList_RecyclerView);
        tv_nocontent = (TextView) headView.findViewById(R.id.tv_nocontent);
        ll_inset = (LinearLayout) headView.findViewById(R.id.ll_inset);
        fourmUserStarAdapter = new FourmUserStarAdapter();
        userStarListRecyclerView.setAdapter(fourmUserStarAdapter);
        userStarListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // Hides the system UI at start. The chrome client's callbacks show it again when its bar
        // appears and hide it when the bar closes.
        View main_layout = findViewById(android.R.id.content).getRootView();
        main_layout.setSystemUiVisibility(View.GONE);
        mChromeview = new FullChromeVIew(this, new FullChromeVIew.ShowBottomBarLinstenr() {
            @Override
            public void showBar() {
                main_layout.setSystemUiVisibility(View.VISIBLE);
            }

            @Override
            public void closeBar() {
                main_layout.setSystemUiVisibility(View.GONE);
            }
        });
        WindowsUtil.initDisplayDefaultTitle(this, "详情");
        // The post passed in by the caller. Its fpostId, postSectionId and personId feed every
        // request below, so the activity cannot work without this extra.
        postEntity = (PostEntity) getIntent().getSerializableExtra("fourm_entity");
        //启用支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(false);
        // The custom chrome client receives the WebView's full-screen callbacks, which drive the
        // system UI toggling set up above.
        webView.setWebChromeClient(mChromeview);

        fRelyMainAdatper = new FRelyMainAdatper(this);
        fRelyMainAdatper.setCommentReplyLisenter(this);
        mListView.setAdapter(fRelyMainAdatper);
        mListView.addHeaderView(headView);
        // The loading view stays until getPostHostList either shows the content or switches to the
        // retryable error view.
        progressLayout.showLoading();
        getPostHostList(postEntity.fpostId);

        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and replaces the whole list.
                isLoadmore = false;
                currentpage = 1;
                fetchCommentList(stype);
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // Example: on page 2 with pageSize 10 and total 25, 20 < 25, so page 3 is fetched.
                // On page 3, 30 < 25 fails and the spinner is stopped without a request.
                if (currentpage * pageSize < total) {
                    currentpage++;
                    fetchCommentList(stype);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        //网络请求
        currentpage = 1;
        isLoadmore = false;
        // The first page is requested alongside the post detail; each request updates the UI only
        // from its own callback.
        fetchCommentList(stype);
        // initPicAdatper must run first: it inflates bottomActionView, which initBottomAction
        // wires, and it creates videoAdapter, which initBottomVideoViewLisenter uses.
        initPicAdatper();
        initBottomAction();
        initBottomVideoViewLisenter();
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard and panel are hidden only while nothing is attached, so pending
                // pictures or videos stay in view. Returning false lets the list keep handling the
                // touch and scroll.
                if (filenamelist.size() <= 0 && videoList.size() <= 0) {
                    hideKeyboard();
                }
                return false;
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending requires a logged-in account; otherwise the click does nothing here.
                if (AccountCore.getInstance(ForumCompetionDetailActy.this).islogin()) {
                    sendComment();
                }
            }
        });
        WindowsUtil.setDefeultTextRightView(this, R.string.filter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action sheet takes its look from the activity theme, so the style is applied
                // just before it is shown.
                setTheme(R.style.ActionSheetStyleIOS7);
                showActionSheet();
            }
        });
    }

    /**
     * The two option titles arrive in onOtherButtonClick as indexes 0 and 1, which select the sort
     * type for the reply list.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("按最新参赛作品排序", "按受欢迎热度排序")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }


    /**
     * Collapses the attachment panel as well as the soft keyboard.
     */
    private void hideKeyboard() {
        slBottomMore.setVisibility(View.GONE);
        closeKeyBorad(etSendmessage);
    }


    /**
     * Loads the post detail for the header. Any exception in showsucess, including one from
     * reading item 0 of an empty list, ends in the retryable error view.
     */
    public void getPostHostList(String id) {

        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<List<PostDetail>> listCall = service.fPostDetail(id);
        listCall.enqueue(new Callback<List<PostDetail>>() {
            @Override
            public void onResponse(Call<List<PostDetail>> call, Response<List<PostDetail>> response) {
                if (response.isSuccessful()) {
                    try {
                        showsucess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError("加载失败");
                    }
                } else {
                    showError("加载失败");
                }

            }

            @Override
            public void onFailure(Call<List<PostDetail>> call, Throwable t) {
                removeProgressDialog();
                showError("加载失败");
            }
        });


    }

    public void showError(String msg) {
        if (progressLayout != null) {
            // The retry button repeats getPostHostList for the same post. Nothing is shown if the
            // layout has already been unbound.
            progressLayout.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPostHostList(postEntity.fpostId);
                }
            });
        }
    }

    /**
     * Wraps the post HTML in a head whose viewport and CSS fit images and videos to the screen
     * width, then fills the header text from the first detail item.
     */
    private void showsucess(Response<List<PostDetail>> response) {
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE HTML><head>");
        sb.append("   <meta charset=\"UTF-8\">");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        sb.append("  <title>Title</title>");
        sb.append("  <style type=\"text/css\">p{margin: 0.2em auto;}");
        sb.append(" video, img {    display: block;    max-width: 100%;    margin: 0 auto;  }");
        sb.append("  </style>");
        sb.append("  </head>");

        postDetail = response.body().get(0);
        sb.append(response.body().get(0).content);
        // The markup is loaded as data with a null base URL, so relative links inside the content
        // have no page origin to resolve against.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        tv_title.setText("" + postDetail.postTitle);
        ImageLoader.getInstance().displayImage(postDetail.avt, ivPostimage, FLApplication.imageOptions);
        tvExperencescore.setText("积分:" + postDetail.score);
        tvTheme.setText("主题:" + postDetail.tc);
        tvPostCount.setText("回贴:" + postDetail.replyCount);
        tvName.setText("" + postDetail.personName);
        // InSet == 1 switches the reply label and shows the star section, with the user's own
        // count and the star list. Any other value hides that section.
        if (postDetail.InSet == 1) {
            REPLY = "参与";
            ll_inset.setVisibility(View.VISIBLE);
            setMystarcount();
            setUserStarCountList();
        } else {
            REPLY = "回复";
            ll_inset.setVisibility(View.GONE);
        }
        Log.d(TAG, "showsucess: REPLY" + REPLY);
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        removeProgressDialog();
    }


    private void setUserStarCountList() {
        // The placeholder text appears only for a non-null empty list; a null list leaves it
        // hidden.
        fourmUserStarAdapter.reFreshItem(postDetail.fReplyDTOList);
        if (postDetail.fReplyDTOList != null && postDetail.fReplyDTOList.size() == 0) {
            tv_nocontent.setVisibility(View.VISIBLE);
        } else {
            tv_nocontent.setVisibility(View.GONE);
        }
    }

    private void setMystarcount() {
        // A zero or negative count hides the personal star row.
        if (postDetail.praiseCount > 0) {
            tv_mystarcount.setText("" + postDetail.praiseCount);
            ll_minestar.setVisibility(View.VISIBLE);
        } else {
            ll_minestar.setVisibility(View.GONE);
        }
    }

    /**
     * One-based page of replies last requested. A failed load-more rolls it back in onFailure.
     */
    private int currentpage = 1;

    /**
     * Total reply count reported by the server. It is used only to decide whether more pages
     * exist.
     */
    int total = 0;

    /**
     * Floor number for the newest comment. It is set from the server count and incremented before
     * each locally added comment, so with 12 replies the next one shows floor 13.
     */
    int floorTatal;

    /**
     * Requests one page of replies. The caller must set isLoadmore and currentpage beforehand,
     * since they decide which page is asked for and whether it is appended or replaces the list.
     */
    public void fetchCommentList(final int stype) {

        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<FReplyResponse> fReplyResponseCall = service.fReply(postEntity.postSectionId, postEntity.fpostId, "", stype, currentpage, pageSize);
        fReplyResponseCall.enqueue(new Callback<FReplyResponse>() {
            @Override
            public void onResponse(Call<FReplyResponse> call, Response<FReplyResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        FReplyResponse body = response.body();
                        floorTatal = body.count;
                        List<FReplyDTO> replyDTOs = new ArrayList<>();
                        // Replies whose remove flag is non-zero are dropped. A page can therefore
                        // show fewer than pageSize rows while total still counts them.
                        for (FReplyDTO fReplyDTO : body.list) {
                            if (fReplyDTO.remove == 0) {
                                replyDTOs.add(fReplyDTO);
                            }
                        }
                        if (isLoadmore) {
                            fRelyMainAdatper.appendList(replyDTOs);
                        } else {
                            fRelyMainAdatper.reFreshItem(replyDTOs);
                        }
                        total = body.count;
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        removeProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing failures and non-2xx responses take the same path as network
                        // errors: the spinners stop, a toast appears and a failed load-more rolls
                        // back its page.
                        onFailure(call, e);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<FReplyResponse> call, Throwable t) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                removeProgressDialog();
                showToast("操作失败");
                // Undoes the page increment from onLoadMore, so the next pull asks for the same
                // page again.
                if (isLoadmore) {
                    currentpage--;
                }
            }
        });
    }


    /**
     * Shows the sub-reply at once, before the server answers. Both the main and the nested
     * sub-adapter are notified because the sub-list is drawn by its own adapter.
     */
    public void postOneRely(FReplyDTO item, final String content) {
        item.repliesList.add(new RepliesDTO(UserInfoDetail.getOwnUserName(), content));
        fRelyMainAdatper.notifyDataSetChanged();
        fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
        // Sent with posttype 0 and the reply's fReplyId, where sendComment sends posttype 1 and
        // the post id.
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, UserInfoDetail.getOwnUserName(), content, "", "");
    }

    /**
     * Like postOneRely, but the nickname passed in is both displayed and sent, in place of the
     * current user's name.
     */
    public void postOneInnerRely(FReplyDTO item, final String content, String nickName) {
        item.repliesList.add(new RepliesDTO(nickName, content));
        fRelyMainAdatper.notifyDataSetChanged();
        fRelyMainAdatper.frelySubAdapter.notifyDataSetChanged();
        postNetReply("", item.personId, item.postSectionId, item.fReplyId, 0, item.postId, nickName, content, "", "");
    }

    //回复
    public void postNetReply(String plainText, String persionid, String postSectionid, String replyid, int posttype, String postid,
                             String nickname, final String content, String image, String video) {
        // On a 200 code only the progress dialog is dropped, because the caller has already put
        // the reply into the list.
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.addFReply("", plainText, persionid, postSectionid, replyid,
                posttype, postid, nickname, content, image, video);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                            removeProgressDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("回复失败");
            }
        });
    }

    //评论
    public void postNetComment(final String plainText, final String persionid, final String postSectionid, final String replyid,
                               int posttype, final String postid, final String nickname, final String content, String image, String video) {
        // On a 200 code, builds the new top-level reply locally instead of reloading the list.
        // body.message carries the new reply id, the floor continues floorTatal, and the pending
        // attachments are copied in before they are cleared.
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.addFReply("", plainText, persionid, postSectionid, replyid,
                posttype, postid, nickname, content, image, video);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                removeProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                            floorTatal++;
                            removeProgressDialog();
                            FReplyDTO fReplyDTO = new FReplyDTO();
                            fReplyDTO.plainText = (plainText);
                            fReplyDTO.replyNickName = (nickname);
                            fReplyDTO.time = 0;
                            fReplyDTO.imageSrc = (UserInfoDetail.getOwnUserAvatar());
                            fReplyDTO.personId = persionid;
                            fReplyDTO.postSectionId = postSectionid;
                            fReplyDTO.postId = (postid);
                            fReplyDTO.fReplyId = ((String) body.message);
                            fReplyDTO.floor = floorTatal;


                            fReplyDTO.imageList.addAll(filenamelist);
                            List<VideoEntity> videoList1 = videoList;
                            List<VideoModel> videoModels = new ArrayList<VideoModel>();
                            for (VideoEntity videoEntity : videoList1) {
                                VideoModel videoModel = new VideoModel();
                                // The new row keeps the local file URI rather than the server URL,
                                // matching what the attachment grid plays.
                                videoModel.videoUrl = videoEntity.videoLocalUrl;
                                videoModel.imageUrl = videoEntity.imageUrl;
                                videoModels.add(videoModel);
                            }
                            fReplyDTO.videoList.addAll(videoModels);
                            fRelyMainAdatper.getList().add(fReplyDTO);
                            fRelyMainAdatper.notifyDataSetChanged();
                            // Scrolls to the last row, where the new comment was appended.
                            mListView.setSelection(mListView.getCount() - 1);
                            // Resets the attachment state: camIndex returns to 0, both path lists
                            // and adapters are emptied, and the add tile is put back into
                            // mPhotoList.
                            camIndex = 0;
                            filenamelist.clear();
                            videoList.clear();
                            mImagePathAdapter.clearItems();
                            videoAdapter.clearList();
                            mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
                            etSendmessage.setText("");
                            videoAdapter.notifyDataSetChanged();
                            mImagePathAdapter.notifyDataSetChanged();
                            postDetail.replyCount++;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                removeProgressDialog();
                showToast("回复失败");
            }
        });

    }


    public void showInnerReplyView(final FReplyDTO item, final String nikeName) {
        showRelayDialog(item, nikeName);
    }

    /**
     * Only logged-in users get the dialog. Empty input only shows a toast. An empty nickName sends
     * through postOneRely, and any other value sends through postOneInnerRely with that name.
     */
    public void showRelayDialog(final FReplyDTO item, final String nickName) {
        if (AccountCore.getInstance(this).islogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.forumreplyinner_editview, null);
            final EditText editText = (EditText) view.findViewById(R.id.et_replycontent);
            builder.setTitle(R.string.reply)
                    .setView(view)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String content = editText.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                showToast(R.string.empty_content);
                            } else {
                                if (TextUtils.isEmpty(nickName)) {
                                    postOneRely(item, content);
                                } else {
                                    postOneInnerRely(item, content, nickName);
                                }
                            }

                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }


    public void showRelplyView(final FReplyDTO item) {
        // Passing an empty nickname sends the dialog's result down the postOneRely path.
        showRelayDialog(item, "");
    }

    @Override
    public void commentReply(FReplyDTO item) {
        showRelplyView(item);
    }

    @Override
    public void commentInnerReply(String nickname, FReplyDTO item) {
        showInnerReplyView(item, nickname);
    }

    @Override
    public void starReply(FReplyDTO item) {
        // The like is sent at once; starreplyNet reloads the post detail when the server accepts
        // it.
        starreplyNet(item);
    }

    public void sendComment() {
        String content = etSendmessage.getText().toString();
        // Text is required even when pictures or videos are attached.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入文字");
        } else {
            StringBuilder stringBuffer = new StringBuilder();
            for (String s : filenamelist) {
                // Each picture path is followed by a comma, so paths a and b give "a,b,". Videos
                // follow the same pattern with id@url@image entries.
                stringBuffer.append(s + ",");
            }
            StringBuilder stringBuffer1 = new StringBuilder();
            for (VideoEntity videoEntity : videoList) {
                stringBuffer1.append(videoEntity.videoId + "@" + videoEntity.videoUrl + "@" + videoEntity.imageUrl + ",");
            }
            showProgressDialog(AbStrUtil.getString(this, R.string.wait));
            // The typed text goes as plainText and content is left empty; posttype 1 and the post
            // id as reply id are used for a top-level comment.
            postNetComment(content, postEntity.personId, postEntity.postSectionId, postEntity.fpostId, 1,
                    postEntity.fpostId, UserInfoDetail.getOwnUserName(), "", stringBuffer.toString(), stringBuffer1.toString());
        }
    }

    @OnClick(R.id.bt_more)
    public void onBtMoreClick(View v) {
        // Toggles the attachment panel for logged-in users, closing the keyboard first.
        if (AccountCore.getInstance(this).islogin()) {
            closeKeyBorad(etSendmessage);
            if (slBottomMore.getVisibility() == View.GONE) {
                slBottomMore.setVisibility(View.VISIBLE);
            } else {
                slBottomMore.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Seeds the add tile and sizes both grids' cells to a third of the screen width. It also
     * inflates the chooser popup content that initBottomAction wires and showPopDialog displays.
     */
    public void initPicAdatper() {
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int gridWitgh = getGridWitgh();
        videoAdapter = new VideoGridAdapter(context, gridWitgh, gridWitgh);
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWitgh, gridWitgh);
        myGrid.setAdapter(mImagePathAdapter);
        lvVideo.setAdapter(videoAdapter);
        bottomActionView = mInflater.inflate(R.layout.choose_files_view, null);
    }

    /**
     * Example: a 1080-pixel-wide screen gives 360-pixel cells; integer division drops any
     * remainder.
     */
    private int getGridWitgh() {
        int width = (WindowsUtil.getScreenWH(this))[0];
        int gridWitgh = width / 3;
        return gridWitgh;
    }


    /**
     * Wires the chooser popup entries: record a video, pick a local video, pick from the album,
     * use the camera, or cancel. The picture entries check the nine-picture limit and the video
     * entries the one-video limit.
     */
    public void initBottomAction() {
        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
        TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);
        videoTextView.setVisibility(View.VISIBLE);
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                // With one video already attached, the recorder is not opened. Otherwise its
                // result returns to onActivityResult under REQUEST_PICKUP_VIDEO.
                if (limitVideoCountNine()) {

                } else {
                    VideoConfig videoConfig = new VideoConfig();
                    EditorCreateInfo videoInfo = videoConfig.createVideoInfo(ForumCompetionDetailActy.this);
                    QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().
                            setEditorCreateInfo(videoInfo).build();
                    qupaiService.showRecordPage(ForumCompetionDetailActy.this, REQUEST_PICKUP_VIDEO);

                }
            }
        });
        //video
        videoLocalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                if (!limitVideoCountNine()) {
                    // 295: pick a video from the device
                    videoChooserManager = new VideoChooserManager(ForumCompetionDetailActy.this, 295, "myfolder", true);

                    // The chooser's result comes back through onActivityResult with code 295, and
                    // then into onVideoChosen.
                    videoChooserManager.setVideoChooserListener(ForumCompetionDetailActy.this);
                    try {
                        videoChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!limitPicCountNine()) {
                    PopupUtils.dismissPopupDialog();
                    try {
                        // 291: pick a picture from the album
                        chooserType = 291;
                        // The result returns to onActivityResult with request code 291, which
                        // passes it back to this same manager.
                        mImageChooserManager = new ImageChooserManager(ForumCompetionDetailActy.this, 291, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(ForumCompetionDetailActy.this);
                        try {
                            mImageChooserManager.choose();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("没有找到照片");
                        }
                    } catch (ActivityNotFoundException e) {
                        showToast("没有找到照片");
                    }
                }
            }
        });

        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                if (!limitPicCountNine()) {
                    doPickPhotoAction();
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
            }
        });
    }

    private void initBottomVideoViewLisenter() {
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoCloudPortPlayActivity.class);
                // Plays the local copy of the tapped video; the grid position is used as the index
                // into videoList.
                intent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
                context.startActivity(intent);
            }
        });
        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(context)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bounds check guards against the list having changed while
                                // the dialog was open. The grid is hidden once the last video is
                                // gone.
                                if (videoList != null && videoList.size() > position) {
                                    videoList.remove(position);
                                    videoAdapter.reFreshItem(videoList);
                                    if (videoList.size() == 0) {
                                        lvVideo.setVisibility(View.GONE);
                                    }
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();

            }
        });
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectIndex = position;
                // Tapping the add tile opens the attachment popup, and tapping any earlier tile
                // offers to delete that picture.
                if (selectIndex == camIndex) {
                    closeKeyBorad(etSendmessage);
                    showPopDialog(bottomActionView);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForumCompetionDetailActy.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            try {
                                // Removing the same index from mPhotoList and filenamelist keeps
                                // tiles and server paths aligned. camIndex drops by one because
                                // the tile moves up. Example: deleting position 0 of two pictures
                                // leaves one picture, with the tile at 1.
                                mPhotoList.remove(selectIndex);
                                filenamelist.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                camIndex--;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Notifying again in finally makes the grid redraw even when a
                                // removal throws.
                                mImagePathAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // Capture starts only when external storage is mounted; otherwise a toast is shown.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// check sdcard
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    protected void doTakePhoto() {

        try {
            // 294: capture a picture with the camera
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this, 294, "myfolder", true);

            mImageChooserManager.setImageChooserListener(this);
            // choose returns the path the capture will be written to. onActivityResult later
            // passes the camera result to this same manager under code 294.
            filePath = mImageChooserManager.choose();

        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }


    /**
     * Allows a single video per comment: returns true and warns once the video grid holds one
     * item.
     */
    private boolean limitVideoCountNine() {
        int currentVideoCount = videoAdapter.getCount();
        if (currentVideoCount == 1) {
            showToast("只能上传1个视频!");
            return true;
        } else {
            return false;
        }

    }


    private boolean limitPicCountNine() {
        boolean isLimitPic = false;
        // uploadPic inserts each picture at getCount() - 1, keeping the last slot for the add tile
        // seeded in initPicAdatper. A count of 10 is therefore nine pictures, and a tenth is
        // refused.
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            isLimitPic = true;
        }
        return isLimitPic;
    }

    /**
     * Thumbnail of the last chosen image. uploadPic's success callback reads it to show the new
     * tile.
     */
    private String imagePath;

    /**
     * Work is posted to the UI thread before touching views or shared state. camIndex advances
     * before the upload, and uploadPic takes the step back if the upload fails. The scaled copy,
     * not the original file, is uploaded.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        ForumCompetionDetailActy.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    camIndex++;
                    //临时压缩图片用于上传
                    String path1 = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(path1);
                    uploadPic(file);
                }
            }
        });

    }


    @Override
    public void onVideoChosen(final ChosenVideo video) {
        ForumCompetionDetailActy.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {
                    final File videoFile = new File(video.getVideoFilePath());
                    // Size in whole megabytes, truncated. A 420.7 MB file gives 420, which is over
                    // 400 and rejected, while 400.9 MB gives 400 and passes.
                    int duration = (int) (videoFile.length() / 1024.0 / 1024.0);
                    if (400 < duration) {
                        showToast("视频大小不能超过400M!");
                        return;
                    }
                    if (!AbAppUtil.isNetworkAvailable(context)) {
                        showToast("未连接网络");
                        return;
                    }
                    // On Wi-Fi the upload starts at once. On other networks the user first
                    // confirms a dialog showing the size.
                    if (AbAppUtil.isWifi(context)) {
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    } else {
                        new AlertDialog.Builder(ForumCompetionDetailActy.this)
                                .setTitle("提示")
                                .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?" + "(文件大小" + duration + "M)")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (videoFile.exists()) {
                                            uploadVideo(videoFile);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }

    @Override
    public void onError(String reason) {
        // Clears the "parsing video" dialog that onActivityResult showed, even when no video was
        // produced.
        ForumCompetionDetailActy.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
            }
        });
    }


    /**
     * Shows the chooser popup full screen, anchored at the bottom of ll_main. The touch listener
     * consumes every touch and closes the popup when a release lands above the llHeader row, on
     * the masked area.
     */
    @SuppressLint("NewApi")
    public void showPopDialog(View viewLayout) {
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setClickable(true);
        popup.setCustomView(viewLayout);
        popupDialog = PopupUtils.createPopupDialog(context, popup);
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = v.findViewById(R.id.llHeader).getTop();
                final int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(listener);
        popupDialog = PopupUtils.createPopupDialog(context, popup);
        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
        View view = popupDialog.getContentView();
        // Above API 14 the mask view is made half transparent; older versions get a transparent
        // drawable background instead.
        if (Build.VERSION.SDK_INT > 14) {
            view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else {
            final Drawable drawable = getResources().getDrawable(R.drawable.bg_transparent);
            view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard, then reloads the post page on API 11 and above, which resets the
        // WebView's page state when the screen is left.
        closeKeyBorad(etSendmessage);
        if (Build.VERSION.SDK_INT >= 11) {
            webView.reload();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open chooser popup so it does not stay attached to a finished activity.
        PopupUtils.dismissPopupDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        // Routes results by request code. 291 and 294 go to the image manager, which calls
        // onImageChosen; 295 goes to the video manager, which calls onVideoChosen;
        // REQUEST_PICKUP_VIDEO is read directly from the recorder intent. Cancelled results skip
        // the managers.
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (resultCode == RESULT_OK && (requestCode == 291 || requestCode == 294) && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, mIntent);

        }

        if (resultCode == RESULT_OK && requestCode == 295 && videoChooserManager != null) {
            // This dialog is cleared later by onVideoChosen or onError.
            showProgressDialog("视频解析中...");
            videoChooserManager.submit(requestCode, mIntent);
        }

        Log.d(TAG, "requestCode: " + mIntent);
        switch (requestCode) {
            case REQUEST_PICKUP_VIDEO:
                if (mIntent != null) {
                    //视频地址，视频时长，封面地址
                    EditorResult result = new EditorResult(mIntent);

                    final String filePath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();

                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    // The recorder's draft is deleted once its path has been read from the result.
                    draftManager.deleteDraft(mIntent);


                    if (filePath != null) {
                        File videoFile = new File(filePath);
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the file as the multipart field Filedata, adding the saved session cookie when one
     * exists. On success, the server's id, URL and cover image, plus the local file URI, become a
     * VideoEntity in videoList, and the video grid is shown.
     */
    public void uploadVideo(final File file) {
        String picUrl = Constant.END_POINT + "/forum/video/uploadVideo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String key = dbsp.getString("cookie");
        if (key != null) {
            params.putHeader("Cookie", key);
        }

        AbHttpUtil.getInstance(this).post(picUrl, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                            VideoEntity has = new VideoEntity();
                            has.videoId = resultVideo.vid;
                            has.videoUrl = resultVideo.vurl;
                            has.videoLocalUrl = Uri.parse(file.getAbsolutePath()).toString();
                            has.imageUrl = resultVideo.vimage;
                            videoList.add(has);
                            videoAdapter.reFreshItem(videoList);
                            if(videoAdapter.getCount()>0){
                                lvVideo.setVisibility(View.VISIBLE);
                            }else{
                                lvVideo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            removeProgressDialog();
                            showToast("视频上传失败,请稍后再试!");
                        }
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // Example: 512000 of 2048000 bytes gives 25. pd is created in onStart,
                        // which the library calls before any progress or finish callback.
                        int count = (int) (bytesWritten * 1.0 / totalSize * 100);
                        // 上传百分比
                        pd.setProgress(count);
                    }

                    @Override
                    public void onStart() {
                        // 开始执行前
                        pd = new UpLoadFileProgressDialog(ForumCompetionDetailActy.this);
                        pd.show();
                    }

                    // Progress dialog shared by this listener's callbacks; it exists only from
                    // onStart on.
                    UpLoadFileProgressDialog pd;

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // 上传失败
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // 完成后调用，失败，成功
                        pd.dismiss();
                    }
                });
    }

    /**
     * Posts the file as the multipart field file to picUrl, with the cookie when present. Success
     * with result true stores the first returned path and inserts the thumbnail. Any other outcome
     * takes back the camIndex step from onImageChosen.
     */
    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        final String key = dbsp.getString("cookie");
        if (key != null) {
            params.putHeader("Cookie", key);
        }

        AbHttpUtil.getInstance(context).post(picUrl, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            Log.d(TAG, content);
                            UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                            if (uploadResult.result) {
                                String imageUrl = uploadResult.path[0];
                                filenamelist.add(imageUrl);
                                // getCount() - 1 is the add tile's position, so the new picture
                                // goes just before it and the tile stays last.
                                mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                            } else {
                                camIndex--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            camIndex--;
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog("图片上传中...");
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // 上传失败
                        showToast(error.getMessage());
                        camIndex--;
                    }

                    @Override
                    public void onFinish() {
                        // 完成后调用，失败，成功
                        removeProgressDialog();
                    }
                });
    }

    /**
     * iszan 0 removes the like and any other value adds one. The local count and flag change
     * before the request is sent; the response only closes the keyboard.
     */
    public void starPost(int iszan) {
        if (iszan == 0) {
            if (postDetail != null) {
                postDetail.zan--;
                this.iszan = false;
            }
        } else {
            if (postDetail != null) {
                postDetail.zan++;
                this.iszan = true;
            }
        }
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.updateBtnZan(UserInfoDetail.getOwnUserId(),
                postEntity.fpostId, iszan);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("操作失败");
            }
        });

    }

    /**
     * Reads whether the user already likes the post. iszan is updated only on a 200 code; any
     * other reply leaves it unchanged.
     */
    public void isstarPost() {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateBoolean> httpStateModelCall = service.btnZan(UserInfoDetail.getOwnUserId(),
                postEntity.fpostId);
        httpStateModelCall.enqueue(new Callback<HttpStateBoolean>() {
            @Override
            public void onResponse(Call<HttpStateBoolean> call, Response<HttpStateBoolean> response) {
                hideKeyboard();
                if (response.isSuccessful()) {
                    try {
                        HttpStateBoolean body = response.body();
                        if ("200".equals(body.code)) {
                            if (body.message) {
                                iszan = true;
                            } else {
                                iszan = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateBoolean> call, Throwable t) {
                showToast("请求失败");
            }
        });

    }

    //点赞
    public void starreplyNet(FReplyDTO item) {
        // On a 200 code the post detail is fetched again, so the header and star list are
        // refreshed from the server.
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateModels> httpStateModelCall = service.updateReplyBtnZan(UserInfoDetail.getOwnUserId(),
                item.fReplyId);
        httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    try {
                        HttpStateModels body = response.body();
                        if ("200".equals(body.code)) {
                            getPostHostList(postEntity.fpostId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("点赞失败");
            }
        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Both choices restart at page 1 and replace the list. Index 0 selects STARS and index 1
        // selects sort type 11. fetchCommentList clears the progress dialog when its request
        // finishes.
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        isLoadmore = false;
        currentpage = 1;
        switch (index) {
            case 0:
                stype = STARS;
                fetchCommentList(stype);
                break;
            case 1:

                stype = 11;
                fetchCommentList(stype);
                break;
            default:
                break;
        }
    }
}
