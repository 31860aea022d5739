/*
 * Runs one of two actions on the discovery activity, chosen by the id given at construction: 0
 * opens the system Bluetooth settings screen, and any other id launches a scan stop on the view
 * model's own coroutine scope.
 */
package app.bluetoothpairing

import android.content.Intent

import androidx.lifecycle.viewModelScope

import app.bluetooth2.ScanStopCoroutine

import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity

import kotlinx.coroutines.launch

class BluetoothDiscoveryAction(private val activity: BluetoothDiscoveryActivity, private val _id: Int) : () -> Unit {

    override fun invoke() {
        when (this._id) {
            0 -> {
                activity.startActivityInternal(Intent("android.settings.BLUETOOTH_SETTINGS"), null)
            }

            else -> {
                val viewModel = activity.viewModelLazy.value
                viewModel.viewModelScope.launch {
                    ScanStopCoroutine(viewModel).invoke()
                }
            }
        }
    }
}
