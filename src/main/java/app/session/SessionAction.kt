/*
 * Runs one deferred chat-client operation chosen by the what code, using arg as a name, user id or
 * session id. The codes cover stopping a reconnect, sending a channel alert, restarting in call
 * mode, declining a contact, reloading config, blocking a channel, unblocking a user, blocking a
 * contact and looking up a user's online state. Several branches first update the contact
 * repository's sorted lists under a lock on that list, and then send a request whose callback gets
 * the session id, the repository and the name. Branches that need a connection check
 * connectionState first and do nothing when it fails.
 */
package app.session

import app.account.DispatchRunnable
import app.channel.ChannelConversation
import app.clock.BoolRef
import app.core3.ChannelList
import app.core3.NamedTimestamp
import app.core3.ParseUtils
import app.core3.SortComparator
import app.event.ErrorEvent
import app.event.Event
import app.geom.DebugLog
import app.photo.ImageUtils
import app.ui.AppServices
import app.ui.PlaybackBridge
import com.seldezo.ui.ListRequestCallback
import java.util.ArrayList
import java.util.Collections
import org.json.JSONObject

class SessionAction(
   @JvmField val session: ChatClient,
   @JvmField val arg: String?,
   @JvmField val what: Int
) : Runnable {
   /**
    * Any what value other than 0..7 falls through to the user lookup branch.
    */
   override fun run() {
      when (this.what) {
         0 -> {
            val session: ChatClient = this.session
            // The reconnect state is cleared before the timer for arg is stopped.
            session.clearReconnectState()
            session.stopReconnectTimer(this.arg)
         }
         1 -> {
            val session: ChatClient = this.session
            val repo = session.getContactRepository()
            val name = this.arg
            val conversation = repo.findChannelConversation(name)
            if (conversation != null) {
               val request: AbstractConnectionLoop = ChannelAlertRequest(session.sessionProvider.get(), conversation)
               val sessionId = session.getSessionId()
               // The SmartActionTask callback gets the session, the request, the session id
               // captured now, the repository, the name and the code 7.
               val callback = androidx.work.impl.SmartActionTask(session, request, sessionId, repo, name, 7)
               request.send(session.callbackExecutor, callback)
            }
         }
         2 -> {
            val session: ChatClient = this.session
            if (session.connectionState.isOnline()) {
               val sessionId = session.getSessionId()
               // arg must be non-null here or the !! throws; a null session id is compared as "",
               // so this branch runs only when arg matches the current session id.
               if (this.arg!!.compareTo(sessionId ?: "") == 0) {
                  session.callMode = true
                  session.initialize()
               }
            }
         }
         3 -> {
            val session: ChatClient = this.session
            val name = this.arg
            if (session.connectionState.isReady() && !ImageUtils.isEmpty(name)) {
               val repo = session.getContactRepository()
               if (!ImageUtils.isEmpty(name)) {
                  // The name is inserted into the sorted restrictedNames list, ignoring case,
                  // while holding that list's lock.
                  synchronized(repo.restrictedNames) {
                     ParseUtils.addSortedIgnoreCase(name!!, repo.restrictedNames)
                  }
               }

               // The request carries one pending message, a decline_contact command with the
               // quoted name; queueNextChunk must run before send so that this message is queued.
               val request = XmppRequest(session.sessionProvider.get(), 3)
               if (!ImageUtils.isEmpty(name)) {
                  val requests = ArrayList<Any?>()
                  request.pendingMessages = requests
                  requests.add(ParseUtils.toUtf8Bytes("{\"command\":\"decline_contact\",\"name\":" + JSONObject.quote(name) + "}"))
               }

               request.queueNextChunk()
               request.send(null, null)
            }
         }
         4 -> {
            val session: ChatClient = this.session
            val sessionId = session.getSessionId()
            // The config is reloaded only when arg equals the current session id; a null arg
            // throws.
            if (this.arg!! == sessionId) {
               session.sessionProvider.get().config.reload()
            }
         }
         5 -> {
            val session: ChatClient = this.session
            val name = this.arg
            if (session.connectionState.isOnline()) {
               val repo = session.getContactRepository()
               val client = session.sessionProvider.get()
               // Servers above API level 1 get a blocked_channels_list edit request; older ones
               // only get the local sorted insert in the else branch.
               if (client.getServerApi().getApiLevel() > 1) {
                  val excess = ArrayList<ChannelConversation>()
                  var conversation: ChannelConversation? = null
                  if (repo.isAvailable() && !ImageUtils.isEmpty(name)) {
                     synchronized(repo.blockedChannels) {
                        // A new entry is created when there are no pending removals, or when the
                        // name is not already in the list.
                        if (!repo.blockedChannels.hasPendingRemovals()
                           || ParseUtils.findSorted(NamedTimestamp.getNameComparator(), name, repo.blockedChannels.list) == null
                        ) {
                           val created = ChannelConversation(name, repo.blockedChannels.maxTime, 0)
                           // maxTime is raised only when addSorted reports the entry was added, so
                           // each new entry gets a later time than the one before.
                           if (ParseUtils.addSorted(NamedTimestamp.getNameComparator(), created, repo.blockedChannels)) {
                              val blocked = repo.blockedChannels
                              blocked.maxTime = created.time + 1L
                              ChannelList.markChanged(blocked)
                              ParseUtils.addSorted(NamedTimestamp.getNameComparator(), created, repo.blockedChannels.changed)
                              // Keep at most 100 blocked channels; the oldest ones are moved out
                              ParseUtils.extractSmallest(NamedTimestamp.getTimeComparator(), repo.blockedChannels, 100, excess as ArrayList<Any?>)
                              // Each entry moved out into excess is also added, sorted by name,
                              // back into blockedChannels.list.
                              for (i in 0 until excess.size) {
                                 ParseUtils.addSorted(NamedTimestamp.getNameComparator(), excess[i], repo.blockedChannels.list)
                              }
                              conversation = created
                           }
                        }
                     }
                  }

                  val blockedChannel = conversation
                  if (blockedChannel != null) {
                     val request: AbstractConnectionLoop = XmppRequest.createEditList(
                        client, "blocked_channels_list", Collections.singletonList(blockedChannel), excess
                     )
                     // The 30000 delayed check is scheduled with the session id taken here, before
                     // the request is sent; the list callback gets the excess entries and the code
                     // 10.
                     val sessionId = session.getSessionId()
                     (session.taskQueueProvider.get() as PlaybackBridge).scheduleOnce(
                        30000L, DelayedChannelAction(session, sessionId, repo, name, excess, 1), "check async channel block"
                     )
                     session.logger.log("(SMART) Starting to block channel " + name)
                     if (!excess.isEmpty()) {
                        session.logger.log("(SMART) Starting to unblock excess " + excess)
                     }

                     request.send(session.callbackExecutor, ListRequestCallback(session, request, sessionId, repo, name, excess, 10))
                     // Event 58 is dispatched right after the request is sent, without waiting for
                     // the reply.
                     session.dispatch(Event(58))
                  }
               } else {
                  var changed = false
                  if (!ImageUtils.isEmpty(name)) {
                     synchronized(repo.blockedChannels) {
                        val blocked = repo.blockedChannels
                        // Example: with blocked names [a, c] and name b, the lower bound is 1 and
                        // c differs from b, so b is inserted at 1; with name c the entry at 1
                        // compares equal, so nothing changes.
                        val index: Int = ParseUtils.lowerBoundIndex(NamedTimestamp.getNameComparator(), name, blocked)
                        if (index >= 0 && index <= repo.blockedChannels.size) {
                           // Insert only when the name is not already at the found position
                           if (index == repo.blockedChannels.size
                              || (NamedTimestamp.getNameComparator() as SortComparator).compare(name, repo.blockedChannels.get(index)) != 0
                           ) {
                              val list = repo.blockedChannels
                              list.insertAt(index, ChannelConversation(name, list.maxTime, 0))
                              // Bit 8 of changeFlags is set along with the list's changed mark;
                              // event 58 is dispatched only if an entry was inserted.
                              repo.changeFlags = repo.changeFlags or 8
                              ChannelList.markChanged(repo.blockedChannels)
                              changed = true
                           }
                        }
                     }
                  }

                  if (changed) {
                     DebugLog.dispatchEvent(58, session)
                  }
               }

               // On both API paths, a channel contact with this name is removed whenever the
               // repository finds one.
               val channel = repo.findChannel(name)
               if (channel != null) {
                  session.removeContact(channel)
               }
            }
         }
         6 -> {
            val session: ChatClient = this.session
            val name = this.arg
            if (!ImageUtils.isEmpty(name)) {
               // The single name is wrapped in a one-element list, so the null and empty checks
               // below always pass once the name is non-empty.
               val names = Collections.singletonList(name)
               if (session.connectionState.isReady() && names != null && !names.isEmpty()) {
                  val repo = session.getContactRepository()
                  val client = session.sessionProvider.get()
                  if (client.getServerApi().getApiLevel() > 1) {
                     var unblocked: ArrayList<String?>? = null
                     if (repo.isAvailable() && !names.isEmpty()) {
                        synchronized(repo.ignoreSet) {
                           for (i in 0 until names.size) {
                              val user = names[i]
                              // A user is moved only when it has no pending change in
                              // ignoreSet.changed and is actually removed from the ignore set; it
                              // is then re-added to ignoreSet.list with the current maxTime.
                              if (!ImageUtils.isEmpty(user)
                                 && (!repo.ignoreSet.hasPendingChanges()
                                    || ParseUtils.findSorted(NamedTimestamp.getNameComparator(), user, repo.ignoreSet.changed) == null)
                                 && ParseUtils.removeSorted(NamedTimestamp.getNameComparator(), user, repo.ignoreSet) != null
                              ) {
                                 val ignored = repo.ignoreSet
                                 ParseUtils.addSorted(NamedTimestamp.getNameComparator(), NamedTimestamp(user, ignored.maxTime), ignored.list)
                                 val added = unblocked ?: ArrayList<String?>().also { unblocked = it }
                                 added.add(user)
                              }
                           }
                        }
                     }

                     // The request, the 30000 delayed check and event 96 are issued only if at
                     // least one user was moved.
                     val toUnblock = unblocked
                     if (toUnblock != null) {
                        session.logger.log("(SMART) starting to unblock " + toUnblock)
                        session.dispatch(Event(96))
                        val sessionId = session.getSessionId()
                        (session.taskQueueProvider.get() as PlaybackBridge).scheduleOnce(
                           30000L, DelayedContactsAction(session, sessionId, repo, names, 1), "check async user unblock"
                        )
                        // The request covers only the users that were moved, while the delayed
                        // check and the callback (code 11) get the full names list.
                        val request: AbstractConnectionLoop = UnblockContactsRequest(client, toUnblock)
                        request.send(session.callbackExecutor, androidx.work.impl.SmartActionTask(session, request, sessionId, repo, names, 11))
                     }
                  } else if (synchronized(repo.ignoreSet) {
                        var removed = false
                        for (i in 0 until names.size) {
                           if (ParseUtils.removeSorted(NamedTimestamp.getNameComparator(), names[i], repo.ignoreSet) != null) {
                              removed = true
                           }
                        }
                        removed
                     }) {
                     val request = XmppRequest(client, false, 1)
                     val parts = ArrayList<StringBuilder?>()
                     SubscribeCommand.appendJsonList(names as List<String>, "ignore_list", BoolRef(true), parts, true)
                     // A trailing part that is null or empty is removed only when more than one
                     // part exists.
                     if (parts.size > 1) {
                        // Drop an empty trailing part
                        val last = androidx.compose.material.TextJoins.fromEnd(parts, 1) as StringBuilder?
                        if (last == null || last.length == 0) {
                           parts.removeAt(parts.size - 1)
                        }
                     }

                     // With no parts, pendingMessages is set to null.
                     var result: ArrayList<Any?>? = null
                     // With no parts, pendingMessages is set to null.
                     if (parts.size != 0) {
                        result = ArrayList()
                        for (i in 0 until parts.size) {
                           // Each part P becomes {"command":"part_unsubscribe",P}; a null or empty
                           // part gives {"command":"part_unsubscribe"}.
                           val jsonList = StringBuilder("{\"command\":\"part_unsubscribe\"")
                           val part = parts[i]
                           if (part != null && part.length > 0) {
                              jsonList.append(",")
                              jsonList.append(part)
                           }

                           result.add(ParseUtils.toUtf8Bytes(jsonList.append("}").toString()))
                        }
                     }

                     // queueNextChunk runs after pendingMessages is set so that the built messages
                     // are queued before send; the DispatchRunnable callback gets code 27 and the
                     // names.
                     request.pendingMessages = result
                     request.queueNextChunk()
                     request.send(session.callbackExecutor, DispatchRunnable(session, request, 27, names))
                     session.dispatch(Event(96))
                  }
               }
            }
         }
         7 -> {
            val session: ChatClient = this.session
            if (session.connectionState.isOnline()) {
               val name = this.arg
               if (!ImageUtils.isEmpty(name)) {
                  // The name is passed as a one-element list; this happens only when online and
                  // the name is non-empty.
                  session.blockContacts(Collections.singletonList(name))
               }
            }
         }
         else -> {
            val session: ChatClient = this.session
            val userId = this.arg
            // A null arg dispatches an "invalid username" error instead of doing a lookup.
            if (userId == null) {
               session.dispatch(ErrorEvent(80, 0, null, "invalid username"))
            } else {
               // lookupUser writes the user's online state into this reference; event 19 is
               // dispatched when it is set and event 20 otherwise, only if lookupUser returns
               // true.
               val isOnline = BoolRef(false)
               val customizations = AppServices.customizationsProvider.get()
               val config = customizations.getConfig()
               if (session.sessionProvider.get().getServerApi().lookupUser(config, userId, isOnline, session.getCurrentUserId())) {
                  session.dispatch(if (isOnline.value) Event(19) else Event(20))
               }
            }
         }
      }
   }
}
