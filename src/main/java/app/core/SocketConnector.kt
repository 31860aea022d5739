/*
 * Wraps one outgoing TCP socket, using TLS when the address is secure, and connects it once to
 * produce a ConnectionResult. The constructor creates an unconnected socket; secure addresses use
 * a TLS context from ConscryptSupport's provider whose only trust manager is a SeldezoTrustManager
 * built from the address label. connect resolves the endpoint, connects, and opens streams. On any
 * failure it closes and drops the socket, so a later connect on the same object fails.
 */
package app.core

import app.net.ConnectionError
import app.net.ConnectionResult
import app.net.ConnectionSuccess
import app.net.ConscryptSupport
import app.ui.Address2
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.TrustManager

class SocketConnector(addr: Address2)
{
    var socket: Socket?
    val address: Address2

    init
    {
        this.address = addr
        if (addr.secure)
        {
            val address = addr.label

            val trustManagers = arrayOf<TrustManager>(SeldezoTrustManager(address))

            val provider = ConscryptSupport.provider
            val context = SSLContext.getInstance("TLS", provider)
            context.init(null, trustManagers, null)

            val factory = context.socketFactory
            this.socket = factory.createSocket()
        }
        else
        {
            this.socket = Socket()
        }
    }

    fun connect(timeout: Int): ConnectionResult
    {
        val protocol = socket
        val address = address

        // Each failed step returns a ConnectionError from the run block. Only a failure while
        // opening the streams can carry the SSLException flag, and it uses code 8; every other
        // error uses false and 10.
        val result = run {
            if (protocol == null)
            {
                return@run ConnectionError("can't connect: socket is null", false, address, 10)
            }

            if (!address.isValid)
            {
                return@run ConnectionError("can't connect: invalid address", false, address, 10)
            }

            val endpoint: InetSocketAddress
            try
            {
                // The constructor attempts name resolution. It throws only for an out-of-range
                // port or a null host.
                endpoint = InetSocketAddress(address.host, address.port)
            }
            catch (e: Throwable)
            {
                return@run ConnectionError("can't connect: can't resolve a host", false, address, 10)
            }

            try
            {
                protocol.connect(endpoint, timeout)
                // Nagle's algorithm is turned off only after the connect succeeds.
                protocol.tcpNoDelay = true
            }
            catch (e: Throwable)
            {
                return@run ConnectionError("can't connect: ${e.message}", false, address, 10)
            }

            try
            {
                val output = protocol.outputStream
                val input = protocol.inputStream
                if (input != null && output != null)
                {
                    return@run ConnectionSuccess(protocol, address, input, output)
                }

                return@run ConnectionError("can't connect: can't open IO streams outputStream: $output inputStream: $input", false, address, 10)
            }
            catch (e: Throwable)
            {
                return@run ConnectionError("can't connect: can't open IO streams: ${e.message}", e is SSLException, address, 8)
            }
        }
        // On an error the socket is closed and set to null, so a later call returns the
        // null-socket error. Failures during close are ignored.
        if (result is ConnectionError)
        {
            try
            {
                socket?.close()
                socket = null
            }
            catch (e: Throwable)
            {
            }
        }
        return result
    }
}
