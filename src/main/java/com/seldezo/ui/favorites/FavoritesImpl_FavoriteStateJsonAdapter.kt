/*
 * Moshi adapter for FavoritesImpl.FavoriteState, whose timeStamp, channels and users may each be
 * missing from the JSON. fromJson records in a bit mask which keys were read. When all three are
 * present it calls the normal constructor; otherwise it calls the Kotlin defaults constructor
 * through reflection, so the missing fields take their declared defaults.
 */
package com.seldezo.ui.favorites

import cloudbridge.DeviceNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.ConstructorMarkerRef

class FavoritesImpl_FavoriteStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoritesImpl.FavoriteState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeStamp", "channels", "users")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "timeStamp")

  /**
   * One adapter serves both channels and users, since both are lists of SeldezoFavorite.
   */
  private val listOfSeldezoFavoriteAdapter: JsonAdapter<List<FavoritesImpl.SeldezoFavorite>> =
      moshi.adapter(DeviceNames.parameterizedType(List::class.java, FavoritesImpl.SeldezoFavorite::class.java), emptySet(),
      "channels")

  override fun toString(): String = "GeneratedJsonAdapter(FavoritesImpl.FavoriteState)"

  @Volatile
  private var constructorRef: Constructor<FavoritesImpl.FavoriteState>? = null

  override fun fromJson(reader: JsonReader): FavoritesImpl.FavoriteState {
    // 0L is only a placeholder for the primitive argument; when timeStamp is absent, its mask bit
    // makes the constructor use the declared default.
    var timeStamp: Long? = 0L
    var channels: List<FavoritesImpl.SeldezoFavorite>? = null
    var users: List<FavoritesImpl.SeldezoFavorite>? = null
    // Starts with every bit set; reading timeStamp, channels or users clears bit 0, 1 or 2, so a
    // bit still set marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          timeStamp = longAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("timeStamp", "timeStamp", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          channels = listOfSeldezoFavoriteAdapter.fromJson(reader) ?:
              throw ConstructorMarkerRef.unexpectedNull("channels", "channels", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          users = listOfSeldezoFavoriteAdapter.fromJson(reader) ?: throw ConstructorMarkerRef.unexpectedNull("users", "users", reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with the low three bits cleared is 0xFFFFFFF8, meaning all three keys were read. If only
    // channels arrives, mask0 is 0xFFFFFFFD, so bits 0 and 2 tell the reflective constructor to
    // default timeStamp and users.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      FavoritesImpl.FavoriteState(
          timeStamp = timeStamp!!,
          channels = channels as MutableList<FavoritesImpl.SeldezoFavorite>,
          users = users as MutableList<FavoritesImpl.SeldezoFavorite>
      )
    } else {
      val localConstructor: Constructor<FavoritesImpl.FavoriteState> =
          this.constructorRef ?: FavoritesImpl.FavoriteState::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          ConstructorMarkerRef.constructorMarker).also { this.constructorRef = it }
      localConstructor.newInstance(
          timeStamp,
          channels,
          users,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FavoritesImpl.FavoriteState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeStamp")
    longAdapter.toJson(writer, value_.timeStamp)
    writer.name("channels")
    listOfSeldezoFavoriteAdapter.toJson(writer, value_.channels)
    writer.name("users")
    listOfSeldezoFavoriteAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
