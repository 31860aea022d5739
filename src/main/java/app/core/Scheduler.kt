package app.core

import app.ui.PlaybackBridge

/**
 * The scheduler of timed work (see PlaybackBridge), under the name that the session timeouts use;
 * its Callback is what a scheduled timer calls on each tick.
 */
interface Scheduler : PlaybackBridge {
    fun interface Callback : PlaybackBridge.Callback
}
