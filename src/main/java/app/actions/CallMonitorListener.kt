/*
 * Callback, run on the main thread, for when a monitor's call state changes.
 */
package app.actions

import androidx.annotation.MainThread

interface CallMonitorListener {
	@MainThread
	fun onCallStateChanged(monitor: CallMonitor, inCall: Boolean)
}
