package com.telvotia.fippedclassroom.fri.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailDiscussFragment;
import com.telvotia.fippedclassroom.fri.model.ActBaseEntity;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.telvotia.fippedclassroom.view.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows one activity passed in as the "ActivityEntity" extra. It lets the user answer an
 * invitation, join, cancel it as organizer, invite friends, or open the discussion.
 */
public class PlayDetailActivity extends AbActivity implements PlayDetailDiscussFragment.OnInitActivityDetailLisenter,View.OnClickListener {
    /**
     * These status strings are compared with server values. CANCLE holds "CANCEL".
     */
    public static final String ACTIVE = "ACTIVE";
    public static final String HESITATE = "HESITATE";
    public static final String NOINVITE = "NOINVITE";
    public static final String ACCEPT = "ACCEPT";
    public static final String REJECT = "REJECT";
    public static final String ATTENDED = "ATTENDED";
    public static final String INVITE = "INVITE"; //yaoqin
    public static final String CANCLE = "CANCEL"; //quxiao

    public static final String CLOSE  = "CLOSE";//guanbi
    private static final String TAG = PlayDetailActivity.class.getSimpleName();

    public Activity mActivity;
    public ImageView iv_back;
    private ImageView iv_header_circle;
    private ImageView iv_playImage;
    private TextView tv_who,tv_play_place;
    private TextView tv_attendcount,tv_play_btime,tv_play_etime;
    private ExpandableTextView tv_play_ders;
    public LinearLayout ll_isInvite,ll_isActOpenOrInvite;

    public TextView tv_tag;
    public String activityId;
    public  int pageSize = 10;
    public int total = 0;
    public int currentPage = 1;
    public boolean isLoadmore = false;
    private TextView tv_playName;
    private OnInitActivityDetailLisenter mActivityDetailLisenter;
    private ActBaseEntity mActivityEntity;
    private List<FriendEntity> list;
    public AbHttpUtil mAbHttpUtil;
    public LinearLayout ll_refuse,ll_join,ll_hesitate,ll_cancle_act,ll_invite_fri;
    private Button bt_gotodiscuss;
    private boolean isInvite;
    public String inviteId;
    private static final boolean D = false;


