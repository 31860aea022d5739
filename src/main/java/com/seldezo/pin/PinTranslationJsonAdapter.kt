/*
 * Reads and writes PinTranslation as a JSON object with message and language keys, both required.
 * fromJson collects the two values, skips any other key, and builds the object only after the
 * object closes. toJson always writes both keys.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef
import textutil.StringBuilders

class PinTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<PinTranslation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message", "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): PinTranslation {
        reader.beginObject()
        var message: String? = null
        var language: String? = null
        while (reader.hasNext()) {
            // -1 means the key is not in options; 0 and 1 follow the order of options.
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index == 0) {
                    message = this.stringAdapter.fromJson(reader)
                    // An explicit null for either key throws at once, so a stored local is never
                    // null.
                    if (message == null) {
                        throw ConstructorMarkerRef.unexpectedNull("message", "message", reader)
                    }
                } else if (index == 1) {
                    language = this.stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw ConstructorMarkerRef.unexpectedNull("language", "language", reader)
                    }
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // message is checked first, so when both keys are missing the error names message.
        if (message == null) {
            throw ConstructorMarkerRef.missingProperty("message", "message", reader)
        }
        if (language != null) {
            return PinTranslation(message, language)
        }
        throw ConstructorMarkerRef.missingProperty("language", "language", reader)
    }

    override fun toJson(writer: JsonWriter, value_: PinTranslation?) {
        if (value_ == null) {
            // A null object cannot be written; wrap with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("language")
        this.stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of the returned text.
        return StringBuilders.build(36, "GeneratedJsonAdapter(PinTranslation)")
    }
}
