package app.history3

import app.contacts.Contact
import app.contacts.Group2
import app.crypto.Cipher
import app.crypto.PublicKey2
import audio.AudioSource

/**
 * One message of a channel's history as the server lists it: the command names its kind
 * ("message", "image", "alert", "text_message", "send_location", ...). Times are in milliseconds.
 */
class HistoryItem(
    private val contact: Group2,
    private val timestamp: Long,
    private val sender: String?,
    val senderName: String?,
    private val command: String?,
    val codec: String?,
    val codecHeader: ByteArray?,
    val duration: Int,
    val maxViewTime: Int,
    val mediaKey: PublicKey2?,
    private val mediaData: String?,
    private val text: String?,
    val checksum: String?,
    val signature: String?,
    private val textTimestamp: Long,
    val mediaThumb: String?,
    val uidHash: Long,
    private val level: Int,
    val recipients: Int,
    private val priority: Long,
    private val latitude: Double,
    private val longitude: Double,
    private val locationLabel: String?,
    private val uid: String?,
    private val uumid: String?
) {
    /** The track that a dispatched voice message's audio is written to, once downloaded. */
    var track: AudioSource? = null
    /** The key that a dispatched voice message's audio is decrypted with. */
    var cipher: Cipher? = null
    /** The codec of a dispatched voice message's audio, as the message gives it. */
    var codecId: Int = 0

    /**
     * A voice message of a channel's dispatch call, queued for download: the codec is the track's
     * name, and the track, the codec id and the cipher stay on the item.
     */
    constructor(
        contact: Contact, timestamp: Long, sender: String?, senderName: String?, command: String?,
        track: AudioSource?, codecHeader: ByteArray?, duration: Int, codecId: Int, cipher: Cipher?,
        mediaData: String?, text: String?, checksum: String?, signature: String?, textTimestamp: Long,
        mediaThumb: String?, uidHash: Long, level: Int, recipients: Int, priority: Long,
        latitude: Double, longitude: Double, locationLabel: String?, uid: String?, uumid: String?
    ) : this(
        contact as Group2, timestamp, sender, senderName, command, track?.name, codecHeader, duration, 0, null,
        mediaData, text, checksum, signature, textTimestamp, mediaThumb, uidHash, level, recipients, priority,
        latitude, longitude, locationLabel, uid, uumid
    ) {
        this.track = track
        this.cipher = cipher
        this.codecId = codecId
    }

    fun getContact(): Group2 = contact

    fun getTimestamp(): Long = timestamp

    fun getSender(): String? = sender

    fun getType(): String? = command

    fun getText(): String? = text

    /** The duration of a voice message, which the analytics report as its value. */
    fun getVoiceValue(): Int = duration

    /** The server's id of the message's media, null when it has none. */
    fun getMediaId(): String? = mediaData

    /** The message id, which names the media download when the message has no media id. */
    fun getFallbackName(): String? = uid

    fun getChannelId(): String? = uid

    /** The message's uumid, which ties its stored entry to the send. */
    fun getExtra(): String? = uumid

    /** The time of the text, which is the entry time of the stored message. */
    fun getEntryTime(): Long = textTimestamp

    /** The place name of a location message. */
    fun getLabel(): String? = locationLabel

    fun getAlertLevel(): Int = level

    fun getPriority(): Int = priority.toInt()

    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude
}
