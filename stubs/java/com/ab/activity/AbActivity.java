// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.view.titlebar.AbBottomBar;
import com.ab.view.titlebar.AbTitleBar;

import java.util.HashMap;
import java.util.Map;

/** Base activity: content under a title bar, toasts, progress and simple dialogs. */
public class AbActivity extends FragmentActivity {

    protected static final boolean D = false;

    public LayoutInflater mInflater;
    public AbTitleBar mAbTitleBar;
    public AbBottomBar mAbBottomBar;
    public ProgressDialog mProgressDialog;
    public Context context;
    public LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public LinearLayout.LayoutParams layoutParamsFF = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    private LinearLayout mAbBaseView;
    private LinearLayout mContentLayout;
    private final Map<Integer, Dialog> mDialogs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mInflater = LayoutInflater.from(this);
        mAbTitleBar = new AbTitleBar(this);
        mAbBottomBar = new AbBottomBar(this);
        mAbBaseView = new LinearLayout(this);
        mAbBaseView.setOrientation(LinearLayout.VERTICAL);
        mContentLayout = new LinearLayout(this);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mAbBaseView.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAbBaseView.addView(mContentLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mAbBaseView.addView(mAbBottomBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The layout goes under the title bar. */
    public void setAbContentView(int layoutResID) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(mInflater.inflate(layoutResID, mContentLayout, false), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(mAbBaseView);
    }

    /** The layout fills the window, without the title bar. */
    public void setFragmentContentView(int layoutResID) {
        setContentView(layoutResID);
    }

    public AbTitleBar getTitleBar() {
        return mAbTitleBar;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showCenterToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message == null ? "正在加载..." : message);
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void removeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void closeKeyBorad(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showkeyBorad(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确认", null).show();
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确认", listener).setNegativeButton("取消", null).show();
    }

    public void showDialog(String title, View view, DialogInterface.OnClickListener listener) {
        detach(view);
        new AlertDialog.Builder(this).setTitle(title).setView(view)
                .setPositiveButton("确认", listener).setNegativeButton("取消", null).show();
    }

    /** Shows the view in a managed dialog with this id; removeDialog(id) closes it. */
    public void showDialog(int id, View view) {
        detach(view);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        mDialogs.put(id, dialog);
        showDialog(id);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = mDialogs.get(id);
        return dialog != null ? dialog : super.onCreateDialog(id);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
