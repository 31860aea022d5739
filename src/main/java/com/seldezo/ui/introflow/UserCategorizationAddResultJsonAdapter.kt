/*
 * Converts UserCategorizationAddResult to and from a JSON object with a long "ts" and a string
 * "id", using a Moshi adapter for each field type. fromJson accepts the fields in any order and
 * skips unknown keys. It throws if either field is null or absent. toJson always writes both
 * fields and rejects a null value.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import json.JsonErrors

class UserCategorizationAddResultJsonAdapter(moshi: Moshi) : JsonAdapter<UserCategorizationAddResult>() {

    /**
     * selectName returns the index of the matched name, so 0 means "ts" and 1 means "id".
     * Reordering these names requires swapping the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ts", "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "ts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserCategorizationAddResult {
        reader.beginObject()

        var timeStamp: Long? = null
        var newId: String? = null
        // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeStamp = longAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("ts", "ts", reader)
                }
                1 -> {
                    newId = stringAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Both the name and its value must be skipped to leave the reader at the next
                    // property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected once the whole object is read. For example, {"ts":5}
        // throws missingProperty for "id".
        return UserCategorizationAddResult(
            ts = timeStamp ?: throw JsonErrors.missingProperty("ts", "ts", reader),
            id = newId ?: throw JsonErrors.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCategorizationAddResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UserCategorizationAddResult").append(')')
    }
}
