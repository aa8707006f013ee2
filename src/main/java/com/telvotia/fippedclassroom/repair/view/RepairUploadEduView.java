/*
 * Extends AnchViews with the callbacks for an upload: show and hide progress, then report success
 * with a message.
 */
package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.AnchViews;

public interface RepairUploadEduView extends AnchViews {
    void showRepairUploadeduProgress();

    void hiddenRepairUploadeduProgress();

    void showRepairUploadeduSucess(String msg);

}
