package app.net

import app.ui.Address2

/**
 * An open link to a login server that a request can be sent over.
 */
interface ChannelLink {
    /** The server address that the link is open to. */
    fun getAddress(): Address2?
}
