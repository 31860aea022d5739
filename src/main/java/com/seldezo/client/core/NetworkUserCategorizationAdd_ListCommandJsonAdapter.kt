/*
 * Converts NetworkUserCategorizationAdd.ListCommand to and from JSON with the required keys
 * command, id and data. data is a nested UserCategory object, parsed by the adapter Moshi supplies
 * for that type. fromJson gathers values into local variables, ignores unknown keys, and builds
 * the command only after the object ends with all three present. toJson writes the keys in a fixed
 * order.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.AdapterUtils

/** @noinspection ALL*/
public class NetworkUserCategorizationAdd_ListCommandJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkUserCategorizationAdd.ListCommand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("command",
            "id",
            "data")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "command")
    
    private val userCategoryAdapter: JsonAdapter<UserCategory> =
            moshi.adapter(UserCategory::class.java, emptySet(), "data")
    
    public override fun toString(): String =
            ComposeHelpers.buildString(62, "GeneratedJsonAdapter(NetworkUserCategorizationAdd.ListCommand)")
    
    public override fun fromJson(reader: JsonReader): NetworkUserCategorizationAdd.ListCommand {
        var command: String? = null
        var id: String? = null
        // Holds the data key; the error messages below still name the property data_ and the JSON
        // key data.
        var category: UserCategory? = null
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
                // A nested object whose two fields are both null still passes, since UserCategory
                // allows nulls; only data itself being JSON null fails here.
                2 -> category = userCategoryAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("data_", "data",
                        reader)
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
        // Reached when the data key never appeared.
        if (category == null) {
            throw AdapterUtils.missingProperty("data_", "data", reader)
        }
        return NetworkUserCategorizationAdd.ListCommand(
                command = command,
                id = id,
                data = category
        )
    }
    
    public override fun toJson(writer: JsonWriter, value: NetworkUserCategorizationAdd.ListCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("data")
        userCategoryAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
