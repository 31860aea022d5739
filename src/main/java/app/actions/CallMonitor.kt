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

	/** Queues [runnable] on the alert queue: one background thread that runs the queued work in turn, off the caller's thread; [name] tells what it is. */
	fun postNamed(runnable: Runnable, name: String?) = alertQueue.execute(runnable)

	companion object {
		val alertQueue: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "alert queue") }
	}
}
