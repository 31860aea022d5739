/*
 * Runnable that carries one of two deferred actions. The constructor used sets kind, and each
 * constructor packs its arguments into shared generic fields that run casts back. Kind 0 sends an
 * image: when the user is not signed in it only shows a toast, and otherwise it hands a
 * SendImageTask to the UI manager. Kind 1 continues an outgoing message after loading. It stops if
 * the sender has moved to another item or id. It records failures for a missing contact or for
 * unreadable data, and otherwise starts playback or queues the message.
 */
package com.seldezo.ui

import callbacks.ResultCallback
import contactlist.ContactEntry
import contacts.Channel
import contacts.Contact
import core.ContactFormatter
import core.Globals
import core.UiManager
import media.MediaMessage
import messaging.MessageLoader
import outgoing.MessageSender
import outgoing.OutgoingItem
import app.messages.ServiceClient
import signin.SigninCredentials
import app.clock.Clock

class ActivityActionTask : Runnable {
    /**
     * Picks the branch in run: 0 comes from the image-send constructor, 1 from the message-loader
     * constructor; the other fields mean different things in each case.
     */
    @JvmField val kind: Int
    /**
     * Generic slots whose real types depend on kind; run casts each one back to the type its
     * constructor stored.
     */
    @JvmField val owner: Any?
    @JvmField val state: Any?
    @JvmField val contact: Contact
    @JvmField val content: Any?
    @JvmField val service: Any?
    @JvmField val value: Int
    @JvmField val target: Any?
    @JvmField val name: String?
    @JvmField val extra: Any?

    constructor(
        activity: SeldezoActivity,
        signedIn: Boolean?,
        contact: Contact,
        credentials: SigninCredentials,
        client: ServiceClient,
        value: Int,
        sourceType: ImageSourceType,
        name: String?,
        channel: Channel
    ) {
        kind = 0
        owner = activity
        state = signedIn
        this.contact = contact
        content = credentials
        service = client
        this.value = value
        target = sourceType
        this.name = name
        extra = channel
    }

    /**
     * Message-loader form; the contact field holds the ContactEntry here, and run casts it back to
     * that type.
     */
    constructor(
        loader: MessageLoader,
        item: OutgoingItem,
        name: String,
        entry: ContactEntry,
        frames: List<*>?,
        id: String?,
        message: MediaMessage,
        data: ByteArray?,
        value: Int
    ) {
        kind = 1
        owner = loader
        state = item
        this.name = name
        contact = entry
        content = frames
        service = id
        target = message
        extra = data
        this.value = value
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as SeldezoActivity
                val signedIn = state as Boolean
                val recipient = contact
                // When not signed in, nothing is sent; the toast names the recipient using the
                // activity's contact formatter.
                if (!signedIn) {
                    val msg = Globals.languageManager.getString("toast_image_send_sign_in")
                        .replace("%name%", (activity.contactFormatter.get() as ContactFormatter).getDisplayName(recipient))
                    activity.showToast(msg)
                } else {
                    // The task receives the result of clone() on the credentials, together with
                    // the client's current session.
                    val copy = (content as SigninCredentials).clone()
                    val current = service as ServiceClient
                    val user = current.getSession()
                    (Globals.uiManagerProvider.get() as UiManager).execute(
                        activity,
                        SendImageTask(activity, value, copy, recipient, target as ImageSourceType, user, current, name, extra as Channel),
                        null
                    )
                }
            }
            else -> {
                val loader = owner as MessageLoader
                val sender = loader.sender as MessageSender
                val activeTalker = sender.currentItem
                val item = state as OutgoingItem
                // Stale guard: if the sender's current item is another object, or its current id
                // differs from name, the task returns without logging, recording or calling
                // processNext.
                if (item !== activeTalker) return
                val activeChannel = sender.getCurrentId()
                if (name != activeChannel) return

                val channel = sender.getContactList()
                val entry = contact as ContactEntry
                val ch = channel.find(entry)
                val channelEncoder = target as MediaMessage
                val from = service as String?
                val statsData = sender.history

                // Failure code 1 covers a contact that is absent from the contact list or not
                // valid; it is recorded in history and on the item at the same timestamp, then the
                // sender moves on.
                if (ch == null || !ch.isValid()) {
                    sender.log(from, "failed (contact not found)", true, true)
                    val time = Clock.now()
                    statsData.onFailed(statsData.getContact(channelEncoder), from, 1, time)
                    item.onError(channelEncoder, 1, time)
                    sender.processNext()
                } else {
                    val frames = content as List<*>?
                    if (frames == null || frames.isEmpty()) {
                        sender.log(from, "failed to read data from disk", true, true)
                        val time = Clock.now()
                        statsData.onFailed(entry, from, 5, time)
                        item.onError(channelEncoder, 5, time)
                        sender.processNext()
                    } else {
                        val encoderOwner = sender.connection
                        val isVoso = encoderOwner.isConnected()
                        // When disconnected, history and the item are marked finished without
                        // success, and this branch does not call processNext.
                        if (!isVoso) {
                            statsData.onFinished(entry, from, false)
                            item.onComplete(channelEncoder, false, true)
                        } else if (entry.canPlay()) {
                            sender.log(from, "read data from disk", true, false)
                            val wrapper = ResultCallback(loader, item, 9, name)
                            val data = extra as ByteArray?
                            if (!sender.player.start(ch, channelEncoder, data, value, frames, wrapper)) {
                                statsData.onFinished(entry, from, encoderOwner.isConnected())
                                item.onComplete(channelEncoder, encoderOwner.isConnected(), true)
                                sender.processNext()
                            }
                        } else {
                            // If the entry cannot play yet, the message joins the entry's pending
                            // list and the sender moves to the next item.
                            entry.addPending(channelEncoder)
                            sender.processNext()
                        }
                    }
                }
            }
        }
    }
}
