/*
 * Shows a dialog where a non-student user browses a tree of backup directories and pushes a lesson
 * into the one last opened. Call initDirDialog first, because it creates the dialog and the
 * adapter that showDialog, fetchBackupDir and the click handlers use. getBackUpCourseDir fetches
 * the directories as a flat JSON list, links them into a TreeNode tree and shows the top level.
 * The list and back-label handlers share treeNodesPush, curentTreeNode and dirId, and pushToBackup
 * sends dirId and lessionId to the cloud push endpoint. The dialog has no buttons, so a caller has
 * to invoke pushToBackup itself.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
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

public class PushBachUpActionFromCloud {
    private static final String TAG = PushBachUpActionFromCloud.class.getSimpleName();
    private AlertDialog.Builder dialogBuild;
    private AlertDialog dialog;
    private Button btnOk;
    private Button btnCancle;
    private TextView tv_dirnamePush;
    /**
     * Set by the caller before pushing and sent unchanged as the lessonId parameter.
     */
    public  String lessionId="";
    /**
     * Id of the directory most recently opened in the list. It is empty until an item is clicked
     * and is reset to empty after a successful push.
     */
    private String dirId="";
    private Context mContext;
    private List<Dir> backupDirs=new ArrayList<>();
    ListView dirListViewPush;
    /**
     * Nodes currently shown in the list. It is replaced on every navigation step, so click
     * positions always index this list.
     */
    List<TreeNode> treeNodesPush;
    DirFragmentAdapter dirAdapterPush;
    /**
     * Node whose children are on screen. It stays null until a list item is clicked.
     */
    TreeNode curentTreeNode;
    public TextView tv_backDir;
    public PushBachUpActionFromCloud(Context mContext) {
        this.mContext=mContext;
    }
    /**
     * Throws if initDirDialog has not run, because dialog is only assigned there.
     */
    public void showDialog(){
        dialog.show();

    }


    /**
     * The tree arrives asynchronously and is written into dirAdapterPush, so initDirDialog must
     * already have run.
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
                // Clicks from students are ignored, so they only ever see the top level.
                if (!UserRole.isStudent(UserInfoDetail.getOwnRole())) {
                    tv_backDir.setVisibility(View.VISIBLE);
                    curentTreeNode=treeNodesPush.get(position);
                    tv_dirnamePush.setText("/"+curentTreeNode.getPath());
                    Dir dir = (Dir) curentTreeNode.getValue();
                    dirId = dir.id;
                    // Descends one level: the clicked node's children become the displayed list.
                    // Both branches pass them to the adapter, but notifyDataSetChanged is called
                    // explicitly only when the children are non-null and the node's size is
                    // non-zero.
                    treeNodesPush = curentTreeNode.getChildren();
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
        tv_backDir= (TextView) layout.findViewById(R.id.tv_backDir);
        tv_backDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves up one level and shows the parent's children. When the parent holds no Dir
                // value, only the back label is hidden, and dirId and the path label keep their
                // last values.
                curentTreeNode= curentTreeNode.getParent();
                treeNodesPush=curentTreeNode.getChildren();
                dirAdapterPush.refreshItem(treeNodesPush);
                Dir dir= (Dir) curentTreeNode.getValue();
                if(dir==null){
                    tv_backDir.setVisibility(View.GONE);
                }else{
                    dirId=dir.id;
                    tv_dirnamePush.setText("/"+curentTreeNode.getPath());
                }
            }
        });
    }
    /**
     * Builds a dialog with just the custom view and a title.
     */
    private  void initDialog(View layout) {
        dialogBuild=new AlertDialog.Builder(mContext);
        dialogBuild.setView(layout);
        dialogBuild.setTitle("推送至备课空间");
        dialog=dialogBuild.create();

    }
    /**
     * Posts lessonId and dirIds to the cloud push endpoint. On success the selection and path
     * label reset, but the displayed level and curentTreeNode do not.
     */
    public  void pushToBackup(){
        String url = Constant.SERVER_ADDRESS + "/cloud/push.do";
        AbRequestParams params =new AbRequestParams();
        // The stored session cookie is attached as a header only when one exists.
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
                    Toast.makeText(mContext, "推送成功！", Toast.LENGTH_SHORT).show();
                    dirId="";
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
     * Requests the BACK_UP directories; the response body is expected to be a JSON array of
     * directory objects.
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
                    // Cleared before refilling, so repeated fetches replace the list instead of
                    // appending to it.
                    backupDirs.clear();
                    for(int i = 0;i < array.size();i ++){
                        JSONObject jobj = (JSONObject)array.get(i);
                        Dir dir = JSON.toJavaObject(jobj,Dir.class);
                        backupDirs.add(dir);
                    }
                    // build the directory tree from the flat list
                    HashMap<String ,TreeNode> map=new HashMap<String, TreeNode>();
                    // Keys are directory ids, so if two entries share an id the later one replaces
                    // the earlier one.
                    for (Dir d:backupDirs) {
                        TreeNode treenode=new TreeNode(d);
                        map.put(d.id,treenode);
                    }
                    TreeNode root = TreeNode.root();

                    // Linking pass: a node is appended to its parent only if its parentId is
                    // non-empty and present in the map. For example, A(id 1, no parent), B(id 2,
                    // parent 1) and C(id 3, parent 9) give root→A→B, and C is linked nowhere.
                    Iterator i = map.keySet().iterator();
                    while (i.hasNext()){

                        String key = (String) i.next();
                        TreeNode treenode=map.get(key);
                        Dir value= (Dir) treenode.getValue();
                        String parentid=value.parentId;
                        if(!TextUtils.isEmpty(parentid) && map.containsKey(parentid)){
                            TreeNode parenetnode=map.get(parentid);
                            parenetnode.addChild(treenode);
                            // Re-stores the same node under a key that already exists, so the key
                            // set is unchanged and the running iterator is not disturbed.
                            map.put(parentid,parenetnode);
                        }
                    }
                    // Second pass: only nodes with an empty parentId become top-level entries.
                    Iterator i2 = map.keySet().iterator();
                    while (i2.hasNext()){
                        String key = (String) i2.next();
                        TreeNode treeNode=map.get(key);
                        Dir dir= (Dir) treeNode.getValue();
                        if(TextUtils.isEmpty(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }

                    // Top-level order follows HashMap iteration, not the order of the server
                    // response.
                    treeNodesPush=root.getChildren();
                    dirAdapterPush.refreshItem(treeNodesPush);
                    dirAdapterPush.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
