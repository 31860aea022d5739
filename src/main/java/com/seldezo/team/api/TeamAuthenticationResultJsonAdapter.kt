/*
 * Maps TeamAuthenticationResult to and from a JSON object with one required string key, sid.
 * fromJson walks every name and skips unknown ones. Once the object ends, it throws if sid was
 * null or absent. toJson writes only sid and refuses a null result.
 */
package com.seldezo.team.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TeamAuthenticationResultJsonAdapter(moshi: Moshi) : JsonAdapter<TeamAuthenticationResult>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String?>

    init {
        val of = JsonReader.Options.of("sid")
        options = of
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "sid")
    }

    public override fun fromJson(reader: JsonReader): TeamAuthenticationResult {
        var sid: String? = null
        reader.beginObject()
        // sid2 stays null until a sid key is read, which is how a missing key is detected after
        // endObject.
        var sid2 = sid
        while (reader.hasNext()) {
            // For {"sid":"abc","x":[1]}, x takes the -1 branch and is skipped whole, while sid2
            // becomes abc.
            val se = reader.selectName(options)
            when (se) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val string = stringAdapter.fromJson(reader)
                    if (string == null) {
                        val unexpectedNull = Util.unexpectedNull("sid", "sid", reader)
                        throw unexpectedNull
                    }
                    sid2 = string
                }
            }
        }
        reader.endObject()
        if (sid2 == null) {
            val missingProperty = Util.missingProperty("sid", "sid", reader)
            throw missingProperty
        }
        // Only reached with a non-null sid2, since both the null and missing cases throw earlier.
        return TeamAuthenticationResult(sid2)
    }

    public override fun toJson(writer: JsonWriter, teamAuthenticationResult: TeamAuthenticationResult?) {
        if (teamAuthenticationResult == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        this.stringAdapter.toJson(writer, teamAuthenticationResult.sid)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(TeamAuthenticationResult)"
    }
}
