/*
 * Shows a PDF in a PDFLoadView, using a copy already on disk when there is one and downloading it
 * with the caller's AbHttpUtil otherwise. The file name comes from the URL and is looked up in the
 * download directory under external storage, so a hit skips the network. On a download, the
 * listener drives the view: progress shown on start, the file shown on success, the failure text
 * shown on failure, and progress hidden on finish.
 */
package com.telvotia.fippedclassroom.questionnaire;

import android.content.Context;
import android.os.Environment;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.questionnaire.view.PDFLoadView;

import java.io.File;

/**
 * Pdf加载处理器
 */
public class PdfHandler {
    private static final String TAG = "PdfHandler";

    /**
     * The view that gets every outcome; it is set once in the constructor.
     */
    private PDFLoadView pdfLoadView;

    public PdfHandler(PDFLoadView pdfLoadView) {
        this.pdfLoadView = pdfLoadView;
    }

    public void downloadAttach(String url, final Context mContext, AbHttpUtil httpUtil) {

        // Only the request URL has its spaces percent-encoded; the raw url is still used for the
        // file name, so "a b.pdf" is stored and looked up as "a b.pdf".
        String myurl = url.replace(" ", "%20");
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dps = new DBSharedPreferences(mContext);
        String cookie = dps.getString("cookie");
        // The saved session cookie is sent only when one is stored.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        String fileName = AbFileUtil.getFileNameFromUrl(url);
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileName);
        // A file with this name in the download directory is shown as it is, with no request and
        // no progress shown.
        if (file.exists()) {
            pdfLoadView.showPdf(file);
        } else {
            httpUtil.get(myurl, params, new AbFileHttpResponseListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    pdfLoadView.showProgress();
                }

                @Override
                public void onSuccess(int statusCode, File file) {
                    super.onSuccess(statusCode, file);
                    pdfLoadView.showPdf(file);
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    pdfLoadView.showError(content);
                }

                @Override
                public void onProgress(int progress, int roundSpeed) {
                    super.onProgress(progress, roundSpeed);
                }

                @Override
                public void onFinish() {
                    // Unlike the other callbacks this does not call super; it only hides the
                    // progress the view showed in onStart.
                    pdfLoadView.hiddenProgress();
                }
            });
        }
    }
}
