/*
 * Reads and writes PinBase objects as flat JSON objects with Moshi. fromJson collects each known
 * name into a nullable local and skips unknown ones. It then builds a PinBase with the no-argument
 * constructor and overwrites only the properties whose keys were present. No key is required, so
 * an empty object {} yields a PinBase holding all its defaults. toJson writes all eleven names in
 * the same order as options.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import json.ConstructorMarkerRef

/**
 * A [JsonAdapter] for [PinBase].
 */
public class PinBaseJsonAdapter(moshi: Moshi) : JsonAdapter<PinBase>() {
   /**
    * Positions in this list are the indexes matched by the when in fromJson, so the list must stay
    * in step with those branches.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid", "recipients", "emergency_id")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serverId")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uumid")

   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sentTimestamp")

   /**
    * Each adapter is resolved once per adapter instance and shared across every property of its
    * type.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "recipients")

   override fun fromJson(reader: JsonReader): PinBase {
      reader.beginObject()
      var serverId: String? = null
      // Set flags exist only for the two nullable properties. For those, a null local cannot tell
      // an explicit JSON null from a missing key.
      var serverIdSet: Boolean = false
      var uumid: String? = null
      var sentTimestamp: Long? = null
      var ts: Long? = null
      var timestamp: Long? = null
      var author: String? = null
      var authorFullName: String? = null
      var dispatchCallId: Long? = null
      var recordingId: Long? = null
      var recipients: Int? = null
      var emergencyId: String? = null
      var emergencyIdSet: Boolean = false

      while (reader.hasNext()) {
         // selectName leaves an unmatched name unread, which is why the -1 branch skips the name
         // and then its value.
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name: skip it along with its value.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               serverId = nullableStringAdapter.fromJson(reader)
               serverIdSet = true
            }
            // A JSON null for a non-null property throws the exception that
            // ConstructorMarkerRef.nullField builds, naming both the property and its JSON key.
            1 -> uumid = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("uumid", "uumid", reader)
            2 -> sentTimestamp = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("sentTimestamp", "sts", reader)
            3 -> ts = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("ts", "ts", reader)
            4 -> timestamp = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("timestamp", "timestamp", reader)
            5 -> author = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("author", "author", reader)
            6 -> authorFullName = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("authorFullName", "author_full_name", reader)
            7 -> dispatchCallId = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("dispatchCallId", "call_id", reader)
            8 -> recordingId = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("recordingId", "rid", reader)
            9 -> recipients = intAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("recipients", "recipients", reader)
            10 -> {
               emergencyId = nullableStringAdapter.fromJson(reader)
               emergencyIdSet = true
            }
         }
      }

      reader.endObject()
      // The defaults come from PinBase itself: "" for strings, 0 for numbers, and null for
      // serverId and emergencyId.
      val result = PinBase()
      if (serverIdSet) {
         result.serverId = serverId
      }
      // Absent keys fall back to the default just set. For example, {"rid": 7} gives recordingId 7
      // and leaves uumid as "".
      result.uumid = uumid ?: result.uumid
      result.sentTimestamp = sentTimestamp ?: result.sentTimestamp
      result.ts = ts ?: result.ts
      result.timestamp = timestamp ?: result.timestamp
      result.author = author ?: result.author
      result.authorFullName = authorFullName ?: result.authorFullName
      result.dispatchCallId = dispatchCallId ?: result.dispatchCallId
      result.recordingId = recordingId ?: result.recordingId
      result.recipients = recipients ?: result.recipients
      // "emergency_id": null sets the value to null explicitly, while a missing key leaves the
      // default null. On a fresh PinBase both cases end the same.
      if (emergencyIdSet) {
         result.emergencyId = emergencyId
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value_: PinBase?) {
      // Refuses a null PinBase. Wrap the adapter with nullSafe to write JSON null instead.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // binaryData is never written, since PinBase marks it ignored.
      writer.name("uid")
      nullableStringAdapter.toJson(writer, value_.serverId)
      writer.name("uumid")
      stringAdapter.toJson(writer, value_.uumid)
      writer.name("sts")
      longAdapter.toJson(writer, value_.sentTimestamp)
      writer.name("ts")
      longAdapter.toJson(writer, value_.ts)
      writer.name("timestamp")
      longAdapter.toJson(writer, value_.timestamp)
      writer.name("author")
      stringAdapter.toJson(writer, value_.author)
      writer.name("author_full_name")
      stringAdapter.toJson(writer, value_.authorFullName)
      writer.name("call_id")
      longAdapter.toJson(writer, value_.dispatchCallId)
      writer.name("rid")
      longAdapter.toJson(writer, value_.recordingId)
      writer.name("recipients")
      intAdapter.toJson(writer, value_.recipients)
      writer.name("emergency_id")
      nullableStringAdapter.toJson(writer, value_.emergencyId)
      writer.endObject()
   }

   override fun toString(): String {
      return ComposeHelpers.prefixWithInt(29, "GeneratedJsonAdapter(PinBase)")
   }
}
