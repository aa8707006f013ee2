/*
 * Extends AnchViews with the callbacks for deleting and rating a repair: show and hide a wait
 * indicator, then report success with a message.
 */
package com.telvotia.fippedclassroom.repair.view;

import com.telvotia.fippedclassroom.AnchViews;

public interface RepairDetailView extends AnchViews {
    void showRepairDeleteProgress();

    void hiddenRepairDeleteProgress();

    void showRepairDeleteSucess(String msg);

    void showRepairCommentRatingProgress();

    void hiddenRepairCommentRatingProgress();

    void showRepairCommnetRatingSucueess(String msg);

}