    /**
     * The circle displayer is used for the organizer avatar only. The cover image is loaded with
     * default options.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            /**设置图片Uri为空时显示的图片*/
            .showImageForEmptyUri(R.drawable.image_no)
                    /**设置图片加载/解码过程中错误时候显示的图片*/
            .showImageOnFail(R.drawable.image_error)
                    /**设置图片在加载期间显示的图片*/
            .showImageOnLoading(R.drawable.loading)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
            .displayer(new CircleBitmapDisplayer()).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_actdetail);
        mActivity=this;
        initView();
        // The "ActivityEntity" extra must be present, because getId and checkJoinAct read it
        // directly below.
        mActivityEntity=(ActBaseEntity)getIntent().getSerializableExtra("ActivityEntity");
        // The HTTP helper must exist before checkJoinAct, which may post askForIsJoinAct.
        mAbHttpUtil=AbHttpUtil.getInstance(mActivity);
        filldata();
        // activityId must be set before checkJoinAct, because askForIsJoinAct sends it.
        activityId=mActivityEntity.getId();
        checkJoinAct();
        list=new ArrayList<FriendEntity>();
        initCtrl();
    }



    /**
     * For an ACTIVE activity, the organizer sees the organizer panel and anyone else sees the
     * invite panel, after the server is asked for their invite status. CANCEL hides both panels.
     * Any other status, including null, is reported as closed.
     */
    private void checkJoinAct() {
        String status=mActivityEntity.getStatus();
        if(ACTIVE.equals(status)){//活动开启
            String OrganizerId=mActivityEntity.getOrganizer();
            // getOrganizer must not be null here, because equals is called on it.
            if(OrganizerId.equals(UserInfoDetail.getOwnUserId())){
                ll_isInvite.setVisibility(View.GONE);
                ll_isActOpenOrInvite.setVisibility(View.VISIBLE);
            }else{
                ll_isInvite.setVisibility(View.VISIBLE);
                ll_isActOpenOrInvite.setVisibility(View.GONE);
                askForIsJoinAct();
            }

        }else if(CANCLE.equals(status)){//活动取消
            Toast.makeText(mActivity, "该活动已经取消", Toast.LENGTH_SHORT).show();
            ll_isInvite.setVisibility(View.GONE);
            ll_isActOpenOrInvite.setVisibility(View.GONE);
        }else{//活动关闭
            Toast.makeText(mActivity, "该活动已经关闭", Toast.LENGTH_SHORT).show();
            ll_isInvite.setVisibility(View.GONE);
            ll_isActOpenOrInvite.setVisibility(View.GONE);
        }
    }

    private void initView() {
        bt_gotodiscuss=(Button)findViewById(R.id.bt_gotodiscuss);
        tv_playName=(TextView) findViewById(R.id.tv_playName);
        tv_who=(TextView) findViewById(R.id.tv_who);
        iv_header_circle=(ImageView) findViewById(R.id.iv_header_circle);
        iv_playImage=(ImageView) findViewById(R.id.iv_playImage);
        tv_play_btime=(TextView) findViewById(R.id.tv_play_btime);
        tv_play_etime=(TextView) findViewById(R.id.tv_play_etime);
        tv_play_place=(TextView) findViewById(R.id.tv_play_place);
        tv_play_ders=(ExpandableTextView) findViewById(R.id.tv_play_ders);
        tv_attendcount=(TextView) findViewById(R.id.tv_attendcount);
        ll_isInvite=(LinearLayout) findViewById(R.id.ll_isInvite);
        ll_isActOpenOrInvite=(LinearLayout)findViewById(R.id.ll_isActOpenOrInvite);
        ll_refuse=(LinearLayout) findViewById(R.id.ll_refuse);
        ll_join=(LinearLayout) findViewById(R.id.ll_join);
        ll_hesitate=(LinearLayout) findViewById(R.id.ll_hesitate);
        ll_cancle_act=(LinearLayout)findViewById(R.id.ll_cancle_act);
        ll_invite_fri=(LinearLayout)findViewById(R.id.ll_invite_fri);

        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void filldata() {
        if (mActivityEntity != null) {
            tv_playName.setText(mActivityEntity.getName());
            String orzName=mActivityEntity.getOrganizerName();
            int OrzRole=mActivityEntity.getOrganizerRole();
            String roleName=getRole(OrzRole);
            tv_who.setText(orzName+" "+roleName);
            ImageLoader.getInstance().displayImage(mActivityEntity.getOrganizerImageUrl(), iv_header_circle,imageOptions);
            // The cover path is relative and is prefixed with SERVER_ADDRESS. The organizer image
            // URL is used as given.
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + mActivityEntity.getCoverImage(), iv_playImage);
            tv_attendcount.setText(mActivityEntity.getMemberCount()+"人已参加");

            // Concatenating with "" turns a null value into the text "null".
            tv_play_btime.setText(""+mActivityEntity.getEventStartDate());
            tv_play_etime.setText(""+mActivityEntity.getEventEndDate());
            tv_play_ders.setText(""+mActivityEntity.getDescription());
            tv_play_place.setText(""+mActivityEntity.getLocation());
        }
    }

    private void initCtrl() {
        ll_refuse.setOnClickListener(this);
        ll_join.setOnClickListener(this);
        ll_hesitate.setOnClickListener(this);
        ll_cancle_act.setOnClickListener(this);
        ll_invite_fri.setOnClickListener(this);
        bt_gotodiscuss.setOnClickListener(this);
    }







    /**
     * Returns null when the role has no description, which tv_who then shows as "name null".
     */
    private String getRole(int role) {
        if (UserRole.getRoleDescription(role) != null)
            return UserRole.getRoleDescription(role);
        else
            return null;
    }
    public OnInitActivityDetailLisenter getmActivityDetailLisenter() {
        return mActivityDetailLisenter;
    }

    public void setmActivityDetailLisenter(OnInitActivityDetailLisenter mActivityDetailLisenter) {
        this.mActivityDetailLisenter = mActivityDetailLisenter;
    }

    /**
     * This activity supplies no entity through the listener and always returns null.
     */
    @Override
    public ActBaseEntity initData() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_refuse:

                // inviteId is set only when askForIsJoinAct reports INVITE or HESITATE. Until then
                // it is null and is sent as the text "null".
                confuseWithInviteReject(inviteId);
                break;
            case R.id.ll_join:
                // An invited user accepts by inviteId. A user who was not invited (NOINVITE) joins
                // directly by activityId.
                if(isInvite){
                    confuseWithInviteAccept(inviteId);
                }else{
                    confuseWithInviteJoin();
                }

                break;
            case R.id.ll_hesitate:
                confuseWithInviteConfuse(inviteId);
                break;
            case R.id.ll_cancle_act:
                cancle_act();
                break;
            case R.id.ll_invite_fri:
                intent=new Intent(mActivity,FriendContactAllActivity.class);
                // CLEAR_TOP reuses an existing FriendContactAllActivity in the task and removes
                // the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("edit",true);
                if(mActivityEntity!=null){
                    intent.putExtra("activityId", mActivityEntity.getId());
                }
                startActivity(intent);
                break;
            case R.id.iv_back:
                mActivity.finish();
                break;

            case R.id.bt_gotodiscuss:
                intent=new Intent(mActivity,DisCussActivity.class);
                intent.putExtra("activityId", mActivityEntity.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
                break;
            default:
                break;
        }
    }
    /**
     * Callers pass inviteId. The parameter name hides the field activityId inside this method.
     */
    private void confuseWithInviteReject(String activityId) {

        String url = Constant.SERVER_ADDRESS + "activity/reject.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", ""+activityId);
        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode
                        + error.getMessage());

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // D is a constant false, so this log never runs.
                if (D)
                    Log.i(TAG, "----------" + content);
                try {
                    Toast.makeText(mActivity, "拒绝参加成功", Toast.LENGTH_LONG).show();
                    // The response body is not read, so any success callback hides the answer
                    // panels.
                    dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });

    }
    /**
     * Marks the invitation given by inviteId as hesitating. Callers pass inviteId as the
     * parameter.
     */
    private void confuseWithInviteConfuse(String activityId) {

        String url = Constant.SERVER_ADDRESS + "activity/hesitate.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", ""+activityId);

        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode
                        + error.getMessage());

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.i(TAG, "----------" + content);
                try {
                    Toast.makeText(mActivity, "犹豫参加", Toast.LENGTH_SHORT).show();
                    dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });

    }
    /**
     * Joins without an invitation, using the user's own id and the activityId field. fromDevice is
     * always 1.
     */
    private void confuseWithInviteJoin() {

        String url = Constant.SERVER_ADDRESS + "activity/joinActivity.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("userId", String.valueOf((UserInfoDetail.getOwnUserId())));
        params.put("activityId", String.valueOf((activityId)));
        params.put("fromDevice", String.valueOf(1));
        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode
                        + error.getMessage());

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.i(TAG, "----------" + content);
                try {

                    Toast.makeText(mActivity, "参加成功", Toast.LENGTH_SHORT).show();
                    dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });

    }
    /**
     * Accepts the invitation given by inviteId. fromDevice is always 1.
     */
    private void confuseWithInviteAccept(String activityId) {

        String url = Constant.SERVER_ADDRESS + "activity/accept.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(activityId));
        params.put("fromDevice", String.valueOf(1));
        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode
                        + error.getMessage());

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.i(TAG, "----------" + content);
                try {
                    Toast.makeText(mActivity, "参加成功！", Toast.LENGTH_SHORT).show();
                    dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });

    }
    /**
     * Cancels the activity by sending activityId under the key "actId".
     */
    private void cancle_act() {
        String url = Constant.SERVER_ADDRESS + "activity/cancel.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("actId", ""+activityId);
        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode
                        + error.getMessage());
                Toast.makeText(mActivity, "服务器发生错误,请重新登录", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.i(TAG, "----------" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    // A missing "code" or "message" key throws JSONException into the catch, so
                    // the screen then stays open.
                    int code = json.getInt("code");
                    String result = json.getString("message");
                    if (code == 200) {
                        Toast.makeText(mActivity, "活动取消成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "活动已经取消过了", Toast.LENGTH_SHORT).show();
                    }
                    // The screen closes whichever code came back.
                    mActivity.finish();
                    dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Asks the server for the current user's invitation status. The answer decides which response
     * buttons show and whether joining goes through accept or join.
     */
    private void askForIsJoinAct() {
        String url = Constant.SERVER_ADDRESS + "activity/actInvitation.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("userId", (UserInfoDetail.getOwnUserId()));
        params.put("activityId", ""+activityId);
        DBSharedPreferences prefs = new DBSharedPreferences(mActivity);
        String cookie = prefs.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
            // Failures are ignored, so the buttons keep their layout defaults and isInvite stays
            // false.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (D)
                    Log.i(TAG, "-activity  detail---------" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    String status=json.getString("status");
                    if(INVITE.equals(status)||HESITATE.equals(status)){//未回复/犹豫
                        ll_join.setVisibility(View.VISIBLE);
                        ll_hesitate.setVisibility(View.VISIBLE);
                        ll_refuse.setVisibility(View.VISIBLE);
                        inviteId = json.getString("id");
                        isInvite=true;
                    }else if(ACCEPT.equals(status)||REJECT.equals(status)||ATTENDED.equals(status)||UserInfoDetail.getOwnUserId().equals(mActivityEntity.getOrganizer())){//已回复或组织者
                        ll_join.setVisibility(View.GONE);
                        ll_hesitate.setVisibility(View.GONE);
                        ll_refuse.setVisibility(View.GONE);
                        isInvite=true;
                    }else if(NOINVITE.equals(status)){//未被邀请 非组织者 则出现参加按钮
                        isInvite=false;
                        ll_join.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the hidden buttons' space, so the join
                        // button does not move.
                        ll_hesitate.setVisibility(View.INVISIBLE);
                        ll_refuse.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

        });

    }
    /**
     * Hides both panels and the three answer buttons after a reply succeeds.
     */
    public void dismissAlert(){
        ll_isActOpenOrInvite.setVisibility(View.GONE);
        ll_isInvite.setVisibility(View.GONE);
        ll_join.setVisibility(View.GONE);
        ll_hesitate.setVisibility(View.GONE);
        ll_refuse.setVisibility(View.GONE);
    }

    /**
     * Supplies the activity entity. The implementation in this class returns null.
     */
    public interface OnInitActivityDetailLisenter {
        public ActBaseEntity initData();
    }
}
