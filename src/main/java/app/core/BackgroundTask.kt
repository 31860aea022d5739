/*
 * Packs one of several deferred actions into a single Runnable. The mode fixed at construction
 * picks the branch of run, and that branch casts the untyped slots first, second and third, plus
 * the Boolean fourth, to the types it needs. A slot of the wrong type therefore fails with a
 * ClassCastException when run executes, not when the task is built. The branches cover audio task
 * dispatch, starting location updates, setting history images, muting or unmuting a channel user,
 * profile requests and arrival, history alerts, stopping playback and finishing an audio message.
 * The task holds no mutable state of its own; all its fields are read-only after construction.
 */
package app.core

import app.alerts.HistoryAlerter
import app.alerts.ImageLoadListener
import app.audio.AudioRouter
import app.callbacks.Completion
import app.collections.MutedUser
import app.collections.SortedUserList
import app.collections.Utils
import app.contacts.Contact
import app.events.ClientEvent
import app.history.HistoryItem
import app.location2.LocationEvents
import app.messages.AlertMessage
import app.messages.AudioMessage
import app.channel.Channel
import app.channel.ContactList
import app.session.ChatSession
import app.net.ClientSession
import app.network.CommandRequest
import app.session.DelayedChannelAction
import app.session.EditMutedListTask
import androidx.work.impl.SmartActionTask
import app.network.ProfilesTask
import app.session.DelayedContactsAction
import app.playback.PlaybackState
import app.profilelist.ProfileListBuilder
import app.profiles.ProfileCallback
import app.clock.Strings
import app.threading.Dispatcher
import app.ui.Alerter
import com.seldezo.ui.HistoryImageView
import com.seldezo.ui.MuteRequestCallback
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class BackgroundTask : Runnable {

    /**
     * Types the first slot as AudioRouter; mode 0 later casts it to BluetoothAudioRouter, so other
     * routers fail there.
     */
    constructor(
        router: AudioRouter,
        fourth: Boolean,
        second: Any?,
        third: Any?,
        mode: Int
    ) {
        this.mode = mode
        first = router
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * Takes the Boolean after third, while the next constructor takes it before third; both fill
     * the same fields.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Boolean,
        mode: Int
    ) {
        this.mode = mode
        // Initialize the member variables
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: Any?,
        second: Any?,
        fourth: Boolean,
        third: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    /**
     * Modes 0 through 8 have their own branches, and any other value takes the last branch, which
     * finishes an audio message.
     */
    val mode: Int
    val first: Any?
    val fourth: Boolean
    val second: Any?
    val third: Any?

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0: fourth picks second (an AudioModeTask) or third as the task; a hold
                // with no task (post(null)) has none. taskCount grows before any dispatch attempt.
                val router = first as BluetoothAudioRouter
                router.taskCount++
                val task: Runnable? = if (fourth) {
                    second as AudioModeTask
                } else {
                    third as Runnable?
                }
                // The worker thread is offered the task only when the audio thread declined it; its
                // route update runs either way. Dispatcher runs the task only when neither accepted it.
                val handledByAudioThread = router.tryRunOnAudioThread(task)
                val handledByWorker = router.tryRunOnWorkerThread(if (handledByAudioThread) null else task)
                if (!handledByAudioThread && !handledByWorker && task != null) {
                    Dispatcher.execute(task, null)
                }
            }

            1 -> {
                val source = first as LocationTracker
                val contact = second as Contact
                val locationEvents = third as LocationEvents
                // Runs only while no callback adapter is registered, so a request made while
                // updates are active changes nothing, not even the contact or target.
                if (source.callbackAdapter == null) {
                    source.contact = contact
                    // Held weakly so the tracker does not keep the receiver alive;
                    // LocationDelivery delivers nothing once it has been collected.
                    source.weakTarget = WeakReference(locationEvents)
                    // reset runs after the new contact and target are stored and before updates
                    // start.
                    if (fourth) {
                        source.reset()
                    }
                    val listener = LocationCallbackAdapter(source)
                    source.locationManager.startUpdates(listener)
                    // Recorded only after startUpdates returns, and it is the value the guard
                    // above checks; if startUpdates throws, no adapter is recorded.
                    source.callbackAdapter = listener
                    locationEvents.onLocationRequested(source, contact)
                    source.logger.info("(LOCATION) Getting a location fix")
                }
            }

            2 -> {
                // Mode 2: the source's reference is released right after setImage returns. Mode 3
                // releases the listener the same way.
                val completion = third as Completion
                (first as HistoryImageView).setImage(second as String?, fourth, completion)
                completion.releaseRef()
            }

            3 -> {
                val view = first as HistoryImageView
                val url = second as String?
                val listener = third as ImageLoadListener
                view.setImage(url, fourth, listener)
                listener.release()
            }

            4 -> {
                val client = first as ChatSession
                val channel = second as String?
                val user = third as String?
                val muted = fourth
                // Nothing happens, not even the event dispatch below, unless neither channel nor
                // user satisfies io.valnetra.d_2.p, muting is enabled and user is non-empty.
                if (!io.valnetra.d_2.p(channel) && !io.valnetra.d_2.p(user) && client.userMuting.isEnabled() && !Strings.isEmpty(user)) {
                    val environment = client.networkEnvironment.get() as ClientSession
                    val contacts = client.contactList()
                    if (!client.isStandalone()) {
                        // The report goes out only for a channel found in the contact list, before
                        // any muted-list change, and with no handler or callback, so no reply is
                        // awaited.
                        val channelContact = contacts.findChannel(channel)
                        if (channelContact != null) {
                            val usersCount = channelContact.userCount
                            val command = JSONObject()
                            try {
                                command.put("command", "channel_report_mute")
                                command.put("user", user)
                                command.put("channel", channel)
                                command.put("muted", muted)
                                command.put("users_count", usersCount)
                            } catch (ignored: JSONException) {
                            }
                            val data = Utils.toUtf8Bytes(command.toString())
                            CommandRequest(environment, data).send(null, null)
                        }
                    }
                    val serverInfo = environment.getServerApi()
                    // Leaving this block early skips the server request but still notifies listeners below
                    run skipRequest@{
                        // Protocol above 1 and not standalone: changes go through EditMutedListTask
                        // with pending lists and a 30 s timeout check. Otherwise only local state
                        // changes.
                        if (!client.isStandalone() && serverInfo.getProtocolVersion() > 1) {
                            if (muted) {
                                val excessUsers = ArrayList<String>()
                                if (contacts.isLoaded() && !Strings.isEmpty(user)) {
                                    // The muted list and its pending lists are read and changed
                                    // under this lock; the network request is built and sent after
                                    // the lock is released.
                                    synchronized(contacts.mutedUsers) {
                                        // This path starts no mute while the same user is still in
                                        // pendingUnmutes.
                                        if (contacts.mutedUsers.hasPendingUnmutes() && Utils.findSorted(MutedUser.byName(), user, contacts.mutedUsers.pendingUnmutes) != null) {
                                            return@skipRequest
                                        }
                                        // For example, with nextSequence 41 the entry gets
                                        // sequence 41 and the counter becomes 42; if insertSorted
                                        // reports false, the counter stays 41 and no request is
                                        // sent.
                                        val sequence = contacts.mutedUsers.nextSequence
                                        val entry = MutedUser(user!!, sequence)
                                        if (!Utils.insertSorted(MutedUser.byName(), entry, contacts.mutedUsers)) {
                                            return@skipRequest
                                        }
                                        val mutedUsers = contacts.mutedUsers
                                        mutedUsers.nextSequence = entry.sequence + 1L
                                        SortedUserList.notifyChanged(mutedUsers)
                                        // The same entry also goes into pendingMutes, which the
                                        // unmute branch checks before acting.
                                        Utils.insertSorted(MutedUser.byName(), entry, contacts.mutedUsers.pendingMutes)
                                        // Above 1000 entries the list is trimmed to 1000 in
                                        // sequence order. Each trimmed entry joins pendingUnmutes
                                        // and its name joins excessUsers, so a single request both
                                        // mutes user and unmutes the excess; for example, 1001
                                        // entries trimmed to 1000 leave one excess name.
                                        if (contacts.mutedUsers.size > 1000) {
                                            val removed = ArrayList<MutedUser>()
                                            Utils.trimToSize(MutedUser.bySequence(), contacts.mutedUsers, 1000, removed)
                                            for (index in 0 until removed.size) {
                                                val removedUser = removed[index]
                                                Utils.insertSorted(MutedUser.byName(), removedUser, contacts.mutedUsers.pendingUnmutes)
                                                excessUsers.add(removedUser.name)
                                            }
                                        }
                                    }
                                    // user was already checked as non-empty twice above, so this
                                    // is always a one-name list.
                                    val mutedList = if (!Strings.isEmpty(user)) Collections.singletonList(user) else null
                                    val request = EditMutedListTask(environment, mutedList, excessUsers)
                                    val sessionId = client.sessionId()
                                    // The 30 s check is scheduled before the request is sent, and
                                    // it gets the session id read here along with the same user
                                    // and excess list.
                                    client.timers.get()
                                        .schedule(30000L, DelayedChannelAction(client, sessionId, contacts, user, excessUsers, 0), "check async user mute")
                                    client.log.info("(SMART) Starting to mute $user")
                                    if (!excessUsers.isEmpty()) {
                                        client.log.info("(SMART) Starting to unmute excess $excessUsers")
                                    }
                                    // The reply is handled on client.handler, and its callback
                                    // gets the same session id, contacts, user and excess list as
                                    // the timed check.
                                    request.send(client.handler, MuteRequestCallback(client, request, sessionId, contacts, user, excessUsers, 9))
                                }
                            } else if (contacts.isLoaded() && !Strings.isEmpty(user)) {
                                synchronized(contacts.mutedUsers) {
                                    if (contacts.mutedUsers.hasPendingMutes() && Utils.findSorted(MutedUser.byName(), user, contacts.mutedUsers.pendingMutes) != null) {
                                        return@skipRequest
                                    }
                                    val entry = Utils.removeSorted(MutedUser.byName(), user, contacts.mutedUsers) as MutedUser?
                                        ?: return@skipRequest
                                    // The removed entry moves to pendingUnmutes, which the mute
                                    // branch checks before acting.
                                    Utils.insertSorted(MutedUser.byName(), entry, contacts.mutedUsers.pendingUnmutes)
                                }
                                val unmutedList = if (Strings.isEmpty(user)) null else Collections.singletonList(user)
                                // A null mute list together with a one-name unmute list makes this
                                // an unmute-only request.
                                val request = EditMutedListTask(environment, null, unmutedList)
                                val sessionId = client.sessionId()
                                client.timers.get()
                                    .schedule(30000L, DelayedContactsAction(client, sessionId, contacts, user, 0), "check async user unmute")
                                client.log.info("(SMART) Starting to unmute $user")
                                request.send(client.handler, SmartActionTask(client, sessionId, request, contacts, user, 10))
                            }
                        } else if (!muted) {
                            client.log.info("Unmuting channel user $user")
                            if (client.isStandalone()) {
                                client.accounts.getCurrent().settings.clearName(user!!)
                            } else {
                                synchronized(contacts.mutedUsers) {
                                    if (Utils.removeSorted(MutedUser.byName(), user, contacts.mutedUsers) != null) {
                                        // The flag bit with value 2 is set only when an entry was
                                        // actually removed.
                                        contacts.flags = 2 or contacts.flags
                                    }
                                }
                            }
                        } else {
                            client.log.info("Muting channel user $user")
                            if (client.isStandalone()) {
                                client.accounts.getCurrent().settings.muteUser(user!!)
                            } else {
                                synchronized(contacts.mutedUsers) {
                                    val comparator = MutedUser.byName()
                                    val mutedUsers = contacts.mutedUsers
                                    val sequence = mutedUsers.nextSequence
                                    // The flag bit with value 2 is set when the insert succeeds or
                                    // when trimToSize returns a positive count. nextSequence
                                    // advances only on a successful insert, and notifyChanged runs
                                    // in every case.
                                    if (Utils.insertSorted(comparator, MutedUser(user!!, sequence), mutedUsers)) {
                                        contacts.mutedUsers.nextSequence += 1L
                                        contacts.flags = contacts.flags or 2
                                    }
                                    if (Utils.trimToSize(MutedUser.bySequence(), contacts.mutedUsers, 1000, null) > 0) {
                                        contacts.flags = 2 or contacts.flags
                                    }
                                    SortedUserList.notifyChanged(contacts.mutedUsers)
                                }
                            }
                        }
                    }
                    client.dispatch(ClientEvent(1))
                    val conversation = client.conversations.current()
                    // The muted state is recomputed only for a Channel conversation with no
                    // pending message and an empty draft. For example, when isAllMuted is true it
                    // is set to false; otherwise it follows isMuted for the target's name.
                    if (conversation != null && conversation.target() is Channel && conversation.pendingMessage() == null && Strings.isEmpty(conversation.draftText())) {
                        conversation.setMuted(!client.muteChecker.get().isAllMuted() && client.muteChecker.get().isMuted(conversation.targetName()))
                    }
                }
            }

            // Passes the name in second, the Boolean in fourth and the callback in third; the
            // other arguments are fixed as null, false and false.
            5 -> (first as ChatSession).requestProfiles(second as String?, fourth, null, false, false, third as ProfileCallback?)

            6 -> {
                val received = fourth
                val client = first as ChatSession
                if (received) {
                    // A result is used only when fourth is true and second matches the current
                    // session id, so results for an earlier session are dropped.
                    if (client.sessionId() == second as String?) {
                        client.log.info("Profiles received")
                        val profiles = client.profiles.get()
                        // The list is rebuilt from the profile source, the current account's
                        // profile and the ContactList in third, which may be null.
                        profiles.setProfiles(ProfileListBuilder(client.profileSource(), client.accounts.getCurrent().profile, third as ContactList?).build())
                        val task = ProfilesTask(client, profiles, 1)
                        val launcher = client.profilesLauncher
                        // A scope stored by an earlier delivery is cancelled before the new one
                        // replaces it, so the older ProfilesTask launch is cancelled.
                        val previousScope = launcher.j
                        if (previousScope != null) {
                            previousScope.cancel(null)
                        }
                        val scope = CoroutineScope(Dispatchers.Main)
                        scope.launch { task.invoke() }
                        launcher.j = scope
                    }
                }
            }

            7 -> {
                val item = first as HistoryItem
                val alerter = second as Alerter
                third as HistoryAlerter
                // One alerter call is picked by item type, and each call passes null; type values
                // not listed raise no alert.
                when (item.type) {
                    1 -> alerter.alertVoiceMessage(null)
                    2 -> {
                        val message = item.message
                        // For text, an urgent AlertMessage takes precedence; otherwise fourth
                        // picks the new-text alert over the plain one. For notices, fourth
                        // likewise picks the new-notice alert.
                        val alertMessage = if (message is AlertMessage) message else null
                        if (alertMessage != null && alertMessage.isUrgent) {
                            alerter.alertUrgentText(null)
                        } else if (fourth) {
                            alerter.alertNewText(null)
                        } else {
                            alerter.alertText(null)
                        }
                    }
                    8 -> alerter.alertImage(null)
                    512 -> alerter.alertLocation(null)
                    4096 -> if (fourth) {
                        alerter.alertNewNotice(null)
                    } else {
                        alerter.alertNotice(null)
                    }
                }
            }

            8 -> {
                // Mode 8: the receipt command of an item (SessionMessenger.updateContactItem) has
                // ended. A retry with a store, under the user that sent it, ends by clearing the
                // store, as the other ends of a retry there do.
                val messenger = second as app.messaging.SessionMessenger
                if (fourth && first != null && third == messenger.getUserId()) {
                    messenger.stopPlayback()
                }
            }

            else -> {
                val message = second as AudioMessage
                val session = third as String
                val state = message.state()
                // The message finishes only if its state still equals the state captured in first,
                // its session id still equals third, and fourth is true; a changed state or
                // session leaves it untouched.
                if ((first as PlaybackState?) == state && session == message.session.id() && fourth) {
                    message.finish()
                }
            }
        }
    }
}
