/*
 * Converts a Translation to and from a JSON object whose message and language are both required
 * strings. fromJson maps names to slots through the options table and skips unknown names. It
 * throws if either field is null or absent. toJson writes both fields in a fixed order. One string
 * adapter, created in init, is used for both fields.
 */
package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import json.ConstructorMarkerRef

internal class TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Translation>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    init {
        options = JsonReader.Options.of("message", "language")
        // The "message" argument is only the name given to moshi; this same adapter also reads and
        // writes language.
        stringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "message")
    }
    override fun fromJson(reader: JsonReader): Translation {
        reader.beginObject()
        var message: String? = null
        var language: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null throws here, before the object is finished.
                0 -> { message = stringAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("message", "message", reader) }
                1 -> { language = stringAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("language", "language", reader) }
            }
        }
        reader.endObject()
        // A field that never appeared throws here; {"message":"hi"} fails with missingProperty for
        // language.
        return Translation(
            message ?: throw ConstructorMarkerRef.missingProperty("message", "message", reader),
            language ?: throw ConstructorMarkerRef.missingProperty("language", "language", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: Translation?) {
        // A null Translation is rejected; a nullable field has to use the adapter's nullSafe form.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
    override fun toString(): String {
        return ComposeHelpers.prefixWithInt(33, "GeneratedJsonAdapter(Translation)")
    }
}
