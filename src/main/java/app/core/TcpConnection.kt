/*
 * Holds one TCP socket and its two streams behind Connection2, reporting errors through
 * errorMessage and return values rather than exceptions. Within this class, connect is the only
 * method that fills the socket, streams and address from a ConnectionAttemptResult. write, read
 * and the socket setters then act on those fields, and close empties them. Several addresses are
 * tried through parallelConnect on a fresh IO scope while the calling thread blocks. write
 * registers each chunk with the SocketWatchdog shared in the companion, and closeSockets hands
 * that watchdog's registered list to the power manager.
 */
package app.core

import app.callbacks.RunnableDispatcher
import app.log.AppUtils
import app.net.Connection2
import app.net.ConnectionAttemptResult
import app.net.ConnectionError
import app.net.ConnectionResult
import app.net.ConnectionSuccess
import app.ui.Address2
import app.ui.AppServices
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.LinkedList
import javax.net.ssl.SSLSocket
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

class TcpConnection : Connection2 {
    override fun enqueue(address: Address2): Boolean = connect(listOf(address), false)

    override fun getLastError(): String? = errorMessage

    override fun getStatus(): Int = socket?.localPort ?: 0

    override fun close() {
        // The field is cleared before closing, so later calls see no socket even if closing fails.
        // Each step runs in runCatching, so one failure does not stop the rest.
        errorMessage = null
        val socket = socket
        this.socket = null
        if (socket != null) {
            // SSLSocket does not support half-closing, so only plain sockets shut down input and
            // output first.
            if (socket !is SSLSocket) {
                runCatching { socket.shutdownInput() }
                runCatching { socket.shutdownOutput() }
            }
            runCatching { socket.soTimeout = 1000 }
            runCatching { socket.close() }
        }
        val os = outputStream
        outputStream = null
        if (os != null) runCatching { os.close() }
        val s = inputStream
        inputStream = null
        if (s != null) runCatching { s.close() }
    }

    override fun write(buffer: ByteArray?, offset: Int, size: Int): Boolean {
        errorMessage = null
        val out = outputStream
        val socket = socket
        if (out == null || socket == null) {
            errorMessage = "not connected"
            return false
        }
        // Offset and size are not compared with the buffer length here; an out-of-range request
        // fails inside the stream write and is reported as can't send.
        if (buffer == null || offset < 0 || size <= 0) {
            errorMessage = "invalid buffer"
            return false
        }
        // Data goes out in chunks of at most SOCKET_BUFFER_SIZE, so size 5000 is sent as 2048,
        // 2048 and 904. If a later chunk fails, the earlier ones have already been written and
        // false is returned.
        var pos = offset
        var total = size
        while (total > 0) {
            val toWrite = if (total > SOCKET_BUFFER_SIZE) SOCKET_BUFFER_SIZE else total
            var deadline: SocketDeadline? = null
            try {
                // Each chunk is registered with the watchdog only for its own write and is
                // unregistered on every exit, including a rethrown Error.
                deadline = manager.registerSocket(socket)
                // Locking on the socket keeps this chunk from interleaving with a chunk from any
                // other writer that locks the same socket.
                synchronized(socket) {
                    out.write(buffer, pos, toWrite)
                }
                manager.unregisterSocket(deadline)
                pos += toWrite
                total -= toWrite
            }
            catch (t: Exception) {
                errorMessage = "can't send: $t"
                deadline?.let { manager.unregisterSocket(it) }
                return false
            }
            catch (t: Throwable) {
                deadline?.let { manager.unregisterSocket(it) }
                throw t
            }
        }
        return true
    }

    override fun peekPacket(): Address2? {
        val socket = socket ?: return null
        // Reports the socket's remote host as a new Address2, or null when there is no socket or
        // the address is empty.
        val address = socket.inetAddress?.hostAddress
        return if (!AppUtils.isEmpty(address)) Address2(address, false) else null
    }

    override fun getReader(): ConnectionAttemptResult? {
        return lastResult
    }

    override fun setBlocking(blocking: Boolean) {
        val socket = socket
        if (socket != null) {
            // true sets a fixed nonzero traffic class and false resets it to 0; a SocketException
            // is only logged.
            val nextValue = if (blocking) 0xb8 else 0
            try {
                socket.trafficClass = nextValue
                AppUtils.logInfo("New TCP socket class: " + socket.trafficClass)
            }
            catch (exception: SocketException) {
                AppUtils.logError("Failed to set socket traffic class for " + socket.inetAddress, exception)
            }
        }
    }

    override fun getTimeout(): Int {
        // Zero or a negative timeout means the default of 20000.
        return if (timeout > 0) timeout else 20000
    }

    override fun setTimeout(timeout: Int) {
        this.timeout = timeout
    }

    override fun isValid(): Boolean {
        return socket != null && outputStream != null && inputStream != null
    }

    override fun pollPacket(): Address2? = address

    override fun reset() {
        val socket = socket ?: return
        try {
            // After shutdownInput, reads see end of stream, so read returns -1 with end of stream
            // as its message; an IOException here is ignored.
            socket.shutdownInput()
        } catch (e: IOException) {
        }
    }

