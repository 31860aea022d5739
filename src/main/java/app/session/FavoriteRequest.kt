/*
 * Sends one of two request types over a connection loop, chosen by the constructor and recorded in
 * mode: a favorite-add request (mode 1) or a channel moderation command (mode 0). Each override
 * branches on mode, and the fields value, flag and callback hold different types in each mode. The
 * favorite constructor queues a send item at once. The channel constructor builds JSON command
 * bytes and queues an item only when the channel has both a last location and a public key.
 * serialize2 builds the outgoing packet, onResponseParsed reads the JSON reply for an "error"
 * field, and isDone reports completion from flag or stopped depending on mode.
 */
package app.session

import app.channel.Channel
import app.clock.Clock
import app.clock.Strings
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.event.ErrorEvent
import app.favorites.FavoriteCallback
import app.geom.DebugLog
import app.json.FavoritePayload
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.photo.ImageUtils
import java.io.Serializable
import org.json.JSONObject

class FavoriteRequest : AbstractConnectionLoop {
   /**
    * 1 from the favorite constructor, 0 from the channel constructor; every override below
    * switches on this value.
    */
   @JvmField
   var mode: Int

   /**
    * In mode 1 this is the call-ready value that is sent and later passed to the callback. In mode
    * 0 it starts true and is cleared only by an error-free response, which is what isDone reads.
    */
   @JvmField
   var flag: Boolean

   /**
    * In mode 1 this holds the location String; in mode 0 it holds the UTF-8 bytes of the JSON
    * command. Likewise callback holds a FavoriteCallback in mode 1 and the channel's PublicKey2 in
    * mode 0, so the casts in serialize2 and onResponseParsed rely on this pairing.
    */
   @JvmField
   val value: Serializable?

   @JvmField
   val callback: Any?

   constructor(environment: ClientSession, location: String?, isCallReady: Boolean, callback: FavoriteCallback?) : super(environment) {
      this.mode = 1
      this.value = location
      this.flag = isCallReady
      this.callback = callback
      // Exactly one item is queued; its payload is built later in serialize2 from value and flag.
      this.requests.add(SendItem())
   }

   /**
    * The defaulted banTime is in milliseconds; 0 or a negative value leaves the duration and
    * release fields out of the command.
    */
   @JvmOverloads
   constructor(
      session: ClientSession?,
      channel: Channel,
      action: Int,
      kickedUser: String?,
      banTime: Long = 0L
   ) : super(session) {
      this.mode = 0
      this.flag = true

      // Example: action 11 with user "bob" and no ban time gives
      // {"command":"channel_kick","username":"bob"}.
      val header = StringBuilder("{\"command\":\"")
      // An action outside 1..11 still produces a command, with an empty command string.
      val command = when (action) {
         1 -> "channel_block"
         2 -> "channel_unblock"
         3 -> "add_moderator"
         4 -> "remove_moderator"
         5 -> "add_admin"
         6 -> "remove_admin"
         7 -> "add_trusted"
         8 -> "remove_trusted"
         9 -> "channel_mute"
         10 -> "channel_unmute"
         11 -> "channel_kick"
         else -> ""
      }
      header.append(command)
      header.append("\",\"username\":")
      header.append(JSONObject.quote(kickedUser))
      // Example: banTime 90000 appends "duration":90 and "release" as (now + 90000) / 1000, both
      // in whole seconds.
      if (banTime > 0L) {
         header.append(",\"duration\":")
         header.append(banTime / 1000L)
         header.append(",\"release\":")
         header.append((Clock.now() + banTime) / 1000L)
      }
      header.append("}")

      this.value = ParseUtils.toUtf8Bytes(header.toString())

      // Both the location and the channel public key are needed; if either is missing, the error
      // is set and no send item is queued.
      val location = channel.getLastLocation()
      if (location != null) {
         // The public key is kept in the callback field so that serialize2 in mode 0 can seal the
         // command with it.
         this.callback = channel.publicKey

         if (this.callback != null) {
            val request = DebugLog.createSendItem(location)
            this.requests.add(request)
         } else {
            this.setError("public key is unknown")
         }
      } else {
         this.callback = null
         this.setError("location is unknown")
      }
   }

   /**
    * Mode 1 adds a debug log line and, when the object read below is non-null, dispatches an
    * ErrorEvent(4, 6, message, ""); the other modes only record the error.
    */
   override fun setError(message: String?) {
      when (this.mode) {
         0 -> super.setError(message)
         1 -> {
            super.setError(message)
            AppUtils.logDebug("Failed to perform favorite add ($message)")
            val session = kotlin.reflect.d0_2.h
            session?.dispatch(ErrorEvent(4, 6, message, ""))
         }
         else -> super.setError(message)
      }
   }

