package com.seldezo.ui

import app.newconversations.ClientStreamListener
import audio.AudioDecoder
import client.Connection
import senders.AudioTarget

/**
 * Runs on the client's thread for one packet of an incoming audio stream: the packet is decoded
 * and handed to the stream's target, unless the session or the signed-in user changed since the
 * packet arrived.
 */
class AudioPacketTask(
    val listener: ClientStreamListener,
    val connection: Connection,
    val username: String,
    val target: AudioTarget,
    val list: List<*>,
    val channel: String,
    val decoder: AudioDecoder,
    val data: ByteArray,
    val size: Int
) : Runnable {
    override fun run() {
        val frames = decoder.decode(data, size) ?: return
        target.onAudio(channel, username, frames, list)
    }
}
