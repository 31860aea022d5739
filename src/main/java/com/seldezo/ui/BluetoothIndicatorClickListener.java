package com.seldezo.ui;

import android.view.View;

/**
 * On tap, shows the account's Bluetooth device state (the talk screen indicator's toast), then logs
 * the tap. The state is connected or disconnected as fixed at construction.
 */
public final class BluetoothIndicatorClickListener implements View.OnClickListener {

    public final TalkScreen talkScreen;

    public final app.account2.Account2 account;

    public final boolean connected;

    public BluetoothIndicatorClickListener(TalkScreen talkScreen, app.account2.Account2 account, boolean connected) {
        this.talkScreen = talkScreen;
        this.account = account;
        this.connected = connected;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        app.bluetooth.ConnectionMode connectionMode;
        TalkScreen talkScreen = this.talkScreen;
        String displayName = this.account.getDisplayName();
        java.nio.charset.Charset charset = app.clock.Strings.charset;
        app.bluetooth.ConnectionMode disconnected = app.bluetooth.ConnectionMode.DISCONNECTED;
        // A null display name is stored as an empty string.
        if (displayName == null) {
            displayName = "";
        }
        if (this.connected) {
            connectionMode = app.bluetooth.ConnectionMode.CONNECTED;
        } else {
            connectionMode = disconnected;
        }
        talkScreen.settingsStore.showBluetoothPttToast(displayName, connectionMode);
        // The tap is logged only after the state has been shown.
        TalkScreen.logIconTapped("bt_indicator");
    }
}