    override fun connect(addresses: List<Address2>, parallel: Boolean): Boolean {
        val timeout = getTimeout()
        // No attempt is made for an empty list; the result carries one error and connect returns
        // false.
        val result = if (addresses.isEmpty()) {
            AppUtils.logInfo("(TCP Manager) Connect to ${addresses.joinToString()} will not proceed. There's no valid address.")
            val error = ConnectionError("can't connect: empty addresses")
            ConnectionAttemptResult(0, false, null, AppUtils.singletonList2(error))
        } else if (addresses.size == 1) {
            AppUtils.logInfo("(TCP Manager) Connect to ${addresses.joinToString()} will proceed with single connection to ${addresses.first()}")
            // A single address is tried directly, and the parallel flag is ignored.
            when (val result = SocketConnector(addresses.first()).connect(timeout)) {
                is ConnectionSuccess -> ConnectionAttemptResult(0, false, result, null)
                is ConnectionError -> ConnectionAttemptResult(0, false, null, AppUtils.singletonList2(result))
            }
        } else {
            AppUtils.logInfo("(TCP Manager) Connect to ${addresses.joinToString()} will proceed in parallel to ${addresses.joinToString()}")
            // A new scope per call means the children that parallelConnect cancels at the end are
            // only this call's attempts.
            val scope = CoroutineScope(Dispatchers.IO + Job())
            val channel = Channel<ConnectionResult>()
            // runBlocking holds the calling thread until parallelConnect returns, so connect
            // blocks on every path.
            runBlocking(EmptyCoroutineContext) {
                parallelConnect(parallel, addresses, scope, timeout, channel)
            }
        }
        AppUtils.logInfo("(TCP Manager) Connect to ${addresses.joinToString()} result is $result")
        lastResult = result
        val success = result.success
        val failed = result.failed
        // Only the first failure supplies errorMessage, address and retryable.
        val firstFailed = if (failed != null && failed.isNotEmpty()) failed.first() else null
        return when {
            success != null -> {
                errorMessage = null
                address = success.address
                retryable = false
                socket = success.socket
                outputStream = success.outputStream
                inputStream = success.inputStream
                // A connection with a priority marks its traffic as expedited.
                if (priority != 0) setBlocking(true)
                true
            }
            firstFailed != null -> {
                errorMessage = firstFailed.errorDescription
                socket = null
                address = firstFailed.address
                // Only a failure flagged as a TLS error is marked retryable.
                retryable = firstFailed.tlsError
                false
            }
            else -> {
                // A result with neither a success nor a failure leaves every field as it was.
                false
            }
        }
    }

    override fun isConnected(): Boolean {
        // Reports the secure flag of the stored address, or false when none is stored.
        return address?.secure ?: false
    }

    override fun setHost(host: String) {
        // The value is stored in errorMessage only when no message is set, so an existing error is
        // kept.
        if(AppUtils.isEmpty(this.errorMessage)) {
            this.errorMessage = host
        }
    }

    override fun setPort(readTimeout: Int) {
        val socket = socket
        if (socket != null) {
            try {
                socket.soTimeout = readTimeout
            } catch (t: SocketException) {
                AppUtils.logError("Failed to set socket read timeout for $this", t)
            }
        }
    }

    override fun getInputStream(): InputStream? = inputStream

    override fun read(buffer: ByteArray?, offset: Int, size: Int): Int {
        errorMessage = null
        val stream = inputStream
        return if (stream != null) {
            if (buffer == null || offset < 0 || size <= 0) {
                errorMessage = "invalid buffer"
                -1
            } else {
                try {
                    // Returns the byte count. A read timeout gives 0, end of stream gives -1 with
                    // end of stream as the message, and any other Throwable gives -1 with its
                    // class name.
                    val count = stream.read(buffer, offset, size)
                    if (count == -1) errorMessage = "end of stream"
                    count
                }
                catch (tmo: SocketTimeoutException) {
                    // Timeout is normal
                    0
                } catch (t: Throwable) {
                    errorMessage = "can't read: ${t.javaClass.name}"
                    -1
                }
            }
        } else {
            errorMessage = "not connected"
            -1
        }
    }

    override fun toString(): String {
        // Prefers the connected socket's remote address, then the stored address, then a fixed
        // placeholder.
        return socket?.inetAddress?.toString() ?: address?.format(true) ?: "<no address>"
    }

    companion object {
        private const val SOCKET_BUFFER_SIZE = 2048

        /**
         * One watchdog is shared by every TcpConnection, so closeSockets drains deadlines
         * registered by all of them.
         */
        @JvmField
        val manager = SocketWatchdog()

        @JvmStatic
        fun closeSockets() {
            // Under the watchdog's lock the timer id becomes -1 and the deadlines are copied and
            // cleared, so each is handed off at most once. Posting happens after the lock is
            // released.
            var l = manager.run {
                synchronized(this) {
                    AppServices.powerManager.hasPending(timerId)
                    timerId = -1
                    if (sockets.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        val copy = sockets.clone() as LinkedList<SocketDeadline>
                        sockets.clear()
                        copy
                    } else {
                        null
                    }
                }
            }
            l?.let {
                AppServices.powerManager.postNamed(RunnableDispatcher(it, 11), "close sockets")
            }
        }
    }

    @JvmField var address: Address2? = null
    @JvmField var retryable: Boolean = false
    /**
     * 0 makes getTimeout fall back to 20000.
     */
    @JvmField var timeout: Int = 0
    @JvmField var lastResult: ConnectionAttemptResult? = null
    @JvmField var socket: Socket? = null
    @JvmField var inputStream: InputStream? = null
    @JvmField var outputStream: OutputStream? = null
    @JvmField var errorMessage: String? = null
    /**
     * A nonzero value makes a successful connect call setBlocking(true).
     */
    @JvmField var priority: Int = 0
}
