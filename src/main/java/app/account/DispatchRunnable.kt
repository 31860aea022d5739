/*
 * Runs one of many small deferred actions as a Runnable: the constructor captures a target, two
 * arguments and a method number, and run picks the action by that number, casts the three values
 * to the types that action expects and calls into them. Many actions react to a finished request
 * or command (location update, list edit, picture removal, disconnect) by logging, reporting
 * status or updating the owning object. Others copy a picked sound file, wipe an account's stored
 * data, start a billing query or show a dialog. No state is kept between runs, so whoever builds
 * an instance must pair the method number with values of the matching types.
 */
package app.account

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.WorkManager
import androidx.work.impl.utils.futures.SettableFuture
import app.account2.AccountSession
import app.account2.PttButtonHandler
import app.account2.PttKeyHandler
import alerts.NotifyRunnable
import alerts.SoundStoreImpl
import app.analytics.AnalyticsMethod
import app.analytics.KeyedAnalyticsSink
import app.analytics2.ChannelSubscriptionReporter
import app.analytics2.SessionVerificationExperiments
import app.channel.ChatItem
import app.channel.ChatUser
import app.chat.filter.Prerequisites
import app.chat.filter.ShiftManager
import app.messages.ServiceClient
import app.clock.BoolRef
import app.clock.MessageRecord
import app.contacts.Contact
import app.core.FileStream
import app.core.LocationTracker
import app.history5.HistoryManager
import app.history5.ImageCache
import app.invite.DismissListener
import app.invite.InviteCoworkersButton
import app.lifecycle.AppLifecycleMonitor
import app.location2.LocationFix
import app.log.AppUtils
import app.log.BillingClientWrapper
import app.log.ProductType
import app.log.PurchaseCallback
import app.log.PurchaseHandler
import app.log.PurchaseTracker
import app.manager.AccountManager
import app.manager.StorageKeys
import app.session.AbstractConnectionLoop
import app.session.AddContactRequest
import app.session.AudioRouteController
import app.session.ChatClient
import app.session.ConnectRequest
import app.channel.Channel
import app.session.DeferredCall2
import app.session.ConnectRequestSend
import app.session.EditListRequest
import app.session.IncomingMessage
import app.session.LocationUpdateCommand
import app.session.OutgoingTunnel
import app.session.OutgoingVoiceMessage
import app.session.RemovePictureRequest
import app.session.ServerCommand
import app.session.StatusHandler
import app.session.TunnelPauseSend
import app.shield.CrashGuard
import app.speech.TextToSpeechEngine
import app.upgrade.ActionLambda
import app.util.CommonUtils
import com.seldezo.ui.ActivityHost
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.ProgressDialogHelper
import com.seldezo.ui.UiActionRunnable
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * The meaning of target, arg1 and arg2 depends entirely on method; a value of the wrong type for
 * the chosen number fails with a ClassCastException only when run is called, not at construction.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg1: Any?,
    @JvmField val method: Int,
    @JvmField val arg2: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch reads its inputs only from the three captured fields, so one instance always
        // repeats the same action with the same objects.
        when (method) {
            // Hands the record and the BoolRef to the cache's disk scan; nothing else is done with
            // them here.
            0 -> (target as PictureCache).scanDiskCache(
                arg1 as MessageRecord, arg2 as BoolRef)
            // Methods 1 to 3 and 7 to 10 were the libraries' own callbacks (Room's query logging,
            // WorkManager, Crashlytics, Remote Config, Balloon), which the libraries run
            // themselves; no caller selects them, so they fall through to the else branch.
            4 -> {
                // The future follows the update that the work manager runs for the request,
                // unless it was cancelled before.
                @Suppress("UNCHECKED_CAST")
                val future = target as SettableFuture<WorkManager.UpdateResult>
                if (!future.isCancelled) {
                    future.setFuture((arg1 as WorkManagerImpl).updateWork(arg2 as WorkRequest))
                }
            }
            5 -> {
                val event = arg1 as AccountSession
                val button = target as PttButtonHandler
                // The timer is stopped before the event is handed on, so the dispatch runs with
                // the timer already halted.
                button.sppTimer.stop()
                button.dispatchToPtt(event, arg2 as PttKeyHandler)
            }
            6 -> {
                val command: ServerCommand = target as LocationUpdateCommand
                val locationProvider = arg1 as LocationTracker
                val location = arg2 as LocationFix
                val logger = locationProvider.logger
                // Logs either the sent fix or the command's error text; the outcome is not
                // reported anywhere else.
                if (!command.failed) {
                    logger.info("(LOCATION) Sent location update $location")
                } else {
                    logger.error("(LOCATION) Failed to send location update in ${command.error}")
                }
            }
            11 -> {
                val uri = arg1 as Uri
                val soundStore = target as SoundStoreImpl
                val uiRunner = soundStore.uiRunner
                val forSoundName = arg2 as String
                // When the sounds folder cannot be resolved, nothing is copied and no notification
                // is posted.
                val folderPath = soundStore.pathsProvider.resolvePath("sounds")
                // A content URI is named by its display name, and any other URI by its last path
                // segment; any failure while reading the name falls back to the default below.
                var fileName: String? = try {
                    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                        SoundStoreImpl.queryDisplayName(uri)
                    } else {
                        uri.lastPathSegment
                    }
                } catch (t: Throwable) {
                    null
                }
                // Keeps only the last path component, so a name such as "ring/tone.mp3" becomes
                // "tone.mp3" and cannot point outside the sounds folder.
                fileName = fileName?.let { File(it).name }
                // File("..").name is still "..", so these names are rejected here; for example, a
                // null name with forSoundName "beep" gives "beep.wav".
                if (fileName.isNullOrEmpty() || fileName == "." || fileName == "..") {
                    fileName = "$forSoundName.wav"
                }
                if (folderPath != null) {
                    var inputStream: InputStream? = null
                    var outputStream: FileStream? = null
                    var outputPath: String? = null
                    var failed = false
                    try {
                        val filePath = File(folderPath, fileName).absolutePath
                        soundStore.ensureSoundsDir()
                        // A null stream throws here, before the output is opened, so outputPath is
                        // still null and the catch block deletes nothing.
                        val stream = CommonUtils.openInputStream(soundStore.appContext, uri)!!
                        inputStream = stream
                        val os = FileStream(filePath, 1)
                        outputStream = os
                        outputPath = filePath
                        // The limit is 1,048,576 bytes, checked after each 1024-byte chunk is
                        // written, so the file can reach 1,049,600 bytes before the copy stops.
                        val fileLengthLimit = 1024 * 1024
                        val buffer = ByteArray(1024)
                        var read = stream.read(buffer)
                        var tooBig = false
                        var fileLength = 0
                        var ok = true
                        // Copy until a short write, the size limit or the end of the source
                        while (ok && !tooBig && read > 0) {
                            fileLength += read
                            // Stopping on a short write or on the limit still closes and keeps
                            // what was written; only a thrown error removes the file.
                            if (os.write(buffer, 0, read) != read) {
                                ok = false
                            } else if (fileLength > fileLengthLimit) {
                                tooBig = true
                            }
                            read = stream.read(buffer)
                        }
                        os.close()
                        // Cleared once closed, so the catch block closes the output only if it is
                        // still open.
                        outputStream = null
                    } catch (t: Throwable) {
                        runCatching { outputStream?.close() }
                        // A partial copy is deleted only once the output path was set, that is,
                        // after the output stream was opened.
                        outputPath?.let { FileStream.delete(it) }
                        AppUtils.log("(SOUNDS) Failed to copy sound for $forSoundName: $t")
                        inputStream?.close()
                        failed = true
                    }
                    // The input stream is closed on success here and on failure inside the catch
                    // block, so it is closed once on either path.
                    if (!failed) {
                        inputStream?.close()
                    }
                    // Posted on both success and failure, so the UI is notified whenever a copy
                    // was attempted.
                    uiRunner.post(NotifyRunnable(soundStore, 0))
                }
            }
            12 -> {
                val manager = target as AccountManager
                val net = arg1 as String
                val user = arg2 as String
                // The same index path is the prefix of the database, its journal and the data
                // file, and is handed to the image cache for removal.
                val path = HistoryManager.getIndexPath(net, user, false)
                if (path != null) {
                    AppUtils.log("(HISTORY) SQLite index removing $path")
                    FileStream.delete(path + "db")
                    FileStream.delete(path + "db-journal")
                    FileStream.delete(path + "data")
                    ImageCache.removeAll(path)
                }
                // History is removed for every call, even when net is null or empty.
                manager.historyStore.get().removeAccount(net, user)
                // Photos, contacts and user links are cleared only for a non-empty network name.
                if (!CommonUtils.isNullOrEmpty(net)) {
                    manager.photoStore.get().removeAccount(net, user)
                    manager.contactRepository.get().removeAccount(net, user)
                    manager.userLinkStore.get().removeAccount(net, user)
                }
                if (!io.valnetra.d_2.isNullOrEmpty(net)) {
                    // The stored picture entry's key is built from user, net, the "picture" tag
                    // and the manager's crypto, so it must be built the same way as when the entry
                    // was written.
                    manager.keyValueStore.get().remove(StorageKeys.buildKey(user, net, "picture", manager.crypto))
                }
            }
            13 -> {
                val clientRef = target as Ref.ObjectRef<*>
                val handler = arg1 as PurchaseHandler
                val context = arg2 as Context
                // Skips the query entirely while CrashGuard blocks PurchaseTracker; an error
                // thrown by the query is reported to CrashGuard instead of escaping run.
                if (!CrashGuard.isBlocked(PurchaseTracker::class.java)) {
                    try {
                        (clientRef.element as BillingClientWrapper).query(
                            ProductType.SUBS, PurchaseCallback(handler, context, 1))
                    } catch (e: Throwable) {
                        CrashGuard.report(PurchaseTracker::class.java, e)
                    }
                }
            }
            14 -> {
                val prerequisites = target as Prerequisites
                val shiftManager = arg1 as ShiftManager
                val analyticsMethod = arg2 as AnalyticsMethod
                // Setting completed and running the check under the Prerequisites monitor makes
                // them one step for any other code that locks the same object.
                synchronized(prerequisites) {
                    prerequisites.completed = true
                    shiftManager.checkPrerequisites(prerequisites, analyticsMethod)
                }
            }
            15 -> {
                val activity = target as Activity
                val message = arg1 as String
                val button = arg2 as InviteCoworkersButton
                // The dialog is built on the given activity, shows the message and has one OK
                // button whose label comes from the invite button's strings.
                val p: AlertDialogHelper = ProgressDialogHelper(true, true, 3)
                p.create(activity, null, null, false)
                p.setMessage(message)
                p.setPositiveButton(button.strings.getString("button_ok"), DismissListener(0))
                p.show()
            }
            16 -> {
                val message = target as IncomingMessage
                val tts = arg1 as TextToSpeechEngine
                val text = arg2 as String
                // active is tested under the message lock, so speech starts only while the
                // message is active. ttsActive is set before speak is called.
                synchronized(message) {
                    if (message.active) {
                        val config = message.playerProvider.get() as audio.PlayerController
                        message.ttsActive = true
                        message.log.info("(MESSAGE) TTS starting for ${message.getSenderName()}")
                        tts.speak(text, config.getAudioStream(), message.messageInfo.language, ActionLambda(message, 4))
                    }
                }
            }
            17 -> {
                val audioManager = target as AudioRouteController
                val serviceClient = arg1 as ServiceClient
                // While disconnected, the pending contact name is left untouched so a later run
                // can still process it.
                if (!serviceClient.getConnectionInfo().isConnected()) {
                    return
                }
                if (!CommonUtils.isNullOrEmpty(audioManager.pendingContactName)) {
                    val pendingName = audioManager.pendingContactName
                    // The pending name is processed only for the matching contact and is then
                    // cleared, so it is handled once.
                    if (ChatItem.isSameContact(arg2 as Contact, pendingName)) {
                        serviceClient.processPending(audioManager.pendingContactName)
                        audioManager.pendingContactName = null
                    }
                }
            }
            18 -> {
                val audioManager = target as AudioRouteController
                // Begins the outgoing message through the playback's async runner; the label names
                // the task on that runner.
                audioManager.playback.get().runAsync(
                    DeferredCall2(arg1 as OutgoingVoiceMessage, arg2 as ConnectRequest, 1),
                    "async message begin"
                )
            }
            19 -> {
                val msg = target as OutgoingVoiceMessage
                // Marked finishing first, before either outcome is applied.
                msg.finishing = true
                val outgoingVoiceMessage = arg1 as TunnelPauseSend
                // A paused tunnel ends the message as deferred; otherwise the tunnel's start time
                // is reset to 0 and the message is marked failed with the lost packet count.
                if (outgoingVoiceMessage.paused) {
                    msg.deferred = true
                    msg.finish()
                } else {
                    val outgoingTunnel = arg2 as OutgoingTunnel
                    outgoingTunnel.startTime = 0L
                    msg.markFailed(outgoingVoiceMessage.lostPacketsReported)
                }
                // Both outcomes then lift the suspension, update the message status and refresh
                // owner2.
                val prefs = msg.preferences.get() as AppLifecycleMonitor
                prefs.setSuspended(false)
                msg.updateStatus()
                msg.owner2.refresh()
            }
            20 -> {
                val msg = target as OutgoingVoiceMessage
                msg.finishing = true
                val disconnectTask = arg1 as ConnectRequestSend
                val serviceClient = arg2 as ServiceClient
                val messageState = msg.messageState
                val audioManager = msg.owner2
                // A disconnect ends the message as deferred; on failure the audio route is
                // released before the message is marked failed with its lost packets.
                if (disconnectTask.disconnected) {
                    // The server status is updated only when the message is in state 2; the two
                    // outcomes differ in the text and the last flag passed.
                    if (msg.state == 2) {
                        serviceClient.updateMessageStatus(messageState.id, "disconnected", true, false)
                    }
                    msg.deferred = true
                    msg.finish()
                } else {
                    audioManager.release(msg.preferences)
                    if (msg.state == 2) {
                        serviceClient.updateMessageStatus(messageState.id, "failed to disconnect", true, true)
                    }
                    msg.markFailed(disconnectTask.lostPackets)
                }
                val prefs = msg.preferences.get() as AppLifecycleMonitor
                prefs.setSuspended(false)
                msg.updateStatus()
                audioManager.refresh()
            }
            21 -> {
                // Forwards the failure code and the text, which may be null, to the stored
                // callback unchanged.
                val onFailure = target as (Int, String?) -> Unit
                val code = arg1 as Int
                val text = arg2 as String?
                onFailure(code, text)
            }
            22 -> {
                val statusHandler = target as StatusHandler
                val editListRequest: AbstractConnectionLoop = arg1 as EditListRequest
                // Logs only when the edit failed, smart features are on and the address is this
                // session's own username; any other case is silent.
                if (editListRequest.failed) {
                    val clientSession = statusHandler.client
                    if (clientSession.getFeatures().isSmartEnabled()) {
                        val myAddress = clientSession.getUsername()
                        val address = arg2 as String
                        if (address.equals(myAddress)) {
                            clientSession.getLogger().error("(SMART) Failed to edit out user invitation (${editListRequest.errorMessage})")
                        }
                    }
                }
            }
            23 -> {
                val client = target as ChatClient
                val parent = arg2 as ActivityHost
                val selectedContact = arg1 as ChatUser?
                if (selectedContact == null
                    || CommonUtils.isNullOrEmpty(selectedContact.name)
                    || !client.inviteEnabled.value
                    || selectedContact.isDisabled()
                ) {
                    parent.onError(1)
                } else if (!client.connectionState.isConnected()) {
                    parent.onError(3)
                } else {
                    val clientSession = client.sessionProvider.get()
                    // With more than one contact an add-contact request goes out by name and
                    // nothing is reported back. Otherwise a contact request reports back to parent.
                    if (clientSession.getContacts().getCount() > 1) {
                        val name = selectedContact.name
                        AddContactRequest(clientSession).apply {
                            this.name = name
                            send(null, null)
                        }
                    } else {
                        val request = ServerCommand(clientSession, selectedContact.name)
                        request.send(null, UiActionRunnable(15, request, parent))
                    }
                }
            }
            24 -> {
                val client = target as ChatClient
                val network = client.getCurrentNetwork()
                val arg1 = arg1 as String
                // Results for a network other than the current one are dropped, so a reply that
                // arrives after a network switch does not overwrite the contacts.
                if (arg1.equals(network)) {
                    client.updateContacts(arg2 as List<ChatUser>)
                }
            }
            25 -> {
                val client = target as ChatClient
                val currentNetwork = client.accounts.getCurrent().networkUrl
                val channel = (arg1 as Channel).name
                val analytics = arg2 as ChannelSubscriptionReporter
                // The channel name is tracked together with the network URL of the current account
                // at the time run is called.
                client.callTracker.track(channel, currentNetwork, 1, analytics, null, null)
            }
            26 -> {
                val client = target as ChatClient
                val failed = (arg1 as EditListRequest).failed
                val addresses = arg2 as List<String>
                // Logs the outcome of the block request with the addresses involved; nothing else
                // changes.
                if (!failed) {
                    client.logger.info("Blocked $addresses")
                } else {
                    client.logger.error("Failed to block $addresses")
                }
            }
            27 -> {
                val client = target as ChatClient
                val failed = (arg1 as EditListRequest).failed
                val addresses = arg2 as List<String>
                // Logs the outcome of the unblock request with the addresses involved; nothing
                // else changes.
                if (!failed) {
                    client.logger.info("Unblocked $addresses")
                } else {
                    client.logger.error("Failed to unblock $addresses")
                }
            }
            28 -> {
                val client = target as ChatClient
                val removeRequest = arg1 as RemovePictureRequest
                val contactName = arg2 as String
                // Reports the outcome for the contact; the last flag is true only on failure.
                if (removeRequest.removed) {
                    client.reportStatus(contactName, "removed from server", false, false)
                } else {
                    client.reportStatus(contactName, "failed to remove from server", false, true)
                }
            }
            else -> {
                val client = target as ChatClient
                val r = arg1 as SessionVerificationExperiments
                // Experiment properties are applied only when they belong to the current network.
                if (r.network.equals(client.getCurrentNetwork())) {
                    val map = r.getProperties()
                    (arg2 as KeyedAnalyticsSink).updateProperties(map)
                }
            }
        }
    }
}
