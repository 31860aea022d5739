/*
 * Reads and writes OverlayState as a JSON object with one overlays key, handing the list to a
 * Moshi adapter for List<OverlayPersist> and skipping any other key. A value missing from the
 * input falls back to the data class default through Kotlin's synthetic default constructor, found
 * once by reflection and cached.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import strings.StringHelpers
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class OverlayStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OverlayState>() {
    /**
     * selectName gives 0 for overlays and -1 for any other name.
     */
    private val options = JsonReader.Options.of("overlays")
    private val nullableMutableListOfOverlayPersistAdapter: JsonAdapter<List<OverlayPersist>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OverlayPersist::class.java),
            emptySet(),
            "overlays"
        )

    /**
     * Volatile so a constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<OverlayState>? = null

    override fun toString(): String = StringHelpers.prefixWithInt(34, "GeneratedJsonAdapter(OverlayState)")

    override fun fromJson(reader: JsonReader): OverlayState {
        reader.beginObject()
        var overlays: List<OverlayPersist>? = null
        // One bit per property, all set at first; reading overlays clears bit 0, so -1 becomes -2.
        // Input {"overlays": null} ends at -2 and uses the plain constructor; {} stays -1 and
        // takes the default path.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    overlays = nullableMutableListOfOverlayPersistAdapter.fromJson(reader)
                    mask = mask and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return if (mask == -2) {
            OverlayState(overlays)
        } else {
            // Synthetic constructor that applies the default values for unset properties
            var constructor = constructorRef
            if (constructor == null) {
                constructor =
                    OverlayState::class.java.getDeclaredConstructor(
                        List::class.java,
                        Integer.TYPE,
                        DefaultConstructorMarker::class.java
                    )
                constructorRef = constructor
            }
            // The mask tells the synthetic constructor which arguments to replace with defaults;
            // the marker argument is always null.
            constructor!!.newInstance(overlays, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OverlayState?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("overlays")
            nullableMutableListOfOverlayPersistAdapter.toJson(writer, value.overlays)
            writer.endObject()
        }
    }
}
