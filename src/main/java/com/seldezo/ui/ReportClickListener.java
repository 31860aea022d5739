/*
 * Click listener for the report screen that sends one of three report kinds: mode 0 sends kind 1,
 * mode 1 sends kind 2 and any other mode sends kind 3.
 */
package com.seldezo.ui;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {

    public final int mode;

    public final ReportActivity activity;

    public ReportClickListener(ReportActivity reportActivity, int mode) {
        this.mode = mode;
        this.activity = reportActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; only mode decides which report is sent.
        ReportActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                ReportActivity.Companion marker = ReportActivity.Companion;
                activity.sendReport(1);
                return;
            }
            case 1: {
                ReportActivity.Companion marker = ReportActivity.Companion;
                activity.sendReport(2);
                return;
            }
            default: {
                ReportActivity.Companion marker = ReportActivity.Companion;
                activity.sendReport(3);
                return;
            }
        }
    }
}
