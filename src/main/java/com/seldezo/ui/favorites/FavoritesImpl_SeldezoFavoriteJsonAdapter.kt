/*
 * Converts FavoritesImpl.SeldezoFavorite to and from a JSON object with the keys name, id and
 * channel, using String and primitive Boolean adapters taken from the supplied Moshi. fromJson
 * reads each key into a local and records in a bit mask whether channel appeared. It then builds
 * the object with the plain constructor when channel was read, or otherwise through a reflectively
 * found constructor that also takes the mask, kept in constructorRef. toJson always writes all
 * three keys in a fixed order.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.ConstructorMarkerRef
import jsonutil.ConstructorMarkerRef.missingProperty
import jsonutil.ConstructorMarkerRef.unexpectedNull

public class FavoritesImpl_SeldezoFavoriteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesImpl.SeldezoFavorite>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "channel",
    )

    /**
     * Looked up on the first read that lacks channel and reused afterwards; two threads arriving
     * together may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<FavoritesImpl.SeldezoFavorite>? = null

    public override fun fromJson(reader: JsonReader): FavoritesImpl.SeldezoFavorite {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        var boolean0: Boolean? = false
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("id", "id", reader)
                }
                2 -> {
                    boolean0 = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("channel",
                        "channel", reader)
                    // 0xfffffffb is -1 with the 4 bit cleared, which is -5, and marks channel as
                    // supplied; a repeated channel key just overwrites boolean0 and sets the same
                    // mask.
                    mask1 = 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means channel was read, so boolean0 holds a real value and cannot be null, because a
        // null channel already threw.
        if (mask1 == -5) {
            return FavoritesImpl.SeldezoFavorite(
                name = name ?: throw missingProperty("name", "name", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                channel = boolean0 as Boolean
            )
        }
        // Reached only when channel was absent: the mask still has bit 2 set, telling this
        // constructor that channel was not supplied, and the initial false in boolean0 only fills
        // its slot.
        val constructorRef = this.constructorRef ?: FavoritesImpl.SeldezoFavorite::class.java
            .getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                ConstructorMarkerRef.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
                this.constructorRef = it
            }
        // A missing name or id raises missingProperty on this path as well, and only after the
        // whole object has been consumed.
        return constructorRef.newInstance(name ?: throw missingProperty("name", "name", reader),
            id ?: throw missingProperty("id", "id", reader),
            boolean0, mask1, null)
    }

    public override fun toJson(writer: JsonWriter, value_: FavoritesImpl.SeldezoFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel")
        booleanAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }

    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(FavoritesImpl.SeldezoFavorite)")
    }
}
