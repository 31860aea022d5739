package bluetooth

import android.bluetooth.BluetoothAdapter
import app.bluetooth.ZebraFaultyBluetoothConnectionUseCase

/**
 * Hands a connect or a disconnect of the Bluetooth adapter on to the handling of the Zebra TC22's
 * faulty Bluetooth connection; the states in between (connecting, disconnecting) and a broadcast
 * without a state are ignored.
 */
class BluetoothConnectionStateHandlerImpl(
    private val zebraFaultyBluetoothConnectionUseCase: ZebraFaultyBluetoothConnectionUseCase
) : BluetoothConnectionStateHandler {

    override suspend fun onBluetoothConnectionStateChanged(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_CONNECTED -> zebraFaultyBluetoothConnectionUseCase(true)
            BluetoothAdapter.STATE_DISCONNECTED -> zebraFaultyBluetoothConnectionUseCase(false)
        }
    }
}
