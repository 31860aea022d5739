/*
 * Converts PinnedItem to and from a JSON object. fromJson gathers each key's value into a local,
 * then builds the item after the object closes, so a missing uumid is caught only then. toJson
 * writes all seven keys in a fixed order, and both directions reuse adapters built once in the
 * constructor.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import t5.ConstructorMarkerRef

class PinnedItemJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedItem>() {
    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * when branches in fromJson, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "media_type",
        "network",
        "pinned_by",
        "presigned_url",
        "ts",
        "uumid"
    )

    /**
     * Shared by all five string fields; the "key" name only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * The boxed Long type lets ts stay nullable, unlike a primitive long adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "ts")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uumid")

    override fun fromJson(reader: JsonReader): PinnedItem? {
        reader.beginObject()
        var key: String? = null
        var mediaType: String? = null
        var network: String? = null
        var pinnedBy: String? = null
        var presignedUrl: String? = null
        var ts: Long? = null
        var uumid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> mediaType = nullableStringAdapter.fromJson(reader)
                2 -> network = nullableStringAdapter.fromJson(reader)
                3 -> pinnedBy = nullableStringAdapter.fromJson(reader)
                4 -> presignedUrl = nullableStringAdapter.fromJson(reader)
                5 -> ts = nullableLongAdapter.fromJson(reader)
                // uumid is non-null in PinnedItem, so an explicit JSON null throws at once; if any
                // key repeats, its last value wins.
                6 -> uumid = stringAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("uumid", "uumid", reader)
                -1 -> {
                    // Keys not in options are dropped with their values, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys leave the other fields null, but an absent uumid throws missingProperty
        // here.
        return PinnedItem(
            key = key,
            mediaType = mediaType,
            network = network,
            pinnedBy = pinnedBy,
            presignedUrl = presignedUrl,
            ts = ts,
            uumid = uumid ?: throw ConstructorMarkerRef.missingProperty("uumid", "uumid", reader)
        )
    }

    /**
     * A null value throws instead of writing null; callers that need null output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PinnedItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value.mediaType)
        writer.name("network")
        nullableStringAdapter.toJson(writer, value.network)
        writer.name("pinned_by")
        nullableStringAdapter.toJson(writer, value.pinnedBy)
        writer.name("presigned_url")
        nullableStringAdapter.toJson(writer, value.presignedUrl)
        writer.name("ts")
        nullableLongAdapter.toJson(writer, value.ts)
        writer.name("uumid")
        stringAdapter.toJson(writer, value.uumid)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length: 20 characters of GeneratedJsonAdapter, two parentheses and
     * 10 of PinnedItem.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter").append('(').append("PinnedItem").append(')')
    }
}
