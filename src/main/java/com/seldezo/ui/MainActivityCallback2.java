/*
 * Config-entry observer that, whichever entry changed, posts a task for the talk screen through
 * the main activity's runOnUiThread, so the work runs on the UI thread. Mode 0 posts
 * ContactListRunnable with variant 2, mode 1 posts it with variant 1, and any other mode posts a
 * kind-6 SeldezoUiTask for the screen and activity.
 */
package com.seldezo.ui;

import android.app.Activity;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;

public final class MainActivityCallback2 implements EntryObserver {
	public final int mode;
	public final TalkScreen owner;
	public final MainActivity activity;

	public MainActivityCallback2(TalkScreen talkScreen, MainActivity mainActivity, int mode) {
		this.mode = mode;
		this.owner = talkScreen;
		this.activity = mainActivity;
	}

	@Override
	public final void onEntryChanged(ConfigEntry configEntry) {
		switch (this.mode) {
            case 0:
                this.owner.getClass();
                this.activity.runOnUiThread(new ContactListRunnable(this.owner, 2));
                break;
            case 1:
                this.owner.getClass();
                this.activity.runOnUiThread(new ContactListRunnable(owner, 1));
                break;
            default:
                this.owner.getClass();
                Activity activity = this.activity;
                activity.runOnUiThread(new SeldezoUiTask(6, owner, activity));
                break;
        }
	}
}
