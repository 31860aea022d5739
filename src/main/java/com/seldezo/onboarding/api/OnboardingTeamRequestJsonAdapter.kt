/*
 * Converts OnboardingTeamRequest to and from a JSON object with the keys "ownerName", "ownerEmail"
 * and "name". fromJson accepts the keys in any order and stores each into a nullable local through
 * one shared String adapter. Only after endObject does it check that all three were seen. A
 * repeated key overwrites the earlier value. toJson emits the three keys in declaration order.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingTeamRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingTeamRequest>() {

    /**
     * selectName returns 0, 1 or 2 by position in this list, or -1 for any other key; the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ownerName",
            "ownerEmail",
            "name")

    /**
     * One String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ownerName")

    override fun fromJson(reader: JsonReader): OnboardingTeamRequest {
        var ownerName: String? = null
        var ownerEmail: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ownerName = stringAdapter.fromJson(reader)
                    if (ownerName == null) {
                        throw Util.unexpectedNull("ownerName", "ownerName", reader)
                    }
                }
                1 -> {
                    ownerEmail = stringAdapter.fromJson(reader)
                    if (ownerEmail == null) {
                        throw Util.unexpectedNull("ownerEmail", "ownerEmail", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here; for example, {"ownerName":"a","name":"b"} fails on ownerEmail
        // because it stays null.
        return OnboardingTeamRequest(
                ownerName = ownerName ?: throw Util.missingProperty("ownerName", "ownerName",
                        reader),
                ownerEmail = ownerEmail ?: throw Util.missingProperty("ownerEmail", "ownerEmail",
                        reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnboardingTeamRequest?) {
        // This adapter never writes a JSON null; nullable values must go through a nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ownerName")
        stringAdapter.toJson(writer, value.ownerName)
        writer.name("ownerEmail")
        stringAdapter.toJson(writer, value.ownerEmail)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingTeamRequest)"
}
