/*
 * A Runnable that stores two untyped values and a boolean and, when run, picks one of several
 * unrelated tasks by kind. The tasks are: clearing a list row's corner drawable, decoding an audio
 * packet, pushing a shift state, stopping a contact's messages after a location change, switching
 * accounts, or setting a contact's muted flag. run() casts the stored values to the types each
 * kind expects, so whoever creates the task must pair the kind with matching values or the cast
 * throws. Any kind above 5 takes the last branch.
 */
package androidx.work.impl

import app.account3.Account2
import com.seldezo.platform.audio.DecoderOpus
import com.seldezo.ui.LinearLayoutEx
import com.seldezo.ui.SearchResultItem
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactManager
import app.session.AudioRouteController
import app.session.ChatClient
import app.session.RecordBase
import app.event.ContactSetEvent
import app.net.ClientSession
import app.shifts2.ShiftState
import shifts.ShiftManager
import app.ui.SignInMode
import app.photo.ImageUtils

class a_2 : Runnable {
   // Selects which of the task bodies in run() is executed.
   @JvmField
   val kind: Int

   @JvmField
   val target: Any?

   @JvmField
   val argument: Any?

   @JvmField
   val flag: Boolean

   constructor(target: Any?, argument: Any?, flag: Boolean, kind: Int) {
      this.kind = kind
      this.target = target
      this.argument = argument
      this.flag = flag
   }

   /**
    * Holds the same data as the first constructor, with only flag and argument swapped in the
    * parameter order, so the two have distinct JVM signatures.
    */
   constructor(target: Any?, flag: Boolean, argument: Any?, kind: Int) {
      this.kind = kind
      this.target = target
      this.flag = flag
      this.argument = argument
   }

   override fun run() {
      when (kind) {
         // Kind 0 was WorkManager's own Processor callback, which the library runs itself; no
         // caller selects it.
         0 -> {}
         1 -> {
            val item = target as SearchResultItem
            val listener = item.historyListener
            val entry = item.entry
            // The drawable is cleared only for a disabled entry when flag is false or the entry is
            // private; a disabled, non-private entry with flag true keeps it.
            if (!listener.isItemEnabled(entry) && (!flag || entry.isPrivate())) {
               (argument as LinearLayoutEx).setTopRightDrawable(null)
            }
         }
         // Both casts are nullable, so a null decoder or packet is passed through to decodePacket
         // unchanged.
         2 -> DecoderOpus.decodePacket(target as DecoderOpus?, argument as ByteArray?, flag)
         3 -> (target as ShiftManager).notifyState(argument as ShiftState, false, flag)
         4 -> {
            val controller = target as AudioRouteController
            // A null argument passes the cast, but contact!! throws once an owner comparison is
            // reached.
            val contact: Contact? = argument as ContactDetails?
            if (flag) {
               // Holding the controller's lock keeps the read of outgoing and records together
               // with the stops, so code that locks the same controller cannot change them in
               // between.
               synchronized(controller) {
                  val outgoing = controller.outgoing
                  if (outgoing != null && contact!!.equalsContact(outgoing.owner)) {
                     outgoing.stop()
                  }

                  var index = 0
                  while (index < controller.records.size) {
                     val record = controller.records.get(index) as RecordBase
                     if (contact!!.equalsContact(record.owner)) {
                        record.stop()
                     }

                     index++
                  }
               }
            }

            val outgoing = controller.outgoing
            // Runs even when flag is false: a muted outgoing message owned by this contact is
            // stopped when the session has no voice call.
            if (outgoing != null && contact!!.equalsContact(outgoing.owner)
               && (controller.sessionProvider.get() as ClientSession).getVoiceCall() == null && outgoing.isMuted
            ) {
               controller.logger
                  .warn(
                     "An outgoing message needs to be stopped - "
                        + contact
                        + " changed locations and the history is turned off"
                  )
               controller.stopCurrentMessage()
            }

            // Reached on every path, whether or not anything was stopped.
            controller.onContactLocationChanged(contact)
         }
         5 -> {
            val client = target as ChatClient
            val accountManager = client.accountManager
            val account = argument as Account2?
            val found: Account2? = accountManager.find(account)
            val current = accountManager.getCurrent()
            // Nothing happens when the account is unknown to the manager or is already the current
            // one.
            if (found != null && !found.isSame(current)) {
               if (!client.onlineState.isInteractive) {
                  client.signOut(false, current, true, null, null)
               } else if (current.hasSession()) {
                  client.fileSystem.clear()
               }

               // The settings written here come from the passed account, not from the found one.
               if (flag) {
                  val username = account!!.username
                  val settings = client.settings
                  settings.putString("username", username)
                  settings.putString("networkUrl", account.networkUrl)
                  settings.putBoolean("alwaysShowContacts", true)
                  settings.putBoolean("offline", true)
                  client.tryAutoLogin()
               } else {
                  client.signIn(found, null, SignInMode.NORMAL, true, null, null, null, null)
               }
            }
         }
         else -> {
            // Acts only while the contact manager reports not logged in and the online state is
            // paused or contacts are always shown.
            val client = target as ChatClient
            if (!(client.contactManagerProvider.get() as ContactManager).isLoggedIn()) {
               val onlineState = client.onlineState
               if (onlineState.isPaused || client.isAlwaysShowContacts()) {
                  val contact: Contact? = client.getContactRepository().resolve(argument as Contact?)
                  if (contact != null) {
                     val name = contact.name
                     val empty = ImageUtils.isEmpty(name)
                     if (!empty) {
                        client.accountManager.getCurrent().getContactPreferences().setContactFlag(name, contact.type, flag)
                     }

                     // The call manager and event listeners hear of the contact only when setMuted
                     // returns true.
                     if (contact.setMuted(flag)) {
                        client.callManager.onContactChanged(contact)
                        client.dispatch(ContactSetEvent(contact, true, false, onlineState.isSynced()))
                     }
                  }
               }
            }
         }
      }
   }
}
