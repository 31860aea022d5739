/*
 * Dismisses a MainActivity dialog and then opens either the system settings for the app or the
 * in-app behavior settings screen, depending on which constructor built the listener.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;

import java.lang.ref.WeakReference;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogHelper callback;
    public final MainActivity activity;
    public final int kind;

    /**
     * Passing the activity first selects kind 1, the behavior settings screen; swapping the
     * arguments silently selects the other action.
     */
    public SettingsDialogClickListener(MainActivity mainActivity, AlertDialogHelper alertDialogHelper) {
        this.kind = 1;
        this.activity = mainActivity;
        this.callback = alertDialogHelper;
    }

    /**
     * Passing the helper first selects kind 0, which opens the app's system settings.
     */
    public SettingsDialogClickListener(AlertDialogHelper alertDialogHelper, MainActivity mainActivity) {
        this.kind = 0;
        this.callback = alertDialogHelper;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialogHelper providedAlertDialogHelper = this.callback;
        MainActivity instance = this.activity;

        switch (this.kind) {
            case 0:
                providedAlertDialogHelper.dismissDialog();
                // Neither kind checks whether the activity is still active before opening the next
                // screen.
                ViewUtils.openAppSettings(instance, instance.getPackageName());
                return;
            default:
                WeakReference ref = MainActivity.instance;
                providedAlertDialogHelper.dismissDialog();
                instance.startActivityInternal(new Intent(instance, SettingsBehaviorActivity.class), null);
        }
    }
}
