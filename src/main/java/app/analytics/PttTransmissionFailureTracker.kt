/*
 * Reports a failed push-to-talk transmission once per button press. onButtonPressed records the
 * press time and the button. The next failure, through onTransmitFailed or trackError, goes to
 * report. report computes the delay, clears the pending state, and picks the source, accessory and
 * reason. It then sends a "ptt_button_transmission_failed" event to the sink from
 * analyticsProvider.
 */
package app.analytics

import app.account2.Account2
import app.buttons.AinaBleDevice
import app.buttons.AtPttDevice
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.buttons.HardwareButtonProfile
import app.clock.TimeSource as ClockSource
import app.actions.CallMonitor
import com.seldezo.ui.ServiceFactory2

class PttTransmissionFailureTracker(
    private val analyticsProvider: ServiceFactory2,
    private val time: ClockSource,
    private val callStateMonitor: CallMonitor
) : PttButtonListener {

    private var pendingButton: Account2? = null
    /**
     * -1 means no press is pending.
     */
    private var startTime: Long = -1L

    override fun onButtonPressed(button: Account2?) {
        startTime = time.currentTimeMillis()
        pendingButton = button
    }

    override fun onTransmitFailed(error: IapProvider?, source: ButtonType?) = report(error?.value, source)

    /** A channel that could not take the message is reported as the failure's reason. */
    override fun trackError(status: ChannelStatus, source: ButtonType?) = report(status.value, source)

    private fun report(error: String?, source: ButtonType?) {
        // A failure with no prior press, or a second failure after a single press, reports
        // nothing.
        if (startTime < 0L) return

        // For example, a press at 1000 ms and a failure at 1350 ms give a ptt_delay of 350.
        val delay = time.currentTimeMillis() - startTime
        var sourceValue = source

        val buttonSource = if (pendingButton is HardwareButtonProfile) {
            (pendingButton as HardwareButtonProfile).getButtonCount()
        } else null

        // Hardware profiles whose getButtonCount returns one of these values override the caller's
        // source with Sdk.
        if (buttonSource == 5003 || buttonSource == 5004 || buttonSource == 5005 || buttonSource == 5006 || buttonSource == -1) {
            sourceValue = ButtonType.Sdk
        }

        val btn = pendingButton
        // The state is cleared before sending, so a single press yields at most one event.
        startTime = -1L
        pendingButton = null

        // With no explicit reason, the reason is OnCall while a call is active and Other
        // otherwise.
        val finalReason = error ?: if (callStateMonitor.isActive) IapProvider.OnCall.value else IapProvider.Other.value

        val event = analyticsProvider.get() as KeyedAnalyticsSink
        val failureEvent = MutableEvent("ptt_button_transmission_failed", 0)
        failureEvent.addProperty2("ptt_delay", delay)

        // Selects analytics source property
        failureEvent.addProperty2("source", when (sourceValue ?: ButtonType.Screen) {
            // A null source counts as Screen, which falls through to "phone" along with every type
            // not listed.
            ButtonType.HistoryPtt -> "history_ptt"
            ButtonType.SystemWidget -> "android widget"
            ButtonType.Bluetooth12,
            ButtonType.SnailBluetoothDialPad,
            ButtonType.Bluetooth15,
            ButtonType.SnailBluetoothKeys,
            ButtonType.SnailBluetoothPtt,
            ButtonType.SnailBluetoothPttInNotInChannel,
            ButtonType.SnailBluetoothPttInChannel -> "bluetooth"
            ButtonType.Sdk -> "sdk"
            ButtonType.AtPtt -> "device_button"
            ButtonType.PhoneHeadset,
            ButtonType.PhoneVoyager,
            ButtonType.PhoneEarbud,
            ButtonType.PhoneGenericKeys -> "wired"
            ButtonType.VoiceActivation -> "vox"
            ButtonType.VoiceCommand -> "voice_command"
            ButtonType.OverlayBubble -> "overlay"
            ButtonType.CarUI -> "car_mode"
            ButtonType.RecentOverlay -> "recent_overlay"
            else -> "phone"
        })

        // Selects device type property
        failureEvent.addProperty2("accessory", when {
            // Aina devices get a fixed name, other connectable devices their display name, and
            // anything else "[none]".
            btn is AinaBleDevice || btn is AtPttDevice -> "aina"
            btn is ConnectableDevice -> btn.getDisplayName()
            else -> "[none]"
        })

        failureEvent.addProperty2("reason", finalReason)
        event.sendEvent(failureEvent)
    }
}
