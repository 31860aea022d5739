/*
 * Reads and writes PinTranscription as a flat JSON object with six keys, each mapped to the
 * property of the same name. fromJson gathers the values into nullable locals and builds the
 * object only after the whole object is read. toJson writes all six keys in declaration order.
 */
package com.seldezo.pin

import cloudbridge.DeviceNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef
import textutil.StringBuilders

class PinTranscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<PinTranscription>() {

    /**
     * The branch numbers in fromJson are positions in this list, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "language", "confidence", "truncated", "error", "translations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "confidence")

    /**
     * The boxed Boolean type lets the adapter read and write null for truncated and error, and the
     * same adapter serves both.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "truncated")

    private val nullableListOfPinTranslationAdapter: JsonAdapter<List<PinTranslation>?> =
        moshi.adapter(DeviceNames.parameterizedType(List::class.java, PinTranslation::class.java), emptySet(), "translations")

    override fun fromJson(reader: JsonReader): PinTranscription {
        reader.beginObject()
        var message: String? = null
        var language: String? = null
        var confidence: Double? = null
        var truncated: Boolean? = null
        var error: Boolean? = null
        var translations: List<PinTranslation>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Nullable properties accept both a missing key and an explicit null, and both
                    // give null.
                    message = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    language = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // confidence is a non-null Double, so an explicit null fails here rather than
                    // at construction.
                    confidence = this.doubleAdapter.fromJson(reader)
                    if (confidence == null) {
                        throw ConstructorMarkerRef.unexpectedNull("confidence", "confidence", reader)
                    }
                }
                3 -> {
                    truncated = this.nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    error = this.nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    translations = this.nullableListOfPinTranslationAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A missing confidence key fails with missingProperty. For
        // {"message":"hi","confidence":0.9} the result has confidence 0.9 and all other properties
        // null.
        if (confidence != null) {
            return PinTranscription(message, language, confidence, truncated, error, translations)
        }
        throw ConstructorMarkerRef.missingProperty("confidence", "confidence", reader)
    }

    override fun toJson(writer: JsonWriter, value_: PinTranscription?) {
        if (value_ == null) {
            // Writing a null object fails; wrap the adapter with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value_.language)
        writer.name("confidence")
        this.doubleAdapter.toJson(writer, value_.confidence)
        writer.name("truncated")
        this.nullableBooleanAdapter.toJson(writer, value_.truncated)
        writer.name("error")
        this.nullableBooleanAdapter.toJson(writer, value_.error)
        writer.name("translations")
        this.nullableListOfPinTranslationAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the length of the returned text.
        return StringBuilders.build(38, "GeneratedJsonAdapter(PinTranscription)")
    }
}
