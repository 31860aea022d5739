/*
 * Builds one protocol packet at a time from bytes fed to write, then exposes its header fields and
 * body through the AudioMessage properties. write grows buffer and recognizes either a text header
 * of key:value lines or an 8-byte binary header. It sets done once contentOffset + contentSize
 * bytes are buffered, while state tells readStream how many more bytes to fetch. decode decrypts
 * and/or inflates the body in place and keeps the received body in rawBody for verifyKey.
 * isRecording drops the finished packet and parses any bytes left behind, so one object serves a
 * stream of packets.
 */
package app.net

import android.os.SystemClock
import android.util.Base64
import app.clock.BoolRef
import app.clock.CancellableTask
import app.clock.Clock
import app.core.AesCipher
import app.geom.DebugLog
import app.core3.ParseUtils
import app.headset.MediaKeyTask
import app.photo.ImageUtils
import app.ui.AppServices
import app.ui.LogSink
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys
import app.crypto.PublicKey2
import java.lang.System.arraycopy
import java.nio.charset.StandardCharsets.UTF_8
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class PacketParser(@JvmField val log: LogSink) : AudioMessage {
    /**
     * Holds the header and body back to back, followed by any bytes already read of the next
     * packet; its length is a multiple of 512 and at least bufferSize.
     */
    @JvmField var buffer: ByteArray? = null
    /** The body as received, kept for the signature check once decode has run. */
    @JvmField var rawBody: ByteArray? = null
    /**
     * Count of valid bytes in buffer; the rest of the array is spare capacity.
     */
    @JvmField var bufferSize = 0
    @JvmField var done = false
    @JvmField var error = false
    /**
     * Where the body starts, which is the header length; 0 while no header has been recognized,
     * and write and state treat that as not yet parsed.
     */
    override var contentOffset = 0
    /**
     * Body length on the wire, taken from the header; decode raises it when the inflated body is
     * longer.
     */
    @JvmField var contentSize = 0
    override var contentType = -1
    @JvmField var mediaId = 0
    @JvmField var packetId = 0
    override var duration = 0
    /**
     * Length of the usable body from contentOffset; after decode it is the decrypted or inflated
     * length, and 0 if decoding failed.
     */
    @JvmField var dataSize = 0
    /**
     * Expected lengths after decryption (ocl) and inflation (icl); decode checks its results
     * against them and zeroes both when it finishes.
     */
    @JvmField var decryptedSize = 0
    @JvmField var inflatedSize = 0
    override var username: String? = null
    @JvmField var network: String? = null
    @JvmField var route: String? = null
    /**
     * Base64 text of the encrypted body key; when it is non-null, decode decrypts.
     */
    @JvmField var key: String? = null
    @JvmField var sign: String? = null
    @JvmField var cookie: String? = null
    @JvmField var session: String? = null
    @JvmField var compressed = false
    /**
     * Key pair that decode uses to decrypt key; reset leaves it alone, so one setKeyPair serves
     * every later packet.
     */
    @JvmField var keys: CryptoKeys? = null

    override fun clone(): AudioMessage = PacketParser(log).also { it.copyFrom(this) }

    /**
     * Only another PacketParser is copied; anything else leaves this object unchanged. A finished
     * source is decoded first, then header plus decoded body (contentOffset + dataSize bytes) go
     * into a new array, so the two objects never share buffer. rawBody, keys and strings are
     * shared by reference.
     */
    override fun copyFrom(msg: AudioMessage) {
        if (msg !is PacketParser) return
        buffer = if (msg.done) {
            msg.decode()
            val size = msg.contentOffset + msg.dataSize
            if (size > 0) ByteArray(size).also { arraycopy(msg.buffer!!, 0, it, 0, size) }
            else null
        } else null
        rawBody = msg.rawBody
        bufferSize = msg.bufferSize
        contentOffset = msg.contentOffset
        contentSize = msg.contentSize
        done = msg.done
        error = msg.error
        contentType = msg.contentType
        dataSize = msg.dataSize
        decryptedSize = msg.decryptedSize
        inflatedSize = msg.inflatedSize
        mediaId = msg.mediaId
        packetId = msg.packetId
        duration = msg.duration
        username = msg.username
        network = msg.network
        route = msg.route
        key = msg.key
        sign = msg.sign
        cookie = msg.cookie
        session = msg.session
        compressed = msg.compressed
        keys = msg.keys
    }

    override val isDone: Boolean get() = done

    /**
     * Bytes readStream should still fetch: 0 when finished or failed, 1 while no header is known,
     * so the header arrives byte by byte, otherwise the missing body bytes. Example: contentOffset
     * 8, contentSize 100 and bufferSize 50 give 58.
     */
    override val state: Int get() {
        if (error || done) return 0
        return if (contentOffset > 0) {
            if (bufferSize < contentOffset + contentSize) contentOffset + contentSize - bufferSize
            else 0
        } else 1
    }

    override val isSent: Boolean get() = error

    override val sessionId: String? get() = cookie

    override val recipient: String? get() = session

    override val header: ByteArray? get() = rawBody

    /**
     * Digests the first contentOffset + dataSize bytes in whatever state decode has left them;
     * copyOf pads with zeros when buffer is shorter, and a null buffer digests an empty array.
     */
    override val hash: String get() {
        val crypto = AppServices.cryptoProvider.get() as CryptoEngine
        val key = crypto.digest(buffer?.copyOf(contentOffset + dataSize) ?: ByteArray(0))
        val hash = crypto.encode(key)
        return hash ?: ""
    }

    /**
     * Decodes first, then returns the whole buffer, header and any following bytes included, not
     * only the body.
     */
    override val data: ByteArray? get() {
        decode()
        return buffer
    }

    override val priority: Int get() = packetId

    override val path: String? get() = network

    /**
     * Reads every buffered byte, header included, as UTF-8; a conversion that throws gives null.
     */
    override val channel: String? get() =
        if (bufferSize > 0) {
            runCatching { ParseUtils.bytesToUtf8String(0, bufferSize, buffer) }.getOrNull()
        } else {
            null
        }

    override val streamId: String? get() = route

    // The text of a reply, as its readers parse it (a channel alert's, an emergency command's); the signature is sign.
    override val messageText: String? get() = tag

    /**
     * Null before the packet is complete or when dataSize is 0, a failed decode included;
     * otherwise the decoded body as UTF-8, with a log entry when conversion fails.
     */
    override val tag: String? get() {
        if (!done) return null
        decode()
        return if (dataSize > 0) {
            val str = ParseUtils.bytesToUtf8String(contentOffset, dataSize, buffer)
            if (str == null) {
                log.error("ProtocolParser: Failed to convert body data to string")
            }
            str
        } else {
            null
        }
    }

    override val retryCount: Int get() = dataSize

    override val isEncrypted: Boolean get() = compressed

    override val sequence: Int get() = mediaId

    /**
     * Returns a fresh copy of the decoded body, or null when the packet is incomplete or empty, or
     * when buffer is shorter than contentOffset + dataSize.
     */
    override val payload: ByteArray? get() {
        if (!done) return null
        decode()
        if (dataSize <= 0 || buffer == null || buffer!!.size < contentOffset + dataSize) {
            return null
        }
        val data = ByteArray(dataSize)
        arraycopy(buffer!!, contentOffset, data, 0, dataSize)
        return data
    }

    /**
     * Moves on to the next packet. After an error every position is cleared. Bytes past
     * contentOffset + contentSize belong to the next packet, so they move to the front and are
     * parsed again, and the result is whether that packet is already complete. Example:
     * contentOffset 10, contentSize 20 and bufferSize 45 leave 15 bytes.
     */
    override val isRecording: Boolean get() {
        if (error) {
            done = false
            error = false
            bufferSize = 0
            contentOffset = 0
            contentSize = 0
            reset()
            return false
        }
        if (!done) return false
        val offset = contentOffset + contentSize
        val rem = bufferSize - offset
        done = false
        if (rem > 0) {
            // Move the bytes following the finished packet to the buffer start
            arraycopy(buffer!!, offset, buffer!!, 0, rem)
            bufferSize = rem
            contentOffset = 0
            contentSize = 0
            reset()
            // An empty write copies nothing but still runs header detection and the done check on
            // the moved bytes.
            write(ByteArray(0), 0, 0)
            if (!error) return done
            done = false
            error = false
        }
        bufferSize = 0
        contentOffset = 0
        contentSize = 0
        reset()
        return false
    }

    override fun setKeyPair(keys: CryptoKeys?) {
        this.keys = keys
    }

    /**
     * Checks the signature against the body as received. rawBody holds that copy once decode has
     * rewritten the body; otherwise the bytes still in buffer are used. Needs done and a non-empty
     * sign.
     */
    override fun verifyKey(key: PublicKey2?): Boolean {
        return if (key != null && !ImageUtils.isEmpty(sign) && done) {
            if (rawBody != null) {
                key.verify(rawBody!!, 0, rawBody!!.size, sign)
            } else {
                key.verify(buffer, contentOffset, contentSize, sign)
            }
        } else false
    }

    /**
     * Appends bytes and, while no header is known, tries on every call to parse one from the start
     * of the buffer. Once contentOffset is set the header is fixed, and later writes only add body
     * bytes. A null data goes straight to the done check.
     */
    override fun write(data: ByteArray?, offset: Int, size: Int) {
        if (error) {
            log.error("ProtocolParser: Incorrect parser state")
            return
        }
        if (data != null) {
            if (offset >= 0 && size >= 0 && offset + size <= data.size) {
                val oldSize = if (buffer == null) 0 else buffer!!.size
                val newSize = bufferSize + size
                if (newSize > oldSize) {
                    // Capacity grows to the next multiple of 512: bufferSize 500 plus 20 bytes
                    // gives 520, rounded up to 1024.
                    val buffer = ByteArray((newSize + 511) / 512 * 512)
                    if (oldSize > 0 && bufferSize > 0) {
                        arraycopy(this.buffer!!, 0, buffer, 0, bufferSize)
                    }
                    this.buffer = buffer
                }
                if (buffer != null) {
                    arraycopy(data, offset, buffer!!, bufferSize, size)
                }
                bufferSize += size
                // Header fields are cleared before each attempt, because an earlier call may have
                // read part of an incomplete header.
                if (contentOffset < 1 && bufferSize > 2) {
                    contentOffset = 0
                    contentSize = 0
                    reset()
                    val d0 = buffer!![0].toInt()
                    var d2 = buffer!![2].toInt()
                    // Text header: "LT\n", then "key:value" lines ended by an empty line
                    if (d0 == 76 && buffer!![1].toInt() == 84 && d2 == 10) {
                        var i = 3
                        // d2 is the previous byte, and two newlines in a row end the header. It
                        // starts as buffer[2], so a newline at index 3 ends an empty header, which
                        // then fails for lack of cl.
                        while (i < bufferSize) {
                            val d3 = buffer!![i].toInt()
                            // contentOffset is set only here, so a header still missing its blank
                            // line leaves it 0 and the next write tries again.
                            if (d3 == 10 && d2 == 10) {
                                contentOffset = i + 1
                                var pos = 3
                                // nickPos marks the first ':' of the current line and pos marks
                                // its start; a line without a colon, or with nothing after it, is
                                // skipped.
                                var nickPos = -1
                                // This local hides the field; the cl header writes here, and -1
                                // stays when cl is absent, which fails the range check below.
                                var dataSize = -1
                                var j = 4
                                while (j < contentOffset - 1) {
                                    val header = buffer!![j].toInt()
                                    if (header == 58 && nickPos < 0) {
                                        nickPos = j
                                    }
                                    if (header == 10) {
                                        if (nickPos >= 0 && j - nickPos - 1 > 0) {
                                            val keyLen = nickPos - pos
                                            try {
                                                val key = String(buffer!!, pos, keyLen, UTF_8)
                                                val value = String(
                                                    buffer!!,
                                                    nickPos + 1,
                                                    j - nickPos - 1,
                                                    UTF_8
                                                )
                                                // Keys are matched by length first, and unknown keys
                                                // are ignored; a numeric value that toInt rejects
                                                // sets error and stops the scan.
                                                when (keyLen) {
                                                    1 -> if (key == "c") compressed = value != "0"
                                                    2 -> {
                                                        when (key) {
                                                            "un" -> username = value
                                                            "nw" -> network = value
                                                            "rt" -> route = value
                                                            "cl" -> dataSize = value.toInt()
                                                        }
                                                        if (key == "ct") {
                                                            contentType = when (value) {
                                                                "json" -> 0
                                                                "a" -> 1
                                                                "confirm" -> 2
                                                                "snka" -> 3
                                                                "snal" -> 4
                                                                "clka" -> 5
                                                                else -> -1
                                                            }
                                                        }
                                                    }
                                                    3 -> {
                                                        when (key) {
                                                            "mid" -> mediaId = value.toInt()
                                                            "pid" -> packetId = value.toInt()
                                                            "dur" -> duration = value.toInt()
                                                            "ocl" -> decryptedSize = value.toInt()
                                                            "icl" -> inflatedSize = value.toInt()
                                                            "cid" -> cookie = value
                                                            "key" -> this.key = value
                                                            "rid" -> session = value
                                                        }
                                                    }
                                                    4 -> if (key == "sign") sign = value
                                                }
                                            } catch (e: NumberFormatException) {
                                                error = true
                                                break
                                            }
                                        }
                                        pos = j + 1
                                        nickPos = -1
                                    }
                                    j++
                                }
                                if (error) {
                                    log.error("ProtocolParser: Failed to parse packet header")
                                } else if (dataSize in 0..4194304) {
                                    this.contentSize = dataSize
                                    this.dataSize = contentSize
                                } else {
                                    error = true
                                }
                                // Only the first blank line counts, so the scan stops here whether
                                // or not parsing succeeded.
                                break
                            }
                            i++
                            d2 = d3
                        }
                    } else if (bufferSize >= 8) {
                        // Binary header (little endian): 2-byte size, 4-byte media id, 2-byte packet id
                        contentOffset = 8
                        contentSize =
                            (buffer!![0].toInt() and 255) + ((buffer!![1].toInt() and 255) shl 8)
                        dataSize = contentSize
                        mediaId =
                            (buffer!![2].toInt() and 255) +
                                    ((buffer!![3].toInt() and 255) shl 8) +
                                    ((buffer!![4].toInt() and 255) shl 16) +
                                    ((buffer!![5].toInt() and 255) shl 24)
                        val mid = mediaId
                        packetId =
                            (buffer!![6].toInt() and 255) + ((buffer!![7].toInt() and 255) shl 8)
                        // Binary packets are always contentType 1. They are rejected when the body
                        // is 4096 bytes or more, or when the top bit of byte 5 makes the media id
                        // negative. Up to 64 bytes are logged, with line breaks flattened.
                        if (contentSize < 4096 && mid >= 0) {
                            contentType = 1
                        } else {
                            error = true
                            val str = ParseUtils.bytesToUtf8String(0, bufferSize.coerceAtMost(64), buffer)
                            DebugLog.logJoined(
                                "ProtocolParser: Failed to parse packet (",
                                str?.replace('\r', ' ')?.replace('\n', ' '),
                                ")",
                                log
                            )
                        }
                    }
                }
            } else {
                log.error("ProtocolParser: An attempt to write invalid data")
            }
        }
        // done needs a known header and the whole body in buffer; extra bytes of the next packet
        // are allowed.
        if (contentOffset > 0 && !error && bufferSize >= contentOffset + contentSize) {
            done = true
        }
    }

    // Decrypts and/or inflates the packet body in place
    fun decode() {
        // Runs at most once per packet, since the fields cleared at the end make later calls
        // return here; does nothing before done or when neither key nor icl was sent.
        if (!done || key == null && inflatedSize <= 0) return
        runCatching {
            if (contentSize <= 0) throw Exception("Zero data size")
            // The received body is copied before it is overwritten, but only when a signature
            // needs it.
            if (rawBody == null && !ImageUtils.isEmpty(sign)) {
                rawBody = ByteArray(contentSize).also {
                    arraycopy(
                        buffer!!,
                        contentOffset,
                        it,
                        0,
                        contentSize
                    )
                }
            }
            if (key != null) {
                if (decryptedSize <= 0) {
                    throw Exception("Unknown decrypted data size")
                }

                // The key arrives as Base64 text, encrypted for this account's key pair.
                val keyBuffer = Base64.decode(key!!, Base64.DEFAULT)
                // The decrypted key bytes become an AES key for the dataSize body bytes; without a
                // valid key pair, decoding fails.
                val decoded = if (keys?.isValid == true) {
                    keys!!.decryptor().decrypt(keyBuffer).run {
                        AesCipher(this).decrypt(buffer, contentOffset, dataSize)
                    }
                } else {
                    null
                }

                if (decoded == null) throw Exception("Failed to decrypt data")
                // At least decryptedSize bytes are required; only that many are copied back and
                // kept as dataSize.
                if (decoded.size < decryptedSize) throw Exception("Wrong decrypted data size")
                arraycopy(decoded, 0, buffer!!, contentOffset, decryptedSize)
                dataSize = decryptedSize
            }

            if (inflatedSize > 0) {
                if (inflatedSize > 4194304) {
                    throw Exception("Wrong inflated data size: $inflatedSize > 4194304")
                }
                // Inflation reads dataSize bytes, so when both steps run it works on the decrypted
                // body. It must yield exactly inflatedSize bytes, and a format error counts as 0,
                // which fails.
                val decoded = if (buffer == null || contentOffset + dataSize > buffer!!.size) {
                    null
                } else {
                    val inflater = Inflater()
                    inflater.setInput(buffer!!, contentOffset, dataSize)
                    val decoded = ByteArray(inflatedSize)
                    val len = try {
                        inflater.inflate(decoded)
                    } catch (_: DataFormatException) {
                        0
                    }.also {
                        inflater.end()
                    }
                    when (len) {
                        inflatedSize -> decoded
                        else -> null
                    }
                }
                if (decoded == null) {
                    throw Exception("Failed to decompress data")
                }
                // A longer body grows in place: the following bytes move right, and buffer is
                // reallocated to a multiple of 512 when too small. Example: contentOffset 40,
                // contentSize 100, bufferSize 160 (rem 20) and inflatedSize 300 need 360 bytes.
                // The 20 bytes move from 140 to 340.
                if (inflatedSize > contentSize) {
                    val rem = bufferSize - contentOffset - contentSize
                    var d2 = contentOffset + rem + inflatedSize
                    if (d2 > buffer!!.size) {
                        d2 += 511
                        val newBuffer = ByteArray(d2 / 512 * 512)
                        arraycopy(buffer!!, 0, newBuffer, 0, contentOffset)
                        if (rem > 0) {
                            arraycopy(
                                buffer!!, contentOffset + contentSize, newBuffer,
                                contentOffset + inflatedSize, rem
                            )
                        }
                        buffer = newBuffer
                    } else if (rem > 0) {
                        arraycopy(
                            buffer!!, contentOffset + contentSize, buffer!!,
                            contentOffset + inflatedSize, rem
                        )
                    }
                    bufferSize = bufferSize - contentSize + inflatedSize
                    contentSize = inflatedSize
                }
                // A shorter inflated body keeps contentSize, so isRecording still skips the whole
                // body as received; only dataSize marks the decoded length.
                arraycopy(decoded, 0, buffer!!, contentOffset, inflatedSize)
                dataSize = inflatedSize
            }
        }.onFailure {
            log.error("ProtocolParser: Failed to extract (${it.javaClass.name}; ${it.message})")
            // After any failure there is no usable body, so tag and payload return null.
            dataSize = 0
        }
        key = null
        decryptedSize = 0
        inflatedSize = 0
    }

    /**
     * Clears only the fields taken from a header; buffer, positions, done, error and keys are left
     * to the callers, which set them around each call.
     */
    fun reset() {
        contentType = -1
        rawBody = null
        dataSize = 0
        decryptedSize = 0
        inflatedSize = 0
        mediaId = 0
        packetId = 0
        duration = 0
        username = null
        network = null
        route = null
        key = null
        sign = null
        cookie = null
        session = null
        compressed = false
    }

    companion object {
        /**
         * Reads one packet from c's stream into msg, asking each time for at most msg.state bytes
         * (1024 at most), so no byte of a following packet is taken. It returns false and passes
         * the reason to c.setHost on a missing stream, a read exception, end of stream before any
         * byte, or timeout. The keepalive task is unregistered on every exit.
         */
        @JvmStatic
        fun readStream(
            c: Connection2,
            msg: AudioMessage,
            timeout: Int,
            powerSaveLog: Boolean,
            bool: BoolRef?,
            task: CancellableTask?,
            progress: ProgressListener?
        ): Boolean {
            val buffer = ByteArray(1024)
            Clock.dateFormat
            val startTick = SystemClock.elapsedRealtime()
            var total = 0
            var error: String? = null
            val `is` = c.getInputStream()
            if (`is` == null) {
                c.setHost("can't get input stream")
                return false
            }
            // The first read attempt, successful or not, is reported once to the power manager and
            // flagged through bool.
            var logSleepMode = powerSaveLog
            var keepalive: MediaKeyTask? = null
            if (task != null) {
                keepalive = MediaKeyTask(6, `is`, c)
                task.register(keepalive)
            }
            while (true) {
                val remaining = msg.state
                if (remaining <= 0 || task != null && task.isCancelled()) break
                val read = try {
                    `is`.read(buffer, 0, buffer.size.coerceAtMost(remaining))
                } catch (t: Throwable) {
                    error = "${t.javaClass.name}; ${t.message}"
                    -1
                }
                if (logSleepMode) {
                    bool?.value = true
                    AppServices.powerManager.logEvent("tcp read")
                    logSleepMode = false
                }
                if (error != null) {
                    c.setHost(error)
                    task?.unregister(keepalive)
                    return false
                }
                if (read > 0) {
                    msg.write(buffer, 0, read)
                    total += read
                    progress?.onProgress()
                } else if (read < 0) {
                    // End of stream after some bytes ends the loop with true even if the packet is
                    // incomplete.
                    if (total == 0) {
                        c.setHost("no data")
                        task?.unregister(keepalive)
                        return false
                    }
                    break
                } else if (timeout > 0 && SystemClock.elapsedRealtime() >= startTick + timeout) {
                    // Reached only when a read returns 0 bytes; timeout counts milliseconds since
                    // the call began, and 0 or less turns it off.
                    c.setHost("read timeout")
                    task?.unregister(keepalive)
                    return false
                }
            }
            task?.unregister(keepalive)
            return true
        }
    }
}
