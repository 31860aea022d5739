/*
 * Converts FavoritesImpl.SeldezoList to and from a JSON object with the keys id, ts and items. id
 * and ts follow the same non-null rules as in the item adapter, while items is read and written as
 * a nullable list of FavoritesImpl.SeldezoItem values. Reading goes key by key into locals and
 * builds the list object once the JSON object ends.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import t5.ConstructorMarkerRef.missingProperty
import t5.ConstructorMarkerRef.unexpectedNull
import cloudbridge.DeviceNames

public class FavoritesImpl_SeldezoListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesImpl.SeldezoList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "items")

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

    /**
     * The declared type is nullable, so a JSON null for items is kept instead of being rejected as
     * it is for id and ts.
     */
    private val nullableListOfSeldezoItemAdapter: JsonAdapter<List<FavoritesImpl.SeldezoItem>?> =
        moshi.adapter(DeviceNames.newParameterizedType(List::class.java,
        FavoritesImpl.SeldezoItem::class.java), emptySet(), "items")

    public override fun fromJson(reader: JsonReader): FavoritesImpl.SeldezoList {
        reader.beginObject()
        var id: String? = null
        var long0: Long? = null
        var items: List<FavoritesImpl.SeldezoItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    long0 = longAdapter.fromJson(reader) ?: throw unexpectedNull("ts", "ts", reader)
                }
                2 -> {
                    // No unexpectedNull check here, unlike the other keys: an explicit null leaves
                    // items null.
                    items = nullableListOfSeldezoItemAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the payload
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // items needs no missingProperty check: if the key never appears, the object is built with
        // items still null, while a missing id or ts throws.
        return FavoritesImpl.SeldezoList(
            items = items,
            id = id ?: throw missingProperty("id", "id", reader),
            ts = long0 ?: throw missingProperty("ts", "ts", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FavoritesImpl.SeldezoList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("items")
        // items is written even when null, so the key is always present in the output.
        nullableListOfSeldezoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(FavoritesImpl.SeldezoList)")
    }
}
