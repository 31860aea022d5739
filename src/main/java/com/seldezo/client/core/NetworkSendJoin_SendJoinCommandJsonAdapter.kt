/*
 * Serializes NetworkSendJoin.SendJoinCommand as a JSON object with two required strings, command
 * and name, both handled by one string adapter. Parsing skips unknown keys, keeps the last value
 * for a repeated key, and fails if either key is missing or null. Writing emits both keys in a
 * fixed order.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.AdapterUtils

/** @noinspection ALL*/
public class NetworkSendJoin_SendJoinCommandJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkSendJoin.SendJoinCommand>() {
    /**
     * Index 0 is command and index 1 is name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "name")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "command")
    
    public override fun toString(): String =
            ComposeHelpers.buildString(53, "GeneratedJsonAdapter(NetworkSendJoin.SendJoinCommand)")
    
    public override fun fromJson(reader: JsonReader): NetworkSendJoin.SendJoinCommand {
        var command: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> command = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("command", "command",
                        reader)
                // A null name fails here with unexpectedNull; an absent name is reported after the
                // object closes.
                1 -> name = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("name", "name", reader)
                else -> continue
            }
        }
        reader.endObject()
        // 2 Required properties:
        if (command == null) {
            throw AdapterUtils.missingProperty("command", "command", reader)
        }
        if (name == null) {
            throw AdapterUtils.missingProperty("name", "name", reader)
        }
        return NetworkSendJoin.SendJoinCommand(
                command = command,
                name = name
        )
    }
    
    /**
     * Throws on a null value rather than writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: NetworkSendJoin.SendJoinCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
