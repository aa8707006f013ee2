/*
 * Shows the signed-in user's mall profile page: avatar, nickname, experience and score, medal
 * icons for the star level, and rows that open the address, coupon, order, favourites and
 * forum-card screens, plus a logout button. onViewCreated binds the views and hides some rows.
 * onActivityCreated reads the cached user values, wires the click handlers and runs an update
 * check. Each onResume reloads the avatar and nickname and asks EbusinessService for the user's
 * post list. The reply lands in mBody, which onClick needs before it can open the forum-card list.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.activity.UserAboutActivity;
import com.telvotia.fippedclassroom.activity.UserSettingActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;
import com.telvotia.fippedclassroom.ebusness.view.activity.CollectInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressEdit;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCardListActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.MyConponableActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.OrdersInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.ScoreIntroActivity;
import com.telvotia.fippedclassroom.fragment.UserFragment;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.APKVersionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallUserFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RelativeLayout rl_addressmy;
    private RelativeLayout rl_myorders;
    private RelativeLayout rl_about;
    private RelativeLayout rl_version_update;
    private RelativeLayout rl_myConponable;
    private Button btn_logout;
    /**
     * Bundle key that goNextPage sets to true when it opens ForumCardListActivity.
     */
    public static final String ISSELF = "is_self_forum_card";
    public static final long TWO_SECOND = 2000L;
    long preTime;

    private TextView tv_username;
    private DBSharedPreferences dbSharedPreferences;
    private File cache;
    private AbHttpUtil mAbHttpUtil = null;
    public String petImageUrl;
    private ImageView updateFlag;
    private ImageLoader imageLoader;
    /**
     * Snapshot taken once in onActivityCreated and not re-read on resume, so the displayed
     * experience and score only change when the activity is recreated.
     */
    private int experiencevalue;
    private int scoreValue;
    private ImageView user_image;
    private LinearLayout ll_exp_and_score;
    private LinearLayout ll_level_pic;
    private ImageView iv_gold1;
    private ImageView iv_gold2;
    private ImageView iv_silver1;
    private ImageView iv_silver2;
    private ImageView iv_copper1;
    private ImageView iv_copper2;
    private ImageView iv_new_message_notify;
    private String minImageURL;
    private TextView tv_score;
    private TextView tv_experence;
    private RelativeLayout rl_mycollect;

    private static boolean D = false;
    private static final String TAG = "UserFragment";
    private RelativeLayout rl_mycard;
    private PostEntityResponse postEntityResponse;

    /**
     * Factory method that creates a new fragment instance.
     *
     * @param param1 Parameter 1.
     * @return A new instance of UserFragment.
     */
    public static UserFragment newInstance(String param1) {
        // Builds a UserFragment, not a MallUserFragment, whose argument bundle carries only param1
        // under ARG_PARAM1.
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only present when a caller set them; without them mParam1 and mParam2
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_malluser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just passed in here, so these lookups read the freshly
        // inflated fragment_malluser layout.
        user_image = (ImageView) getView().findViewById(R.id.user_image);
        iv_new_message_notify = (ImageView) getView().findViewById(R.id.iv_new_message_notify);
        tv_experence=(TextView)getView().findViewById(R.id.tv_experence);
        imageLoader= ImageLoader.getInstance();
        updateFlag= (ImageView) getView().findViewById(R.id.updateFlag);
        tv_username = (TextView) getView().findViewById(R.id.tv_username);
        tv_score = (TextView) getView().findViewById(R.id.tv_score);
        ll_exp_and_score = (LinearLayout) getView().findViewById(R.id.ll_exp_and_score);
        ll_level_pic = (LinearLayout) getView().findViewById(R.id.ll_level_pic);
        rl_addressmy = (RelativeLayout) getView().findViewById(R.id.rl_addressmy);
        rl_myorders = (RelativeLayout) getView().findViewById(R.id.rl_myorders);
        rl_about = (RelativeLayout) getView().findViewById(R.id.rl_about);
        rl_version_update = (RelativeLayout) getView().findViewById(R.id.rl_version_update);
        rl_myConponable = (RelativeLayout) getView().findViewById(R.id.rl_myConponable);
        rl_mycollect = (RelativeLayout) getView().findViewById(R.id.rl_mycollect);
        rl_mycard = (RelativeLayout) getView().findViewById(R.id.rl_my_card);
        iv_gold1 = (ImageView) getView().findViewById(R.id.iv_gold1);
        iv_gold2 = (ImageView) getView().findViewById(R.id.iv_gold2);
        iv_silver1 = (ImageView) getView().findViewById(R.id.iv_silver1);
        iv_silver2 = (ImageView) getView().findViewById(R.id.iv_silver2);
        iv_copper1 = (ImageView) getView().findViewById(R.id.iv_copper1);
        iv_copper2 = (ImageView) getView().findViewById(R.id.iv_copper2);
        btn_logout= (Button) getView().findViewById(R.id.btn_logout);
        // This runs after every lookup because hideView uses the bound layouts; without that order
        // its calls would hit null fields.
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or null avatar is normalised to "" so the image loader always gets a non-null
        // URL; the same avatar fills both user_image and iv_new_message_notify.
        minImageURL = UserInfoDetail.getOwnUserAvatar();
        if(TextUtils.isEmpty(minImageURL)){
            minImageURL="";
        }
        ImageLoader.getInstance().displayImage(minImageURL,user_image,FLApplication.imageOptions);
        ImageLoader.getInstance().displayImage(minImageURL,iv_new_message_notify,FLApplication.imageOptions);
        showNickName();
        String id=FLApplication.dbsp.getString("_id");
        // Cleared before each request, so a tap on the card row before the new reply arrives shows
        // the wait toast instead of stale data.
        mBody = null;
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<PostEntityResponse> call = service.getAppPostList(id,2,1,1,100);
        call.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                // Only a successful HTTP reply fills mBody; any other status leaves it null
                // without a message.
                if (response.isSuccessful()){
                    mBody = response.body();
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                // The failure callback may run after the fragment is detached, when getActivity()
                // is null and a Toast would have no context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"userId获取信息失败,请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Post list for the current user, filled asynchronously by the onResume request and read by
     * onClick for the card row.
     */
    private PostEntityResponse  mBody;

    private void hideView() {
        // These views stay hidden even though onActivityCreated still registers click listeners on
        // them.
        ll_exp_and_score.setVisibility(View.GONE);
        rl_version_update.setVisibility(View.GONE);
        rl_about.setVisibility(View.GONE);
    }

    private void showNickName() {
        String nickName = UserInfoDetail.getOwnUserName();
            // Concatenating with "" turns a null name into the literal text "null" rather than
            // failing.
            tv_username.setText("" + nickName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so every view field used below is already bound.
        dbSharedPreferences= FLApplication.dbsp;
        experiencevalue= UserInfoDetail.getOwnExperienceValue();
        scoreValue = UserInfoDetail.getOwnScoreValue();
        petImageUrl=dbSharedPreferences.getString("petImageUrl");
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // Ensures a "cache" directory exists at the external storage root; the mkdirs result is
        // not checked.
        cache = new File(Environment.getExternalStorageDirectory(), "cache");
        if(!cache.exists()){
            cache.mkdirs();
        }
        fillExperiencevalue();
        user_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserSettingActivity.class);
                startActivity(intent);
            }
        });
        APKVersionUtils apkVersionUtils=new APKVersionUtils(getActivity());
        // The update check is given updateFlag so it can mark the view when a newer APK is found.
        apkVersionUtils.checkUpdate(updateFlag);
        rl_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        rl_version_update.setOnClickListener(this);
        rl_myConponable.setOnClickListener(this);
        rl_addressmy.setOnClickListener(this);
        rl_myorders.setOnClickListener(this);
        rl_mycollect.setOnClickListener(this);
        rl_mycard.setOnClickListener(this);
        ll_exp_and_score.setOnClickListener(this);
        // Called once here; the medal icons are only ever switched to visible, never hidden again.
        initUserLevel(UserInfoDetail.getUserStars());
    }


    public void fillExperiencevalue() {
        tv_experence.setText(""+experiencevalue);
        tv_score.setText(""+scoreValue);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Routes every registered row or button by view id; ids without a case fall to default and
        // do nothing.
        switch (view.getId()) {
            case R.id.ll_exp_and_score:
                Intent intent = new Intent(getActivity(),ScoreIntroActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about:
                getAbout();
                break;
            case R.id.rl_addressmy:
                Intent intent1 = new Intent(getActivity(),EBusinessAdressEdit.class);
                startActivity(intent1);
                break;
            case R.id.rl_myConponable:
                Intent intent2 = new Intent(getActivity(),MyConponableActy.class);
                startActivity(intent2);
                break;

            case R.id.rl_my_card:
                // mBody is only non-null once the onResume request has succeeded, so early taps
                // just show a wait toast.
                if (mBody != null) {
                    goNextPage(mBody);
                }else{
                    Toast.makeText(getActivity(),"还未完成数据获取,请稍候",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_logout:
                // Clears every stored account, then posts "logout" on the bus before starting
                // LoginActivity with FLAG_ACTIVITY_CLEAR_TOP so activities above an existing login
                // screen are finished.
                AccountCore.getInstance(getActivity()).logoutAll();
                Intent intent5 = new Intent(getActivity(), LoginActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BusProvider.getRestBusInstance().post("logout");
                startActivity(intent5);
                break;
            case R.id.rl_mycollect:
                startActivity(new Intent(getActivity(), CollectInfoActy.class));
                break;
            case R.id.rl_myorders:
                Intent intent4 = new Intent(getActivity(),OrdersInfoActy.class);
                startActivity(intent4);
                break;
            case R.id.rl_version_update:
                APKVersionUtils mApkVersionUtils = new APKVersionUtils(getActivity());
                mApkVersionUtils.checkUpdate();
                break;

            default:
                break;
        }
    }

/**
 * Passes the post list as a Serializable under "forum_card_list", with ISSELF true. The cast
 * requires the host activity to be an AbActivity, or a ClassCastException follows.
 */
private void goNextPage(PostEntityResponse body) {
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("forum_card_list",body);
        pBundle.putBoolean(ISSELF,true);
        ((AbActivity)getActivity()).openActivity(ForumCardListActivity.class,pBundle);

        }

    public void getAbout(){
        Intent intent = new Intent(getActivity(), UserAboutActivity.class);
        startActivity(intent);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);


    }

    // Shows the medal icons matching the user's star level
    private void initUserLevel(int userStars) {
        // Copper counts 1, silver 3 and gold 9, so each case shows the icons whose values add up
        // to the star count; for 7 it is two silver (6) plus one copper (1). Values outside 1 to
        // 12 show no icon.
        switch (userStars) {
            case 1:
                iv_copper1.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_copper1.setVisibility(View.VISIBLE);
                iv_copper2.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_silver1.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_silver1.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_silver1.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                iv_copper2.setVisibility(View.VISIBLE);
                break;
            case 6:
                iv_silver1.setVisibility(View.VISIBLE);
                iv_silver2.setVisibility(View.VISIBLE);
                break;
            case 7:
                iv_silver1.setVisibility(View.VISIBLE);
                iv_silver2.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                break;
            case 8:
                iv_silver1.setVisibility(View.VISIBLE);
                iv_silver2.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                iv_copper2.setVisibility(View.VISIBLE);
                break;
            case 9:
                iv_gold1.setVisibility(View.VISIBLE);
                break;
            case 10:
                iv_gold1.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                break;
            case 11:
                iv_gold1.setVisibility(View.VISIBLE);
                iv_copper1.setVisibility(View.VISIBLE);
                iv_copper2.setVisibility(View.VISIBLE);
                break;
            case 12:
                iv_gold1.setVisibility(View.VISIBLE);
                iv_silver1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void hideXmlTitleBar() {

    }
}
