/*
 * Delivers the outcome of a request to one of two activities: variant 0 treats the target as a
 * GalleryActivity, and any other variant treats it as a ReportActivity. Q1 receives a message and
 * handles the failure path, while R1 handles the other outcome. For the gallery both paths clear
 * the reported flag and refresh the screen. For the report screen a ReportResultRunnable, given 1
 * after a failure or 0 from R1, is posted to the activity's UI thread.
 */
package com.seldezo.ui;

import app.account3.Account2;
import logging.Logger;

public final class ActivityFailureCallback extends com.airbnb.lottie.model.animatable.g {
    public final int variant;
    public final SeldezoActivity target;

    public ActivityFailureCallback(SeldezoActivity seldezoActivity, Account2 account2, int variant) {
        super(account2, 4);
        this.variant = variant;
        this.target = seldezoActivity;
    }

    @Override // com.airbnb.lottie.model.animatable.g
    public final void Q1(final String message) {
        SeldezoActivity target = this.target;
        switch (this.variant) {
            case 0: {
                GalleryActivity gallery = (GalleryActivity) target;
                gallery.badImageReported = false;
                gallery.refreshState();
                return;
            }
            default: {
                int classInitToken = ReportActivity.classInitToken;
                ReportActivity activity = (ReportActivity) target;
                // The failure is logged with the channel's user name and the message before the
                // result is posted.
                Logger.logDebug("Failed to report channel " + activity.userName + " (" + message + ")");
                // runOnUiThread makes the activity update happen on its UI thread, whatever thread
                // delivers the callback.
                activity.runOnUiThread(new ReportResultRunnable(activity, 1));
                return;
            }
        }
    }

    @Override // com.airbnb.lottie.model.animatable.g
    public final void R1() {
        SeldezoActivity target = this.target;
        switch (this.variant) {
            case 0: {
                GalleryActivity gallery = (GalleryActivity) target;
                gallery.badImageReported = false;
                gallery.refreshState();
                return;
            }
            default: {
                int classInitToken = ReportActivity.classInitToken;
                ReportActivity activity = (ReportActivity) target;
                // Unlike Q1, this path logs nothing and posts result 0.
                activity.runOnUiThread(new ReportResultRunnable(activity, 0));
                return;
            }
        }
    }
}
