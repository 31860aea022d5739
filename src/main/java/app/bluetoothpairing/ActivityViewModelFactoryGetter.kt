/*
 * Supplies the discovery activity's default ViewModel factory each time it is invoked, as a
 * function value callers can hold and call later.
 */
package app.bluetoothpairing

import androidx.lifecycle.ViewModelProvider

import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity

class ActivityViewModelFactoryGetter(private val activity: BluetoothDiscoveryActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }
}
