/*
 * Lets a non-student user pick a backup directory from a tree in a dialog and push a lesson into
 * it through the lesson push endpoint. initDirDialog must run before showDialog or fetchBackupDir,
 * because it builds the dialog, the adapter and the handlers. getBackUpCourseDir turns the
 * server's flat directory list into a TreeNode tree and shows its top level. Item clicks descend
 * and record dirId, and the back label climbs and clears dirId at the top. The dialog's positive
 * button pushes only when dirId is non-empty, and otherwise shows a toast.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DirFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PushBackupAction {
    private static final String TAG = PushBackupAction.class.getSimpleName();
    private AlertDialog.Builder dialogBuild;
    private AlertDialog dialog;
    private Button btnOk;
    private Button btnCancle;
    private TextView tv_dirnamePush;
    /**
     * Lesson to push, set by the caller and sent as lessonId.
     */
    public  String lessionId="";
    /**
     * Selected directory id. It is empty before any click, after returning to the top level and
     * after a successful push, and the positive button checks exactly that.
     */
    private String dirId="";
    private Context mContext;
    private List<Dir> backupDirs=new ArrayList<>();
    ListView dirListViewPush;
    /**
     * Currently displayed level. Click positions index this list, so it must always match what the
     * adapter shows.
     */
    List<TreeNode> treeNodesPush;
    DirFragmentAdapter dirAdapterPush;
    /**
     * Node whose children are on screen. It is null until the first item click.
     */
    TreeNode curentTreeNode;
    public TextView tv_backDir;
    public PushBackupAction(Context mContext) {
        this.mContext=mContext;
    }
    /**
     * Depends on initDirDialog having assigned dialog.
     */
    public void showDialog(){
        dialog.show();

    }


    /**
     * Fills the already-created adapter when the asynchronous response arrives.
     */
    public void fetchBackupDir(){
        getBackUpCourseDir();
    }
    public void initDirDialog(){
        View layout= View.inflate(mContext, R.layout.menu_voideodir_dialog, null);
        findViedbyid(layout);
        initDialog(layout);
        tv_dirnamePush.setText("/");
        treeNodesPush=new ArrayList<>();
        dirAdapterPush=new DirFragmentAdapter(mContext,treeNodesPush);
        dirListViewPush.setAdapter(dirAdapterPush);

        dirListViewPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only non-students can navigate; for students the click does nothing.
                if (!UserRole.isStudent(UserInfoDetail.getOwnRole())) {
                    tv_backDir.setVisibility(View.VISIBLE);
                    // Selects the clicked node, shows its path and records its id as the push
                    // target before descending into its children.
                    curentTreeNode=treeNodesPush.get(position);
                    tv_dirnamePush.setText("/"+curentTreeNode.getPath());
                    Dir dir = (Dir) curentTreeNode.getValue();
                    dirId = dir.id;


                    treeNodesPush = curentTreeNode.getChildren();
                    // Both branches hand the children to the adapter. The explicit
                    // notifyDataSetChanged runs only when the list is non-null and the node's size
                    // is non-zero.
                    if (treeNodesPush != null && curentTreeNode.size() != 0) {
                        dirAdapterPush.refreshItem(treeNodesPush);
                        dirAdapterPush.notifyDataSetChanged();
                    } else {
                        dirAdapterPush.refreshItem(treeNodesPush);
                    }
                }

            }
        });
    }

    private void findViedbyid(View layout) {
        dirListViewPush=(ListView)layout.findViewById(R.id.lv_pupup);
        tv_dirnamePush=(TextView) layout.findViewById(R.id.tv_dirname);
        btnOk= (Button)layout.findViewById(R.id.bt_yes);
        btnCancle= (Button)layout.findViewById(R.id.bt_no);
        tv_backDir= (TextView) layout.findViewById(R.id.tv_backDir);
        tv_backDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one level up. At the root the node value is null, so the back label hides
                // and the selection is cleared.
                curentTreeNode= curentTreeNode.getParent();
                // Re-displays the siblings of the level just left by showing the parent's
                // children.
                treeNodesPush=curentTreeNode.getChildren();
                dirAdapterPush.refreshItem(treeNodesPush);
                Dir dir= (Dir) curentTreeNode.getValue();
                if(dir==null){
                    tv_backDir.setVisibility(View.GONE);
                    dirId="";
                    tv_dirnamePush.setText("/");
                }else{
                    dirId=dir.id;
                    tv_dirnamePush.setText("/"+curentTreeNode.getPath());
                }
            }
        });
    }
    private  void initDialog(View layout) {
        dialogBuild=new AlertDialog.Builder(mContext);
        dialogBuild.setView(layout);
        dialogBuild.setTitle("推送至备课空间");
        // The cancel handler is empty; the standard AlertDialog dismisses itself when a button is
        // pressed.
        dialogBuild.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        }).setPositiveButton((R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Pushes only when a directory is selected. Because of the resets on success and
                // at the top level, the user has to choose again before each push.
                if (!TextUtils.isEmpty(dirId)){
                pushToBackup();
                }
                else {
                    Toast.makeText(mContext,"还没有选择推送的目录",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog=dialogBuild.create();

    }
    public  void pushToBackup(){
        // Same request shape as the directory fetch: optional cookie header plus lessonId and
        // dirIds form fields.
        String url = Constant.SERVER_ADDRESS + "/lesson/push.do";
        AbRequestParams params =new AbRequestParams();
        String cookie= FLApplication.dbsp.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie",cookie);
        }
        params.put("lessonId","" + lessionId);
        params.put("dirIds","" + dirId);
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Toast.makeText(mContext,"推送成功！",Toast.LENGTH_SHORT).show();
                    // Clearing dirId after success makes the positive button refuse another push
                    // until a new directory is opened.
                    dirId="";
                    tv_dirnamePush.setText("/");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // On failure the selection is kept, so the user can press OK again to retry the
                // same target.
                Toast.makeText(mContext,"推送失败！",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * Asks for BACK_UP directories and expects a JSON array of directory objects.
     */
    public  void getBackUpCourseDir(){
        String url = Constant.SERVER_ADDRESS + "/dir/find.do?";
        AbRequestParams params =new AbRequestParams();
        String cookie= FLApplication.dbsp.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie",cookie);
        }
        params.put("type", "BACK_UP");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONArray array = JSONArray.parseArray(content);
                    // Emptied first so a refetch replaces the old entries rather than duplicating
                    // them.
                    backupDirs.clear();
                    for(int i = 0;i < array.size();i ++){
                        JSONObject jobj = (JSONObject)array.get(i);
                        Dir dir = JSON.toJavaObject(jobj,Dir.class);
                        backupDirs.add(dir);
                    }
                    // build the directory tree from the flat list
                    HashMap<String ,TreeNode> map=new HashMap<String, TreeNode>();
                    // One node per directory, keyed by id; duplicate ids keep only the last node.
                    for (Dir d:backupDirs) {
                        TreeNode treenode=new TreeNode(d);
                        map.put(d.id,treenode);
                    }
                    TreeNode root = TreeNode.root();

                    // Attaches each node to its parent when the parentId is non-empty and known. A
                    // node whose parent id is missing from the response ends up under no parent
                    // and is never shown.
                    Iterator i = map.keySet().iterator();
                    while (i.hasNext()){

                        String key = (String) i.next();
                        TreeNode treenode=map.get(key);
                        Dir value= (Dir) treenode.getValue();
                        String parentid=value.parentId;
                        if(!TextUtils.isEmpty(parentid) && map.containsKey(parentid)){
                            TreeNode parenetnode=map.get(parentid);
                            parenetnode.addChild(treenode);
                            // Puts the same node back under an existing key, which changes no keys
                            // and leaves the iteration valid.
                            map.put(parentid,parenetnode);
                        }
                    }
                    // Nodes with an empty parentId hang directly under the synthetic root, whose
                    // own value is null, which the back handler uses to recognise the top.
                    Iterator i2 = map.keySet().iterator();
                    while (i2.hasNext()){
                        String key = (String) i2.next();
                        TreeNode treeNode=map.get(key);
                        Dir dir= (Dir) treeNode.getValue();
                        if(TextUtils.isEmpty(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }

                    // Replaces the displayed level with the top of the new tree. Top-level order
                    // depends on HashMap iteration.
                    treeNodesPush=root.getChildren();
                    dirAdapterPush.refreshItem(treeNodesPush);
                    dirAdapterPush.notifyDataSetChanged();
                } catch (Exception e) {
                    // Malformed responses are logged and the previous list stays visible.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Fetch failures are silent.
                super.onFailure(statusCode, content, error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
