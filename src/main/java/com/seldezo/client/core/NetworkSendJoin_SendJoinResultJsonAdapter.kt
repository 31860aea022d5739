/*
 * Reads and writes NetworkSendJoin.SendJoinResult, whose single status field is an optional
 * string. Unlike the other adapters here, nothing is required: a missing key, an explicit null or
 * an empty object all produce a result with status null.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** @noinspection ALL*/
public class NetworkSendJoin_SendJoinResultJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkSendJoin.SendJoinResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")
    
    /**
     * A nullable adapter, so a JSON null is returned as null instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")
    
    public override fun toString(): String =
            ComposeHelpers.buildString(52, "GeneratedJsonAdapter(NetworkSendJoin.SendJoinResult)")
    
    public override fun fromJson(reader: JsonReader): NetworkSendJoin.SendJoinResult {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so a JSON null is stored as null, and a later duplicate
                // status key overwrites it.
                0 -> status = nullableStringAdapter.fromJson(reader)
                else -> continue
            }
        }
        reader.endObject()
        return NetworkSendJoin.SendJoinResult(
                status = status
        )
    }
    
    public override fun toJson(writer: JsonWriter, value: NetworkSendJoin.SendJoinResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // A null status is passed to the nullable adapter rather than rejected.
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
