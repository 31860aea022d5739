/*
 * Converts PinnedItemResponseMultiple to and from JSON. fromJson reads the four known keys into
 * locals and builds the object once the JSON object closes; no key is required, so an empty object
 * yields all nulls. toJson writes the four keys in a fixed order and hands messages to a list
 * adapter.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import cloudbridge.DeviceNames

class PinnedItemResponseMultipleJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedItemResponseMultiple>() {
    /**
     * Indices 0 to 3 of these names must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "command", "status", "messages")

    /**
     * One adapter serves channel, command and status.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "channel")

    /**
     * Built for the type that DeviceNames.parameterizedType forms from List and PinnedItem, so
     * each element is decoded by whatever adapter Moshi supplies for PinnedItem.
     */
    private val nullableListOfPinnedItemAdapter: JsonAdapter<List<PinnedItem>?> =
        moshi.adapter(
            DeviceNames.parameterizedType(List::class.java, PinnedItem::class.java),
            emptySet(),
            "messages"
        )

    override fun fromJson(reader: JsonReader): PinnedItemResponseMultiple? {
        reader.beginObject()
        var channel: String? = null
        var command: String? = null
        var status: String? = null
        var messages: List<PinnedItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channel = nullableStringAdapter.fromJson(reader)
                1 -> command = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> messages = nullableListOfPinnedItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinnedItemResponseMultiple(
            channel = channel,
            command = command,
            status = status,
            messages = messages
        )
    }

    /**
     * Throws on a null value; use nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: PinnedItemResponseMultiple?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.name("command")
        nullableStringAdapter.toJson(writer, value.command)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("messages")
        nullableListOfPinnedItemAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 20 for GeneratedJsonAdapter, 2 parentheses and 26 for
     * PinnedItemResponseMultiple.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter").append('(').append("PinnedItemResponseMultiple").append(')')
    }
}
