/*
 * Bluetooth state changes drive the add-PTT-button screen held in activity: the listener starts or
 * stops its scan and refreshes the button list and dialog text, but only while that screen's
 * dialog is showing.
 */
package com.seldezo.ui;

import app.bluetooth.BluetoothManager2;
import app.bluetooth.ConnectionListener;

public final class AddPttButtonListener implements ConnectionListener {

	public AddPttButtonListener(AddPttButtonActivity activity) {
		this.activity = activity;
	}

	public final AddPttButtonActivity activity;

    @Override
    public final void onStateChange(int oldState, int newState) {
        int zero = AddPttButtonActivity.ZERO_CONSTANT;
        AddPttButtonActivity addPtt = activity;
        // Changes are dropped unless the dialog is visible, the activity is active and it is not
        // finishing.
        if (addPtt.isDialogVisible()) {
            if (addPtt.isActive()) {
                if (!addPtt.getFinishing()) {
                    // State 12 starts scanning and abandons the player's focus. State 10 stops
                    // both scans and rebuilds the buttons. Every accepted state then refreshes the
                    // dialog text.
                    if (newState == 12) {
                        addPtt.startBluetoothScan();
                        ((audio.PlayerController) addPtt.scanCoordinatorProvider.get()).abandonFocus();
                    }
                    else if (newState == 10) {
                        addPtt.stopBluetoothScan();
                        BluetoothManager2 manager = (BluetoothManager2) addPtt.clockProvider.get();
                        if (manager != null) {
                            manager.stopScan();
                        }
                        addPtt.updatePttButtons();
                    }
                    addPtt.updateDialogText();
                }
            }
        }
    }

    @Override
    public final void onConnectResult(String id, String name, boolean connected) {
    }
}
