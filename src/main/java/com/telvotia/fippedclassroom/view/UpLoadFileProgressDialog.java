/*
 * Wraps a ProgressDialog that is shown as soon as it is constructed and cannot be closed by
 * touching outside it. Its message shows the upload percentage and switches to a processing notice
 * at 100.
 */
package com.telvotia.fippedclassroom.view;

import android.app.ProgressDialog;
import android.content.Context;

public class UpLoadFileProgressDialog {
    ProgressDialog pd;

    public UpLoadFileProgressDialog(Context context) {
        pd = new ProgressDialog(context);
        pd.setMessage("文件上传中...0%");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public void setProgress(int progress) {
        if (pd != null) {
            pd.setMessage("文件上传中: " + progress + "%");
            if (progress == 100) {
                pd.setMessage("文件处理中，请稍等");
            }
        }
    }

    public void show() {
        if (pd != null) {
            pd.show();
        }
    }

    public void dismiss() {
        if (pd != null) {
            pd.dismiss();
            // Clearing the reference turns later setProgress, show and dismiss calls into no-ops,
            // so a dismissed wrapper cannot be shown again.
            pd = null;
        }
    }
}
