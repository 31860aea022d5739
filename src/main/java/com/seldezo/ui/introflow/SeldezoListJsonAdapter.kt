/*
 * Converts SeldezoList to and from a JSON object with keys id, ts and items. id and ts are
 * required and non-null, as in the item adapter, while items may be absent or null. Each element
 * of items goes through the SeldezoItem adapter that Moshi resolves for the list, so one element
 * that fails to parse fails the whole list.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SeldezoListJsonAdapter(moshi: Moshi) :
        JsonAdapter<SeldezoList>(){
    /**
     * Indices 0, 1 and 2 select the id, ts and items branches; this order differs from
     * SeldezoList's constructor, which does no harm because the values are passed by name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "ts")

    /**
     * The parameterized type makes elements decode as SeldezoItem rather than generic maps.
     */
    private val nullableListOfSeldezoItemAdapter: JsonAdapter<MutableList<SeldezoItem>?> =
            moshi.adapter<MutableList<SeldezoItem>?>(Types.newParameterizedType(MutableList::class.java, SeldezoItem::class.java), emptySet(), "items")

    public override fun fromJson(reader: JsonReader): SeldezoList {
        var id: String? = null
        var timestamp: Long? = null
        // Unlike id and timestamp, items stays null without error when its key is missing.
        var items: MutableList<SeldezoItem>? = null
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
                    // items.
                    items = nullableListOfSeldezoItemAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value.
                    reader.skipValue()
                }
                else -> null
            }
        }
        reader.endObject()
        return SeldezoList(id = id ?: throw Util.missingProperty("id", "id", reader), ts =
                timestamp ?: throw Util.missingProperty("ts", "ts", reader), items = items)
    }

    public override fun toJson(writer: JsonWriter, value: SeldezoList?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.name("items")
        // A null items list is passed to the nullable list adapter instead of being left out, so
        // the items key is always written.
        nullableListOfSeldezoItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(SeldezoList)": 21 + 9 + 1.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SeldezoList")
        append(')')
    }
}
