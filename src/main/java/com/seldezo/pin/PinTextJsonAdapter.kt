/*
 * Reads and writes PinText as a JSON object whose keys cover both the message body and the PinBase
 * properties. Several short keys map to longer property names: uid to serverId, sts to
 * sentTimestamp, call_id to dispatchCallId and rid to recordingId. fromJson collects each key into
 * a local, builds PinText from message and translations only, and then assigns the inherited
 * properties one by one. toJson writes every key in a fixed order through the same child adapters
 * that reading uses.
 */
package com.seldezo.pin

import androidx.fragment.app.e_2
import cloudbridge.DeviceNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef
import textutil.StringBuilders

class PinTextJsonAdapter(moshi: Moshi) : JsonAdapter<PinText>() {

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson. Adding a key means appending it here and adding a matching
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "translations", "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid", "recipients", "emergency_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableListOfPinTranslationAdapter: JsonAdapter<List<PinTranslation>?> =
        moshi.adapter(DeviceNames.parameterizedType(List::class.java, PinTranslation::class.java), emptySet(), "translations")

    /**
     * Shared by serverId and emergencyId, the only inherited properties that accept an explicit
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serverId")

    /**
     * Shared by the five Long properties: sentTimestamp, ts, timestamp, dispatchCallId and
     * recordingId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sentTimestamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "recipients")

    override fun fromJson(reader: JsonReader): PinText {
        reader.beginObject()
        var message: String? = null
        // The Set flags tell a missing key apart from an explicit null, which matters only for the
        // two nullable properties; for the rest, a null local already means the key was absent.
        var serverIdSet = false
        var serverId: String? = null
        var translations: List<PinTranslation>? = null
        var uumid: String? = null
        var author: String? = null
        var emergencyIdSet = false
        var authorFullName: String? = null
        var sentTimestamp: Long? = null
        var ts: Long? = null
        var timestamp: Long? = null
        var dispatchCallId: Long? = null
        var recordingId: Long? = null
        var recipients: Int? = null
        var emergencyId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key repeated in the object overwrites the earlier value, so the last
                    // occurrence wins. An explicit null here throws instead of being stored.
                    message = this.stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw ConstructorMarkerRef.unexpectedNull("message", "message", reader)
                    }
                }
                1 -> {
                    translations = this.nullableListOfPinTranslationAdapter.fromJson(reader)
                }
                2 -> {
                    // Unlike the other inherited properties, a null value here is accepted and
                    // recorded as set, so it later overwrites the default.
                    serverId = this.nullableStringAdapter.fromJson(reader)
                    serverIdSet = true
                }
                3 -> {
                    uumid = this.stringAdapter.fromJson(reader)
                    if (uumid == null) {
                        throw ConstructorMarkerRef.unexpectedNull("uumid", "uumid", reader)
                    }
                }
                4 -> {
                    sentTimestamp = this.longAdapter.fromJson(reader)
                    if (sentTimestamp == null) {
                        throw ConstructorMarkerRef.unexpectedNull("sentTimestamp", "sts", reader)
                    }
                }
                5 -> {
                    ts = this.longAdapter.fromJson(reader)
                    if (ts == null) {
                        throw ConstructorMarkerRef.unexpectedNull("ts", "ts", reader)
                    }
                }
                6 -> {
                    timestamp = this.longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw ConstructorMarkerRef.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                7 -> {
                    author = this.stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw ConstructorMarkerRef.unexpectedNull("author", "author", reader)
                    }
                }
                8 -> {
                    authorFullName = this.stringAdapter.fromJson(reader)
                    if (authorFullName == null) {
                        throw ConstructorMarkerRef.unexpectedNull("authorFullName", "author_full_name", reader)
                    }
                }
                9 -> {
                    dispatchCallId = this.longAdapter.fromJson(reader)
                    if (dispatchCallId == null) {
                        throw ConstructorMarkerRef.unexpectedNull("dispatchCallId", "call_id", reader)
                    }
                }
                10 -> {
                    recordingId = this.longAdapter.fromJson(reader)
                    if (recordingId == null) {
                        throw ConstructorMarkerRef.unexpectedNull("recordingId", "rid", reader)
                    }
                }
                11 -> {
                    recipients = this.intAdapter.fromJson(reader)
                    if (recipients == null) {
                        throw ConstructorMarkerRef.unexpectedNull("recipients", "recipients", reader)
                    }
                }
                12 -> {
                    emergencyId = this.nullableStringAdapter.fromJson(reader)
                    emergencyIdSet = true
                }
            }
        }
        reader.endObject()
        // Only message is required: an absent key fails here, while every other key may be
        // missing.
        if (message == null) {
            throw ConstructorMarkerRef.missingProperty("message", "message", reader)
        }
        // The constructor takes only the two declared properties; the inherited ones are mutable
        // and are filled in below.
        val pinText = PinText(message, translations)
        // For {"message":"hi","uid":null} serverId becomes null, while for {"message":"hi"} it
        // keeps whatever value PinText starts with.
        if (serverIdSet) {
            pinText.serverId = serverId
        }
        // An absent key leaves the property at its current value, so these lines never replace a
        // default with null.
        pinText.uumid = if (uumid != null) uumid else pinText.uumid
        pinText.sentTimestamp = if (sentTimestamp != null) sentTimestamp else pinText.sentTimestamp
        pinText.ts = if (ts != null) ts else pinText.ts
        pinText.timestamp = if (timestamp != null) timestamp else pinText.timestamp
        pinText.author = if (author != null) author else pinText.author
        pinText.authorFullName = if (authorFullName != null) authorFullName else pinText.authorFullName
        pinText.dispatchCallId = if (dispatchCallId != null) dispatchCallId else pinText.dispatchCallId
        pinText.recordingId = if (recordingId != null) recordingId else pinText.recordingId
        pinText.recipients = if (recipients != null) recipients else pinText.recipients
        if (emergencyIdSet) {
            pinText.emergencyId = emergencyId
        }
        return pinText
    }

    override fun toJson(writer: JsonWriter, value_: PinText?) {
        if (value_ == null) {
            // Only non-null values are written; callers that need null support wrap the adapter
            // with nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("translations")
        this.nullableListOfPinTranslationAdapter.toJson(writer, value_.translations)
        writer.name("uid")
        this.nullableStringAdapter.toJson(writer, value_.serverId)
        writer.name("uumid")
        this.stringAdapter.toJson(writer, value_.uumid)
        writer.name("sts")
        // Each call writes the value and then the name of the next field.
        e_2.q(value_.sentTimestamp, this.longAdapter, writer, "ts")
        e_2.q(value_.ts, this.longAdapter, writer, "timestamp")
        e_2.q(value_.timestamp, this.longAdapter, writer, "author")
        // The name author was already written by the previous call, so only its value follows
        // here.
        this.stringAdapter.toJson(writer, value_.author)
        writer.name("author_full_name")
        this.stringAdapter.toJson(writer, value_.authorFullName)
        // The call_id name is written explicitly because the chain of combined calls starts again
        // here after the author fields.
        writer.name("call_id")
        e_2.q(value_.dispatchCallId, this.longAdapter, writer, "rid")
        e_2.q(value_.recordingId, this.longAdapter, writer, "recipients")
        // The recipients name comes from the call above; the value is written with the Int
        // adapter.
        this.intAdapter.toJson(writer, value_.recipients)
        writer.name("emergency_id")
        this.nullableStringAdapter.toJson(writer, value_.emergencyId)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the length of the returned text.
        return StringBuilders.build(29, "GeneratedJsonAdapter(PinText)")
    }
}
