/*
 * Observer of configuration entries. Whatever its variant, every change schedules a
 * MainActivityRunnable with mode 0 on the main activity's UI thread.
 */
package com.seldezo.ui;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;

public final class MainActivityCallback implements EntryObserver {
    public final int variant;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    @Override
    public final void onEntryChanged(ConfigEntry setting) {
        switch (this.variant) {
            case 0: {
                MainActivity activity = this.activity;
                // runOnUiThread runs the work at once when it is called on the UI thread, and
                // otherwise posts it there.
                activity.runOnUiThread(new MainActivityRunnable(activity, 0));
                return;
            }
            default: {
                MainActivity activity = this.activity;
                activity.runOnUiThread(new MainActivityRunnable(activity, 0));
                return;
            }
        }
    }
}
