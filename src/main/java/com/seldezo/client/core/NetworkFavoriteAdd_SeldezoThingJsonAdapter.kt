/*
 * Reads and writes NetworkFavoriteAdd.SeldezoThing as a JSON object with a string name and a
 * boolean channel. name is required and channel is optional. fromJson records in mask0 whether
 * channel appeared: if it did, it calls the normal constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection, so the class's own default for channel
 * applies. That reflected constructor is looked up the first time it is needed and cached in
 * constructorRef.
 */
package com.seldezo.client.core

import app.compose.ComposeHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.AdapterUtils

/** @noinspection ALL*/
public class NetworkFavoriteAdd_SeldezoThingJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NetworkFavoriteAdd.SeldezoThing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "channel")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "channel")
    
    @Volatile
    private var constructorRef: Constructor<NetworkFavoriteAdd.SeldezoThing>? = null
    
    public override fun toString(): String =
            ComposeHelpers.buildString(51, "GeneratedJsonAdapter(NetworkFavoriteAdd.SeldezoThing)")
    
    public override fun fromJson(reader: JsonReader): NetworkFavoriteAdd.SeldezoThing {
        var name: String? = null
        // A placeholder only: when channel is absent, its value is ignored because the mask bit
        // tells the constructor to use the default.
        var channel: Boolean? = false
        // Each set bit marks a parameter that should take its default, and bit 1 (value 2) belongs
        // to channel. Starting at -1 requests every default until a value is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("name", "name", reader)
                1 -> {
                    channel = booleanAdapter.fromJson(reader) ?: throw AdapterUtils.unexpectedNull("channel", "channel",
                            reader)
                    // Clears bit 1: -1 and -3 gives -3, recording that channel was supplied.
                    mask0 = mask0 and -3
                }
                else -> continue
            }
        }
        reader.endObject()
        // Example: {"name":"a","channel":true} leaves mask0 at -3 and takes this direct path,
        // while {"name":"a"} leaves it at -1 and takes the reflective path.
        if (mask0 == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            // 1 Required properties:
            if (name == null) {
                throw AdapterUtils.missingProperty("name", "name", reader)
            }
            return NetworkFavoriteAdd.SeldezoThing(
                    name = name,
                    channel = channel!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetworkFavoriteAdd.SeldezoThing> =
                    this.constructorRef ?: NetworkFavoriteAdd.SeldezoThing::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // 1 Required properties:
            if (name == null) {
                throw AdapterUtils.missingProperty("name", "name", reader)
            }
            // The arguments follow the synthetic constructor's signature looked up above: the
            // declared parameters, then the int mask, then a null marker.
            return localConstructor.newInstance(
                    name,
                    channel,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }
    
    public override fun toJson(writer: JsonWriter, value: NetworkFavoriteAdd.SeldezoThing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("channel")
        booleanAdapter.toJson(writer, value.channel)
        writer.endObject()
    }
}
