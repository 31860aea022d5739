/*
 * Converts PinAlert to and from a JSON object. fromJson matches each key by its index in a fixed
 * name table and collects the values in locals. It then builds the PinAlert from the two
 * constructor fields and copies the remaining values onto inherited properties. toJson writes all
 * thirteen keys in the table's order. Several JSON keys differ from their property names, such as
 * sts for sentTimestamp, call_id for dispatchCallId, rid for recordingId and uid for serverId.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PinAlertJsonAdapter(moshi: Moshi) : JsonAdapter<PinAlert>() {
    /**
     * Each name's position here is its case number in fromJson's when, so reordering or inserting
     * a name shifts every case after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "level", "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid", "recipients", "emergency_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")
    /**
     * The nullable String adapter is used only for uid and emergency_id, the two keys whose JSON
     * null is accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serverId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "sentTimestamp")

    override fun fromJson(reader: JsonReader): PinAlert {
        var message: String? = null
        var level: Int? = null
        var uid: String? = null
        // This flag separates a key present with a null value from an absent key. For example,
        // {"message":"x","level":2,"uid":null} sets serverId to null, while omitting uid leaves
        // serverId untouched.
        var uid_set = false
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
        var emergencyId_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-nullable field throws unexpectedNull, which reports both
                // the Kotlin property and the JSON key.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> level = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level", reader)
                2 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    uid_set = true
                }
                3 -> uumid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uumid", "uumid", reader)
                // The key read here is sts, but errors report it under the property name
                // sentTimestamp.
                4 -> sentTimestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sentTimestamp", "sts", reader)
                5 -> ts = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ts", "ts", reader)
                6 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                7 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                8 -> authorFullName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
                9 -> dispatchCallId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
                10 -> recordingId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordingId", "rid", reader)
                11 -> recipients = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recipients", "recipients", reader)
                12 -> {
                    emergencyId = nullableStringAdapter.fromJson(reader)
                    emergencyId_set = true
                }
            }
        }
        reader.endObject()
        // Only message and level are checked for presence, and only after the whole object has
        // been read. If either is missing, missingProperty throws and no PinAlert is returned.
        val result = PinAlert(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader)
        )
        if (uid_set) {
            result.serverId = uid
        }
        // For the non-nullable inherited fields, an absent key keeps whatever value the new
        // PinAlert already holds. For example, input without "ts" leaves result.ts at its initial
        // value.
        result.uumid = uumid ?: result.uumid
        result.sentTimestamp = sentTimestamp ?: result.sentTimestamp
        result.ts = ts ?: result.ts
        result.timestamp = timestamp ?: result.timestamp
        result.author = author ?: result.author
        result.authorFullName = authorFullName ?: result.authorFullName
        result.dispatchCallId = dispatchCallId ?: result.dispatchCallId
        result.recordingId = recordingId ?: result.recordingId
        result.recipients = recipients ?: result.recipients
        // Like uid, emergency_id is assigned whenever the key appeared, even when its value was
        // null.
        if (emergencyId_set) {
            result.emergencyId = emergencyId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PinAlert?) {
        // This adapter accepts non-null values only; a caller that needs to write null must wrap
        // it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        // Only uid and emergency_id may come out as JSON null. All other values go through
        // non-null adapters, so fromJson can read back anything toJson writes.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(PinAlert)"
    }
}
