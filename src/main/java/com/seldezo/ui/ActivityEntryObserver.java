/*
 * Reacts to a change of any config entry by posting an ActivityRecreateTask for the held activity
 * to its main handler. Kind 0 posts the task with 3 and any other kind posts it with 4. The entry
 * passed in is never read.
 */
package com.seldezo.ui;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;

public final class ActivityEntryObserver implements EntryObserver {
    public final int kind;
    public final SeldezoActivityBase activity;

    @Override
    public final void onEntryChanged(ConfigEntry entry) {
        SeldezoActivityBase activity = this.activity;
        switch (kind) {
            case 0:
                activity.mainHandler.post(new ActivityRecreateTask(activity, 3));
                return;

            default:
                activity.mainHandler.post(new ActivityRecreateTask(activity, 4));
                return;
        }
    }

    public ActivityEntryObserver(SeldezoActivityBase activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
