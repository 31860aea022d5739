package app.net

import app.ui.Address2
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * An open socket to an address, with its streams, and how the attempt that opened it ran.
 */
class ConnectionSuccess(
    @JvmField val socket: Socket,
    @JvmField val address: Address2,
    @JvmField val inputStream: InputStream,
    @JvmField val outputStream: OutputStream
) : ConnectionResult() {
    @JvmField
    var mode: ConnectionMode = ConnectionMode.SINGLE

    override fun toString(): String = "ConnectionSuccess(address=$address, mode=$mode)"
}
