/*
 * Runnable that carries out one MainActivity action chosen by the code given at construction.
 * Unknown codes refresh the options menu, the same as code 0.
 */
package com.seldezo.ui;

import app.session.ChatSession;

public final class MainActivityRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                mainActivity.updateOptionsMenu();
                return;
            case 1:
                mainActivity.finish();
                return;
            case 2:
                // Code 2 clears the view model's started and resumed flags only while the activity
                // is resumed; otherwise it does nothing.
                if (mainActivity.resumed) {
                    mainActivity.viewModel.wasStarted = false;
                    mainActivity.viewModel.wasResumed = false;
                    return;
                }
                return;
            case 3:
                mainActivity.setLoading(false);
                mainActivity.updateActionBarVisibility();
                return;
            case 4:
                mainActivity.updateScreen(true);
                return;
            case 5:
                // Code 5 posts code 6 through runOnUiThread, so the delete-channel error toast
                // appears on the UI thread even when this runnable runs elsewhere.
                mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 6));
                return;
            case 6:
                mainActivity.showToastDefault(mainActivity.strings.getString("delete_channel_error"));
                return;
            case 7:
                mainActivity.createMainScreen(true);
                return;
            case 8:
                // Code 8 reads a shared ChatSession field and cancels its sign-in only when a
                // session is set.
                ChatSession chatSession = kotlin.reflect.d0_2.h;
                if (chatSession != null) {
                    chatSession.cancelSignIn();
                    return;
                }
                return;
            default:
                mainActivity.updateOptionsMenu();
                return;
        }
    }
}
