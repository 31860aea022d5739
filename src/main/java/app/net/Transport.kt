package app.net

import app.ui.Address2

interface Transport {
    fun addAddress(addrRl: Address2?)
    fun isBusy(): Boolean
    fun setPaused(paused: Boolean)
    fun checkNetwork()
    fun setEnabled(enabled: Boolean)
    fun getAddresses(): MutableList<Address2>
    fun setSleepMode(sleepMode: Boolean)
    /** Power saving is the transport's sleep mode. */
    fun setPowerSaving(powerSaving: Boolean) = setSleepMode(powerSaving)
    fun pause()
    fun getErrorCount(): Int
    /** The last round trip to the supernode in ms; the requests' timeouts scale with it. */
    fun getLatency(): Long
    /** Counts a request to the server (one without a recipient) whose reply could not be read. */
    fun recordReadFailure()
    /** Counts a request to the server (one without a recipient) that could not be sent. */
    fun recordWriteFailure()
    fun getLastError(): String?
    fun cancel(connectionId: String?): Boolean
    fun isPaused(): Boolean
    fun updateToken(snName: String?, newToken: String?): Boolean
    fun sleep(timeout: Long)
    fun close()
    fun resume()
    fun isConnectedToServer(): Boolean
    /** Whether the connections run over TCP only, with UDP off. */
    fun isTcpOnly(): Boolean
    /** Whether requests go out without encryption. */
    fun isUnencrypted(): Boolean
    fun isRunning(): Boolean
    /**
     * Returns Boolean. connectionId, addresses, data and subscription are all nullable, so callers
     * must allow for absent targets or payload.
     */
    fun sendMessage(
        connectionId: String?,
        confirmationId: String?,
        addresses: Array<Address2>?,
        data: ByteArray?,
        subscription: ConnectionListener?,
        timeout: Int,
        mode: Int
    ): Boolean
    fun isStarted(): Boolean
    fun clear()
    fun getConnectionId(): String
    fun isConnectionActive(connectionId: String?): Boolean
    fun waitForSubscription(connectionId: String?, subscription: ConnectionListener?, timeout: Int): Boolean
    fun reconnect(): Boolean
    fun stop()
    /**
     * Takes a nullable ConnectionListener2 for events and a nullable QosMonitor; tcpOnly and
     * enableIPQoS are separate flags.
     */
    fun connect(
        username: String?,
        network: String?,
        events: ConnectionListener2?,
        qos: QosMonitor?,
        port: Int,
        tcpOnly: Boolean,
        connectionCookie: String?,
        session: String?,
        enableIPQoS: Boolean
    )
    fun reconnectNow()

    /** Reads the connection settings again, so that the next connections use the current ones. */
    fun reload()
    fun addStream(stream: PendingMessage?)
    fun getTime(): Long
    fun createStream(address: Address2?, messageId: Int, packetDuration: Int, routeByTcp: Boolean): PendingMessage
    fun attachSocket(socket: Connection2, networkDelay: Int)
    /** Takes over the pipe of a new supernode connection with the delay it was set up in (attachSocket). */
    fun recordConnection(socket: Connection2, networkDelay: Int) = attachSocket(socket, networkDelay)
}
