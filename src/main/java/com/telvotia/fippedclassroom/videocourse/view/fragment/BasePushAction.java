/*
 * Builds a dialog for choosing a target directory and pushes a lesson there on the server.
 * mContext must be set before initDirDialog, which inflates the layout, binds the views and wires
 * the handlers. The adapter starts with an empty list; tapping a row descends into it and records
 * its id in dirId, and the back control climbs and clears dirId at the root. OK sends the push
 * only when dirId is non-empty, and a successful push resets the selection.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DirFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract class BasePushAction  {
    private static final String TAG = "BasePushAction";
    /**
     * Null until a row is tapped; the back handler relies on a tap having set it.
     */
    public TreeNode curentTreeNode;
    public TextView tv_backDir;
    public Dialog dialog;
    public Button btnOk;
    public Button btnCancle;
    public List<TreeNode> treeNodesPush;
    public Context mContext;
    public String lessionId = "";
    /**
     * An empty string means no directory is chosen, which the OK handler checks before pushing.
     */
    public String dirId = "";
    DirFragmentAdapter dirAdapterPush;
    ListView dirListViewPush;
    public TextView tv_dirnamePush;
    public void initDirDialog(String dialogName) {
        View layout = View.inflate(mContext, R.layout.menu_voideodir_dialog, null);
        findViedbyid(layout);
        initDialog(layout, dialogName);
        tv_dirnamePush.setText("/");
        treeNodesPush = new ArrayList<TreeNode>();
        dirAdapterPush = new DirFragmentAdapter(mContext, treeNodesPush);
        dirListViewPush.setAdapter(dirAdapterPush);
        dirListViewPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // For the student role a tap does nothing, so dirId is never set from the list.
                if (!UserRole.isStudent(UserInfoDetail.getOwnRole())){
                    tv_backDir.setVisibility(View.VISIBLE);
                    // Indexes the list last handed to the adapter, which assumes the rows on
                    // screen come from that same list.
                    curentTreeNode = treeNodesPush.get(position);
                    tv_dirnamePush.setText("/" + curentTreeNode.getPath());
                    Dir dir = (Dir) curentTreeNode.getValue();
                    dirId = dir.id;
                    treeNodesPush = curentTreeNode.getChildren();
                    if (treeNodesPush == null || curentTreeNode.size() == 0) {
                        dirAdapterPush.refreshItem(treeNodesPush);
                    } else {
                        dirAdapterPush.refreshItem(treeNodesPush);
                        dirAdapterPush.notifyDataSetChanged();
                    }
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dirId is read when the request is built; the dialog is dismissed right after the
                // request starts, not after the response.
                if (!TextUtils.isEmpty(dirId)) {
                    pushToDistance();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(mContext, "还没有选择推送的目录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    private void findViedbyid(View layout) {
        dirListViewPush = (ListView) layout.findViewById(R.id.lv_pupup);
        tv_dirnamePush = (TextView) layout.findViewById(R.id.tv_dirname);
        btnOk = (Button) layout.findViewById(R.id.bt_yes);
        btnCancle = (Button) layout.findViewById(R.id.bt_no);
        tv_backDir = (TextView) layout.findViewById(R.id.tv_backDir);
        tv_backDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curentTreeNode = curentTreeNode.getParent();
                treeNodesPush = curentTreeNode.getChildren();
                dirAdapterPush.refreshItem(treeNodesPush);
                Dir dir = (Dir) curentTreeNode.getValue();
                // A null Dir marks the root; clearing dirId there makes OK refuse to push until a
                // directory is chosen again.
                if (dir == null) {
                    tv_backDir .setVisibility(View.GONE);
                    dirId = "";
                    tv_dirnamePush.setText("/");
                } else {
                    dirId = dir.id;
                    tv_dirnamePush.setText("/" + curentTreeNode.getPath());
                }
            }
        });
    }

    private void initDialog(View layout, String title) {
        dialog = new Dialog(mContext);
        dialog.setTitle(title);
        // From API 14 the layout keeps its own params; older versions get a fixed width of 320
        // pixels.
        if (Build.VERSION.SDK_INT >= 14) {
            dialog.setContentView(layout);
        } else {
            dialog.setContentView(layout, new LinearLayout.LayoutParams(320,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void pushToDistance() {
        String url = Constant.SERVER_ADDRESS + "/lesson/push.do";
        AbRequestParams params = new AbRequestParams();
        // The cookie is read under the "cookie" key; without one the request is still sent, just
        // with no Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("lessonId", "" + lessionId);
        // Only one directory id is sent, although the parameter is named "dirIds".
        params.put("dirIds", "" + dirId);
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Toast.makeText(mContext, "推送成功！", Toast.LENGTH_SHORT).show();
                    // Resetting the selection forces a new choice before the next push;
                    // curentTreeNode and the back control's visibility are left as they were.
                    dirId = "";
                    tv_dirnamePush.setText("/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                Toast.makeText(mContext, "推送失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
 /**
  * Package-private abstract hook that subclasses implement to display the dialog built by
  * initDirDialog.
  */
 abstract   void showDialog();
}
