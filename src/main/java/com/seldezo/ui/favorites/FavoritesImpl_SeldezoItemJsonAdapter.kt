/*
 * Converts FavoritesImpl.SeldezoItem to and from a JSON object with the keys id, ts and data,
 * where data is handed to Moshi's adapter for FavoritesImpl.SeldezoData. fromJson requires all
 * three keys and rejects a null for any of them. toJson writes the same three keys in a fixed
 * order.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import t5.ConstructorMarkerRef.missingProperty
import t5.ConstructorMarkerRef.unexpectedNull

public class FavoritesImpl_SeldezoItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesImpl.SeldezoItem>() {
    /**
     * selectName returns each key's position in this list (id 0, ts 1, data 2), which is what the
     * when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "ts",
    )

    private val seldezoDataAdapter: JsonAdapter<FavoritesImpl.SeldezoData> = moshi.adapter(
        FavoritesImpl.SeldezoData::class.java,
        emptySet(),
        "data",
    )

    public override fun fromJson(reader: JsonReader): FavoritesImpl.SeldezoItem {
        reader.beginObject()
        var id: String? = null
        var long0: Long? = null
        var data_: FavoritesImpl.SeldezoData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // A JSON null for ts throws here instead of being stored, since the Long
                    // adapter is for the primitive type.
                    long0 = longAdapter.fromJson(reader) ?: throw unexpectedNull("ts", "ts", reader)
                }
                2 -> {
                    // The value of data is parsed by the SeldezoData adapter, and if the key
                    // appears twice the later value replaces the earlier one.
                    data_ = seldezoDataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields do
                    // not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so a missing id, ts or data raises
        // missingProperty once the object has been fully read.
        return FavoritesImpl.SeldezoItem(
            id = id ?: throw missingProperty("id", "id", reader),
            ts = long0 ?: throw missingProperty("ts", "ts", reader),
            data = data_ ?: throw missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FavoritesImpl.SeldezoItem?) {
        // Null cannot be written by this adapter itself; callers must wrap it with nullSafe() to
        // write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("data")
        seldezoDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(FavoritesImpl.SeldezoItem)")
    }
}
