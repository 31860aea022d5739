/*
 * Turns each Bluetooth listener callback into one named analytics event and sends it. Every method
 * fetches the sink from the injected provider, casts it to AnalyticsSink, builds an event with
 * string keys and calls sendEvent once.
 */
package app.audio.analytics

import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsSink
import app.analytics2.NetworkHelpers
import app.geom.DebugLog
import com.seldezo.ui.AbstractSideSheetItem
import com.seldezo.ui.BluetoothMenuItem
import com.seldezo.ui.EarPieceItem
import com.seldezo.ui.PairNewAudioItem
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.SpeakerAudioItem

/**
 * A concrete implementation of the BluetoothAnalyticsListener that reports events to the analytics sink.
 */
class BluetoothAnalyticsReporter(
    private val analyticsProvider: ServiceFactory2
) : BluetoothAnalyticsListener {

    override fun onDevicePaired(deviceName: String, timeToPair: Long) {
        // The sink is looked up on every call and is not kept. If the provider returns anything
        // other than an AnalyticsSink, the cast throws ClassCastException.
        val analytics = analyticsProvider.get() as AnalyticsSink
        val builder = DebugLog.createEvent("bluetooth_device_paired", "audio_device_name", deviceName)
        // The pairing duration is sent exactly as passed in, after the device-name property that
        // the factory call added.
        builder.addProperty("time_to_pair", timeToPair)
        analytics.sendEvent(builder)
    }

    override fun onPairingFailed(deviceName: String, reason: String) {
        val analytics = analyticsProvider.get() as AnalyticsSink
        // The arguments are the event name, then two key/value pairs in order: the device name and
        // then the failure reason.
        val builder = NetworkHelpers.createRequest(
            "bluetooth_device_pairing_unsuccessful",
            "audio_device_name",
            deviceName,
            "failure_reason",
            reason
        )
        analytics.sendEvent(builder)
    }

    override fun onDeviceUnpaired(deviceName: String) {
        val analytics = analyticsProvider.get() as AnalyticsSink
        val builder = AnalyticsEventBuilder("bluetooth_device_unpaired")
        builder.addProperty("audio_device_name", deviceName)
        analytics.sendEvent(builder)
    }

    override fun onAudioDeviceSelected(audioMenuItem: AbstractSideSheetItem, deviceName: String?) {
        val analytics = analyticsProvider.get() as AnalyticsSink
        // deviceName may be null, and it goes into the builder unchanged.
        val builder = DebugLog.createEvent("audiodevice_selected", "audio_device_name", deviceName)
        // This must cover every subtype of AbstractSideSheetItem; any other item throws, so a new
        // subtype needs a case here.
        val deviceType = when (audioMenuItem) {
            is BluetoothMenuItem -> "bt_device"
            is PairNewAudioItem -> "pair_new_device"
            is SpeakerAudioItem -> "speaker"
            is EarPieceItem -> "earpiece"
            else -> throw NoWhenBranchMatchedException()
        }
        // For example, choosing a SpeakerAudioItem sends audiodevice_selected with audio_device
        // set to speaker alongside the device name.
        builder.addProperty("audio_device", deviceType)
        analytics.sendEvent(builder)
    }

    override fun onAudioMenuOpened() {
        val analytics = analyticsProvider.get() as AnalyticsSink
        // Opening the menu sends only the event name, with no properties.
        val builder = AnalyticsEventBuilder("audiodevice_menu_opened")
        analytics.sendEvent(builder)
    }
}
