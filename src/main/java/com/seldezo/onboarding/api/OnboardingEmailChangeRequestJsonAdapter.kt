/*
 * Parses a JSON object whose only required key is email, as a non-null string, and skips all
 * others. A JSON null throws unexpectedNull, and a missing key throws missingProperty. toJson
 * writes the single key back.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

import jsonutil.JsonUtil

class OnboardingEmailChangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingEmailChangeRequest>() {

    private val options = JsonReader.Options.of("email")
    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): OnboardingEmailChangeRequest {
        // Stays null until the key is read. A repeated key keeps the last value.
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("email", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {} ends here with a missing-property error for email.
        return OnboardingEmailChangeRequest(
            email = email ?: throw JsonUtil.missingProperty(
                "email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingEmailChangeRequest?) {
        // Null input throws immediately. Use nullSafe to allow writing JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_!!.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OnboardingEmailChangeRequest)"
    }

}
