/*
 * Base for a Bluetooth serial-port connection that tracks link state, device state and retry
 * timing for one BluetoothDevice2. setConnected resets the retry delay on connect and cancels the
 * pending backoff on disconnect. setState pushes changed device states to the manager's data
 * listeners and, for a reconnecting device, to the player callbacks. Subclasses must be
 * SppConnection, because setState casts to it.
 */
package app.core

import android.bluetooth.BluetoothSocket

import app.account.BackgroundWorker
import app.bluetooth.SppConnection
import app.clock.CancellableTask
import app.clock.LoadRequest
import app.ui.LogSink

import audio.PlayerBase

import java.util.UUID

abstract class BluetoothSppConnection(
    val device: BluetoothDevice2,
    val log: LogSink,
    val callbacks: PlayerBase
) {
    val connectTask: BackgroundWorker
    val backoff: CancellableTask = CancellableTask(0)
    var retryDelay: Long = 1000
    @JvmField var connected = true
    var enabled = true
    val timer: LoadRequest = LoadRequest()

    init {
        val address = device.address
        connectTask = BackgroundWorker(this, "bluetooth spp connect $address")
    }

    fun setConnected(value: Boolean) {
        if (value) {
            log.info("(SPP) ${this}${" connected"}")
            connected = true
            retryDelay = 1000
        } else {
            log.info("(SPP) ${this}${" disconnected"}")
            connected = false
            backoff.cancel()
        }
        timer.reset()
    }

    fun setState(value: Int) {
        // Setting the current state again does nothing, so listeners and callbacks only see real
        // changes.
        if (device.state == value) {
            return
        }
        device.state = value
        if (device.paused) {
            return
        }
        // Listener notification is done through the SPP connection subclass.
        val connection = this as SppConnection
        val state = connection.deviceInfo.state
        // Listeners are copied under the list's lock and called outside it, so a listener can add
        // or remove listeners without breaking the loop.
        val listeners = synchronized(connection.manager.dataListeners) {
            connection.manager.dataListeners.toTypedArray()
        }
        for (listener in listeners) {
            listener.onDeviceFound(connection.address, connection.deviceInfo.name, state)
        }
        val callbacks = this.callbacks
        if (connection.deviceInfo.reconnecting) {
            // State 0 deactivates the callbacks and state 2 activates them; any other value leaves
            // them alone.
            if (state == 0) {
                callbacks.deactivate()
            } else if (state == 2) {
                callbacks.activate()
            }
        }
    }

    abstract fun handleData(type: Int, data: ByteArray)

    override fun toString(): String {
        return device.toString()
    }

    companion object {
        @JvmField
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")

        @JvmStatic
        fun closeSocket(socket: BluetoothSocket?) {
            // A null socket is skipped, and close failures are swallowed, so this method never
            // throws.
            if (socket == null) return
            try {
                socket.close()
            } catch (ignored: Throwable) {}
        }
    }
}
