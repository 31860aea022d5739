/*
 * A Runnable that carries up to six untyped values, a string and a boolean, and runs one of three
 * tasks chosen by the kind each constructor fixes. Kind 0 replaces a stored WorkSpec in the
 * WorkManager database. Kind 1 handles a cached media item that could not be read from disk by
 * sending presence and marking its delivery status. Kind 2 reacts to a reason string reported for
 * a group or a user. The same fields hold different data per kind, and run() casts them back to
 * what the matching constructor stored. The Suppress annotation lets this file use library members
 * that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work.impl

import app.analytics.ChannelStatus
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.wrapInConstraintTrackingWorkerIfNeeded
import buttons.ButtonType
import app.channel.AdhocConversation
import channel.ChatItem
import app.clock.Clock
import app.contacts.Contact
import app.contacts.ContactDetails
import app.channel.Channel as Group
import app.session.BackgroundAction
import app.session.HistoryLoader
import app.session.MediaUploadCallback
import app.event.ContactSetEvent
import app.event.FolderUpdateEvent
import app.event.TextItemEvent
import app.event.TimedEvent
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.HistoryManager
import messages.MessageItem
import app.messages.VoiceController
import app.messaging.SessionMessenger
import app.chat.NoticeType
import org.json.JSONObject
import profiles.Channel
import app.ui.OnlineStateManager
import app.ui.PlaybackBridge

class d_2 : Runnable {
   // Selects which of the task bodies in run() is executed.
   @JvmField
   val kind: Int

   /**
    * These slots are shared by all kinds and their meaning depends on the constructor: subject,
    * for example, holds the old WorkSpec for kind 0, the history loader for kind 1 and the contact
    * for kind 2.
    */
   @JvmField
   val target: Any?

   @JvmField
   val subject: Any?

   @JvmField
   val detail: Any?

   @JvmField
   val extra: Any?

   @JvmField
   val tag: String?

   @JvmField
   val data: Any?

   @JvmField
   val flag: Boolean

   /**
    * Kind 0 writes newSpec over oldSpec in the database (see run).
    */
   constructor(
      database: WorkDatabase?,
      oldSpec: WorkSpec?,
      newSpec: WorkSpec?,
      schedulers: MutableList<Scheduler>?,
      id: String?,
      tags: MutableSet<String>?,
      flag: Boolean
   ) {
      this.kind = 0
      this.target = database
      this.subject = oldSpec
      this.detail = newSpec
      this.extra = schedulers
      this.tag = id
      this.data = tags
      this.flag = flag
   }

   /**
    * Builds kind 1. small records whether the small or the large copy failed, and run() uses it
    * only to choose the reason text sent with the presence update.
    */
   constructor(
      callback: MediaUploadCallback?,
      loader: HistoryLoader?,
      sessionId: String?,
      recipient: String?,
      small: Boolean,
      item: ChatItem?,
      entry: CacheEntry?
   ) {
      this.kind = 1
      this.target = callback
      this.subject = loader
      this.tag = sessionId
      this.detail = recipient
      this.flag = small
      this.extra = item
      this.data = entry
   }

   /**
    * Builds kind 2. reason is the string run() matches against. type and payload refine some
    * notices, and flag set to true suppresses the selection-dependent notices.
    */
   constructor(
      messenger: SessionMessenger?,
      session: String?,
      contact: Contact?,
      reason: String?,
      flag: Boolean,
      type: String?,
      payload: JSONObject?
   ) {
      this.kind = 2
      this.target = messenger
      this.tag = session
      this.subject = contact
      this.detail = reason
      this.flag = flag
      this.extra = type
      this.data = payload
   }

   override fun run() {
      when (kind) {
         0 -> {
            // The new spec takes the old one's place under the same id: it keeps the old run
            // state, counts and enqueue time and starts the next generation, and the tags are
            // replaced. Work that is not enqueued yet is marked unscheduled and loses its progress.
            val database = target as WorkDatabase
            val oldSpec = subject as WorkSpec
            val newSpec = detail as WorkSpec
            // The kind-0 constructor takes this value as id, and the !! throws if it was null.
            val workSpecId = tag!!
            // copy keeps every other field of newSpec, its id included, and advances the
            // generation: an old generation of 3 is stored as 4.
            val updated = newSpec.copy(
               state = oldSpec.state,
               runAttemptCount = oldSpec.runAttemptCount,
               lastEnqueueTime = oldSpec.lastEnqueueTime,
               generation = oldSpec.generation + 1,
               periodCount = oldSpec.periodCount,
            )
            // Depending on the schedulers list, the spec may be wrapped for constraint tracking
            // before it is written.
            database.workSpecDao().updateWorkSpec(wrapInConstraintTrackingWorkerIfNeeded(extra as List<Scheduler>, updated))
            // Deleting before inserting makes the stored tags exactly the given set, so an empty
            // set leaves the spec with no tags.
            database.workTagDao().deleteByWorkSpecId(workSpecId)
            database.workTagDao().insertTags(workSpecId, data as MutableSet<String>)
            if (!flag) {
               database.workSpecDao().markWorkSpecScheduled(workSpecId, -1)
               database.workProgressDao().delete(workSpecId)
            }
         }
         1 -> {
            // The callback is only a route to its client; the loader is checked against that
            // client's active session below.
            val client = (target as MediaUploadCallback).client
            val active = client.activeSession2
            val history: HistoryManager? = subject as HistoryLoader?
            if (history === active) {
               val sessionId = client.getSessionId()
               // The !! throws if the constructor received a null sessionId.
               if (tag!! == sessionId) {
                  // Only this text depends on small; the rest of the handling is the same for both
                  // sizes.
                  val reason = if (flag) "failed to read small from disk" else "failed to read large from disk"
                  client.sendPresence(detail as String?, reason, true, true)
                  val time = Clock.now()
                  val entry: BaseEntry = data as CacheEntry
                  val itemId = entry.itemId
                  val item = extra as ChatItem?
                  client.accountStore.updateDelivery(item, itemId, 5, time)
                  history!!.updateStatus(entry, 5, time)
                  client.commitState()
               }
            }
         }
         else -> {
            val messenger = target as SessionMessenger
            val session = tag
            val contact = subject as Contact?
            val environment = messenger.environment
            // Every reason is ignored unless the environment is ready and the session string
            // equals its current user id.
            if (environment.isReady() && session == environment.getUserId()) {
               val reason = detail as String?
               if (contact is Group) {
                  // The stored group is looked up by name, and if none is found nothing further
                  // happens.
                  val group: Group? = messenger.getHistoryStore().findContact(contact.name, true) as Group?
                  if (group != null) {
                     val invalidUsername = "invalid username" == reason
                     // priority starts at 2 and is changed or read only by the "no phone" branch.
                     var priority = 2
                     val onlineStateProvider = messenger.onlineStateProvider
                     // "invalid username" and "unsupported codec" skip every notice and go to the
                     // re-subscribe or access-level handling at the end.
                     if (!invalidUsername && "unsupported codec" != reason) {
                        val channelBusy = "channel busy" == reason
                        if (channelBusy) {
                           val selected = messenger.getSelection().getContact()
                           val messageManagerProvider = messenger.messageManagerProvider
                           val outgoing = (messageManagerProvider.get() as VoiceController).getOutgoing()
                           val status = ChannelStatus.ChannelInUse
                           var incoming: MessageItem? = null
                           val source: ButtonType? = if (outgoing != null) outgoing.getSource() else null
                           // The error is tracked whatever flag and the selection are; source is
                           // null when there is no outgoing message.
                           messenger.pttAnalytics.trackError(status, source)
                           // Most branches share this rule: a notice is posted only when flag is
                           // false and either nothing is selected or the selection is this group.
                           if (!flag && (selected == null || group.equalsContact(selected))) {
                              val controller = messageManagerProvider.get() as VoiceController?
                              if (controller != null) {
                                 incoming = controller.getIncoming()
                              }

                              // The translating variant is chosen when the incoming item is audio
                              // owned by this group; a missing controller or incoming item falls
                              // back to the plain busy notice.
                              if (incoming != null && incoming.isAudio() && group.equalsContact(incoming.getOwner())) {
                                 messenger.getSettingsStore()
                                    .post(TextItemEvent(NoticeType.TT_CHANNEL_BUSY_TRANSLATING, group, null, null, 0L))
                              } else {
                                 messenger.getSettingsStore()
                                    .post(TextItemEvent(NoticeType.TT_CHANNEL_BUSY, group, null, null, 0L))
                              }
                           }
                        } else if ("channel full" == reason) {
                           val selected = messenger.getSelection().getContact()
                           if (!flag && (selected == null || group.equalsContact(selected))) {
                              messenger.getSettingsStore()
                                 .post(TextItemEvent(NoticeType.TT_CHANNEL_FULL, group, null, null, 0L))
                           }
                        } else if ("blocked" == reason) {
                           // "blocked" and "kicked" are handled the same way: non-adhoc groups on
                           // a server API level below 2 are disabled and the history store is
                           // saved. No notice is posted.
                           if (group !is AdhocConversation && messenger.getNetworkEnvironment().getServerApi().getApiLevel() < 2) {
                              group.setEnabled(false)
                              messenger.getHistoryStore().save()
                           }
                        } else if ("kicked" == reason) {
                           if (group !is AdhocConversation && messenger.getNetworkEnvironment().getServerApi().getApiLevel() < 2) {
                              group.setEnabled(false)
                              messenger.getHistoryStore().save()
                           }
                        } else {
                           val readonly = "channel_readonly" == reason
                           val type = extra as String?
                           if (readonly) {
                              val selected = messenger.getSelection().getContact()
                              if (!flag && (selected == null || group.equalsContact(selected))) {
                                 // Online chooses the cannot-send or cannot-talk variant and
                                 // offline the read-only one, with image messages getting their
                                 // own pair; a null type counts as not an image.
                                 if (type != null && type == "image") {
                                    messenger.getSettingsStore()
                                       .post(
                                          TextItemEvent(
                                             if (environment.isOnline()) NoticeType.TT_CHANNEL_CANT_SEND_IMAGES else NoticeType.TT_CHANNEL_READONLY_IMAGES,
                                             group,
                                             null,
                                             null,
                                             0L
                                          )
                                       )
                                 } else {
                                    messenger.getSettingsStore()
                                       .post(
                                          TextItemEvent(
                                             if (environment.isOnline()) NoticeType.TT_CHANNEL_CANT_TALK else NoticeType.TT_CHANNEL_READONLY,
                                             group,
                                             null,
                                             null,
                                             0L
                                          )
                                       )
                                 }
                              }
                           } else if ("woodpecker prohibited" == reason) {
                              val selected = messenger.getSelection().getContact()
                              if (!flag && (selected == null || group.equalsContact(selected))) {
                                 messenger.getSettingsStore()
                                    .post(TextItemEvent(NoticeType.TT_CHANNEL_SPEEDING, group, null, null, 0L))
                              }
                           } else if ("empty message" == reason) {
                              val selected = messenger.getSelection().getContact()
                              if (!flag && (selected == null || group.equalsContact(selected))) {
                                 messenger.getSettingsStore()
                                    .post(TextItemEvent(NoticeType.TT_CHANNEL_EMPTY_MESSAGES, group, null, null, 0L))
                              }
                           } else {
                              val penalty = "penalty" == reason
                              // payload and clock are read for every reason that gets this far,
                              // but only "penalty" and "muted" use them.
                              val payload = data as JSONObject?
                              val clock = messenger.clock
                              if (penalty) {
                                 val selected = messenger.getSelection().getContact()
                                 if (!flag && (selected == null || group.equalsContact(selected))) {
                                    val until: Long
                                    if (payload != null) {
                                       // The timestamp is in seconds and is scaled to
                                       // milliseconds; a missing payload or key gives 0. A
                                       // positive value is posted as until minus uptimeMillis: a
                                       // timestamp of 120 with an uptime of 100000 gives 20000.
                                       // Otherwise 0 is posted.
                                       until = payload.optLong("timestamp", 0L) * 1000L
                                    } else {
                                       until = 0L
                                    }

                                    messenger.getSettingsStore()
                                       .post(
                                          TextItemEvent(
                                             NoticeType.TT_CHANNEL_PENALTY, group, null, null, if (until > 0L) until - clock.uptimeMillis() else 0L
                                          )
                                       )
                                 }
                              } else if ("no recipient" == reason) {
                                 val selected = messenger.getSelection().getContact()
                                 if (!flag && (selected == null || group.equalsContact(selected))) {
                                    val profile = group.getProfile() as Channel?
                                    val noModerator = profile != null && profile.imageMode == 2 && group.getMessageCount() > 1
                                    messenger.getSettingsStore()
                                       .post(
                                          TextItemEvent(
                                             if (noModerator) NoticeType.TT_CHANNEL_NO_MODERATOR else NoticeType.TT_CHANNEL_NO_RECIPIENT,
                                             group,
                                             null,
                                             null,
                                             0L
                                          )
                                       )
                                 }
                              } else if ("no host" == reason) {
                                 val selected = messenger.getSelection().getContact()
                                 if (!flag && (selected == null || group.equalsContact(selected))) {
                                    messenger.getSettingsStore()
                                       .post(TextItemEvent(NoticeType.TT_CHANNEL_NO_HOST, group, null, null, 0L))
                                 }
                              } else if ("empty" == reason) {
                                 val selected = messenger.getSelection().getContact()
                                 if (!flag && (selected == null || group.equalsContact(selected))) {
                                    messenger.getSettingsStore()
                                       .post(TextItemEvent(NoticeType.TT_CHANNEL_EMPTY, group, null, null, 0L))
                                 }
                              } else if ("muted" == reason) {
                                 val selected = messenger.getSelection().getContact()
                                 if (!flag && (selected == null || group.equalsContact(selected))) {
                                    val release: Long
                                    if (payload != null) {
                                       // optLong without a default yields 0 for a missing key. The
                                       // remaining time is computed as in the penalty branch, and
                                       // an image type picks the images variant.
                                       release = payload.optLong("release") * 1000L
                                    } else {
                                       release = 0L
                                    }

                                    if (type != null && type == "image") {
                                       messenger.getSettingsStore()
                                          .post(
                                             TextItemEvent(
                                                NoticeType.TT_CHANNEL_GAGGED_IMAGES_REMAINING,
                                                group,
                                                null,
                                                null,
                                                if (release > 0L) release - clock.uptimeMillis() else 0L
                                             )
                                          )
                                    } else {
                                       messenger.getSettingsStore()
                                          .post(
                                             TextItemEvent(
                                                NoticeType.TT_CHANNEL_GAGGED_REMAINING,
                                                group,
                                                null,
                                                null,
                                                if (release > 0L) release - clock.uptimeMillis() else 0L
                                             )
                                          )
                                    }
                                 }
                              } else if ("invalid password" == reason) {
                                 // The group is marked secured before any check, and the
                                 // ContactSetEvent below is posted whatever flag and the selection
                                 // are. The TimedEvent follows only if isSecured then reports
                                 // true.
                                 group.setSecuredFlag(true)
                                 if (group !is AdhocConversation && messenger.getNetworkEnvironment().getServerApi().getApiLevel() < 2) {
                                    group.setEnabled(false)
                                    messenger.getHistoryStore().save()
                                 }

                                 messenger.getSettingsStore()
                                    .post(ContactSetEvent(group, true, false, (onlineStateProvider.get() as OnlineStateManager).isThrottled))
                                 if (group.isSecured()) {
                                    messenger.getSettingsStore().post(TimedEvent(group))
                                 }
                              } else if ("no phone" == reason) {
                                 // Priority traces: a "message" type gives 1, or 0 when the admin
                                 // level is 1; other types keep 2 when the group is secured and
                                 // get 0 otherwise. A priority of 0 leaves the level unchanged and
                                 // posts no event.
                                 if ("message" == type) {
                                    if (group.getAdminLevel() != 1) {
                                       priority = 1
                                    } else {
                                       priority = 0
                                    }
                                 } else if (!group.isSecured()) {
                                    priority = 0
                                 }

                                 if (priority != 0) {
                                    group.setLevel(priority)
                                    messenger.getSettingsStore().post(FolderUpdateEvent(group))
                                 }
                              }
                           }
                        }
                     } else if (messenger.getNetworkEnvironment().getServerApi().getApiLevel() < 2) {
                        environment.getLogger().error("Dead " + group + " - re-subscribe")
                        val accountId = messenger.accounts.getCurrent().id
                        val bridge = messenger.playbackProvider.get()
                        (bridge as PlaybackBridge).postDelayed(BackgroundAction(messenger, accountId, 13, contact), group.getBanCount().toLong())
                     } else {
                        // On newer API levels the group's access level is set to 0 and listeners
                        // are told through a ContactSetEvent that carries the throttled state.
                        group.setAccessLevel(0)
                        messenger.getSettingsStore()
                           .post(ContactSetEvent(group, true, false, (onlineStateProvider.get() as OnlineStateManager).isThrottled))
                     }
                  }
               } else if (contact is ContactDetails) {
                  // A user is selected only when it is found by name, the reason is "authorise"
                  // and the environment is not online.
                  val user: ContactDetails? = messenger.getHistoryStore().findContact(contact.name, false) as ContactDetails?
                  if (user != null && "authorise" == reason && !environment.isOnline()) {
                     messenger.selectUser(user)
                  }
               }
            }
         }
      }
   }
}
