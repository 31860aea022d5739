/*
 * Converts PinAudio objects to and from JSON objects with Moshi. fromJson reads each known name
 * into a nullable local and skips unknown names. It then checks the two required values, builds
 * the object from six constructor values and copies the remaining values onto it afterwards.
 * toJson writes all seventeen names in a fixed order through the same shared adapters. Those
 * adapters are built once per instance from the Moshi passed in and reused for every field of
 * their type.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers
import json.ConstructorMarkerRef

/**
 * A [JsonAdapter] for [PinAudio].
 */
public class PinAudioJsonAdapter(moshi: Moshi) : JsonAdapter<PinAudio>() {
   /**
    * Index i of this list is the branch number selectName returns. Adding or reordering a name
    * requires the when branches in fromJson to move with it.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("codec", "codec_header", "duration", "subchannel", "language", "transcription", "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid", "recipients", "emergency_id")

   /**
    * One adapter serves every nullable string field. The name passed last labels only this lookup,
    * not the fields the adapter is used for.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "codec")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "codecHeader")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

   private val nullablePinTranscriptionAdapter: JsonAdapter<PinTranscription?> = moshi.adapter(PinTranscription::class.java, emptySet(), "transcription")

   /**
    * This primitive Long adapter is shared by sts, ts, timestamp, call_id and rid. A null result
    * from it is rejected in fromJson.
    */
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sentTimestamp")

   override fun fromJson(reader: JsonReader): PinAudio {
      reader.beginObject()
      var codec: String? = null
      var codecHeader: String? = null
      var duration: Int? = null
      var subchannel: String? = null
      var language: String? = null
      var transcription: PinTranscription? = null
      var serverId: String? = null
      // Records whether "uid" was present at all. An explicit JSON null can then overwrite
      // serverId, while an absent key leaves the object's own value.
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
         // A name not in options yields -1 and is left unconsumed, which is why that branch calls
         // skipName before skipValue.
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name: skip it along with its value.
               reader.skipName()
               reader.skipValue()
            }
            0 -> codec = nullableStringAdapter.fromJson(reader)
            // codec_header may be absent until the end check. An explicit null, however, fails
            // here at once with the exception built by ConstructorMarkerRef.nullField.
            1 -> codecHeader = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("codecHeader", "codec_header", reader)
            2 -> duration = intAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("duration", "duration", reader)
            3 -> subchannel = nullableStringAdapter.fromJson(reader)
            4 -> language = nullableStringAdapter.fromJson(reader)
            5 -> transcription = nullablePinTranscriptionAdapter.fromJson(reader)
            6 -> {
               serverId = nullableStringAdapter.fromJson(reader)
               serverIdSet = true
            }
            // For the fields assigned after construction, a JSON null throws here. A null local
            // after the loop therefore always means the key was absent.
            7 -> uumid = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("uumid", "uumid", reader)
            8 -> sentTimestamp = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("sentTimestamp", "sts", reader)
            9 -> ts = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("ts", "ts", reader)
            10 -> timestamp = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("timestamp", "timestamp", reader)
            11 -> author = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("author", "author", reader)
            12 -> authorFullName = stringAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("authorFullName", "author_full_name", reader)
            13 -> dispatchCallId = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("dispatchCallId", "call_id", reader)
            14 -> recordingId = longAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("recordingId", "rid", reader)
            15 -> recipients = intAdapter.fromJson(reader)
               ?: throw ConstructorMarkerRef.nullField("recipients", "recipients", reader)
            16 -> {
               emergencyId = nullableStringAdapter.fromJson(reader)
               emergencyIdSet = true
            }
         }
      }

      reader.endObject()
      // The required checks run after endObject, so the whole object is consumed first. For
      // example, {"duration": 5} fails here on codec_header. {"codec_header": "x", "duration": 5}
      // passes, with codec, subchannel, language and transcription left null.
      if (codecHeader == null) {
         throw ConstructorMarkerRef.missingField("codecHeader", "codec_header", reader)
      }
      if (duration == null) {
         throw ConstructorMarkerRef.missingField("duration", "duration", reader)
      }
      // Only these six values go through the constructor. The rest are assigned below, so a
      // missing key keeps whatever the new object already holds.
      val result = PinAudio(codec, codecHeader, duration, subchannel, language, transcription)
      if (serverIdSet) {
         result.serverId = serverId
      }
      // The elvis keeps the constructed value when the key was absent. For example, no "sts"
      // leaves sentTimestamp as built, while "sts": 42 sets it to 42.
      result.uumid = uumid ?: result.uumid
      result.sentTimestamp = sentTimestamp ?: result.sentTimestamp
      result.ts = ts ?: result.ts
      result.timestamp = timestamp ?: result.timestamp
      result.author = author ?: result.author
      result.authorFullName = authorFullName ?: result.authorFullName
      result.dispatchCallId = dispatchCallId ?: result.dispatchCallId
      result.recordingId = recordingId ?: result.recordingId
      result.recipients = recipients ?: result.recipients
      // This follows the same set-flag rule as serverId: "emergency_id": null clears the value,
      // but a missing key does not.
      if (emergencyIdSet) {
         result.emergencyId = emergencyId
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value_: PinAudio?) {
      // A null PinAudio cannot be written as a bare null here. Callers that need that must wrap
      // the adapter with nullSafe.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("codec")
      nullableStringAdapter.toJson(writer, value_.codec)
      writer.name("codec_header")
      stringAdapter.toJson(writer, value_.codecHeader)
      writer.name("duration")
      intAdapter.toJson(writer, value_.duration)
      writer.name("subchannel")
      nullableStringAdapter.toJson(writer, value_.subchannel)
      writer.name("language")
      nullableStringAdapter.toJson(writer, value_.language)
      writer.name("transcription")
      nullablePinTranscriptionAdapter.toJson(writer, value_.transcription)
      // Nullable values such as serverId are passed to the adapter even when null. Whether the
      // name then appears with a null value depends on the writer's serializeNulls setting.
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
      return ComposeHelpers.prefixWithInt(30, "GeneratedJsonAdapter(PinAudio)")
   }
}
