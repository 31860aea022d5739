package app.net

import app.ui.Address2

/**
 * An open link to a login server that a request can be sent over: the connection that a
 * request's TcpConnection falls back to.
 */
interface ChannelLink : Connection2 {
    /** The server address that the link is open to. */
    fun getAddress(): Address2?
}
