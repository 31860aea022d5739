/*
 * Returns the activity's ViewModel store for id 0 and its default creation extras for any other
 * id, typed as Any.
 */
package app.bluetoothpairing

import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity

class ViewModelStoreGetter(private val activity: BluetoothDiscoveryActivity, private val _id: Int) : () -> Any {

    override fun invoke(): Any {
        return when (this._id) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
