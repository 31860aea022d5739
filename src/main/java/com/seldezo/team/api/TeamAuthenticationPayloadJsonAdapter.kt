/*
 * Reads and writes TeamAuthenticationPayload as a JSON object whose only required field is ts, a
 * long mapped to timestamp. The adapter for ts is requested for the primitive long type. fromJson
 * fails when ts is missing or explicitly null rather than defaulting it.
 */
package com.seldezo.team.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TeamAuthenticationPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<TeamAuthenticationPayload>() {
    private val options: JsonReader.Options
    private val longAdapter: JsonAdapter<Long?>

    init {
        // The property is named timestamp but the JSON key is ts, so both reading and writing use
        // ts.
        val of = JsonReader.Options.of("ts")
        options = of
        longAdapter = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ts")
    }

    public override fun fromJson(reader: JsonReader): TeamAuthenticationPayload {
        var valueOf: Long? = null
        reader.beginObject()
        var ts = valueOf
        while (reader.hasNext()) {
            val se = reader.selectName(options)
            when (se) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    val long = longAdapter.fromJson(reader)
                    if (long == null) {
                        val unexpectedNull = Util.unexpectedNull("ts", "ts", reader)
                        throw unexpectedNull
                    }
                    // If ts appears twice, the later value overwrites the earlier one; for
                    // example, {"ts":1,"ts":2} yields timestamp 2.
                    ts = long
                }
            }
        }
        reader.endObject()
        if (ts == null) {
            val missingProperty = Util.missingProperty("ts", "ts", reader)
            throw missingProperty
        }
        return TeamAuthenticationPayload(ts)
    }

    public override fun toJson(writer: JsonWriter, teamAuthenticationPayload: TeamAuthenticationPayload?) {
        if (teamAuthenticationPayload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts")
        this.longAdapter.toJson(writer, teamAuthenticationPayload.timestamp)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(TeamAuthenticationPayload)"
    }
}
