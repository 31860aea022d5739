/*
 * Moshi adapter that converts FavoritesImpl.FavoriteRemoveResult to and from a JSON object holding
 * a single numeric ts.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef

class FavoritesImpl_FavoriteRemoveResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoritesImpl.FavoriteRemoveResult>() {
  /**
   * selectName returns 0 for ts and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ts")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "ts")

  override fun toString(): String = "GeneratedJsonAdapter(FavoritesImpl.FavoriteRemoveResult)"

  /**
   * ts is required: null throws unexpectedNull, absence throws missingProperty, and other keys are
   * skipped, so {"ts":5,"x":1} yields ts = 5.
   */
  override
      fun fromJson(reader: JsonReader): FavoritesImpl.FavoriteRemoveResult {
    var ts: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> ts = longAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("ts", "ts", reader)
      }
    }
    reader.endObject()
    return FavoritesImpl.FavoriteRemoveResult(ts = ts ?: throw ConstructorMarkerRef.missingProperty("ts", "ts", reader))
  }

  /**
   * Writes {"ts": value}; a null result throws instead of writing JSON null.
   */
  override
      fun toJson(writer: JsonWriter, value_: FavoritesImpl.FavoriteRemoveResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ts")
    longAdapter.toJson(writer, value_.ts)
    writer.endObject()
  }
}
