/*
 * Both checkUpdate overloads go through check, which fetches the version file asynchronously with
 * AbHttpUtil and acts only in onSuccess. If the remote code is greater than the installed one, it
 * shows the given flag or, without a flag, opens a dialog whose confirm button opens the download
 * URL. Network failures do nothing and parse errors are only printed, so the user sees nothing
 * when a check fails.
 */
package com.telvotia.fippedclassroom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;

import org.json.JSONObject;

/**
 * 版本升级: reads the version file on the server (APP_UPDATE_SERVER_URL + "version.json":
 * {versionCode, url, updateMessage}) and, when it names a newer version than this app's, offers
 * to download it (or just marks the update flag).
 */
public class APKVersionUtils {
    private static final String VERSION_URL = Constant.APP_UPDATE_SERVER_URL + "version.json";
    private Activity mActivity;

    public APKVersionUtils(Activity activity) {
        this.mActivity = activity;
    }

    /** Asks the user to update when there is a newer version. */
    public void checkUpdate() {
        check(null);
    }

    /** Shows updateFlag when there is a newer version. */
    public void checkUpdate(ImageView updateFlag) {
        check(updateFlag);
    }

    /**
     * Returns 0 when the package cannot be found, so any positive remote code then counts as
     * newer.
     */
    private int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void check(final ImageView updateFlag) {
        AbHttpUtil.getInstance(mActivity).get(VERSION_URL, new AbRequestParams(), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // A remote code of 12 against an installed 11 goes on to the update step; 11
                    // or lower stops here. A missing code makes getInt throw, which the catch
                    // below swallows.
                    if (json.getInt(Constant.APK_VERSION_CODE) <= getVersionCode()) {
                        return;
                    }
                    if (updateFlag != null) {
                        updateFlag.setVisibility(View.VISIBLE);
                    } else if (!mActivity.isFinishing()) {
                        // getString throws when the URL is missing, so no dialog appears.
                        // optString gives an empty message when updateMessage is absent.
                        showUpdateDialog(json.getString(Constant.APK_DOWNLOAD_URL), json.optString(Constant.APK_UPDATE_CONTENT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }
        });
    }

    private void showUpdateDialog(final String url, String message) {
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本")
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the URL to whichever app handles ACTION_VIEW for it; this class
                        // does not download anything itself.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
