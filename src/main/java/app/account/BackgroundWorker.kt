package app.account

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import app.clock.BackgroundTask
import app.core.BluetoothSppConnection
import app.session.TaskExecutor

/**
 * The background thread of its owner, which decides the work:
 * - a [TaskExecutor]: runs the commands posted to its ring buffer one after another, waiting while
 *   the buffer is empty, and releases the wake lock that post took for each command;
 * - a [BluetoothSppConnection]: connects the SPP socket of the device, hands every chunk it reads
 *   to handleData and connects again after a loss, waiting retryDelay (doubled each time up to a
 *   minute), until the device is paused;
 * - any other [Runnable], such as the account picture loader ([DispatchCallPanel]): runs it.
 */
class BackgroundWorker(@JvmField val owner: Any, name: String) : BackgroundTask(name) {

    constructor(owner: Any) : this(owner, if (owner is TaskExecutor) "command executor" else owner.javaClass.simpleName)

    @Volatile
    private var socket: BluetoothSocket? = null

    val isRunning: Boolean
        get() = synchronized(this) { running }

    /** Stops the work: an open SPP socket is closed so that a blocked read ends at once. */
    fun stop() {
        BluetoothSppConnection.closeSocket(socket)
        cancel()
    }

    override fun run() {
        when (val o = owner) {
            is TaskExecutor -> runCommands(o)
            is BluetoothSppConnection -> runSpp(o)
            is Runnable -> o.run()
            else -> throw IllegalStateException("BackgroundWorker has no work for ${o.javaClass.name}")
        }
    }

    private fun runCommands(executor: TaskExecutor) {
        val queue = executor.queue
        while (true) {
            val command: Runnable = synchronized(queue) {
                while (queue.head == queue.tail) {
                    try {
                        (queue as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        return
                    }
                }
                val next = queue.tasks[queue.head]
                queue.tasks[queue.head] = null
                queue.head = if (queue.head + 1 >= queue.tasks.size) 0 else queue.head + 1
                next
            } ?: continue
            try {
                command.run()
            } catch (t: Throwable) {
                executor.logger.logError("Command $command failed", t)
            } finally {
                executor.powerManager.logError("command")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun runSpp(connection: BluetoothSppConnection) {
        val device = connection.device
        val buffer = ByteArray(1024)
        while (!device.paused) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null || !adapter.isEnabled) {
                connection.log.info("(SPP) Bluetooth is off, not connecting $connection")
                connection.setState(0)
                return
            }
            connection.setState(1)
            var s: BluetoothSocket? = null
            try {
                s = adapter.getRemoteDevice(device.address).createRfcommSocketToServiceRecord(BluetoothSppConnection.SPP_UUID)
                socket = s
                adapter.cancelDiscovery()
                s.connect()
                connection.setConnected(true)
                connection.setState(2)
                val input = s.inputStream
                while (!device.paused) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    if (count > 0) connection.handleData(count, buffer.copyOf(count))
                }
            } catch (e: Exception) {
                connection.log.info("(SPP) Connection to $connection failed: ${e.message}")
            } finally {
                BluetoothSppConnection.closeSocket(s)
                socket = null
            }
            if (connection.connected) {
                connection.setConnected(false)
            }
            connection.setState(0)
            if (device.paused) {
                return
            }
            // Waits before the next attempt; disconnectDevice wakes the timer to end the wait.
            connection.timer.waitFor(connection.retryDelay)
            connection.retryDelay = minOf(connection.retryDelay * 2, 60000L)
        }
    }
}
