/*
 * Moshi adapter that turns InviteError into a JSON object and back, handing each field to a
 * nullable Int or String adapter taken from the Moshi instance at construction. Reading matches
 * the object's names against a fixed option list, so keys may come in any order, and a missing key
 * leaves its field null.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class InviteErrorJsonAdapter(moshi: Moshi) : JsonAdapter<InviteError>() {
    /**
     * Option indices here must match the when branches in fromJson: 0 is errorCode and 1 is error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "error")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet<Annotation>(),
        "errorCode"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet<Annotation>(),
        "error"
    )

    override fun fromJson(reader: JsonReader): InviteError {
        var errorCode: Int?
        var error: String?
        errorCode = null
        error = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> errorCode = nullableIntAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return InviteError(
            errorCode = errorCode,
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value: InviteError?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys go out in a fixed order, errorCode then error, whatever order they were read in.
        writer.beginObject()
        writer.name("errorCode")
        nullableIntAdapter.toJson(writer, value!!.errorCode)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InviteError" + ")"
    }
}
