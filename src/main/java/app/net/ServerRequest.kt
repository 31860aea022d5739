package app.net

import app.ui.Address2

/**
 * The connection of one login attempt (LoginTask) to a login server: a TCP socket, TLS when the
 * address it was opened to is secure. The public key request and the handshake go over it as their
 * link, and the login session keeps it once the server took the login.
 */
class ServerRequest(private val socket: app.core.TcpConnection = app.core.TcpConnection()) : ChannelLink, Connection2 by socket {

    override fun getAddress(): Address2? = socket.address

    /** Whether the socket runs over TLS, so the handshake needs no sealing with the server's key. */
    fun isSecure(): Boolean = socket.address?.secure == true

    override fun toString(): String = socket.toString()
}
