package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGattService
import app.bluetooth.BluetoothButtonActionProvider
import app.bluetooth.BluetoothUuidUtil
import app.bluetooth.ButtonMode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BluetoothLeDevice(
    @JvmField val name: String,
    @JvmField val audioDeviceName: String?,
    @JvmField val buttonService: String,
    @JvmField val buttonCharacteristic: String,
    @JvmField val buttonMode: ButtonMode,
    val preferSpp: Boolean,
    val automaticallyAddButton: Boolean,
    val createBond: Boolean,
    @JvmField val profile: BluetoothButtonActionProvider,
    val rawButtonStringList: String?
) {
    @JvmField var buttonState: Int = 0

    fun hasButtonService(services: List<BluetoothGattService>): Boolean {
        val uuid = BluetoothUuidUtil.parseUuid(buttonService) ?: return false
        val service = services.find { service ->
            run {
                val supportedIdString = service.uuid.toString()
                supportedIdString.isNotEmpty() && uuid.toString().contains(supportedIdString, ignoreCase = true)
            }
        }
        return service != null
    }
}
