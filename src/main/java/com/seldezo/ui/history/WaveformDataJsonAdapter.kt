/*
 * Converts WaveformData to and from a JSON object with a single "levels" array of integers.
 * Reading matches keys against options, skips unknown keys, and throws when levels is null or
 * missing. Writing always emits that one field and rejects a null value.
 */
package com.seldezo.ui.history

import cloudbridge.DeviceNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import jsonutil.ConstructorMarkerRef

class WaveformDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaveformData>() {
    /**
     * Index 0 is "levels", and selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("levels")

    /**
     * The element type is the boxed Integer, because a List holds objects.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        DeviceNames.parameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ),
        emptySet<Annotation>(),
        "levels"
    )

    override fun toString() =
        ComposeHelpers.prefixWithInt(34, "GeneratedJsonAdapter(WaveformData)")

    override fun fromJson(reader: JsonReader): WaveformData? {
        reader.beginObject()
        var levels: List<Int>? = null
        while (reader.hasNext()) {
            // For example, {"levels":[1,2],"x":5} yields levels [1,2] and skips x. If "levels"
            // appears twice, the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> levels = listOfIntAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull(
                        "levels", "levels", reader
                    )
            }
        }
        reader.endObject()
        return WaveformData(
            levels = levels ?: throw ConstructorMarkerRef.missingProperty("levels", "levels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaveformData?) {
        // Null is refused here. Nullable values need the adapter wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("levels")
        listOfIntAdapter.toJson(writer, value.levels)
        writer.endObject()
    }
}
