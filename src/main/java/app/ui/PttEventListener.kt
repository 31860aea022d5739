package app.ui

import app.bluetooth.ConnectionMode

/** Tells the user, through the UI manager, when a Bluetooth PTT button connects, disconnects or fails. */
class PttEventListener(private val uiManager: AppController) {
    fun onButtonStatusChanged(buttonName: String, status: ConnectionMode) {
        uiManager.showBluetoothPttToast(buttonName, status)
    }
}
