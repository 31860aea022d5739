/*
 * Converts a Transcription to and from a JSON object with six fields. init builds one name table
 * and a delegate adapter per field type, and both directions reuse them. fromJson walks the
 * object's names and maps each one to a slot by its index in the table. It skips unknown names and
 * builds the Transcription only after the whole object is read. message, language and translations
 * may be null or absent. confidence, truncated and error must be present and non-null, or reading
 * throws. toJson writes all six names in a fixed order.
 */
package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import json.ConstructorMarkerRef
import cloudbridge.DeviceNames

internal class TranscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Transcription>() {
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val doubleAdapter: JsonAdapter<Double>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableListOfTranslationAdapter: JsonAdapter<List<Translation>?>
    init {
        // selectName returns a position in this list, and 0 to 5 must stay in step with the
        // branches in fromJson; reordering these strings would put values into the wrong fields.
        options = JsonReader.Options.of("message", "language", "confidence", "truncated", "error", "translations")
        // No qualifier annotations, so each delegate is moshi's plain adapter for its type.
        val emptySet2 = emptySet<Annotation>()
        // One nullable string adapter serves both message and language.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet2, "message")
        doubleAdapter = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet2, "confidence")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet2, "truncated")
        // Built from List and Translation, so translations is read and written as a list of
        // Translation objects.
        nullableListOfTranslationAdapter = moshi.adapter(DeviceNames.parameterizedType(List::class.java, Translation::class.java), emptySet2, "translations")
    }
    override fun fromJson(reader: JsonReader): Transcription {
        reader.beginObject()
        var message: String? = null
        var language: String? = null
        // Boxed and null at first, so the code can tell a field that never appeared from one that
        // did.
        var confidence: Double? = null
        var truncated: Boolean? = null
        var error: Boolean? = null
        var translations: List<Translation>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // If a name repeats, the later value overwrites the earlier one.
                0 -> { message = nullableStringAdapter.fromJson(reader) }
                1 -> { language = nullableStringAdapter.fromJson(reader) }
                // A JSON null here throws right away; a confidence that never appears throws
                // missingProperty only after the loop.
                2 -> { confidence = doubleAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("confidence", "confidence", reader) }
                3 -> { truncated = booleanAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("truncated", "truncated", reader) }
                4 -> { error = booleanAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("error", "error", reader) }
                // Null or absent translations stay null, which getMessageFor treats as having no
                // translations.
                5 -> { translations = nullableListOfTranslationAdapter.fromJson(reader) }
            }
        }
        // Closes the object before the constructor call. For example,
        // {"confidence":0.9,"truncated":false,"error":false} gives a Transcription whose message,
        // language and translations are null.
        reader.endObject()
        return Transcription(
            message,
            language,
            confidence ?: throw ConstructorMarkerRef.missingProperty("confidence", "confidence", reader),
            truncated ?: throw ConstructorMarkerRef.missingProperty("truncated", "truncated", reader),
            error ?: throw ConstructorMarkerRef.missingProperty("error", "error", reader),
            translations)
    }
    override fun toJson(writer: JsonWriter, value_: Transcription?) {
        // A null Transcription is rejected; a nullable field has to use the adapter's nullSafe
        // form.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Writes a name and value for every field, nulls included; whether null values appear in
        // the output depends on the writer's null setting.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("confidence")
        doubleAdapter.toJson(writer, value_.confidence)
        writer.name("truncated")
        booleanAdapter.toJson(writer, value_.truncated)
        writer.name("error")
        booleanAdapter.toJson(writer, value_.error)
        writer.name("translations")
        nullableListOfTranslationAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }
    override fun toString(): String {
        return ComposeHelpers.prefixWithInt(35, "GeneratedJsonAdapter(Transcription)")
    }
}
