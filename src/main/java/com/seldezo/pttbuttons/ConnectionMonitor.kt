package com.seldezo.pttbuttons

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Watches whether an accessory is connected and publishes each change through
 * [getConnectionState]. Subclasses register their listeners in [startMonitor] and release them in
 * [onStop].
 */
abstract class ConnectionMonitor {
    private val connectionState = BehaviorSubject.create<Boolean>()
    private var started = false

    /** The latest connection state; new observers receive the current value first. */
    fun getConnectionState(): BehaviorSubject<Boolean> = connectionState

    /** Whether the accessory is connected right now. */
    abstract fun isConnected(): Boolean

    /** Starts watching; a monitor that is already running is left as it is. */
    fun start() {
        if (started) {
            return
        }
        started = true
        startMonitor()
    }

    /** Stops watching; a monitor that is not running is left as it is. */
    fun stop() {
        if (!started) {
            return
        }
        started = false
        onStop()
    }

    /** Called once by [start]; subclasses register their listeners here. */
    protected open fun startMonitor() {
    }

    /** Called once by [stop]; subclasses unregister what [startMonitor] registered. */
    protected open fun onStop() {
    }
}
