/*
 * Builds one list row for a student's homework answer. The constructor inflates the row layout and
 * binds its fields, and bindData fills them from a StudentHomeWorkContent: avatar, name, text and
 * time, a play button when there is a voice attachment, and a grid of image attachments. Tapping
 * an image opens it at full size together with that attachment's idStr.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.homework.model.AttachInfo;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.utils.ImageUtil;
import com.telvotia.fippedclassroom.view.BoxGridLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkAnswerCellView {
    /**
     * Root of the inflated row, created once per instance in initView and returned by getView.
     */
    View view;
    public Context context;
    private static final String TAG = "HomeWorkAnswerCellView";

    @Bind(R.id.ivAvatar)
    public ImageView ivAvatar;

    @Bind(R.id.iv_voice)
    public  ImageView iv_voice;

    @Bind(R.id.tv_username)
    public TextView tv_username;

    @Bind(R.id.tv_work_time)
    public TextView tv_work_time;

    @Bind(R.id.expandable_text)
    public TextView expandable_text;

    @Bind(R.id.lv_gridView)
    public BoxGridLayout lv_gridView;

    public HomeWorkAnswerCellView(Context context){
        this.context=context;
        initView();
    }

    public void initView() {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // until the caller adds the view to a parent.
        view = View.inflate(context, R.layout.study_student_homeworkdetail_item, null);
        ButterKnife.bind(this,view);
    }

    public View getView(){
        return view;
    }

    public void bindData(StudentHomeWorkContent mStudentHomeWorkContent) {
        ImageLoader.getInstance().displayImage(mStudentHomeWorkContent.avatar, ivAvatar, FLApplication.imageOptions);
        tv_username.setText(mStudentHomeWorkContent.userName);
        expandable_text.setText(mStudentHomeWorkContent.content);
        tv_work_time.setText(mStudentHomeWorkContent.getTime());

        //语音控制条
        final List<AttachInfo> fileList;

        // Only the first voice attachment is used. When there is none, the button's visibility is
        // left as the layout sets it.
        if (mStudentHomeWorkContent.getVoiceFile() != null && mStudentHomeWorkContent.getVoiceFile().size() != 0) {
            Log.d(TAG, "getVoicename:"+ mStudentHomeWorkContent.getVoiceFile().get(0).value);

            String voiceUlr = mStudentHomeWorkContent.getVoiceFile().get(0).value;
            // The voice URL goes on the button's tag, and the click listener is given that same
            // button.
            iv_voice.setTag(voiceUlr);
            iv_voice.setVisibility(View.VISIBLE);
            // The context must be an Activity, or this cast throws.
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener( iv_voice,(Activity)getContext()));
        }

        //展示文件图片，不是以链接形式
        fileList = mStudentHomeWorkContent.getDocFile();

        final List<String> imageUrls=new ArrayList<String>();
        // attachments matching imageUrls, index for index
        final List<AttachInfo> imageFiles=new ArrayList<AttachInfo>();

        if (fileList != null) {

            for(int i=0;i<fileList.size();i++){

                // Image detection matches the suffix exactly and is case-sensitive, so "x/a.png"
                // is added as SERVER_ADDRESS + "x/a.png", while ".JPG" or ".jpeg" files are left
                // out of the grid.
                String suffix= AbFileUtil.getSuffixFromNetUrl(fileList.get(i).value);
                if(".jpg".equals(suffix) || ".png".equals(suffix) || ".bmp".equals(suffix)) {
                    imageUrls.add(Constant.SERVER_ADDRESS + fileList.get(i).value);
                    imageFiles.add(fileList.get(i));
                }
            }
        }
        // The adapter gets only the image URLs, so a grid position lines up with the same index in
        // imageFiles.
        ChildImageNineGridViewAdapter adapter=new ChildImageNineGridViewAdapter(getContext(),imageUrls);
        lv_gridView.setAdapter(adapter);

        lv_gridView.setOnItemClickListerner(new BoxGridLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the tapped image's attachment by grid position and passes its idStr
                // along with the URL.
                String doodle=imageFiles.get(position).idStr;
                System.out.println("doodle1---"+doodle);
                ImageUtil.showBIGimage(getContext(),imageUrls.get(position),doodle);

            }
        });

    }

    public Context getContext() {
        return context;
    }
}
