/*
 * Converts SeldezoItem to and from a JSON object with keys id, ts and data, passing each value
 * through an adapter taken from the Moshi instance at construction. fromJson accepts the keys in
 * any order and collects them into nullable locals. It builds the item only after the object
 * closes. toJson writes all three keys in the fixed order id, ts, data.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.UserCategory

public class SeldezoItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<SeldezoItem>(){
    /**
     * selectName returns a name's index in this list, so 0, 1 and 2 must stay matched to the id,
     * ts and data branches below; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "ts")

    private val userCategoryAdapter: JsonAdapter<UserCategory> =
            moshi.adapter<UserCategory>(UserCategory::class.java, emptySet(), "data")

    /**
     * A key given as JSON null throws at once through unexpectedNull, while a key that never
     * appears fails only after endObject through missingProperty. If a key repeats, its last value
     * wins.
     */
    public override fun fromJson(reader: JsonReader): SeldezoItem {
        var id: String? = null
        var timestamp: Long? = null
        var data_: UserCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    // timestamp.
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts",
                            "ts", reader)
                }
                2 -> {
                    // data_.
                    data_ = userCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name discards it whole, so an unknown key
                    // holding a nested object or array is ignored.
                    reader.skipValue()
                }
                else -> null
            }
        }
        reader.endObject()
        // Missing keys are checked in the order id, ts, data, so the error names the first absent
        // one.
        return SeldezoItem(id = id ?: throw Util.missingProperty("id", "id", reader), ts =
                timestamp ?: throw Util.missingProperty("ts", "ts", reader), data = data_ ?:
                throw Util.missingProperty("data_", "data", reader))
    }

    public override fun toJson(writer: JsonWriter, value: SeldezoItem?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.name("data")
        userCategoryAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(SeldezoItem)": 21 + 9 + 1.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SeldezoItem")
        append(')')
    }
}
