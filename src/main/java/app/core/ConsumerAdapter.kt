/*
 * Routes a callback value to one of several handlers. The type fixed at construction picks a
 * branch in accept, which casts the stored target and the incoming value to what that branch
 * needs. The branches re-apply an audio route, refresh recents, contacts, devices and features,
 * mirror a value into a state flow, forward to another Consumer, and pass or fail checks on
 * volume, transmission time, packet loss and latency. A mismatched target or value fails with a
 * ClassCastException when accept runs.
 */
package app.core

import app.accounts.Account
import app.checks.FeatureState
import app.checks.TransmissionCheck
import app.checks.VolumeCheck
import app.contacts.ContactListObserver
import app.devices.DeviceMonitor
import app.event.Event
import app.features.FeatureFlag
import app.features.FeatureWatcher
import app.media.LatencyStats
import app.media.MessageEndReason
import app.media.PacketLossStats
import app.media.TransmissionStats
import app.media.VolumeEvent
import app.chat.ConversationState as ConnectionStatus
import com.seldezo.client.recents.RecentsManager
import java.util.Collections
import java.util.function.Consumer
import kotlinx.coroutines.flow.MutableStateFlow

class ConsumerAdapter : Consumer<Any?> {
    /**
     * Types 0 through 11 have their own branches, and any other value is handled as a latency
     * check.
     */
    val type: Int
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun accept(param1: Any?) {
        val type = this.type
        val target = this.target
        when (type) {
            0 -> {
                val isConnected = param1 as Boolean
                val thisRef = target as BluetoothAudioRouter
                val message = "(AUDIO) Wired headset is ${if (isConnected) "" else "not "}connected"
                thisRef.logger.info(message)
                // Type 0: a wired headset change applies the current speaker and bluetooth
                // route again.
                thisRef.setRoute(thisRef.speakerOn, thisRef.bluetoothOn)
            }

            1 -> {
                val account = param1 as Account?
                (target as RecentsManager).updater.get()
                    .invoke(Collections.singletonList(account), false)
            }

            2 -> {
                // The Boolean is cast but not read, so either value triggers refresh.
                param1 as Boolean
                val observer = target as ContactListObserver
                observer.refresh()
            }

            3 -> {
                val stateHolder = target as MutableStateFlow<Int?>
                stateHolder.value = param1 as Int?
            }

            4 -> {
                param1 as Event?
                val monitor = target as DeviceMonitor
                monitor.update()
                monitor.notifyChanged()
            }

            // Forwards the value unchanged to the wrapped Consumer.
            5 -> (target as Consumer<Any?>).accept(param1)
            6 -> {
                param1 as Event
                (target as FeatureWatcher).refresh()
            }
            7 -> {
                val features = target as FeatureState
                // Ignores its value and always publishes FeatureFlag(1L, true).
                val flag = FeatureFlag(1L, true)
                features.state.value = flag
            }

            8 -> {
                val event = param1 as VolumeEvent?
                val check = target as VolumeCheck
                if (event != null) {
                    // Stream 3 is AudioManager.STREAM_MUSIC. For example, with minVolume 5 a
                    // volume of 4 fails and 5 passes; a null event leaves the check untouched.
                    if (check.audioManager.getStreamVolume(3) >= check.minVolume) {
                        check.pass()
                    } else {
                        check.fail()
                    }
                }
            }

            9 -> {
                val stats = param1 as TransmissionStats?
                val check = target as TransmissionCheck
                if (stats != null) {
                    // The check fails at 120000 or more, on a max-duration end, or on a contact
                    // interrupt at 20000 or more. This branch never calls pass, so, for example, a
                    // normal end at 30000 leaves the check as it was.
                    if (stats.duration >= 120000L) {
                        check.fail()
                    } else if (stats.endReason == MessageEndReason.MAX_DURATION_EXCEEDED) {
                        check.fail()
                    } else if (stats.endReason == MessageEndReason.CONTACT_INTERRUPT && stats.duration >= 20000L) {
                        check.fail()
                    }
                }
            }
            10 -> {
                val stats = param1 as PacketLossStats?
                val check = target as TransmissionCheck
                if (stats != null) {
                    // More than 15 errors fails, so exactly 15 still passes.
                    if (stats.errorCount > 15) {
                        check.fail()
                    } else {
                        check.pass()
                    }
                }
            }
            11 -> {
                val status = param1 as ConnectionStatus
                val features = target as FeatureState
                val ordinal = status.state.ordinal
                // Ordinals 3 and 4 publish FeatureFlag 512 as enabled; every other ordinal
                // publishes it disabled.
                features.state.value = when (ordinal) {
                    3, 4 -> {
                        FeatureFlag(512L, true)
                    }

                    else -> {
                        FeatureFlag(512L, false)
                    }
                }
            }
            else -> {
                val stats = param1 as LatencyStats?
                val check = target as TransmissionCheck
                if (stats != null) {
                    // A delay of 500 or more fails, and 499 passes; a null value leaves the check
                    // untouched.
                    if (stats.delay >= 500L) {
                        check.fail()
                    } else {
                        check.pass()
                    }
                }
            }
        }
    }
}
