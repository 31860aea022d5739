/*
 * Applies the outcome of one scheduled send to everything that tracks it: the status text, the
 * notification list, the conversation store, audio events, the stored delivery state and the
 * caller's callback. run() first checks that the pending conversation and the user id are still
 * the ones captured when the send was created. If either changed, the result is dropped and only
 * the callback runs, reporting failure. A fresh result then goes through the resolved contact.
 * Success moves the item to status 2 or 3, failure maps the server's reason to a requeue, a read
 * mark or a user switch, and a missing or non-dirty contact sets status 1. The three branches
 * repeat this flow and differ in the event flag (2, 512 or 4096), the status-update method and
 * where the sent time comes from.
 */
package app.messaging

import app.clock.Clock
import app.contacts.Contact
import app.contacts.ContactItem
import app.event.ContactFlagMessage
import app.history3.MessageItem
import app.history3.MessageStore
import app.history5.TextMessage
import app.log.AppUtils
import app.messages.BaseEntryRef
import app.messages.SendCallback
import app.messages.TimedItem
import app.messages.VoiceStatusEvent
import app.net.Worker2

/**
 * Completion handler for one outgoing send. run() branches on kind: 0 for text messages, 1 for
 * history items whose callback is a BaseEntryRef, and any other value for the path the secondary constructor
 * selects (kind 2). That constructor passes vse as the request and fixes kind to 2. Each branch
 * casts owner, contact, request and callback to the types it expects, so a mismatched kind throws
 * ClassCastException.
 */
class SendTask : Runnable {
    val kind: Int
    /**
     * May be null for kinds 1 and 2; kind 0 casts it to TextMessage.
     */
    val message: MessageItem?
    val conversation: MessageStore?
    val owner: Any
    /**
     * User id at send time; run() treats the result as stale when it no longer equals getUserId().
     */
    val session: String
    /**
     * Kinds 0 and 2 cast this to ContactItem; kind 1 uses it as a plain Contact.
     */
    val contact: Contact
    /**
     * The scheduled send. Each kind casts it to its own result type to read isDone, the failure
     * reason and the timing.
     */
    val request: Worker2
    /**
     * Key for findByHistoryId, for the status-text updates and for the stored delivery state.
     */
    val messageId: String?
    val notify: Boolean
    /**
     * Subtracted from the current time on success to give the elapsed milliseconds in the
     * delivered event, truncated to Int.
     */
    val startTime: Long
    /**
     * Used only as an argument to the delivered event.
     */
    val address: String?
    val hasCallback: Boolean
    /**
     * A SendCallback in kind 0 and a BaseEntryRef otherwise; read only when hasCallback is set.
     */
    val callback: Any?

    constructor(
        message: MessageItem?, conversation: MessageStore?, owner: Any,
        session: String, contact: Contact, request: Worker2,
        messageId: String?, notify: Boolean, timestamp: Long,
        address: String?, hasCallback: Boolean, callback: Any?, kind: Int
    ) {
        this.kind = kind
        this.message = message
        this.conversation = conversation
        this.owner = owner
        this.session = session
        this.contact = contact
        this.request = request
        this.messageId = messageId
        this.notify = notify
        this.startTime = timestamp
        this.address = address
        this.hasCallback = hasCallback
        this.callback = callback
    }

    /** Text-message constructor */
    constructor(
        message: MessageItem?, conv: MessageStore?, owner: MessageSender,
        session: String, contact: ContactItem, messageId: String?,
        vse: TimedItem, notify: Boolean, timestamp: Long,
        address: String?, hasCallback: Boolean, callback: BaseEntryRef?
    ) : this(message, conv, owner, session, contact,
        vse, messageId, notify, timestamp, address, hasCallback, callback, 2) {
    }

    /**
     * The server took the message: it is the last one sent to the contact, on its way until its
     * receipt tells that it was received (see client.SessionRunnable).
     */
    private fun keepDelivery(contact: Contact, type: Int) =
        (app.ui.AppServices.networkCoreEnvironmentProvider.get() as net.Client).deliveryStates.put(contact, net.DeliveryState(messageId, type, false))

