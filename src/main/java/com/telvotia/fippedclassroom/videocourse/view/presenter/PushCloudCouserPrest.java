/*
 * Fetches the user's backup-space directories from the server, builds them into a tree, and pushes
 * a lesson into a chosen directory, reporting each stage to a PushCloudCourseView. Both requests
 * add the stored cookie as a Cookie header when one exists. They show or hide the view's progress
 * from the listener's start and finish callbacks. getBackupSpaceDir turns the flat JSON list into
 * TreeNode objects linked by parentId and hands the view only the top-level nodes. onResume calls
 * it, so the tree is reloaded each time the presenter resumes.
 */
package com.telvotia.fippedclassroom.videocourse.view.presenter;

import android.text.TextUtils;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.PushCloudCourseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushCloudCouserPrest implements IPresenter {
    /**
     * Receives all results, errors and progress changes, and supplies the Context used for the
     * HTTP client and string lookups.
     */
    private PushCloudCourseView view;
    private static final String TAG = "PushCloudCouserPrest";

    public PushCloudCouserPrest(PushCloudCourseView view) {
        this.view = view;
    }

    /**
     * Posts type=BACK_UP to the directory lookup and expects a JSON array of Dir objects in reply.
     */
    public void getBackupSpaceDir() {
        String url = Constant.SERVER_ADDRESS + "/dir/find.do?";
        final AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null)params.putHeader("Cookie", cookie);
        params.put("type", "BACK_UP");
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // Steps run in order: parse, index by id, link children, then collect roots. Any
                // exception in them is printed and reported to the view as an error message.
                List<Dir> backupDirs = new ArrayList<Dir>();
                try {
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        backupDirs.add(dir);

                    }
                    // 用HashMap组织数据，利于建树时查找
                    HashMap<String, TreeNode> map = new HashMap<>();
                    // Each Dir is keyed by its id, so if two entries share an id, the later one
                    // replaces the earlier in the map and only it reaches the tree.
                    for (Dir node : backupDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id, treenode);
                    }
                    TreeNode root = TreeNode.root();
                    // 遍历一次，建立父与子之间的关系
                    for (String key : map.keySet()) {
                        TreeNode treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid = value.parentId;
                        if (!TextUtils.isEmpty(parentid)) {
                            // If a parentId is not in the response, this returns null and only
                            // that branch is left out of the tree.
                            TreeNode parenetnode = map.get(parentid);
                            if (parenetnode != null) {
                                parenetnode.addChild(treenode);
                                // The key already exists, so this only replaces a value and is not
                                // a structural change to the map, and the keySet iteration above
                                // keeps running.
                                map.put(parentid, parenetnode);
                            }
                        }
                    }
                    // 再次遍历一次，将根放入容器
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        // Children and roots are added in HashMap iteration order, so sibling
                        // order in the tree need not match the order of the response. For example,
                        // A (id 1, no parent), B (id 2, parent 1) and C (id 3, parent 9, absent)
                        // give roots [A], A's children [B], and C appears nowhere.
                        if (TextUtils.isEmpty(dir.parentId)) {
                            root.addChild(treeNode);
                        }
                    }
                    // Only the children of the placeholder root are passed, so the view receives
                    // the top-level directories, not the root itself.
                    view.showDirTreedata(root.getChildren());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failed request and unparsable content both show the same error_data message.
                view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showDirTreeProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenDirTreeProgress();
            }
        });

    }

    /**
     * Posts the lesson id and target directory id to the push endpoint. Any successful response
     * counts as success, since its content is not inspected.
     */
    public void pushToBackupSpace(String lessionId, String dirId) {
        String url = Constant.SERVER_ADDRESS + "/cloud/push.do";
        final AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null)params.putHeader("Cookie", cookie);
        // Concatenating with an empty string turns a null id into the text "null" rather than
        // leaving the parameter out.
        params.put("lessonId", "" + lessionId);
        params.put("dirIds", "" + dirId);

        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.showPushSuccess();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                view.showError(AbStrUtil.getString(view.getContext(), R.string.push_failure));
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showPushProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hiddenPushSuceess();
            }
        });

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        getBackupSpaceDir();
    }

    @Override
    public void onDestroy() {

    }
}
