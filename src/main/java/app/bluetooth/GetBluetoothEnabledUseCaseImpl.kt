package app.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Reads the adapter state; false on a device without Bluetooth.
 */
class GetBluetoothEnabledUseCaseImpl(private val context: Context) : GetBluetoothEnabledUseCase {
    override fun invoke(): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter?.isEnabled == true
    }
}
