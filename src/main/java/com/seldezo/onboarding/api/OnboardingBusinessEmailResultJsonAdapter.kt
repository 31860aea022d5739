/*
 * Parses a JSON object with one required boolean key, isBusiness, and skips every other key. JSON
 * null and a missing key each throw with distinct JsonUtil errors. toJson writes the one key back.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

import jsonutil.JsonUtil

class OnboardingBusinessEmailResultJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingBusinessEmailResult>() {

    private val options = JsonReader.Options.of("isBusiness")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isBusiness")

    override fun fromJson(reader: JsonReader): OnboardingBusinessEmailResult {
        // Null here means the key has not been read yet. If the key repeats, the last value wins.
        var isBusiness: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isBusiness = booleanAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("isBusiness", "isBusiness", reader)
                -1 -> {
                    // For example, {"isBusiness":true,"extra":1} drops extra and keeps true.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without isBusiness fails here, after the whole object has been consumed.
        return OnboardingBusinessEmailResult(
            isBusiness = isBusiness ?: throw JsonUtil.missingProperty("isBusiness", "isBusiness", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingBusinessEmailResult?) {
        // Null input throws at once. Wrap the adapter in nullSafe to write JSON null instead.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isBusiness")
        booleanAdapter.toJson(writer, value_!!.isBusiness)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingBusinessEmailResult)"

}
