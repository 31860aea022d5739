package app.sync

import app.bluetooth.BluetoothButtonActionProvider
import app.buttons.FullButtonMapper
import app.buttons.BluetoothLeReplayEventMapper
import app.buttons.ConditionalEventMapper
import app.buttons.BluetoothLeEventMapper
import app.buttons.SosButtonMapper
import app.buttons.PttButtonMapper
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
        is SosButtonMapper -> "protac"
        is FullButtonMapper -> "bluskye"
        is PttButtonMapper -> "herda"
        is BluetoothLeReplayEventMapper -> "crosscall"
        is BluetoothLeEventMapper -> "aptt"
        is BluetoothLeProfileSeldezo -> "seldezo"
        else -> ""
    }

    @FromJson
    fun fromJson(profileId: String): BluetoothButtonActionProvider = when (profileId) {
        "protac" -> SosButtonMapper()
        "bluskye" -> FullButtonMapper()
        "vxi" -> ConditionalEventMapper(1)
        "herda" -> PttButtonMapper()
        "crosscall" -> BluetoothLeReplayEventMapper()
        "aptt" -> BluetoothLeEventMapper()
        "seldezo" -> BluetoothLeProfileSeldezo()
        else -> ConditionalEventMapper(0)
    }
}
