/*
 * Declares boolean state checks plus accessors that return an HttpClient and a PlaybackBridge.
 */
package app.channels2

import app.net.HttpClient
import app.ui.PlaybackBridge

interface ChannelContext {
    fun isSecure(): Boolean
    fun isLocked(): Boolean
    fun getSettings3(): HttpClient
    fun isReady2(): Boolean
    fun getUser(): PlaybackBridge
    fun isOwner(): Boolean
}
