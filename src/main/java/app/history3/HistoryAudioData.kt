/*
 * Bundles the header, packet duration and packets of one message's audio.
 */
package app.history3

data class HistoryAudioData(val message: MessageItem, val header:ByteArray?, @JvmField val packetDuration:Int, @JvmField val data:java.util.ArrayList<ByteArray>?)
