package app.sync

import app.bluetooth.BluetoothButtonActionProvider
import app.buttons.AccountItemBase
import app.buttons.Cancelable
import app.buttons.ConditionalEventMapper
import app.buttons.LanguageInfo
import app.buttons.Listener
import app.buttons.ListenerAdapter
import com.seldezo.platform.buttons.BluetoothLeProfileSeldezo
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for the button profile of a stored Bluetooth LE device: the profile is written as
 * its id ("protac", "herda", ...) and read back into the same provider that ButtonDeviceFactory
 * makes for that id; an unlisted profile is written as "" and reads back as the default one.
 */
class SyncJsonAdapter {
    @ToJson
    fun toJson(profile: BluetoothButtonActionProvider): String = when (profile) {
        is Listener -> "protac"
        is AccountItemBase -> "bluskye"
        is ListenerAdapter -> "herda"
        is Cancelable -> "crosscall"
        is LanguageInfo -> "aptt"
        is BluetoothLeProfileSeldezo -> "seldezo"
        else -> ""
    }

    @FromJson
    fun fromJson(profileId: String): BluetoothButtonActionProvider = when (profileId) {
        "protac" -> Listener()
        "bluskye" -> AccountItemBase()
        "vxi" -> ConditionalEventMapper(1)
        "herda" -> ListenerAdapter()
        "crosscall" -> Cancelable()
        "aptt" -> LanguageInfo()
        "seldezo" -> BluetoothLeProfileSeldezo()
        else -> ConditionalEventMapper(0)
    }
}
