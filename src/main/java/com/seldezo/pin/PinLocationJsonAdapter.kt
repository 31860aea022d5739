/*
 * Converts PinLocation to and from a JSON object with Moshi, handling four required location keys
 * plus eleven keys for properties inherited from PinBase. fromJson reads keys in any order into
 * locals and checks that all four location values arrived. It then constructs the data class and
 * assigns the inherited values, which are not constructor parameters. toJson emits all fifteen
 * keys in the same order as the option list. The five delegate adapters are looked up once, when
 * the adapter is created.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for [PinLocation]. */
class PinLocationJsonAdapter(moshi: Moshi) : JsonAdapter<PinLocation>() {
    /**
     * The when branches in fromJson match these indices: 0 to 3 are the location keys, 4 is uid
     * and 14 is emergency_id; an unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "rgl", "acc",
        "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id",
        "rid", "recipients", "emergency_id")
    /**
     * One Double adapter serves latitude, longitude and accuracy alike; the name argument only
     * labels lookup errors.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "reverseGeocodedLocation")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "serverId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "sentTimestamp")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "recipients")

    override fun toString(): String {
        // 33 equals the output length: 21 prefix characters, 11 for PinLocation and 1 for the
        // parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("PinLocation").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PinLocation {
        // Nullable locals let the code tell after the loop whether a key arrived; a repeated key
        // overwrites the earlier value.
        var latitude: Double? = null
        var longitude: Double? = null
         var accuracy: Double? = null
        var reverseGeocodedLocation: String? = null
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
        // Set to 1 when uid or emergency_id appears, even with a null value, so an explicit null
        // can still replace the inherited value.
        var `set$serverId` = 0
        var `set$emergencyId` = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys this adapter does not know are dropped with their values instead of
                    // failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Each required value rejects an explicit JSON null straight away with a
                    // JsonDataException that names the Kotlin property and the JSON key.
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }

                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }

                2 -> {
                    reverseGeocodedLocation = stringAdapter.fromJson(reader)
                    if (reverseGeocodedLocation == null) {
                        throw Util.unexpectedNull("reverseGeocodedLocation", "rgl", reader)
                    }
                }

                3 -> {
                    accuracy = doubleAdapter.fromJson(reader)
                    if (accuracy == null) {
                        throw Util.unexpectedNull("accuracy", "acc", reader)
                    }
                }

                4 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    `set$serverId` = 1
                }

                5 -> {
                    // The inherited non-null keys also reject an explicit null, yet unlike the
                    // location keys they may be left out entirely.
                    uumid = stringAdapter.fromJson(reader)
                    if (uumid == null) {
                        throw Util.unexpectedNull("uumid", "uumid", reader)
                    }
                }

                6 -> {
                    sentTimestamp = longAdapter.fromJson(reader)
                    if (sentTimestamp == null) {
                        throw Util.unexpectedNull("sentTimestamp", "sts", reader)
                    }
                }

                7 -> {
                    ts = longAdapter.fromJson(reader)
                    if (ts == null) {
                        throw Util.unexpectedNull("ts", "ts", reader)
                    }
                }

                8 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }

                9 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }

                10 -> {
                    authorFullName = stringAdapter.fromJson(reader)
                    if (authorFullName == null) {
                        throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
                    }
                }

                11 -> {
                    dispatchCallId = longAdapter.fromJson(reader)
                    if (dispatchCallId == null) {
                        throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
                    }
                }

                12 -> {
                    recordingId = longAdapter.fromJson(reader)
                    if (recordingId == null) {
                        throw Util.unexpectedNull("recordingId", "rid", reader)
                    }
                }

                13 -> {
                    recipients = intAdapter.fromJson(reader)
                    if (recipients == null) {
                        throw Util.unexpectedNull("recipients", "recipients", reader)
                    }
                }

                14 -> {
                    emergencyId = nullableStringAdapter.fromJson(reader)
                    `set$emergencyId` = 1
                }
            }
        }
        reader.endObject()
        // All four location keys must be present; {"latitude":1.0,"longitude":2.0,"rgl":"x"}
        // reaches this point and fails on the missing acc.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "longitude", reader)
        }
        if (reverseGeocodedLocation == null) {
            throw Util.missingProperty("reverseGeocodedLocation", "rgl", reader)
        }
        if (accuracy == null) {
            throw Util.missingProperty("accuracy", "acc", reader)
        }
        // The checks above smart-cast these locals to non-null for the constructor.
        val result: PinLocation = PinLocation(
            latitude,
            longitude,
            reverseGeocodedLocation,
            accuracy
        )
        // Only a uid key that was actually present, null or not, overwrites the serverId PinBase
        // already holds.
        if (`set$serverId` != 0) {
            result.serverId = serverId
        }
        // If the key was absent the local is null, so the property is reassigned its own current
        // value and nothing changes.
        result.uumid = uumid?: result.uumid
        result.sentTimestamp = sentTimestamp?: result.sentTimestamp
        result.ts = ts?: result.ts
        result.timestamp = timestamp?: result.timestamp
        result.author = author?: result.author
        result.authorFullName = authorFullName?: result.authorFullName
        result.dispatchCallId = dispatchCallId ?: result.dispatchCallId
        result.recordingId = recordingId?: result.recordingId
        result.recipients = recipients?: result.recipients
        // Same presence rule as uid: {"emergency_id":null} clears emergencyId, while leaving the
        // key out keeps it.
        if (`set$emergencyId` != 0) {
            result.emergencyId = emergencyId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PinLocation?) {
        // Writing a null PinLocation throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on each call, inherited ones included, in option-list order.
        writer.beginObject()
        writer.name("latitude")
        // Moshi's standard double handling makes the writer reject NaN and infinite values unless
        // it is lenient.
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("rgl")
        stringAdapter.toJson(writer, value.reverseGeocodedLocation)
        writer.name("acc")
        doubleAdapter.toJson(writer, value.accuracy)
        writer.name("uid")
        // serverId and emergencyId may be null; the writer's serializeNulls setting decides
        // whether that becomes a JSON null or the name is dropped.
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
