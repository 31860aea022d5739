/*
 * Moshi adapter that converts FavoritesImpl.FavoriteAddResult to and from a JSON object with a
 * numeric ts and a string id.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef

class FavoritesImpl_FavoriteAddResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoritesImpl.FavoriteAddResult>() {
  /**
   * Each name's position is the index selectName returns: 0 for ts, 1 for id, and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ts", "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "ts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(FavoritesImpl.FavoriteAddResult)"

  /**
   * Both fields are required: an explicit null throws unexpectedNull, an absent key throws
   * missingProperty, unknown keys are skipped, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): FavoritesImpl.FavoriteAddResult {
    var ts: Long? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> ts = longAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("ts", "ts", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    return FavoritesImpl.FavoriteAddResult(
        ts = ts ?: throw ConstructorMarkerRef.missingProperty("ts", "ts", reader),
        id = id ?: throw ConstructorMarkerRef.missingProperty("id", "id", reader)
    )
  }

  /**
   * Writes ts then id; a null value throws, so nullable uses need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FavoritesImpl.FavoriteAddResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ts")
    longAdapter.toJson(writer, value_.ts)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
