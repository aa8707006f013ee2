/*
 * Shows the signed-in user's profile page and links to the account screens. onViewCreated binds
 * every view field, and onActivityCreated then reads the stored user data, fills in the experience
 * value, starts the update check and wires the click listeners. These two must run in that order,
 * because the later one uses fields the earlier one sets. onResume re-reads the avatar and
 * nickname each time the page becomes visible. All row taps go through onClick(View), which
 * dispatches by view id, and logging out clears the accounts, posts a bus event and restarts at
 * SplashActivity.
 */
package com.telvotia.fippedclassroom.fragment;

import android.content.Context;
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

import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.FaceSeetingActivity;
import com.telvotia.fippedclassroom.activity.SplashActivity;
import com.telvotia.fippedclassroom.activity.UserAboutActivity;
import com.telvotia.fippedclassroom.activity.UserSettingActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressEdit;
import com.telvotia.fippedclassroom.ebusness.view.activity.MyConponableActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.OrdersInfoActy;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.APKVersionUtils;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Use the {@link UserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserFragment extends Fragment implements  View.OnClickListener{
    /**
     * Bundle keys. newInstance only stores ARG_PARAM1. onCreate also reads ARG_PARAM2, and
     * Bundle.getString returns null for a key that was never put.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = UserFragment.class.getSimpleName();
    private String mParam1;
    private String mParam2;

    /**
     * Public and null until onViewCreated binds it.
     */
    public LinearLayout ll_expenrence;

    private Button btn_logout;
    //绑定昵称
    private TextView tv_username;

    private RelativeLayout rl_addressmy,rl_myorders,rl_about,rl_version_update,rl_myConponable,rl_mycollect ,rl_face;


    //头像
	private ImageView user_image;
    //经验
    private TextView tv_experence;
    /**
     * Hidden by hideXmlTitleBar. Stays null until onViewCreated runs.
     */
    public LinearLayout title_bar;

    public static final long TWO_SECOND = 2000;
    private AbHttpUtil mAbHttpUtil = null;
    private DBSharedPreferences dbSharedPreferences;
    public String petImageUrl;
    /**
     * Directory named "cache" at the root of external storage, created in onActivityCreated if it
     * is missing.
     */
    private File cache;
    long preTime;

    /**
     * Avatar URL for the current user. It is replaced by an empty string when null or empty, so
     * the loader always receives a non-null value.
     */
    private String minImageURL;
    /**
     * Read once in onActivityCreated. onResume does not refresh it, unlike the avatar and
     * nickname.
     */
    private int experiencevalue;
    private ImageView updateFlag;
    private static boolean D = false;
    private ImageLoader imageLoader;
    public UserFragment() {
        super();
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * 创建这个fragment的新实例
     * @param param1 Parameter 1.
     * @return A new instance of fragment UserFragment.
     */
    public static UserFragment newInstance(String param1) {
        // Only param1 is stored, so onCreate finds the second key absent.
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view that onCreateView just returned. Each field below stays null
        // until this method runs, and later callbacks rely on that.
        ll_expenrence=(LinearLayout)getView().findViewById(R.id.ll_expenrence);
        title_bar=(LinearLayout)getView().findViewById(R.id.ll_titlebar);
        user_image=(ImageView)getView().findViewById(R.id.user_image);
        tv_experence=(TextView)getView().findViewById(R.id.tv_experence);
        imageLoader= ImageLoader.getInstance();
        // Passed to the update check in onActivityCreated.
        updateFlag = (ImageView) getView().findViewById(R.id.updateFlag);
        tv_username =(TextView)getView().findViewById(R.id.tv_username);
        rl_addressmy=(RelativeLayout)getView().findViewById(R.id.rl_addressmy);
        rl_myorders=(RelativeLayout)getView().findViewById(R.id.rl_myorders);
        rl_about=(RelativeLayout)getView().findViewById(R.id.rl_about);
        rl_version_update=(RelativeLayout)getView().findViewById(R.id.rl_version_update);
        rl_myConponable=(RelativeLayout)getView().findViewById(R.id.rl_myConponable);
        rl_mycollect=(RelativeLayout)getView().findViewById(R.id.rl_mycollect);
        btn_logout=(Button)getView().findViewById(R.id.btn_logout);
        rl_face = (RelativeLayout) getView().findViewById(R.id.rl_face);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes to the stored avatar or name made on another screen
        // show up on return.
        minImageURL = UserInfoDetail.getOwnUserAvatar();
        if(TextUtils.isEmpty(minImageURL)){
            minImageURL = "";
        }
        ImageLoader.getInstance().displayImage(minImageURL, user_image,FLApplication.imageOptions);
        showNickName();

    }

    private void showNickName(){
        String nickName =UserInfoDetail.getOwnUserName();
        // Concatenating with "" turns a null name into the visible text "null".
        tv_username.setText(""+nickName);
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the application-wide preferences instance, so FLApplication.dbsp must already be
        // set when the host activity is created.
        dbSharedPreferences = FLApplication.dbsp;
        //经验值
        experiencevalue= UserInfoDetail.getOwnExperienceValue();
        //petImageUrl
        petImageUrl= dbSharedPreferences.getString("petImageUrl");
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // mkdirs also creates any missing parent directories. It only runs when the directory does
        // not exist yet.
        cache=new File(Environment.getExternalStorageDirectory(),"cache");
        if(!cache.exists()){
            cache.mkdirs();
        }

        // Must follow the experiencevalue read above. For example, a value of 120 is shown as the
        // text "120".
        fillExperiencevalue();

        // Tapping the avatar opens UserSettingActivity. On return, onResume reloads the avatar and
        // name.
        user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到账户信息界面
                Intent intent = new Intent(getActivity(), UserSettingActivity.class);
                startActivity(intent);
            }
        });

        //升级
        APKVersionUtils apkVersionUtils = new APKVersionUtils(getActivity());
        // This overload, which takes the updateFlag view, runs once per activity creation. The
        // version-update row calls the no-argument overload instead.
        apkVersionUtils.checkUpdate(updateFlag);

        // All eight views share onClick(View). rl_mycollect has no case there, so it falls to
        // default and its taps do nothing.
        rl_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        rl_version_update.setOnClickListener(this);
        rl_myConponable.setOnClickListener(this);
        rl_addressmy.setOnClickListener(this);
        rl_myorders.setOnClickListener(this);
        rl_mycollect.setOnClickListener(this);
        rl_face.setOnClickListener(this);

        

    }




    /**
     * Shows the cached field without re-reading the user data.
     */
    public void fillExperiencevalue(){
        tv_experence.setText(""+experiencevalue);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_about:
                getAbout();
                break;
            case R.id.rl_addressmy:
                Intent intent3 = new Intent(getActivity(), EBusinessAdressEdit.class);
                startActivity(intent3);
                break;
            case R.id.rl_myorders:
                Intent intent2 = new Intent(getActivity(), OrdersInfoActy.class);
                startActivity(intent2);
                break;
            case R.id.rl_myConponable:
                Intent intent1=new Intent (getActivity(), MyConponableActy.class);
                startActivity(intent1);
                break;
            case R.id.rl_version_update:
                // A fresh APKVersionUtils is built for each tap.
                APKVersionUtils mApkVersionUtils = new APKVersionUtils(getActivity());
                mApkVersionUtils.checkUpdate();
                break;
            case  R.id.rl_face:
                Intent intent4 = new Intent(getActivity(), FaceSeetingActivity.class);
                startActivity(intent4);
                break;
            case R.id.btn_logout:
                // Passes the host activity as the context for logout and for the restart intent.
                switchLogin(getActivity());
                break;
            default:
                break;
        }
    }


    //外部调用隐藏顶部状态栏
    public void hideXmlTitleBar(){
        // The null check lets a host call this before onViewCreated has bound the bar without
        // crashing.
        if(title_bar!=null){
            title_bar.setVisibility(View.GONE);
        }
    }


	public void getAbout(){
		//跳转到关于Activity
		Intent intent = new Intent(getActivity(), UserAboutActivity.class);
		startActivity(intent);

	}



    /**
     * 切换登录
     * @param mContext
     */
    public void switchLogin(Context mContext) {
        // 用户退出登陆
        AccountCore.getInstance(mContext).logoutAll();

        // 切换到登陆界面
        Intent intent = new Intent(mContext, SplashActivity.class);
        // CLEAR_TOP removes any activities above an existing SplashActivity instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "logout" event is posted before the new screen starts, so bus subscribers hear it
        // first.
        BusProvider.getRestBusInstance().post("logout");
         startActivity(intent);
        // Finishes the host activity so the profile screen is not left on the back stack.
        getActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
