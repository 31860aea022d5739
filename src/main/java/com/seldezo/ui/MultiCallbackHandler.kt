/*
 * Adapts several callback interfaces onto one class that holds an untyped owner and three untyped
 * values. Each callback casts these to the types it expects and hands the work to the owner,
 * mostly by posting a task or running on the UI thread. The id picks the behaviour only inside
 * onTick; the other callbacks ignore it. Because of the unchecked casts, each instance must be
 * built with values that match the one callback it serves. A wrong type fails with
 * ClassCastException only when that callback runs.
 */
package com.seldezo.ui

import android.media.AudioRecord
import app.account.TaskRunnable
import app.audio2.MicRecorder
import app.channel.ChannelUserImpl
import app.channel.ChatItem
import app.session.HistoryLoader
import app.clock.BoolRef
import app.contacts.Contact
import app.contacts.ContactDetails
import app.deeplink.InviteCallback
import app.history3.HistoryDownloadController
import app.history3.HistoryDownloadListener
import app.history3.HistoryItem
import app.history3.MessageItem
import app.history3.MessageStore
import app.session.ChatSession
import app.channel.ContactList
import app.session.ResultCallback3
import app.session.SignInTask
import app.ui.PermissionsListener
import app.ui.PermissionsManager
import app.ui.PlaybackBridge
import com.seldezo.client.recents.RecentItem
import kotlin.jvm.internal.Ref

