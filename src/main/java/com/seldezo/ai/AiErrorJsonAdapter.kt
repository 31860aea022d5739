/*
 * Reads and writes AiError as a JSON object with the keys error and ts, in the shape of a Moshi
 * generated adapter. Reading matches keys by index against options, skips unknown keys, and
 * requires ts to be present and non-null, while error may be null or absent. Writing always emits
 * both keys, with error as null when it is unset.
 */
package com.seldezo.ai

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import t5.ConstructorMarkerRef

class AiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AiError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("error", "ts")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "ts")

    override fun fromJson(reader: JsonReader): AiError? {
        var error: String? = null
        var ts: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for error, 1 for ts, or -1 for any other name, and a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    error = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    ts = longAdapter.fromJson(reader)
                    // A JSON null for ts is rejected at once, while a missing ts is caught after
                    // the object ends.
                    if (ts == null) {
                        throw ConstructorMarkerRef.unexpectedNull("ts", "ts", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so {"ts":5,"x":1} yields
                    // AiError(null, 5).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (ts == null) {
            throw ConstructorMarkerRef.missingProperty("ts", "ts", reader)
        }
        return AiError(error, ts)
    }

    override fun toJson(writer: JsonWriter, value: AiError?) {
        val requiredValue = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, requiredValue.error)
        writer.name("ts")
        longAdapter.toJson(writer, requiredValue.ts)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity matches the length of "GeneratedJsonAdapter(AiError)"
        val builder = StringBuilder(29)
        builder.append("GeneratedJsonAdapter(AiError)")
        return builder.toString()
    }
}
