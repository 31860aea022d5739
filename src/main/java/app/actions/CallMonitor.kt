package app.actions

import androidx.annotation.MainThread

interface CallMonitor {
	val isActive: Boolean
	/** Whether a phone call is going on; the audio router's name for [isActive]. */
	fun isCallActive(): Boolean = isActive
	/** The same, under the name that the PTT button handler reads it by. */
	fun isInCall(): Boolean = isActive

	/**
	 * Every method here is annotated to run on the main thread.
	 */
	@MainThread
	fun start()

	@MainThread
	fun stop()

	@MainThread
	fun addListener(events: CallMonitorListener)

	@MainThread
	fun removeListener(events: CallMonitorListener)
}