/** Implements several callback interfaces; [id] selects the behaviour where one is shared.*/
class MultiCallbackHandler(
    private val owner: Any?,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val id: Int,
) : InviteCallback, PermissionsListener, PlaybackBridge.Callback, HistoryDownloadListener, ResultCallback3 {

    /**
     * This takes the id first and a String where the primary constructor takes Any?, then reorders
     * the arguments into the primary constructor.
     */
    constructor(
        id: Int,
        p1: String?,
        owner: Any?,
        p2: Any?,
        p3: Any?,
    ) : this(owner, p1, p2, p3, id)

    override fun onResult(
        success: Boolean,
        contact: Contact,
        resultContact: MessageItem?,
        link: String?,
    ) {
        // Nothing is done inline: the callback's arguments and the three stored values are bundled
        // into a SignInTask and queued on the session.
        val session = owner as ChatSession
        session.postTask(
            SignInTask(
                session,
                resultContact as app.messages.Message?,
                p2 as app.session.ChannelSession?,
                p1 as String?,
                p3 as ContactList?,
                contact,
                success,
                link,
            ),
        )
    }

    override fun onLinkReady(link: String?) {
        // The task is built here, but it runs on the activity's UI thread, not on the thread that
        // delivered the link.
        val invoker = owner as BondInvoker
        invoker.activity.runOnUiThread(
            androidx.work.impl.SmartActionTask(invoker, p1 as String?, p2 as ArrayList<*>?, p3 as ArrayList<*>?, link, 1),
        )
    }

    override fun onTick(elapsed: Long) {
        // Ids 2, 4 and 5 are matched explicitly; every other id, including 0, 1 and 3, takes the
        // else branch and posts a task with code 23.
        when (id) {
            2 -> {
                val recorder = owner as MicRecorder
                val finished = p1 as BoolRef
                val deadlocked = p2 as BoolRef
                val audioRecord = p3 as AudioRecord
                // If the finished flag is still false when the tick fires, the recorder is treated
                // as deadlocked. It logs the error, raises the deadlocked flag and wakes every
                // thread that waits on the AudioRecord's monitor. When the flag is already true,
                // the tick does nothing.
                if (!finished.value) {
                    recorder.logger?.error("(AUDIO) Recorder is deadlocked")
                    deadlocked.value = true
                    // notifyAll may only be called while holding the object's monitor; without
                    // this block it would throw IllegalMonitorStateException.
                    synchronized(audioRecord) {
                        (audioRecord as Object).notifyAll()
                    }
                }
            }
            4 -> {
                val session = owner as ChatSession
                // Ids 4 and 5 differ only in the type the third value is cast to (ChatItem or
                // Contact) and in the task code passed along (21 or 20).
                session.postTask(TaskRunnable(session, p1 as String?, p2 as HistoryLoader?, p3 as ChatItem?, 21))
            }
            5 -> {
                val session = owner as ChatSession
                session.postTask(TaskRunnable(session, p1 as String?, p2 as HistoryLoader?, p3 as Contact?, 20))
            }
            else -> {
                val session = owner as ChatSession
                session.postTask(TaskRunnable(session, p1 as String?, p2 as Function1<*, *>?, p3 as String?, 23))
            }
        }
    }

    /**
     * On failure, this tries to mark the stored copy of the item with status 3, or else adds a new
     * status-3 media message for an image and announces it as a recent item. On every path it then
     * counts the failure and releases the controller's semaphore.
     */
    override fun onDownloadResult(success: Boolean, item: HistoryItem?) {
        val controller = owner as HistoryDownloadController
        val historyItem = p2 as HistoryItem
        val failures = p3 as Ref.IntRef
        val contact = historyItem.getContact()
        // The recovery below runs only when the download failed and a MessageStore was supplied; a
        // null store skips it, but the failure count and release still happen.
        if (!success) {
            (p1 as MessageStore?)?.let { store ->
                val type = item?.getType()
                val msgItem =
                    when {
                        // Image and message types are looked up the same way, by the item's
                        // channel id; any other type, or a null item, yields no match.
                        item != null && type == "image" -> store.getMessageByServerId(item.getChannelId())
                        item != null && type == "message" -> store.getMessageByServerId(item.getChannelId())
                        else -> null
                    }
                // msgItem can only be non-null when item was non-null, so the item!! here cannot
                // be reached with a null item.
                if (msgItem != null) {
                    store.updateStatus(msgItem, 3, item!!.getTimestamp())
                } else if (item != null && item.getType() == "image") {
                    val sender = controller.networkEnvironment
                    val recent: RecentItem?
                    if (item.getSender() != sender.getUsername()) {
                        val serverAddress = sender.preferences.getAddress()
                        // The route is one "host:port" string; for example, host "srv" and port
                        // 443 give "srv:443".
                        val via = arrayOf(serverAddress.host + ":" + serverAddress.port)
                        val name = item.getSender()
                        // A null or empty sender name gives a null sender, not a user object.
                        val from = if (!name.isNullOrEmpty()) ChannelUserImpl(name) else null
                        val addedMsg =
                            store.addMediaMessageIn(
                                contact,
                                from,
                                null,
                                null,
                                via,
                                item.getChannelId(),
                                item.getText(),
                                item.getTimestamp(),
                                item.getTimestamp(),
                                item.codec,
                                true,
                                item.getEntryTime(),
                                1,
                                1,
                                3,
                                null,
                                true,
                                item.getExtra(),
                            )
                        // If the store returns no message, recent stays null and nothing is
                        // announced.
                        recent =
                            addedMsg?.let { msg ->
                                contact.isSelectedItem(msg)
                                msg.setStatus(3, item.getTimestamp())
                                RecentItem(
                                    msg.getType(),
                                    contact.getId(),
                                    item.getTimestamp(),
                                    msg.isLocal(),
                                    msg.text,
                                    contact.type,
                                    contact.name,
                                    contact.getNote(),
                                    msg.id.orEmpty(),
                                )
                            }
                    } else {
                        // The local user sent this one, so it is stored as an outgoing media
                        // message with no sender or route.
                        val addedMsg =
                            store.addMediaMessage(
                                contact,
                                null,
                                null,
                                null,
                                null,
                                item.getText(),
                                item.getTimestamp(),
                                item.getTimestamp(),
                                item.codec,
                                2,
                                false,
                                item.getExtra() ?: "",
                            )
                        recent =
                            addedMsg?.let { msg ->
                                msg.setEntryTime(contact, item.getEntryTime())
                                msg.setStatus(3, item.getTimestamp())
                                // Recipients get status 2 when the contact is a ContactDetails,
                                // otherwise 3.
                                val status = if (contact is ContactDetails) 2 else 3
                                store.updateRecipients(msg, status, item.getTimestamp(), item.recipients)
                                RecentItem(
                                    msg.getType(),
                                    contact.getId(),
                                    item.getTimestamp(),
                                    msg.isLocal(),
                                    msg.text,
                                    contact.type,
                                    contact.name,
                                    contact.getNote(),
                                    msg.id.orEmpty(),
                                )
                            }
                    }
                    // The recent item is marked unread and keyed by the channel id before it goes
                    // to the notification manager.
                    recent?.let {
                        it.contact = contact
                        it.hid = item.getChannelId()
                        it.displayTime = item.getTimestamp()
                        it.read = false
                        sender.messageStore.getNotificationManager().add(it, null, null, null)
                    }
                }
            }
        }

        if (!success) {
            failures.element++
        }
        // The semaphore is released on both success and failure, so whoever waits on the
        // controller's downloads is woken once per result.
        controller.semaphore.release()
    }

    /**
     * The granted and denied sets are not read; the decision uses the PermissionsManager's current
     * state.
     */
    override fun onPermissionsUpdated(
        permissionsGranted: Set<String>,
        permissionsDenied: Set<String>,
    ) {
        val activity = owner as ImagePickActivity
        val permissions = p2 as PermissionsManager
        // The camera is launched only if the activity is still active; otherwise the grant is
        // ignored.
        if (permissions.hasCameraPermission()) {
            // A grant that arrives after the activity stopped being active launches nothing.
            if (activity.isActive()) {
                activity.launchSystemCamera(p1 as String?, p3 as String?)
            }
        } else {
            when {
                // After a denial, the camera permission error is shown if the platform would
                // still ask; otherwise the activity finishes.
                permissions.shouldRequestCamera(activity) -> activity.showCameraPermissionError()
                else -> {
                    // When the platform would no longer show the request, no recovery is possible
                    // here, so the activity closes.
                    activity.finish()
                }
            }
        }
    }
}
