/*
 * An audio pin deserialized by Moshi, carrying codec details, duration, subchannel, language and
 * an optional transcription. createMessage builds a ChunkedMessage when outgoing and a ListEntry
 * otherwise. It fills that entry from the pin and the contact, converts the transcription and tags
 * the entry with kind 2.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.ChunkedMessage
import app.history5.ListEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.transcriptions.Transcription
import com.seldezo.transcriptions.Translation

@JsonClass(generateAdapter = true)
data class PinAudio(
    @Json(name = "codec") val codec: String?,
    @Json(name = "codec_header") val codecHeader: String,
    @Json(name = "duration") val duration: Int,
    @Json(name = "subchannel") val subchannel: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "transcription") val transcription: PinTranscription?
) : PinBase() {
    override fun createMessage(owner: ClassedRoleEntry?, outgoing: Boolean,
                               contact: Contact, account: Account2?,
                               textMessage: String?): MessageItem {
        val msg = if (outgoing) ChunkedMessage() else ListEntry()
        msg.timestamp = timestamp
        // When a transcription is present, missing truncated and error flags become false.
        // Translations stay null when absent; otherwise each is mapped to a Translation carrying
        // its message and language.
        msg.transcription = transcription?.let { t ->
            Transcription(t.message, t.language, t.confidence, t.truncated ?: false,
                t.error?: false, t.translations?.map { tt -> Translation(tt.message, tt.language) })
        }
        msg.setGroupKey(language)
        msg.length = duration
        msg.messageId = codec
        msg.setOwner(owner)
        msg.label2 = subchannel
        msg.storageKey = contact.getSearchKey()
        msg.isLocal = contact.isInitialized
        msg.setKind(2)
        return msg
    }
}
