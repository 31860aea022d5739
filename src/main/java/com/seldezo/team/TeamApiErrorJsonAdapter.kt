/*
 * Converts TeamApiError to and from a JSON object with one required string key, error. Reading
 * scans all keys, keeps the last error value, and skips any others. Writing emits just that key.
 */
package com.seldezo.team

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TeamApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TeamApiError>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String?>

    init {
        // Index 0 in these options is what selectName returns for the error key.
        val of = JsonReader.Options.of("error")
        options = of
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "error")
    }

    public override fun fromJson(reader: JsonReader): TeamApiError {
        var error: String? = null
        reader.beginObject()
        var error2 = error
        while (reader.hasNext()) {
            // Returns -1 for unknown names; for example, {"code":5,"error":"denied"} skips code
            // and yields TeamApiError("denied").
            val se = reader.selectName(options)
            when (se) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val string = stringAdapter.fromJson(reader)
                    if (string == null) {
                        // An error key that is present but JSON null is rejected rather than
                        // stored.
                        val unexpectedNull = Util.unexpectedNull("error", "error", reader)
                        throw unexpectedNull
                    }
                    error2 = string
                }
            }
        }
        reader.endObject()
        // Reached when the object has no error key at all, such as {}.
        if (error2 == null) {
            val missingProperty = Util.missingProperty("error", "error", reader)
            throw missingProperty
        }
        return TeamApiError(error2)
    }

    public override fun toJson(writer: JsonWriter, teamApiError: TeamApiError?) {
        if (teamApiError == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        this.stringAdapter.toJson(writer, teamApiError.error)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(TeamApiError)"
    }
}
