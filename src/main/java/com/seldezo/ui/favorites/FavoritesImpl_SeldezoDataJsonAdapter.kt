/*
 * Moshi adapter for FavoritesImpl.SeldezoData, a JSON object with a required string name and an
 * optional boolean channel. When channel is absent, fromJson calls the Kotlin defaults constructor
 * through reflection so the declared default applies; otherwise it calls the normal constructor.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.ConstructorMarkerRef

class FavoritesImpl_SeldezoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoritesImpl.SeldezoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "channel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "channel")

  override fun toString(): String = "GeneratedJsonAdapter(FavoritesImpl.SeldezoData)"

  @Volatile
  private var constructorRef: Constructor<FavoritesImpl.SeldezoData>? = null

  override fun fromJson(reader: JsonReader): FavoritesImpl.SeldezoData {
    var name: String? = null
    // false is only a placeholder for the primitive argument; the constructor supplies the default
    // while bit 1 stays set.
    var channel: Boolean? = false
    // Only bit 1, for channel, is tracked; name has no default, so its absence throws
    // missingProperty on both paths.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("name", "name", reader)
        1 -> {
          channel = booleanAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("channel", "channel", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFD is -1 with bit 1 cleared, meaning channel was read; {"name":"a"} leaves mask0 at
    // -1 and takes the reflective branch.
    return if (mask0 == 0xFFFFFFFD.toInt()) {
      FavoritesImpl.SeldezoData(
          name = name ?: throw ConstructorMarkerRef.missingProperty("name", "name", reader),
          channel = channel!!
      )
    } else {
      // Looked up once and cached in constructorRef; its parameters are name, channel, the mask
      // and the constructor marker, which receives null.
      val localConstructor: Constructor<FavoritesImpl.SeldezoData> =
          this.constructorRef ?: FavoritesImpl.SeldezoData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          ConstructorMarkerRef.constructorMarker).also { this.constructorRef = it }
      localConstructor.newInstance(
          name ?: throw ConstructorMarkerRef.missingProperty("name", "name", reader),
          channel,
          mask0,
          null
      )
    }
  }

  /**
   * Writes name then channel, including channel even when it holds its default value.
   */
  override fun toJson(writer: JsonWriter, value_: FavoritesImpl.SeldezoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("channel")
    booleanAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }
}
