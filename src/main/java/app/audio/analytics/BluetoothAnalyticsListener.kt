/*
 * Declares the callbacks an analytics consumer receives when a Bluetooth device pairs, fails to
 * pair or unpairs, when an audio device is picked, and when the audio menu opens.
 */
package app.audio.analytics

import com.seldezo.ui.AbstractSideSheetItem

/**
 * A listener interface for Bluetooth analytics events
 */
interface BluetoothAnalyticsListener {
    fun onDevicePaired(deviceName: String, timeToPair: Long)

    fun onPairingFailed(deviceName: String, reason: String)

    fun onDeviceUnpaired(deviceName: String)

    fun onAudioDeviceSelected(audioMenuItem: AbstractSideSheetItem, deviceName: String?)

    fun onAudioMenuOpened()
}
