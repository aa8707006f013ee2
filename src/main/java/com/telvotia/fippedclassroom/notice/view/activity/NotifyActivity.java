/*
 * Notice screen that sets the title and adds a plus button to the right of the title bar; the
 * button opens MessageNoticeAddActivity. It also places a MessageNoticeFragment in the content
 * container. The button is hidden for student or parent roles, based on the role stored in
 * FLApplication.dbsp.
 */
package com.telvotia.fippedclassroom.notice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.view.fragment.MessageNoticeFragment;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class NotifyActivity extends AbActivity {
    public ImageView IvAdd;
    private int role;
    private View btnAddView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_notify);
        WindowsUtil.initDisplayTitle(this, R.string.notify);
        getTitleBar().clearRightView();
        // Inflated with no parent, so the layout root's own layout params are not applied. The
        // view is attached by addRightView below.
        btnAddView = mInflater.inflate(R.layout.add_btn, null);
        btnAddView.setPadding(0, 0, 15, 0);
        mAbTitleBar.addRightView(btnAddView);
        getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        IvAdd = (ImageView) btnAddView.findViewById(R.id.IvAdd);
        // The role is read from FLApplication.dbsp under the key "role", not from UserInfoDetail
        // as the recipient picker does.
        role = FLApplication.dbsp.getInteger("role");
        int roleType = role;
        if (UserRole.isStudentOrParent(roleType)) {
            // INVISIBLE rather than GONE keeps the button's space in the title bar while hiding it
            // and its click target.
            btnAddView.setVisibility(View.INVISIBLE);
        } else {
            btnAddView.setVisibility(View.VISIBLE);
        }
        IvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到发布通知详情页面
                Intent intent = new Intent(NotifyActivity.this, MessageNoticeAddActivity.class);
                // With CLEAR_TOP, if MessageNoticeAddActivity is already in the task, the
                // activities above it are closed and that instance is brought to the front instead
                // of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace removes any fragment already in the container, such as one restored after the
        // activity is recreated, so only one notice list is shown.
        fragmentTransaction.replace(R.id.content, MessageNoticeFragment.getInstance()).commit();
    }
}
