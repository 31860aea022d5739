/*
 * Holds the shared metadata of a pinned message under the JSON names set by @Json, and can refill
 * itself from a MessageItem. createMessage returns null here and is open for subclasses to
 * override.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contacts.Contact
import app.history3.MessageItem

@JsonClass(
   generateAdapter = true
)
public open class PinBase {
   @Json(
      name = "uid"
   )
   public var serverId: String? = null

   @Json(
      name = "uumid"
   )
   public var uumid: String = ""

   @Json(
      name = "sts"
   )
   public var sentTimestamp: Long = 0L

   @Json(
      name = "ts"
   )
   public var ts: Long = 0L

   @Json(
      name = "timestamp"
   )
   public var timestamp: Long = 0L

   @Json(
      name = "author"
   )
   public var author: String = ""

   @Json(
      name = "author_full_name"
   )
   public var authorFullName: String = ""

   @Json(
      name = "call_id"
   )
   public var dispatchCallId: Long = 0L

   @Json(
      name = "rid"
   )
   public var recordingId: Long = 0L

   @Json(
      name = "recipients"
   )
   public var recipients: Int = 0

   @Json(
      name = "emergency_id"
   )
   public var emergencyId: String? = null

   @Json(
      ignore = true
   )
   /**
    * Marked ignore, so the JSON adapter neither reads nor writes this property.
    */
   public var binaryData: ByteArray? = null

   public open fun createMessage(
      type: ClassedRoleEntry?,
      counterparty: Boolean,
      contact: Contact,
      account: Account2?,
      fromId: String?
   ): MessageItem? {
      return null
   }

   public fun updateFromHistoryItem(historyItem: MessageItem, currentUsername: String) {
      val user = historyItem.user
      // A message without a user is treated as sent by the current user.
      val isCurrentUser: Boolean = user == null || user.name == currentUsername
      // If the user exists but has no name, the fallback gives "" unless isCurrentUser holds. For
      // example, a null user with currentUsername "u1" sets both author and authorFullName to
      // "u1".
      val name: String = user?.name ?: if (isCurrentUser) currentUsername else ""
      val fullName: String = user?.title ?: if (isCurrentUser) currentUsername else ""

      serverId = historyItem.serverId
      uumid = historyItem.uumid ?: ""
      // Integer division by 1000 truncates, so 1999 becomes 1. The timestamp below is also taken
      // from sentTimestamp, so the two end up equal.
      sentTimestamp = historyItem.sentTimestamp / 1000L
      ts = historyItem.ts / 1000L
      timestamp = historyItem.sentTimestamp / 1000L
      author = name
      authorFullName = fullName
      dispatchCallId = historyItem.dispatchCallId
      recordingId = historyItem.recordingId
      recipients = historyItem.recipients
      emergencyId = historyItem.emergencyId
   }
}
