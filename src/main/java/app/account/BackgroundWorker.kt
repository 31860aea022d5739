package app.account

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import app.clock.BackgroundTask
import app.core.BluetoothSppConnection
import app.account3.AccountManager2
import app.net.AudioMessage
import app.net.Connection2
import app.net.LazyPacketWriter
import app.net.PacketParser
import app.net.ServerConnection
import app.session.TaskExecutor
import kotlin.concurrent.thread

/**
 * The background thread of its owner, which decides the work:
 * - a [TaskExecutor]: runs the commands posted to its ring buffer one after another, waiting while
 *   the buffer is empty, and releases the wake lock that post took for each command;
 * - a [BluetoothSppConnection]: connects the SPP socket of the device, hands every chunk it reads
 *   to handleData and connects again after a loss, waiting retryDelay (doubled each time up to a
 *   minute), until the device is paused;
 * - a [ServerConnection]: reads the packets of its TCP pipe to the supernode and hands each to
 *   processPacket, which matches replies to their sends by their ids, while a sender beside it
 *   writes the queued sends each time sendMessage wakes the scheduler; a pipe that ends while the
 *   connection runs asks for a reconnect;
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
            is ServerConnection -> runPipe(o)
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

    private fun runPipe(connection: ServerConnection) {
        val pipe = connection.tcpPipe ?: return
        val stopped = connection.runState ?: return
        val sender = thread(isDaemon = true, name = "pipe send") {
            while (!stopped.value && connection.tcpPipe === pipe) {
                sendQueued(connection, pipe)
                connection.scheduler.waitFor(1000L)
            }
        }
        try {
            while (!stopped.value && connection.tcpPipe === pipe) {
                val keys = (connection.sessionProvider.get() as AccountManager2).getCurrent().keys
                val packet = connection.packetPool.get() as AudioMessage
                packet.setKeyPair(keys)
                // The pipe waits for the server's packets without a read timeout (the keep-alive
                // finds a dead pipe); a request sent over it sets one for its answer.
                pipe.setPort(0)
                if (!PacketParser.readStream(pipe, packet, 0, false, null, null, connection) || !packet.isDone) break
                connection.processPacket(LazyPacketWriter(connection.packetPool, keys, packet), stopped)
            }
        } finally {
            connection.scheduler.wake()
        }
        sender.join(2000L)
        if (!stopped.value && connection.tcpPipe === pipe) {
            ServerConnection.logWarning("TCP pipe $pipe ended (${pipe.lastError})")
            connection.reconnect()
        }
    }

    /**
     * Writes the sends that go over the pipe and were not written yet: those with no addresses, and
     * those whose addresses the pipe routes (written with their "to:" line among the packet's
     * headers). Each goes with its connection's key and tag as its cid and rid, which the reply
     * carries back and processPacket matches it by.
     */
    private fun sendQueued(connection: ServerConnection, pipe: Connection2) {
        val sends = connection.pendingSends ?: return
        val due = synchronized(sends) { sends.filter { !it.sent && it.connection === pipe && it.data != null && (it.noTargets || it.status == 3) } }
        for (send in due) {
            send.sent = true
            val ids = "LT\ncid:${send.key}\nrid:${send.tag}\n".toByteArray()
            val routed = send.payload?.let { ids + it.copyOfRange(3, it.size) } ?: ids
            val data = routed + send.data.copyOfRange(3, send.data.size)
            if (!pipe.write(data, 0, data.size)) {
                connection.recordWriteFailure()
                send.owner?.onSendError(3)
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
