/*
 * Loads the backup-space directory tree and pushes a lesson to it, sending a list of ids to its
 * own endpoint, and also lists the lessons inside a directory. Each request reports start, finish,
 * data and errors to a PushCloudCourseWView. getBackupSpaceDir builds a TreeNode tree from the
 * flat Dir list by parentId and passes the top-level nodes to the view. getUnderDir parses Lessons
 * and passes them to showVideoList. onResume triggers getBackupSpaceDir, so the tree is refetched
 * on every resume, while lesson lists load only when getUnderDir is called.
 */
package com.telvotia.fippedclassroom.videocourse.view.presenter;

import android.app.ProgressDialog;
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
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.PushCloudCourseWView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushCloudCouserwarePrest implements IPresenter {
    /**
     * Target of every callback; its Context also builds the HTTP client and resolves error
     * strings.
     */
    private PushCloudCourseWView view;
    private static final String TAG = "PushCloudCouserwarePrest";

    public PushCloudCouserwarePrest(PushCloudCourseWView view) {
        this.view = view;
    }

    /**
     * Requests directories of type BACK_UP and expects a JSON array whose objects map onto Dir,
     * each with an id and an optional parentId.
     */
    public void getBackupSpaceDir() {//备考区目录
        String url = Constant.SERVER_ADDRESS + "/dir/find.do?";
        final AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "BACK_UP");


        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                List<Dir> backupDirs = new ArrayList<Dir>();
                try {
                    // Steps run in order: parse, index by id, link children, then collect roots.
                    // Any exception in them is printed and an error message is shown.
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        // A non-object array element makes the cast throw, which lands in the
                        // catch and shows error_data instead of a partial tree.
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        backupDirs.add(dir);

                    }
                    // 用HashMap组织数据，利于建树时查找
                    HashMap<String, TreeNode> map = new HashMap<>();
                    for (Dir node : backupDirs) {
                        TreeNode treenode = new TreeNode(node);
                        // Keyed by id, so a repeated id keeps only the last Dir read.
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
                                // Re-putting the same node under its existing key replaces a value
                                // only, so iterating keySet does not fail here.
                                map.put(parentid, parenetnode);
                            }
                        }
                    }
                    // 再次遍历一次，将根放入容器
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        // Roots are the entries with an empty or null parentId. For example, ids 1
                        // (no parent), 2 (parent 1) and 3 (parent 7, absent) yield one root, 1,
                        // with child 2, and entry 3 is dropped. Sibling order follows HashMap
                        // iteration, not the server's order.
                        if (TextUtils.isEmpty(dir.parentId)) {
                            root.addChild(treeNode);
                        }
                    }

                    // The view gets the placeholder root's children, not the root itself; an empty
                    // response array adds none.
                    view.showDirTreedata(root.getChildren());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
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
     * Pushes to the backup space with the lesson id and an ids value sent as one string; its
     * format, such as how several ids are joined, is left to the caller.
     */
    public void pushToBackupSpace(String lessionId, String ids) {
        String url = Constant.SERVER_ADDRESS + "cloud/push/buckups.do?";

        final AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The "" prefix converts each argument to text, so a null argument is sent as "null".
        params.put("lessonId", "" + lessionId);
        params.put("ids", "" + ids);

        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                view.showPushSuccess();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Push errors use push_failure, distinct from the error_data message of directory
                // loading and the courerlist_error of lesson listing.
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

    /**
     * Lists the lessons under one directory. Unlike the other requests it reads the cookie with
     * getLocCookies, and the request is only sent when that cookie is non-null, so with no cookie
     * the view gets no progress, data or error callback.
     */
    public void getUnderDir(String dirId) { //云课堂下的文件夹

        String url = Constant.SERVER_ADDRESS + "/lesson/dir/list.do?";

        final AbRequestParams params = new AbRequestParams();

        params.put("dirId", "" + dirId);
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
            AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
                ProgressDialog pd;

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        List<Lessons> lessondir = new ArrayList<Lessons>();
                        // On a parse error, showVideoList is not called; the exception is printed
                        // and an error is shown.
                        JSONArray array = JSONArray.parseArray(content);
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jobj = (JSONObject) array.get(i);
                            Lessons mLessons = JSON.toJavaObject(jobj, Lessons.class);
                            lessondir.add(mLessons);
                        }

                        view.showVideoList(lessondir);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.courerlist_error));

                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    view.hiddenVideoListProgress();
                    view.showError(AbStrUtil.getString(view.getContext(), R.string.courerlist_error));
                }

                @Override
                public void onStart() {
                    super.onStart();
                    view.showVideoListProgress();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.hiddenVideoListProgress();
                }
            });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Only the directory tree is refetched on resume; a lesson list loaded through getUnderDir
        // is not reloaded here.
        getBackupSpaceDir();
    }

    @Override
    public void onDestroy() {

    }
}
