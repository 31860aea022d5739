/*
 * Relays incoming audio packets to the client as posted tasks. It does so only while the captured
 * connection is still the client's active session and the captured username still matches the
 * current user; otherwise packets are dropped.
 */
package app.newconversations

import audio.AudioDecoder
import client.Client
import client.Connection
import com.seldezo.ui.AudioPacketTask
import senders.AudioTarget
import streams.IncomingStream
import streams.StreamListener

/**
 * Forwards stream packets to the client while its session and user are unchanged.
 */
class ClientStreamListener(
    private val client: Client,
    private val connection: Connection,
    private val username: String,
    private val target: AudioTarget,
    private val channel: String,
    private val decoder: AudioDecoder
) : StreamListener {

    override fun onPacket(stream: IncomingStream, data: ByteArray, size: Int, list: List<*>) {
        // This is reference identity, so a new session object counts as a change even if it equals
        // the old one.
        if (connection === client.activeSession) {
            if (username == client.getCurrentUsername()) {
                client.post(AudioPacketTask(this, connection, username, target, list, channel, decoder, data, size))
            }
        }
    }

    /**
     * Uses the same two checks as onPacket, so a listener left over from an old session or user
     * refuses new streams.
     */
    override fun accepts(stream: IncomingStream): Boolean {
        if (connection === client.activeSession) {
            if (username == client.getCurrentUsername()) {
                return true
            }
        }
        return false
    }
}
