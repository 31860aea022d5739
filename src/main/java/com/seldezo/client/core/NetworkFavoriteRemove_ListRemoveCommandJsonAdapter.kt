/*
 * Maps NetworkFavoriteRemove.ListRemoveCommand to and from a JSON object holding a command string,
 * an id string and an items array of strings. fromJson fills one local variable per known key and
 * skips the others. It then demands all three after the object closes, so a partial object never
 * yields an instance. toJson always writes all three keys in the same order. The string fields
 * share one adapter, and items goes through a list adapter obtained from Moshi for a
 * List-of-String type.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import cloudbridge.DeviceNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.AdapterUtils

/** @noinspection ALL*/
public class NetworkFavoriteRemove_ListRemoveCommandJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkFavoriteRemove.ListRemoveCommand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("command",
            "id",
            "items")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "command")
    
    /**
     * The element type is passed as a parameter of the List type, so Moshi resolves an adapter for
     * a list of strings rather than a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(DeviceNames.newParameterizedType(List::class.java, String::class.java), emptySet(), "items")
    
    public override fun toString(): String =
            ComposeHelpers.buildString(61, "GeneratedJsonAdapter(NetworkFavoriteRemove.ListRemoveCommand)")
    
    public override fun fromJson(reader: JsonReader): NetworkFavoriteRemove.ListRemoveCommand {
        var command: String? = null
        var id: String? = null
        var items: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> command = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("command", "command",
                        reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("id", "id", reader)
                // An empty array is accepted and yields an empty list; only a JSON null for items
                // fails here.
                2 -> items = listOfStringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("items", "items", reader)
                else -> continue
            }
        }
        reader.endObject()
        // 3 Required properties:
        if (command == null) {
            throw AdapterUtils.missingProperty("command", "command", reader)
        }
        if (id == null) {
            throw AdapterUtils.missingProperty("id", "id", reader)
        }
        // Reached when the items key never appeared; a present but empty array passes.
        if (items == null) {
            throw AdapterUtils.missingProperty("items", "items", reader)
        }
        return NetworkFavoriteRemove.ListRemoveCommand(
                command = command,
                id = id,
                items = items
        )
    }
    
    public override fun toJson(writer: JsonWriter, value: NetworkFavoriteRemove.ListRemoveCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
