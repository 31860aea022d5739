package com.seldezo.ui.blueparrott

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import headset.BlueMeltatiaConnection

/**
 * Forwards Bluetooth ACL connection changes to the BlueMeltatia SDK connection.
 */
class BlueMeltatiaReceiver(private val sdkConnection: BlueMeltatiaConnection) : BroadcastReceiver() {

	/**
	 * Receives incoming notification from Android framework
	 */
	override fun onReceive(context: Context, intent: Intent?) {
		val action = intent?.action ?: return
		// Drops broadcasts that carry no device, since the SDK connection needs the device for
		// both callbacks.
		val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
		// Actions other than ACL connect and disconnect are ignored.
		when (action) {
			BluetoothDevice.ACTION_ACL_CONNECTED -> sdkConnection.onAclConnected(device)
			BluetoothDevice.ACTION_ACL_DISCONNECTED -> sdkConnection.onAclDisconnected(device)
		}
	}
}
