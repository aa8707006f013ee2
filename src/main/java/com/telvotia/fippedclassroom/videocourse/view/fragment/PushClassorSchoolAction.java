/*
 * Lets the user choose, from a list dialog, whether a video is pushed to the class space or to the
 * school resource library, then loads that target's directory list from the server and shows it as
 * a tree in the inherited push dialog. Both loaders send a POST with the saved login cookie, parse
 * the JSON array into Dir objects, link each node to its parent by id, and give the top-level
 * nodes to dirAdapterPush. pushType records the choice. The dialog opens at once and fills in when
 * the response is handled.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushClassorSchoolAction extends  BasePushAction {
    private static final String TAG = PushClassorSchoolAction.class.getSimpleName();
    /**
     * Stays -1 until a choice is made in showDialog; it is then 0 for the class space and 1 for
     * school resources.
     */
    private int pushType = -1;

    /**
     * School resource dirs from the latest getSchoolDir response. The list is cleared before each
     * parse, so repeated loads replace the list instead of adding to it.
     */
    private List<Dir> PushDirs = new ArrayList<Dir>();
    /**
     * Class lesson dirs from the latest getClassDir response. The list is cleared only after the
     * body parses as an array, so a body that fails to parse keeps the previous list.
     */
    private List<Dir> classDirs = new ArrayList<Dir>();


    /**
     * The context is stored in the inherited mContext. It later serves both the HTTP helper and
     * the AlertDialog builder.
     */
    public PushClassorSchoolAction(Context mContext){
      this.mContext = mContext;
    }



    /**
     * Students and parents query the student endpoint, and every other role queries the general
     * one. Both ask for type CLASS_LESSON.
     */
    public void getClassDir(){
        String url = "";
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
            url = Constant.SERVER_ADDRESS+"/dir/student/find.do?";
        }else{
            url = Constant.SERVER_ADDRESS+"/dir/find.do?";
        }
        AbRequestParams params = new AbRequestParams();
        // The saved session cookie is sent as a header only when one is stored; otherwise the
        // request goes out without it.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "CLASS_LESSON");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // A null or malformed body, or an element that is not an object, throws into
                    // the catch below, and the adapter keeps what it last showed.
                    JSONArray array = JSONArray.parseArray(content);
                    classDirs.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        classDirs.add(dir);
                    }
                    // Nodes are indexed by dir id. If two dirs share an id, the later one
                    // overwrites the earlier, and only one node for that id reaches the tree.
                    HashMap<String,TreeNode> map = new HashMap<String, TreeNode>();
                    for (Dir node:classDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id,treenode);
                    }
                    TreeNode root = TreeNode.root();
                    for (String key : map.keySet()) {
                        TreeNode  treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid =value.parentId;
                        // A non-empty parentId that names no dir in the same response is not
                        // linked, and that dir is left out of the tree.
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)){
                            TreeNode parenetnode = map.get(parentid);
                            parenetnode.addChild(treenode);
                            map.put(parentid,parenetnode);
                        }
                    }
                    // Only dirs with an empty parentId are attached to the root. For example, A
                    // with no parent and B with parentId A give one root child, A, holding B. Root
                    // order follows HashMap iteration, not the order of the response.
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }
                    // The root's children replace the inherited treeNodesPush list, and the
                    // adapter is refreshed with that list.
                    treeNodesPush =root.getChildren();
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



    /**
     * Follows the same flow as getClassDir, but every role uses the general endpoint, with type
     * SCHOOL_RESOURCE.
     */
    public void getSchoolDir(){
        String url = Constant.SERVER_ADDRESS+"/dir/find.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "SCHOOL_RESOURCE");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The list is cleared before parsing. A failed parse therefore leaves it empty,
                // while the adapter still shows the previous tree.
                PushDirs.clear();
                try {
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        PushDirs.add(dir);
                    }
                    HashMap<String,TreeNode> map = new HashMap<String, TreeNode>();
                    for (Dir node:PushDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id,treenode);
                    }
                    TreeNode root = TreeNode.root();
                    for (String key : map.keySet()) {
                        TreeNode  treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid =value.parentId;
                        // As with class dirs, a dir whose non-empty parentId is missing from this
                        // response is never linked, and the root pass below skips it too, so it is
                        // not shown.
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)){
                            TreeNode parenetnode = map.get(parentid);
                            parenetnode.addChild(treenode);
                            map.put(parentid,parenetnode);
                        }
                    }
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }
                    treeNodesPush =root.getChildren();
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


    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.push_video)
                .setItems(R.array.select_dialog_push, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                // The title is set and the dialog is shown before the class dir
                                // request is sent. The tree appears once onSuccess refreshes the
                                // adapter.
                                dialog.setTitle("推送至班级空间");
                                pushType = 0;
                                dialog.show();
                                getClassDir();
                                break;
                            case 1:
                                // For school resources the dir request is sent first, and then the
                                // title, pushType and dialog are set.
                                getSchoolDir();
                                dialog.setTitle("推送至校本资源");
                                pushType = 1;
                                dialog.show();
                                break;
                            default:
                                break;
                        }
                    }

                });
        builder.show();



    }


}
