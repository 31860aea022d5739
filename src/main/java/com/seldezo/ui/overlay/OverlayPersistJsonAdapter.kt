/*
 * Converts OverlayPersist to and from a JSON object with the keys id, lastX, lastY and created,
 * using Moshi adapters for the string, int and Date fields. Reading takes the keys in any order,
 * skips unknown ones and fails when any field is null or missing. Writing rejects a null value and
 * writes all four keys in a fixed order.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class OverlayPersistJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OverlayPersist>() {
    /**
     * The order of these names sets the indices that selectName returns, and the branches in
     * fromJson match those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "lastX", "lastY", "created")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "lastX")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "created")

    override fun fromJson(reader: JsonReader): OverlayPersist {
        var id: String? = null
        var lastX: Int? = null
        var lastY: Int? = null
        // Nullable locals tell a key that was never seen apart from one that was read, so missing
        // keys can be reported after the object ends.
        var created: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }

                1 -> {
                    lastX = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastX", "lastX",
                            reader)
                }

                2 -> {
                    lastY = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastY", "lastY",
                            reader)
                }

                3 -> {
                    created = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                            "created", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A later duplicate key overwrites the earlier value, and a key absent from the object
        // throws here, after the whole object has been consumed.
        return OverlayPersist(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lastX = lastX ?: throw Util.missingProperty("lastX", "lastX", reader),
                lastY = lastY ?: throw Util.missingProperty("lastY", "lastY", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OverlayPersist?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("lastX")
        intAdapter.toJson(writer, value.lastX)
        writer.name("lastY")
        intAdapter.toJson(writer, value.lastY)
        writer.name("created")
        dateAdapter.toJson(writer, value.created)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(").append("OverlayPersist").append(')')
    }
}
