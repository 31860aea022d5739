/*
 * Converts PinImage to and from a JSON object with Moshi, covering the eight constructor keys plus
 * eleven keys for properties inherited from PinBase. fromJson collects each recognized key into a
 * local and validates the two required ones. It then builds the data class and only afterwards
 * copies the inherited values onto it, because they are not constructor parameters. toJson writes
 * all nineteen keys in a fixed order. The four delegate adapters are resolved once from the Moshi
 * instance and reused in both directions.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for [PinImage]. */
class PinImageJsonAdapter(moshi: Moshi) : JsonAdapter<PinImage>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson must keep
     * the same order: index 0 is id, 8 is uid and 18 is emergency_id. Any key not listed yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "server",
        "alt_server", "ct", "subchannel", "s", "tts", "reviewed_by", "uid", "uumid",
        "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid",
        "recipients", "emergency_id")
    /**
     * One adapter per value type is shared by every field of that type; the trailing name only
     * labels errors raised while looking the adapter up.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "sourceShort")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "takenTimestamp")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "recipients")

    override fun toString(): String {
        // The capacity 30 is exactly the output length: 21 characters for the prefix, 8 for
        // PinImage and 1 for the closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("PinImage").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PinImage {
        // All locals start null, so after the loop null means the key was absent; for a duplicate
        // key the last value read wins.
        var id: String? = null
        var server: String? = null
        var altServer: String? = null
        var contentType: String? = null
        var subChannel: String? = null
        var sourceShort: String? = null
        var takenTimestamp: Long? = null
        var pictureReviewer: String? = null
        var serverId: String? = null
        var uumid: String? = null
        var sentTimestamp: Long? = null
        var ts: Long? = null
        var timestamp: Long? = null
        var author: String? = null
        var authorFullName: String? = null
        var dispatchCallId: Long? = null
        var recordingId: Long? = null
        var recipients: Int? = null
        var emergencyId: String? = null
        // These flags separate a nullable key that was absent from one sent as an explicit JSON
        // null, since both leave the local null.
        var `set$serverId` = 0
        var `set$emergencyId` = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their value, so extra keys in the
                    // payload are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> server = nullableStringAdapter.fromJson(reader)
                2 -> altServer = nullableStringAdapter.fromJson(reader)
                3 -> contentType = nullableStringAdapter.fromJson(reader)
                4 -> subChannel = nullableStringAdapter.fromJson(reader)
                5 -> {
                    sourceShort = stringAdapter.fromJson(reader)
                    // An explicit null for s fails at once with a JsonDataException naming both
                    // sourceShort and s; an absent s is caught after the loop instead.
                    if (sourceShort == null) {
                        throw Util.unexpectedNull("sourceShort", "s", reader)
                    }
                }

                6 -> {
                    takenTimestamp = longAdapter.fromJson(reader)
                    if (takenTimestamp == null) {
                        throw Util.unexpectedNull("takenTimestamp", "tts", reader)
                    }
                }

                7 -> pictureReviewer = nullableStringAdapter.fromJson(reader)
                8 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    `set$serverId` = 1
                }

                9 -> {
                    // uumid and the other non-null inherited keys reject an explicit null here,
                    // but when absent they simply keep PinBase's value below.
                    uumid = stringAdapter.fromJson(reader)
                    if (uumid == null) {
                        throw Util.unexpectedNull("uumid", "uumid", reader)
                    }
                }

                10 -> {
                    sentTimestamp = longAdapter.fromJson(reader)
                    if (sentTimestamp == null) {
                        throw Util.unexpectedNull("sentTimestamp", "sts", reader)
                    }
                }

                11 -> {
                    ts = longAdapter.fromJson(reader)
                    if (ts == null) {
                        throw Util.unexpectedNull("ts", "ts", reader)
                    }
                }

                12 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }

                13 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }

                14 -> {
                    authorFullName = stringAdapter.fromJson(reader)
                    if (authorFullName == null) {
                        throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
                    }
                }

                15 -> {
                    dispatchCallId = longAdapter.fromJson(reader)
                    if (dispatchCallId == null) {
                        throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
                    }
                }

                16 -> {
                    recordingId = longAdapter.fromJson(reader)
                    if (recordingId == null) {
                        throw Util.unexpectedNull("recordingId", "rid", reader)
                    }
                }

                17 -> {
                    recipients = intAdapter.fromJson(reader)
                    if (recipients == null) {
                        throw Util.unexpectedNull("recipients", "recipients", reader)
                    }
                }

                18 -> {
                    emergencyId = nullableStringAdapter.fromJson(reader)
                    `set$emergencyId` = 1
                }
            }
        }
        reader.endObject()
        // Only s and tts are mandatory; every other key may be missing. For example, {"s":"a"}
        // passes this check and then fails on the missing tts.
        if (sourceShort == null) {
            throw Util.missingProperty("sourceShort", "s", reader)
        }
        if (takenTimestamp == null) {
            throw Util.missingProperty("takenTimestamp", "tts", reader)
        }
        // The null checks above smart-cast sourceShort and takenTimestamp so they can be passed as
        // non-null values.
        val result: PinImage = PinImage(
            id,
            server,
            altServer,
            contentType,
            subChannel,
            sourceShort,
            takenTimestamp,
            pictureReviewer
        )
        // With {"s":"a","tts":5,"uid":null} the flag is 1 and serverId is overwritten with null;
        // without a uid key the flag stays 0 and the value PinBase holds is kept.
        if (`set$serverId` != 0) {
            result.serverId = serverId
        }
        // The elvis fallback keeps the existing value when the key was absent, because a key that
        // was present can only leave a non-null value here.
        result.uumid = uumid?: result.uumid
        result.sentTimestamp = sentTimestamp?: result.sentTimestamp
        result.ts = ts?: result.ts
        result.timestamp = timestamp?: result.timestamp
        result.author = author?: result.author
        result.authorFullName = authorFullName?: result.authorFullName
        result.dispatchCallId = dispatchCallId?: result.dispatchCallId
        result.recordingId = recordingId?: result.recordingId
        result.recipients = recipients?: result.recipients
        if (`set$emergencyId` != 0) {
            result.emergencyId = emergencyId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PinImage?) {
        // A null value is refused; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, inherited ones included, and s
        // and tts are never null, so fromJson can read the output back.
        writer.beginObject()
        writer.name("id")
        // Whether a null nullable field produces a JSON null or drops the key depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("server")
        nullableStringAdapter.toJson(writer, value.server)
        writer.name("alt_server")
        nullableStringAdapter.toJson(writer, value.altServer)
        writer.name("ct")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("subchannel")
        nullableStringAdapter.toJson(writer, value.subChannel)
        writer.name("s")
        stringAdapter.toJson(writer, value.sourceShort)
        writer.name("tts")
        longAdapter.toJson(writer, value.takenTimestamp)
        writer.name("reviewed_by")
        nullableStringAdapter.toJson(writer, value.pictureReviewer)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.serverId)
        writer.name("uumid")
        stringAdapter.toJson(writer, value.uumid)
        writer.name("sts")
        longAdapter.toJson(writer, value.sentTimestamp)
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("author_full_name")
        stringAdapter.toJson(writer, value.authorFullName)
        writer.name("call_id")
        longAdapter.toJson(writer, value.dispatchCallId)
        writer.name("rid")
        longAdapter.toJson(writer, value.recordingId)
        writer.name("recipients")
        intAdapter.toJson(writer, value.recipients)
        writer.name("emergency_id")
        nullableStringAdapter.toJson(writer, value.emergencyId)
        writer.endObject()
    }
}
