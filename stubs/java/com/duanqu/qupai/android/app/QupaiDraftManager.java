// Stand-in for the Qupai video SDK's QupaiDraftManager: no recorder, so there is no draft to delete.
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {
    public boolean deleteDraft(Intent data) {
        return false;
    }
}
