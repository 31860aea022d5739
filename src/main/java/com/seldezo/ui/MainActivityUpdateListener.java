/*
 * Reacts to permission updates by showing a microphone permission error in the main activity. This
 * happens only when checking is on, the activity is active, the talk screen has encryption
 * enabled, and the microphone permission is still missing.
 */
package com.seldezo.ui;

import java.util.Set;

import app.ui.PermissionsListener;
import app.ui.PermissionsManager;

public final class MainActivityUpdateListener implements PermissionsListener {
    public final int kind;
    public final TalkScreen panel;
    public final boolean checkEnabled;
    public final MainActivity activity;
    public final PermissionsManager connectionState;

    public MainActivityUpdateListener(TalkScreen panel, boolean checkEnabled, MainActivity activity, PermissionsManager connectionState, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.checkEnabled = checkEnabled;
        this.activity = activity;
        this.connectionState = connectionState;
    }

    @Override
    public final void onPermissionsUpdated(Set granted, Set denied) {
        // Both branches run the same check, so kind has no effect on the outcome.
        switch (this.kind) {
            case 0: {
                TalkScreen panel = this.panel;
                // When checkEnabled is false the update is dropped without querying the activity
                // or the permission manager.
                if (this.checkEnabled) {
                    SeldezoActivityBase activity = this.activity;
                    // The conditions short-circuit from left to right, so the microphone
                    // permission is only queried once the activity is active and encryption is on.
                    if (activity.isActive() && panel.isEncryptionEnabled() && !this.connectionState.hasMicrophonePermission()) {
                        activity.showMicPermissionError();
                    }
                }
                return;
            }
            default: {
                TalkScreen panel = this.panel;
                if (this.checkEnabled) {
                    SeldezoActivityBase activity = this.activity;
                    if (activity.isActive() && panel.isEncryptionEnabled() && !this.connectionState.hasMicrophonePermission()) {
                        activity.showMicPermissionError();
                    }
                }
                return;
            }
        }
    }
}
