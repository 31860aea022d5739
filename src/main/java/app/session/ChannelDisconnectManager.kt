/*
 * Keeps one auto-disconnect timer per channel name. Each channel change either schedules a
 * one-shot PlaybackBridge callback at the channel's inactivity deadline, replaces a timer whose
 * deadline moved, or drops a timer the channel no longer qualifies for. Every read and write of
 * the map happens under a lock on the map itself. When the bridge fires, a CallbackRouter of kind
 * 18 carrying the channel name reads the getters below. onSyncComplete hands every stored timer to
 * the bridge and empties the map.
 */
package app.session

import app.callbacks.CallbackRouter
import app.emergency.EmergencyManager
import app.channel.Channel
import app.contacts.ChannelListener
import app.contacts.Group2
import app.contacts.ContactManager
import app.clock.ClockSource
import app.ui.LogSink
import app.ui.PlaybackBridge
import le.ValueProvider
import java.util.HashMap

class ChannelDisconnectManager(@JvmField val logger: LogSink, @JvmField val time: ClockSource, @JvmField val pmProvider: ValueProvider<*>, @JvmField val contactManagerProvider: ValueProvider<*>, @JvmField val emergencyProvider: ValueProvider<*>) : ChannelListener {
    /**
     * Keyed by channel name, with a null name stored under the empty string, so unnamed channels
     * share one entry.
     */
    @JvmField val timers: HashMap<String, DisconnectTimer>

    // The names under which the timer callback (CallbackRouter, kind 18) reads these.
    val pending get() = timers
    val log get() = logger
    val contactManager get() = contactManagerProvider

    /**
     * Passes each stored timer id to the bridge's hasPending before emptying the map, inside the
     * same lock, so a concurrent onChannelChanged cannot add an entry in between.
     */
    public override fun onSyncComplete() {
        synchronized(timers) {
            for (entry in timers.entries) {
                (pmProvider.get() as PlaybackBridge).hasPending(entry.value.timerId)
            }
            timers.clear()
        }
    }

    /** The channels that this listener hears about are Channel objects; the cast holds for them. */
    public override fun onChannelChanged(group: Group2) {
        val channel = group as Channel
        synchronized(timers) {
            var channelName = channel.name
            if (channelName == null) {
                channelName = ""
            }
            // A disabled channel counts as timeout 0, which fails the check below and sends it to
            // the removal path.
            val autoDisconnectTimeout = if (channel.isAutoDisconnectDisabled()) 0 else channel.getAutoDisconnectTimeout()
            val lastActivityTime = channel.getLastActivity()
            if (autoDisconnectTimeout > 0 && lastActivityTime > 0L && channel.status == 2) {
                val type = channel.type
                if ((type == 1 || type == 3) && !channel.isInEmergency((emergencyProvider.get() as EmergencyManager).getActiveEmergency())) {
                    // Worked example: a timeout of 60000 and a last activity of 1000000 give a
                    // deadline of 1060000; at now 1030000 the delay is 30000.
                    val disconnectAt = autoDisconnectTimeout + lastActivityTime
                    val delayMs = disconnectAt - this.time.now()
                    val existing = this.timers[channelName]
                    if (existing != null) {
                        // Timer already set for the same deadline
                        if (existing.lastActivityTime + existing.disconnectTimeout == disconnectAt) {
                            return
                        }
                        (this.pmProvider.get() as PlaybackBridge).hasPending(existing.timerId)
                        this.timers.remove(channelName)
                        // Only a replaced timer reaches this check; if its new deadline has
                        // already passed, the channel history is deleted at once instead of
                        // scheduling.
                        if (delayMs < 1L) {
                            this.logger.info("Auto disconnecting " + channel)
                            (this.contactManagerProvider.get() as ContactManager).deleteChannelHistory(channel)
                            return
                        }
                    }
                    this.logger.info("Auto disconnect timer for " + channel + " is reset to " + delayMs + " ms")
                    val t2 = this.timers
                    val timerId = (this.pmProvider.get() as PlaybackBridge).scheduleOnce(delayMs, CallbackRouter(18, this, channelName), "channel auto disconnect")
                    val timer = DisconnectTimer()
                    timer.timerId = timerId
                    timer.lastActivityTime = lastActivityTime
                    timer.disconnectTimeout = autoDisconnectTimeout
                    timer.channel = channel
                    t2[channelName] = timer
                    return
                }
            }
            // Reached when any condition above fails: the stored timer, if there is one, is handed
            // to hasPending and forgotten.
            val removed = timers.remove(channelName)
            if (removed != null) {
                logger.info("Auto disconnect timer for " + removed.channel + " is not needed")
                (pmProvider.get() as PlaybackBridge).hasPending(removed.timerId)
            }
        }
    }

    init {
        this.timers = HashMap()
    }
}
