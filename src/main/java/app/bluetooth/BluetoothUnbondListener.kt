/*
 * Callback type given a nullable device and an integer unbond reason.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice

internal interface BluetoothUnbondListener : (BluetoothDevice?, Int) -> Unit
