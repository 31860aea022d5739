/*
 * Maps PinCommand to and from JSON with Moshi, reading the four known keys into locals and
 * skipping any others. Only uumid is required. A missing uumid throws once the object is fully
 * consumed; otherwise all four values go straight into the constructor.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import json.ConstructorMarkerRef

/**
 * A [JsonAdapter] for [PinCommand].
 */
public class PinCommandJsonAdapter(moshi: Moshi) : JsonAdapter<PinCommand>() {
   private val options: JsonReader.Options = JsonReader.Options.of("uumid", "pinned_by", "unpinned_by", "ts")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uumid")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pinnedBy")

   /**
    * javaObjectType gives the boxed Long adapter, so "ts": null is accepted and yields null rather
    * than an error.
    */
   private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "ts")

   override fun fromJson(reader: JsonReader): PinCommand {
      reader.beginObject()
      var uumid: String? = null
      var pinnedBy: String? = null
      var unpinnedBy: String? = null
      var ts: Long? = null

      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name: skip it along with its value.
               reader.skipName()
               reader.skipValue()
            }
            // An explicit null uumid fails immediately, while an absent one is caught after
            // endObject.
            0 -> uumid = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("uumid", "uumid", reader)
            // There are no set flags here, so a missing pinned_by and "pinned_by": null both give
            // null. For example, {"uumid": "a"} builds PinCommand("a", null, null, null).
            1 -> pinnedBy = nullableStringAdapter.fromJson(reader)
            2 -> unpinnedBy = nullableStringAdapter.fromJson(reader)
            3 -> ts = nullableLongAdapter.fromJson(reader)
         }
      }

      reader.endObject()
      if (uumid == null) {
         throw ConstructorMarkerRef.missingField("uumid", "uumid", reader)
      }
      return PinCommand(uumid, pinnedBy, unpinnedBy, ts)
   }

   override fun toJson(writer: JsonWriter, value_: PinCommand?) {
      // Null commands are refused. The adapter must be wrapped with nullSafe to emit JSON null.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("uumid")
      stringAdapter.toJson(writer, value_.uumid)
      writer.name("pinned_by")
      nullableStringAdapter.toJson(writer, value_.pinnedBy)
      writer.name("unpinned_by")
      nullableStringAdapter.toJson(writer, value_.unpinnedBy)
      writer.name("ts")
      nullableLongAdapter.toJson(writer, value_.ts)
      writer.endObject()
   }

   override fun toString(): String {
      return ComposeHelpers.prefixWithInt(32, "GeneratedJsonAdapter(PinCommand)")
   }
}
