/*
 * Converts NetworkFavoriteAdd.ListCommand to and from a JSON object with the keys command, id and
 * data, using Moshi. fromJson collects each known key into a local variable and ignores any other
 * key. It builds the object only after the closing brace, and only once all three keys are
 * present. toJson writes the three keys in a fixed order. The two string fields share one adapter,
 * and data is handed to the adapter Moshi resolves for SeldezoThing, so nested parsing goes
 * through that type's own adapter.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.AdapterUtils

/** @noinspection ALL*/
public class NetworkFavoriteAdd_ListCommandJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkFavoriteAdd.ListCommand>() {
    /**
     * The position of each name here is the number selectName returns below, so reordering this
     * list also means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command",
            "id",
            "data")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "command")
    
    private val seldezoThingAdapter: JsonAdapter<NetworkFavoriteAdd.SeldezoThing> =
            moshi.adapter(NetworkFavoriteAdd.SeldezoThing::class.java, emptySet(), "data")
    
    public override fun toString(): String =
            ComposeHelpers.buildString(52, "GeneratedJsonAdapter(NetworkFavoriteAdd.ListCommand)")
    
    public override fun fromJson(reader: JsonReader): NetworkFavoriteAdd.ListCommand {
        var command: String? = null
        var id: String? = null
        var data_: NetworkFavoriteAdd.SeldezoThing? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1 and is skipped along with its value, so extra fields
            // are tolerated. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, while an absent key is
                // caught later by missingProperty, so the two errors tell null apart from missing.
                0 -> command = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("command", "command",
                        reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("id", "id", reader)
                2 -> data_ = seldezoThingAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("data_", "data", reader)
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
        if (data_ == null) {
            throw AdapterUtils.missingProperty("data_", "data", reader)
        }
        return NetworkFavoriteAdd.ListCommand(
                command = command,
                id = id,
                data = data_
        )
    }
    
    /**
     * A null value throws instead of writing JSON null; callers that need null must use the
     * nullSafe() wrapper.
     */
    public override fun toJson(writer: JsonWriter, value: NetworkFavoriteAdd.ListCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("data")
        seldezoThingAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