   /**
    * Mode 0 marks the loop finished before parsing, while mode 1 marks it finished only after the
    * callback or error handling has run.
    */
   override fun onResponseParsed(request: SendItem) {
      when (this.mode) {
         0 -> {
            this.finished = true

            val response = request.response
            if (response != null && response.contentType == 0) {
               try {
                  val text = response.tag
                  val charset = Strings.charset
                  val body = text ?: ""
                  // A reply without an "error" key counts as success, because optString returns
                  // the "" default.
                  val error = JSONObject(body).optString("error", "")
                  if (error.length > 0) {
                     this.setError(error)
                  } else {
                     // Clearing flag makes isDone return true for mode 0.
                     this.flag = false
                  }
               } catch (t: Throwable) {
                  this.setError("bad json: $t")
               }
            } else {
               this.setError("bad response")
            }
         }
         else -> {
            val response = request.response
            if (response != null && response.contentType == 0) {
               try {
                  var text = response.tag
                  if (text == null) {
                     text = ""
                  }
                  val error = JSONObject(text).optString("error", "")
                  if (!ImageUtils.isEmpty(error)) {
                     this.setError(error)
                  } else {
                     // On success the callback receives the location, the call-ready flag and the
                     // raw response text.
                     val callback = this.callback as FavoriteCallback?
                     callback?.invoke(this.value as String?, this.flag, text)
                  }
               } catch (t: Throwable) {
                  // Any parse or callback exception becomes the error message as "ClassName;
                  // message".
                  this.setError("${t.javaClass.name}; ${t.message}")
               }
            } else {
               this.setError("unrecognized response")
            }
            this.finished = true
         }
      }
   }

   /**
    * Both branches mark the loop stopped and set "read error"; only mode 0 also passes the failure
    * to the superclass.
    */
   override fun onReadFailed(request: SendItem) {
      when (this.mode) {
         0 -> {
            this.stopped = true
            this.setError("read error")
            super.onReadFailed(request)
         }
         else -> {
            this.stopped = true
            this.setError("read error")
         }
      }
   }

   /**
    * Both modes mark the loop stopped, set "send error" and then pass the failure to the
    * superclass.
    */
   override fun onWriteFailed(request: SendItem) {
      when (this.mode) {
         0 -> {
            this.stopped = true
            this.setError("send error")
            super.onWriteFailed(request)
         }
         else -> {
            this.stopped = true
            this.setError("send error")
            super.onWriteFailed(request)
         }
      }
   }

   /**
    * Mode 0 is done once a successful reply has cleared flag; the other modes return the negation
    * of stopped.
    */
   override fun isDone(): Boolean {
      return when (this.mode) {
         0 -> !this.flag
         1 -> !this.stopped
         else -> !this.stopped
      }
   }

   /**
    * The argument to newTimerTask is 1 for mode 0 and 0 otherwise.
    */
   override fun createConnection(item: SendItem): Connection? {
      return when (this.mode) {
         0 -> newTimerTask(1)
         1 -> newTimerTask(0)
         else -> newTimerTask(0)
      }
   }

   /**
    * Returning null after setError means no packet is produced for this item.
    */
   override fun serialize2(item: SendItem): ByteArray? {
      return when (this.mode) {
         0 -> {
            val connection = item.request
            if (connection != null) {
               // Mode 0 seals the prebuilt command bytes with the channel public key held in
               // callback.
               com.facebook.internal.j0_2.sealedJsonPacket(
                  false,
                  this.value as ByteArray?,
                  username,
                  connection.getAddress(),
                  connection.getName(),
                  endpoint,
                  null,
                  null,
                  callback as PublicKey2?,
                  context.callState
               )
            } else {
               this.setError("no connection")
               null
            }
         }
         else -> {
            val connection = item.request
            if (connection != null) {
               val session = this.context
               // When the preferences report no key, the favorite payload is sent unsealed;
               // otherwise it is sealed with the preferences public key, and a missing key is an
               // error.
               val keyless = session.preferences.isNoKey()
               val isCallReady = this.flag
               val location = this.value as String?

               if (keyless) {
                  com.facebook.internal.j0_2.jsonPacket(
                     FavoritePayload.encode(location, isCallReady),
                     username,
                     connection.getAddress(),
                     connection.getName(),
                     endpoint,
                     null,
                     session.callState
                  )
               } else {
                  val key = session.preferences.getPublicKey()
                  if (key != null) {
                     com.facebook.internal.j0_2.sealedJsonPacket(
                        false,
                        FavoritePayload.encode(location, isCallReady),
                        username,
                        connection.getAddress(),
                        connection.getName(),
                        endpoint,
                        null,
                        null,
                        key,
                        session.callState
                     )
                  } else {
                     this.setError("can't encrypt data")
                     null
                  }
               }
            } else {
               this.setError("can't create connection")
               null
            }
         }
      }
   }

   /**
    * The same timeout of 5000 is returned in every mode.
    */
   override fun getTimeout(): Int {
      return when (this.mode) {
         0 -> 5000
         1 -> 5000
         else -> 5000
      }
   }
}
