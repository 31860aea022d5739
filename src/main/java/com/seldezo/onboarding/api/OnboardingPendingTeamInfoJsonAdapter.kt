/*
 * Converts OnboardingPendingTeamInfo to and from a JSON object with the keys "network" and
 * "sessionId". fromJson walks the object's names, matches each against a prebuilt options table,
 * and stores each value into a nullable local through one shared String adapter. The object is
 * built only after endObject, once both locals are checked to be set. toJson writes the two keys
 * in a fixed order through the same adapter.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingPendingTeamInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingPendingTeamInfo>() {

    /**
     * selectName returns 0 or 1 by position in this list, and the when branches in fromJson rely
     * on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "network",
        "sessionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "network")

    override fun fromJson(reader: JsonReader): OnboardingPendingTeamInfo {
        var network: String? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    network = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a key fails at once rather than being treated as a
                    // missing key.
                    if (network == null) {
                        throw Util.unexpectedNull("network", "network", reader)
                    }
                }
                1 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their whole values, nested objects included, are discarded,
                    // so extra fields don't break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OnboardingPendingTeamInfo(
                network = network ?: throw Util.missingProperty("network", "network", reader),
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnboardingPendingTeamInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingPendingTeamInfo)"
}
