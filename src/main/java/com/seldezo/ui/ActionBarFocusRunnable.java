/*
 * Runnable that tells the activity's list view a focusable view is available, passing the list
 * view itself as that view.
 */
package com.seldezo.ui;

import android.view.ViewGroup;

public final class ActionBarFocusRunnable implements Runnable {

    public final ActionBarListActivity activity;

    public ActionBarFocusRunnable(ActionBarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewGroup listView = this.activity.listView;
        listView.focusableViewAvailable(listView);
    }
}