    override fun run() {
        when (kind) {
            0 -> {
                val sender = owner as MessageSender
                val pCont = contact as ContactItem
                val msg = message as TextMessage
                // Cleared before the staleness check, so even a dropped result leaves the message
                // unread.
                msg.isRead = false
                val env = sender.environment
                val cs3 = conversation
                // The conversation is compared by identity and the user id by value. When stale,
                // error stays true, so a callback receives onResult(false) and nothing else is
                // updated.
                val stale = (env.getPendingItem() !== cs3) || (session != env.getUserId())
                var error = true
                if (!stale) {
                    val vse = request as VoiceStatusEvent
                    msg.updateSentTime(pCont, vse.timeMs)
                    val c = env.getContactRepository().resolveContact(pCont)
                    val mid = messageId
                    val expect = notify
                    // The result is applied only to a contact the repository still resolves and
                    // that isDirty. Otherwise the else path below records status 1.
                    if ((c != null) && c.isDirty()) {
                        env.getEventBus().post(ContactFlagMessage(2, c, vse.isDone()))
                        val recent = env.getNotificationManager().findByHistoryId(c, mid)
                        var recheck = false
                        if (vse.isDone()) {
                            val ts = Clock.now()
                            env.updateMessageStatus(mid, "sent", expect, false)
                            // Notification and conversation entries already at status 3 or 4 are
                            // left as they are. Others become 2 when the contact is online and 3
                            // when it is not.
                            if ((recent != null) && (recent.status != 3) && (recent.status != 4))
                                env.getNotificationManager()
                                    .updateDelivery(c, mid, if (c.isOnline()) 2 else 3, ts)
                            if ((cs3 != null) && (msg.status != 3) && (msg.status != 4))
                                cs3.updateStatus(msg, if (c.isOnline()) 2 else 3, ts)
                            // A send that is enabled but not isSuccess still counts as delivered;
                            // the negated flag, as 0 or 1, is passed twice to the event builder.
                            val sp1 = if (vse.isEnabled) 0 else 1
                            for (event in AppUtils
                                .buildMessageDeliveredEvent(pCont, 2, address, -1, 1, sp1, sp1,
                                    (env.getTime().now() - startTime).toInt()))
                                env.getAudioEngine().sendEvent(event)
                            // Called only on success, after the events, with the same type as this
                            // branch's flag.
                            keepDelivery(c, 2)
                            error = false
                        } else {
                            env.updateMessageStatus(mid, "failed to send", expect, true)
                            val reason: String = vse.getName3() ?: ""
                            // Two server reasons are treated specially: "authorise" (arg1) and
                            // "inbox full" (arg2). Any other reason, or none, takes the general
                            // failure path.
                            val arg1 = "authorise" == reason
                            val arg2 = "inbox full" == reason
                            if (arg2) c.notifyChanged()
                            if (recent != null && recent.status != 3
                                && recent.status != 4) {
                                // recheck is set only for a first attempt (attempts 0) while
                                // online and not authorise. markSendFailed is skipped for inbox
                                // full, and authorise marks the notification read instead.
                                recheck = !arg1
                                recheck = recheck && env.isOnline() && (recent.attempts == 0)
                                if (!arg1) {
                                    if (!arg2)
                                        env.getNotificationManager().markSendFailed(c, mid, env.isOnline())
                                } else env.getNotificationManager().markRead(c, mid)
                            }
                            if (cs3 != null) {
                                if (msg.status != 3
                                    && msg.status != 4) {
                                    // Example: reason inbox full, online, retryCount 0. There is
                                    // no requeue, the message is re-added to the contact, recheck
                                    // becomes true and error becomes false. The callback therefore
                                    // gets onSent(1) even though this send failed.
                                    recheck = recheck or ((!arg1) && env.isOnline() && (msg.retryCount == 0))
                                    if (!arg1) {
                                        if (!arg2)
                                            cs3.requeueWithDelay(msg, env.isOnline(), true)
                                        if (env.isOnline() && (arg2 || c.isVisible))
                                            c.addItem(msg)
                                        error = false
                                    } else {
                                        // Authorise leaves error true, so the callback reports
                                        // onResult(false), and selectUser then switches to this
                                        // contact.
                                        cs3.markItemRead(msg)
                                    }
                                }
                            }
                            if (arg1) {
                                env.selectUser(c)
                            }
                        }
                        // Every failed result reaches this call because isDone() is false there,
                        // so the contact is re-resolved by name after each failed send.
                        if (recheck || !vse.isDone()) {
                            env.resolveContact(pCont.name)
                        }
                    } else {
                        // The contact did not resolve, so status 1 is written to the notification
                        // found by the contact's id and to the conversation entry.
                        env.updateMessageStatus(mid, "failed (contact not found)", expect, true)
                        val ts = Clock.now()
                        env.getNotificationManager().updateDelivery(env.getNotificationManager().findContactById(pCont.getId()), mid, 1, ts)
                        cs3?.updateStatus(msg, 1, ts)
                    }
                    // Runs for every fresh result when notify was set, whichever path was taken
                    // above.
                    if (expect) env.stopPlayback()
                }
                // Runs even for stale results. error is false only after success or after a
                // failure that was requeued or re-added.
                if (hasCallback) {
                    val cb = callback as SendCallback?
                    if (error) cb?.onResult(false)
                    else cb?.onSent(1)
                }
            }

            // Follows the same flow as kind 0, with flag 512, notifyStatusChanged for the status
            // text, the sent time taken from the TimedItem and timestamps from env.getTime().
            // Every use of msg checks for null.
            1 -> {
                val sender = owner as MessageSender
                val pCont = contact
                val tse = request as TimedItem
                val msg = message
                // Marked unread before the staleness check, as in kind 0, so this also holds for
                // stale results.
                // Unlike kind 0, msg may be null here.
                msg?.setRead(false)
                val env = sender.environment
                val cs2 = conversation
                val stale = (env.getPendingItem() !== cs2) || (session != env.getUserId())
                val mid = messageId
                var error = true
                if (!stale) {
                    if (msg != null)
                        msg.updateSentTime(pCont, tse.getSentTime())
                    val c = env.getContactRepository().resolveContact(pCont)
                    val expect = notify
                    if ((c != null) && c.isDirty()) {
                        env.getEventBus().post(ContactFlagMessage(512, c, tse.isDone()))
                        val recent = env.getNotificationManager().findByHistoryId(c, mid)
                        var recheck = false
                        if (tse.isDone()) {
                            val ts = env.getTime().now()
                            env.notifyStatusChanged(mid, "sent", expect, false)
                            if ((recent != null) && (recent.status != 3) && (recent.status != 4))
                                env.getNotificationManager()
                                    .updateDelivery(c, mid, if (c.isOnline()) 2 else 3, ts)
                            if ((cs2 != null) && (msg != null) && (msg.status != 3) && (msg.status != 4))
                                cs2.updateStatus(msg, if (c.isOnline()) 2 else 3, ts)
                            val sp1 = if (tse.isRetrying()) 0 else 1
                            for (event in AppUtils
                                .buildMessageDeliveredEvent(pCont, 512, address, -1, 1, sp1, sp1,
                                    (env.getTime().now() - startTime).toInt()))
                                env.getAudioEngine().sendEvent(event)
                            keepDelivery(c, 512)
                            error = false
                        } else {
                            env.notifyStatusChanged(mid, "failed to send", expect, true)
                            val reason: String = tse.getName3() ?: ""
                            val arg1 = "authorise" == reason
                            val arg2 = "inbox full" == reason
                            if (arg2) c.notifyChanged()
                            if (recent != null && recent.status != 3
                                && recent.status != 4) {
                                recheck = !arg1
                                recheck = recheck && env.isOnline() && (recent.attempts == 0)
                                if (!arg1) {
                                    if (!arg2)
                                        env.getNotificationManager().markSendFailed(c, mid, env.isOnline())
                                } else env.getNotificationManager().markRead(c, mid)
                            }
                            // Without both a message and a conversation, error stays true even
                            // when the notification side handled the failure, so the callback
                            // reports failure.
                            if (cs2 != null && msg != null) {
                                val status = msg.status
                                if (status != 3
                                    && status != 4) {
                                    recheck = recheck or ((!arg1) && env.isOnline() && (msg.attempts == 0))
                                    if (!arg1) {
                                        if (!arg2)
                                            cs2.requeueWithDelay(msg, env.isOnline(), true)
                                        if (env.isOnline() && (arg2 || c.isVisible))
                                            c.addItem(msg)
                                        error = false
                                    } else {
                                        cs2.markItemRead(msg)
                                    }
                                }
                            }
                            if (arg1) {
                                env.selectUser(c)
                            }
                        }
                        if (recheck || !tse.isDone()) {
                            env.resolveContact(pCont.name)
                        }
                    } else {
                        env.notifyStatusChanged(mid, "failed (contact not found)", expect, true)
                        val now = env.getTime().now()
                        env.getNotificationManager().updateDelivery(env.getNotificationManager().findContactById(pCont.getId()), mid, 1, now)
                        if (cs2 != null && msg != null)
                            cs2.updateStatus(msg, 1, now)
                    }
                    if (expect) env.stopPlayback()
                }
                if (hasCallback) {
                    val cb = callback as BaseEntryRef?
                    if (error) {
                        // With no message, the failure is also written as delivery status 1 on the
                        // original contact. This happens even for stale results, because this
                        // block sits outside the staleness check.
                        if (msg == null) {
                            env.getNotificationManager().updateDelivery(pCont, mid, 1, env.getTime().now())
                        }
                        cb?.onResult(false)
                    }
                    else
                        cb?.onSent()
                }
            }

            else -> {
                // This is the kind that sendText schedules. It uses flag 4096,
                // updateTranscriptionStatus for the status text, and isAvailable rather than
                // isOnline to pick the delivery status.
                val sender = owner as MessageSender
                val pCont = contact as ContactItem
                val ste = request as TimedItem
                val msg = message
                msg?.setRead(false)
                val env = sender.environment
                val cs = conversation
                val stale = (env.getPendingItem() !== cs) || (session != env.getUserId())
                val mid = messageId
                var error = true
                if (!stale) {
                    if (msg != null)
                        // The sent time is re-applied from the message's own sendTime rather than
                        // from the request.
                        msg.updateSentTime(pCont, msg.sendTime)
                    val c = env.getContactRepository().resolveContact(pCont)
                    val expect = notify
                    if ((c != null) && c.isDirty()) {
                        val recent = env.getNotificationManager().findByHistoryId(c, mid)
                        env.getEventBus().post(ContactFlagMessage(4096, c, ste.isDone()))
                        var recheck = false
                        if (ste.isDone()) {
                            val ts = env.getTime().now()
                            env.updateTranscriptionStatus(mid, "sent", expect, false)
                            if ((recent != null) && (recent.status != 3) && (recent.status != 4))
                                env.getNotificationManager()
                                    .updateDelivery(c, mid, if (c.isAvailable()) 2 else 3, ts)
                            if ((cs != null) && (msg != null) && (msg.status != 3) && (msg.status != 4))
                                cs.updateStatus(msg, if (c.isAvailable()) 2 else 3, ts)
                            val sp1 = if (ste.isRetrying()) 0 else 1
                            for (event in AppUtils
                                .buildMessageDeliveredEvent(pCont, 4096, address, -1, 1, sp1, sp1,
                                    (env.getTime().now() - startTime).toInt()))
                                env.getAudioEngine().sendEvent(event)
                            // Stored after the delivered events, with type 4096 to match this
                            // branch's flag.
                            keepDelivery(c, 4096)
                            error = false
                        } else {
                            env.updateTranscriptionStatus(mid, "failed to send", expect, true)
                            val reason: String = ste.getName3() ?: ""
                            val arg1 = "authorise" == reason
                            val arg2 = "inbox full" == reason
                            if (arg2) c.notifyChanged()
                            if (recent != null && recent.status != 3
                                && recent.status != 4) {
                                recheck = !arg1
                                recheck = recheck && env.isOnline() && (recent.attempts == 0)
                                if (!arg1) {
                                    if (!arg2)
                                        env.getNotificationManager().markSendFailed(c, mid, env.isOnline())
                                } else env.getNotificationManager().markRead(c, mid)
                            }
                            if (cs != null && msg != null) {
                                val status = msg.status
                                if (status != 3
                                    && status != 4) {
                                    // The conversation side can set recheck even when no
                                    // notification was found, as long as the message has no prior
                                    // attempts and the session is online.
                                    recheck = recheck or ((!arg1) && env.isOnline() && (msg.attempts == 0))
                                    if (!arg1) {
                                        if (!arg2)
                                            cs.requeueWithDelay(msg, env.isOnline(), true)
                                        if (env.isOnline() && (arg2 || c.isVisible))
                                            c.addItem(msg)
                                        error = false
                                    } else {
                                        cs.markItemRead(msg)
                                    }
                                }
                            }
                            if (arg1) {
                                env.selectUser(c)
                            }
                        }
                        // As in the other kinds, every failed result re-resolves the contact by
                        // name.
                        if (recheck || !ste.isDone()) {
                            env.resolveContact(pCont.name)
                        }
                    } else {
                        // The contact did not resolve, so the transcription status and status 1
                        // are recorded, and the conversation entry is updated only when both the
                        // store and the message exist.
                        env.updateTranscriptionStatus(mid, "failed (contact not found)", expect, true)
                        val now = env.getTime().now()
                        env.getNotificationManager().updateDelivery(env.getNotificationManager().findContactById(pCont.getId()), mid, 1, now)
                        if (cs != null && msg != null)
                            cs.updateStatus(msg, 1, now)
                    }
                    if (expect) env.stopPlayback()
                }
                if (hasCallback) {
                    val cb = callback as BaseEntryRef?
                    if (error) {
                        // With no message, delivery status 1 is also written on the original
                        // contact before the callback is told the send failed.
                        if (msg == null) {
                            env.getNotificationManager().updateDelivery(pCont, mid, 1, env.getTime().now())
                        }
                        cb?.onResult(false)
                    }
                    else
                        cb?.onSent()
                }
            }
        }
    }
}
