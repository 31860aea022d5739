/*
 * Runs one of two jobs, chosen by which constructor built the task. The fields are shared slots
 * whose cast type depends on mode, so reading a slot with the other mode's type would throw
 * ClassCastException. Mode 0 acts only while the activity is still referenced. Mode 1 acts only
 * for the current user and a dirty contact: it updates the stored item, then either sends the
 * message when online or marks it unsent.
 */
package com.seldezo.ui

import android.app.Activity
import app.messages.ServiceClient
import app.messages.MediaItem
import app.channel.ChatItem
import app.history3.MessageStore
import app.history3.MessageItem
import app.clock.BoolRef
import app.messaging.ImageMessageHandler
import app.ui.AppServices
import app.contacts.ContactManager
import app.analytics.ChannelType
import addressbook.AddressBookContact
import java.lang.ref.WeakReference
import java.util.ArrayList

// Mode 0 sends address book invitations; mode 1 resends a message for the current session.
class ContactSyncTask : Runnable {
    val mode: Int

    val usernameOrSession: String
    val inviteCodeOrExtra: String?
    val activityRefOrEnvironment: Any?
    val ownerOrChat: Any?
    val inviteTextOrStore: Any?
    val emailsOrItem: Any?
    val phonesOrMessage: Any?
    val contactOrFlag: Any?
    val listenerOrHandler: Any?

    constructor(
        activityRef: WeakReference<Activity>,
        owner: SignInManager,
        username: String,
        inviteCode: String?,
        emails: ArrayList<String>?,
        phones: ArrayList<String>?,
        inviteText: String?,
        contact: AddressBookContact,
        listener: ContactUpdateListener,
    ) {
        this.mode = 0
        this.activityRefOrEnvironment = activityRef
        this.ownerOrChat = owner
        this.usernameOrSession = username
        this.inviteCodeOrExtra = inviteCode
        this.emailsOrItem = emails
        this.phonesOrMessage = phones
        this.inviteTextOrStore = inviteText
        this.contactOrFlag = contact
        this.listenerOrHandler = listener
    }

    constructor(
        session: String,
        environment: ServiceClient,
        chat: ChatItem?,
        store: MessageStore?,
        item: MessageItem?,
        message: MediaItem,
        sentFlag: BoolRef,
        handler: ImageMessageHandler,
        extra: String?,
    ) {
        this.mode = 1
        this.usernameOrSession = session
        this.activityRefOrEnvironment = environment
        this.ownerOrChat = chat
        this.inviteTextOrStore = store
        this.emailsOrItem = item
        this.phonesOrMessage = message
        this.contactOrFlag = sentFlag
        this.listenerOrHandler = handler
        this.inviteCodeOrExtra = extra
    }

    override fun run() {
        if (mode == 0) {
            val activityRef = activityRefOrEnvironment as WeakReference<*>
            val owner = ownerOrChat as SignInManager
            val username = usernameOrSession
            val contact = contactOrFlag as AddressBookContact
            val listener = listenerOrHandler as ContactUpdateListener
            // The activity is held weakly; if it has been collected, mode 0 does nothing at all,
            // with no code redemption and no favorite flag.
            val activity = activityRef.get() as Activity?
            if (activity != null) {
                @Suppress("UNCHECKED_CAST")
                val emails = emailsOrItem as ArrayList<String>?
                @Suppress("UNCHECKED_CAST")
                val phones = phonesOrMessage as ArrayList<String>?
                val inviteCode = inviteCodeOrExtra
                if (!inviteCode.isNullOrEmpty()) {
                    // The count is the total number of recipients, with null lists counting as
                    // empty; 2 emails and no phones give 2.
                    val count = (emails?.size ?: 0) + (phones?.size ?: 0)
                    (AppServices.contactManagerProvider.get() as ContactManager).redeemCode(inviteCode, count)
                }
                InviteSharer.sendInvitations(activity, username, inviteTextOrStore as String?, emails, phones, ChannelType.ADDRESS_BOOK)
                contact.isFavorite = true
                ContactListBase.notifyContactUpdated(contact, listener)
            }
        } else {
            val session = usernameOrSession
            val environment = activityRefOrEnvironment as ServiceClient
            val chat = ownerOrChat as ChatItem?
            val message = phonesOrMessage as MediaItem
            val sentFlag = contactOrFlag as BoolRef
            val handler = listenerOrHandler as ImageMessageHandler
            // The task proceeds only if the session string still equals environment.getUserId();
            // otherwise it does nothing.
            if (session == environment.getUserId()) {
                val contact = environment.getHistoryStore().getContact(chat)
                if (contact != null && contact.isDirty()) {
                    val pendingStore = environment.getPendingItem()
                    // The item is used only when the environment's pending store is the same
                    // instance as the captured store; otherwise the item is null and the item
                    // updates are skipped.
                    val store = inviteTextOrStore as MessageStore?
                    val item = if (pendingStore === store) emailsOrItem as MessageItem? else null

                    if (item != null) {
                        // Playable messages update the stored JSON only while the sent flag is
                        // false. Other messages update the review when the message's review state
                        // is 1 or the item state is neither 1 nor 2.
                        if (message.isPlayable()) {
                            if (!sentFlag.value && store != null) {
                                store.updateJson(item, handler.userId)
                            }
                        } else {
                            val state = item.state
                            if ((message.getReviewState() == 1 || (state != 1 && state != 2)) && store != null) {
                                store.updateReview(item, message.getReviewState(), message.getCaption())
                            }
                        }
                    }
                    // Continues when there is no store, or when the item exists with retries other
                    // than 1; a store with a null item stops here.
                    if (store == null || (item != null && item.retries != 1)) {
                        // A delivered item (status 1) proceeds even if the sent flag is set, and
                        // an undelivered one only while the flag is false.
                        val delivered = item != null && item.status == 1
                        if (delivered || !sentFlag.value) {
                            // Delivered items get their transfer status refreshed with the message
                            // URLs, history id and content type, passing the item's own retry
                            // count.
                            if (delivered && store != null) {
                                val urls = message.getUrls()
                                val historyId = message.getHistoryId()
                                val contentType = message.getContentType()
                                store.updateTransferStatus(
                                    item,
                                    urls,
                                    historyId,
                                    contentType,
                                    if (item != null) item.retries else -1,
                                    0
                                )
                            }
                            if (item == null || item.retries != 1) {
                                val online = environment.isOnline()
                                val extra = inviteCodeOrExtra
                                // When online, the message goes through the handler's sender and
                                // is flagged as a first send when the item is null or has zero
                                // retries. When offline, the notification is marked unsent with
                                // -1, and so is the item if there is a store.
                                if (online) {
                                    handler.messageSender.sendMessage(
                                        message,
                                        chat,
                                        item,
                                        item == null || item.retries == 0,
                                        extra,
                                        false
                                    )
                                } else {
                                    environment.getNotificationManager().updateSent(contact, extra, false, -1)
                                    if (store != null) {
                                        store.updateItemState(item, false, -1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
