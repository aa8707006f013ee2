// Stand-in for the Qupai video SDK's QupaiServiceImpl: there is no camera, so the record page
// never opens.
package com.duanqu.qupai.android.app;

import android.app.Activity;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {
    public static class Builder {
        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl();
        }
    }

    public void showRecordPage(Activity activity, int requestCode) {
    }
}
