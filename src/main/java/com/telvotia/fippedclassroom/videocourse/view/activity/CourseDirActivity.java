/*
 * Fetches the teacher's backup directories when the screen is created and turns the flat JSON list
 * into a tree. Each Dir becomes a node keyed by id, and each node is linked under its parent's
 * node. Nodes with no parent id go under a synthetic root, whose children end up in treeNodes.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDirActivity extends AbActivity {
    private Context mContext;
    /**
     * Top-level nodes of the built tree; each holds its subdirectories as children. Stays empty
     * until a fetch succeeds.
     */
    public List<TreeNode> treeNodes = new ArrayList<TreeNode>();
    /**
     * Every Dir parsed so far. A second fetch appends to it rather than replacing it, and repeated
     * ids collapse in the map, with the later object winning.
     */
    private List<Dir> backupDirs = new ArrayList<Dir>();
    @Bind(R.id.main)
    LinearLayout ll_main;
    private static final String TAG = "CourseDirActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_coursedir);
        ButterKnife.bind(this);


        mContext = this;
        // The backup directory fetch starts as soon as the layout is bound; it is asynchronous, so
        // treeNodes is filled later in the success callback.
        getBackUpCourseDir();
    }

    //班级目录
    public void getClassCourseDir(){
        String url = Constant.SERVER_ADDRESS+"/directory/getCourseDirOfTeacher";
        AbRequestParams abRequestParams = new AbRequestParams();

        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie !=null) {
            abRequestParams.putHeader("Cookie",cookie);
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        httpUtil.post(url,abRequestParams,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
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

    //备份目录
    public void getBackUpCourseDir(){
        String url = Constant.SERVER_ADDRESS+"/directory/teacherDirs.do";
        AbRequestParams abRequestParams = new AbRequestParams();

        // The stored cookie is attached only when present; without it the request goes out with no
        // Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie !=null) {
            abRequestParams.putHeader("Cookie",cookie);
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        httpUtil.post(url,abRequestParams,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Expects a JSON array of directory objects. A non-array body or a wrong
                    // element type throws, is caught below and leaves treeNodes unchanged, while
                    // elements parsed before the error stay in backupDirs.
                    JSONArray jsonArray = JSONArray.parseArray(content);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jobj =(JSONObject) jsonArray.get(i);
                        Dir dir = JSON.toJavaObject(jobj,Dir.class);
                        backupDirs.add(dir);
                    }
                    // Every node goes into the map before any linking, so a child can find its
                    // parent regardless of where each appears in the array.
                    HashMap<String,TreeNode> map = new HashMap<String, TreeNode>();
                    for(Dir node:backupDirs){
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id,treenode);
                    }
                    TreeNode root = TreeNode.root();
                    for (String key : map.keySet()) {
                        TreeNode treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid = value.parentId;
                        // A directory with a parentId is attached to that parent. A parentId
                        // missing from the map makes the directory a top-level child of root.
                        if (!TextUtils.isEmpty(parentid)) {
                            TreeNode parenetnode = map.get(parentid);
                            if (parenetnode != null) {
                                parenetnode.addChild(treenode);
                                map.put(parentid,parenetnode);
                            } else {
                                root.addChild(treenode);
                            }
                        }
                    }
                    // Second pass: directories with an empty or null parentId are the top level.
                    // E.g. A (no parent), B (parent A) and C (parent X, absent) give root children
                    // A and C, with B under A. The order of root's children follows HashMap
                    // iteration, not the array.
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)) {
                            root.addChild(treeNode);
                        }
                    }
                    treeNodes = root.getChildren();

                } catch (Exception e) {
                    // Parse errors are only logged; the fetch is not retried.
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
