/*
 * Converts PinnedStoredData to and from JSON under the keys pinnedBy, pinnedAt and pinnedUumid.
 * fromJson requires pinnedAt and pinnedUumid: an explicit null throws when it is read, and an
 * absent key throws once the object is closed. toJson writes only these three keys, so historyId
 * and author are never serialized.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import t5.ConstructorMarkerRef

class PinnedStoredDataJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedStoredData>() {
    /**
     * The order must match the indices 0 to 2 handled in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pinnedBy", "pinnedAt", "pinnedUumid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pinnedBy"
        )

    /**
     * Primitive long type, unlike the boxed one PinnedItemJsonAdapter uses for ts.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "pinnedAt"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pinnedUumid"
        )

    override fun fromJson(reader: JsonReader): PinnedStoredData? {
        reader.beginObject()
        var pinnedBy: String? = null
        var pinnedAt: Long? = null
        var pinnedUumid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pinnedBy = nullableStringAdapter.fromJson(reader)
                // Each field keeps the last value if its key repeats.
                1 -> pinnedAt = longAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull(
                    "pinnedAt", "pinnedAt", reader
                )
                2 -> pinnedUumid = stringAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull(
                    "pinnedUumid", "pinnedUumid", reader
                )
                -1 -> {
                    // Unknown keys are skipped, so extra keys don't break reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // pinnedBy stays null when absent; the two required fields throw missingProperty if never
        // set.
        return PinnedStoredData(
            pinnedBy = pinnedBy,
            pinnedAt = pinnedAt ?: throw ConstructorMarkerRef.missingProperty("pinnedAt", "pinnedAt", reader),
            pinnedUumid = pinnedUumid
                ?: throw ConstructorMarkerRef.missingProperty("pinnedUumid", "pinnedUumid", reader)
        )
    }

    /**
     * A null value throws; wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: PinnedStoredData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pinnedBy")
        nullableStringAdapter.toJson(writer, value.pinnedBy)
        writer.name("pinnedAt")
        longAdapter.toJson(writer, value.pinnedAt)
        writer.name("pinnedUumid")
        stringAdapter.toJson(writer, value.pinnedUumid)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 20 for GeneratedJsonAdapter, 2 parentheses and 16 for
     * PinnedStoredData.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("PinnedStoredData").append(')')
    }
}
