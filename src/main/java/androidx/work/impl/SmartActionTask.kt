/*
 * Runs one of many small jobs chosen by kind: it copies a periodic-work enqueue result onto an
 * operation, sends invitations, searches contacts, renames an adhoc conversation, cleans up a
 * failed tunnel, applies or rolls back contact-list changes after a session request, applies
 * channel admin details, removes a channel, changes the password, or sends a text to a user or
 * channel. The six untyped fields are cast inside each branch, so callers must put every argument
 * in the slot that branch reads, and a wrong type fails only when run executes. Most ChatSession
 * branches act only while the connection state reports isCallPaused and the stored session id
 * still equals the current one, so a result that arrives after the session changed is dropped. The
 * secondary constructors reorder their parameters into these slots before delegating.
 */
package androidx.work.impl

import app.analytics.ChannelType
import androidx.work.Operation
import androidx.work.WorkRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import callbacks.Callback
import callbacks.Callback1
import channel.Channel
import channel.ChatItem
import app.channel.ClassedRoleEntry
import app.channel.ContactList
import channel.User
import app.clock.Strings
import com.seldezo.ui.AddUserCallbacks
import com.seldezo.ui.CallbackDispatcher
import com.seldezo.ui.DeferredAction2
import com.seldezo.ui.InviteSharer
import app.contacts.Adhoc
import app.contacts.ChannelRole2
import contacts.Contact
import app.contacts.ContactBlocklist
import app.contacts.ContactDetails
import app.contacts.ContactSearchHandler
import app.contacts.Group2
import app.core3.ParseUtils
import app.event.ButtonMessage
import app.event.ChannelMessage
import app.event.ContactSetEvent
import app.event.Event
import app.event.StringEvent
import io.valnetra.d_2
import app.lifecycle.AppLifecycleMonitor
import app.log.AppUtils
import app.messages.BaseEntryRef
import app.messages.OutgoingMessage
import messages.SendCallback
import app.messages.ServiceClient
import app.messaging.ChannelSendTask2
import app.messaging.MessageSender
import app.messaging.SessionMessenger
import app.net.ClientSession
import app.net.ProtocolException2
import org.json.JSONArray
import org.json.JSONObject
import app.photo.ImageUtils
import search.SearchResult
import app.session.AddContactRequest
import app.session.AdhocController
import app.session.AudioRouteController
import app.session.ChannelAlertRequest
import session.ChatSession
import app.session.ConversationCommand
import app.session.EditMutedListTask
import app.session.OutgoingTunnel
import app.session.PacketRequest
import app.session.ProfilesRequest
import app.session.RemoveChannelRequest
import app.session.RemoveContactTask
import app.session.RenameTask
import app.session.RetryRequest
import session.SearchResultsHolder
import session.SessionRequest
import app.session.TunnelSetupTask
import session.UnblockChannelRequest
import app.session.UnblockContactsRequest

/**
 * Runnable whose action is selected by [kind]; the other fields carry the arguments of that action.
 */
class SmartActionTask(
    @JvmField val owner: Any?,
    @JvmField val text: Any?,
    @JvmField val data: Any?,
    @JvmField val callback: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Builds a kind 2 task: holder goes to owner, query to text, handler to data, onResult to
     * callback and session to extra, which are the slots the search branch casts.
     */
    constructor(holder: SearchResultsHolder?, handler: ContactSearchHandler?, onResult: Callback1?, session: ClientSession?, query: String?) :
        this(holder, query, handler, onResult, session, 2)

    /**
     * Puts the session id in text and the request in data, the slots the ChatSession branches
     * read, and passes the kind through unchanged.
     */
    constructor(chatSession: ChatSession?, request: SessionRequest?, sessionId: String?, callback: Any?, extra: Any?, kind: Int) :
        this(chatSession, sessionId, request, callback, extra, kind)

    /**
     * Kind 18 matches no listed branch, so tasks built here always run the else branch that sends
     * a text message; sessionId is compared there with the environment's user id.
     */
    constructor(sessionId: String?, messenger: SessionMessenger?, sendCallback: SendCallback?, contact: Contact?, text: String?) :
        this(messenger, sessionId, sendCallback, contact, text, 18)

    /**
     * Only the branch for kind runs; any kind outside 0 to 17 falls to the else branch. The casts
     * happen inside each branch, so a mismatched field is not detected at construction, only when
     * that branch executes.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The work manager enqueues the unique periodic work under the name, or updates the
                // work that holds it; the given operation ends as that one does.
                val operation = this.data as OperationImpl
                val result = (this.owner as WorkManagerImpl).enqueueUniquelyNamedPeriodic(
                    this.text as String,
                    this.extra as WorkRequest
                ).result
                // Runnable::run runs the listener directly on the thread that completes the
                // future, with no executor in between.
                result.addListener({
                    try {
                        // get() does not block here because the listener fires only after
                        // completion; it rethrows the stored failure so the catch blocks can
                        // classify it.
                        result.get()
                        operation.markState(Operation.SUCCESS)
                    } catch (e: ExecutionException) {
                        // ExecutionException wraps the real failure, so its cause is recorded when
                        // present, with the wrapper itself as the fallback.
                        operation.markState(Operation.State.FAILURE(e.cause ?: e))
                    } catch (e: CancellationException) {
                        // A cancelled enqueue is also reported as a failure, so the operation
                        // never stays without a final state after this listener runs.
                        operation.markState(Operation.State.FAILURE(e))
                    }
                }, Runnable::run)
            }
            // The dialog is dismissed and the activity finished first; the rest of the branch
            // still uses the same activity reference for the registry and the invitation call.
            1 -> {
                val callbacks = this.owner as AddUserCallbacks
                val activity = callbacks.activity
                activity.dismissDialogHolder()
                activity.finish()
                // Without a current account nothing further happens: no search is recorded and no
                // invitation is sent.
                val account = activity.accountSupplierProvider.get().invoke()
                if (account != null) {
                    val clock = Strings.logger
                    val query = this.text as String?
                    val isQueryEmpty = d_2.p(query)
                    val selected = this.data as ArrayList<String>?
                    val owners = this.callback as ArrayList<String>?
                    if (!isQueryEmpty) {
                        // Null lists count as zero. For example, with three selected names and a
                        // null owners list, the search is recorded with a count of 3.
                        val selectedSize = selected?.size ?: 0
                        val ownersSize = owners?.size ?: 0
                        activity.receiverRegistry.recordSearch(query, selectedSize + ownersSize)
                    }
                    // Runs whenever an account exists, whether or not the query was recorded
                    // above; both lists are passed as they are, including null.
                    InviteSharer.sendInvitations(
                        activity,
                        account.username,
                        this.extra as String?,
                        selected,
                        owners,
                        ChannelType.SEARCH_USER
                    )
                }
            }
            // Results already held by the holder win; the server is queried only when that list is
            // null or empty.
            2 -> {
                val results = this.owner as SearchResultsHolder
                val handler = this.data as ContactSearchHandler
                val callback = this.callback as Callback1
                val query = this.text as String
                val cachedResults = results.results as ArrayList<*>?
                val searchResults: List<*>?

                if (cachedResults != null && cachedResults.isNotEmpty()) {
                    // Each cached SearchResult becomes a User built with the constant 2, its
                    // display name and an empty string; no server call is made on this path.
                    searchResults = cachedResults.map { contact ->
                        User(2, (contact as SearchResult).displayName, "")
                    }
                } else {
                    // With no active account the search yields null, which is turned into an empty
                    // list before the callback.
                    val account = handler.activeAccount.invoke()
                    if (account != null) {
                        val clientSession = this.extra as ClientSession
                        val serverApi = clientSession.getServerApi()
                        // Email search is tried first; the phone search runs only when it returns
                        // null or an empty list, and whatever the phone search returns is used as
                        // is.
                        val emailResults = serverApi.searchContactsByEmail(account, query)
                        searchResults = if (emailResults != null && emailResults.isNotEmpty()) {
                            emailResults
                        } else {
                            serverApi.searchContactsByPhone(account, query)
                        }
                    } else {
                        searchResults = null
                    }
                }
                // The callback is invoked once per run of this branch, and receives an empty list
                // instead of null.
                callback.invoke(searchResults ?: emptyList<Any>())
            }
            // The rename proceeds only when text equals the session's host and the profile reports
            // isAvailable; otherwise the task does nothing.
            3 -> {
                val adhocController = this.owner as AdhocController
                val clientSession = this.data as ClientSession
                val host = clientSession.getHost()
                val details = this.text as String

                if (details == host && clientSession.getProfile().isAvailable()) {
                    val account = clientSession.getAccount()
                    val contactRepository = account.contactRepository
                    val adhoc = this.callback as Adhoc
                    // The lookup uses the adhoc's name with the constant 4; when no contact is
                    // found the branch ends without sending anything.
                    val contact = contactRepository.getContactByName(adhoc.name, 4)
                    if (contact != null) {
                        val newName = this.extra as String?
                        (contact as ChatItem).setConversationName(newName)
                        // The local conversation name is set and an alert sent before the command
                        // is submitted; the RenameTask of kind 1 receives the controller, host,
                        // session, command, contact and adhoc, and is passed as submit's second
                        // argument.
                        clientSession.sendAlert(true, contact)
                        val command = ConversationCommand(clientSession, contact.name, newName)
                        command.submit(null, RenameTask(adhocController, details, clientSession, command, contact, adhoc, 1))
                    }
                }
            }
            // Cleanup runs only when the setup task reports that it was not sent; a sent task
            // leaves the tunnel in place.
            4 -> {
                val controller = this.owner as AudioRouteController
                val task = this.text as TunnelSetupTask
                if (!task.sent) {
                    val tunnel = this.data as OutgoingTunnel?
                    controller.logger.error("Failed to start $tunnel")
                    val callContext = controller.tunnelManager
                    val contact = this.callback as ContactDetails?
                    callContext.removeTunnel(contact)
                    // When iosBackground is false the contact must be non-null, since the !! below
                    // throws NullPointerException for a null contact.
                    if (!task.iosBackground) {
                        val name = contact!!.name
                        val serviceClient = this.extra as ServiceClient
                        serviceClient.setDisplayName(name)
                    }
                }
            }
            // Guards apply in order: the connection reports isCallPaused, the add request is not
            // done, the stored session id equals the current one, and the matching user exists and
            // is locked.
            5 -> {
                val chatSession = this.owner as ChatSession
                val connectionState = chatSession.connectionState
                if (connectionState.isCallPaused) {
                    val request = this.data as AddContactRequest
                    if (!request.done) {
                        val currentSessionId = chatSession.getSessionId()
                        if ((this.text as String) == currentSessionId) {
                            val tempUser = this.extra as ChatItem?
                            val contactList = this.callback as ContactList
                            // getEquivalent maps the temporary item to the list's own entry, so
                            // removal, events and blocklisting act on the stored object.
                            val user = contactList.getEquivalent(tempUser)
                            if (user != null && user.isLocked()) {
                                // The entry is removed and its connect result set to false before
                                // the ContactSetEvent is dispatched; it is then logged and added
                                // to the blocklist taken from cloudProvider.
                                contactList.removeEntry(user)
                                user.onConnectResult(false)
                                chatSession.dispatch(ContactSetEvent(user, true, true, connectionState.isThrottled))
                                chatSession.logger.error("(SMART) Failed to add $user (${request.errorMessage})")
                                (chatSession.cloudProvider.get() as ContactBlocklist).addToBlocklist(user)
                            }
                        }
                    }
                }
            }
            // Mirrors kind 5 for a removal, but the entry stays in the list: it is only given
            // onPingResult(false) and redispatched, nothing is blocklisted, and the guard checks
            // isCompleted instead of isLocked.
            6 -> {
                val chatSession = this.owner as ChatSession
                val connectionState = chatSession.connectionState
                if (connectionState.isCallPaused) {
                    val request = this.data as RemoveContactTask
                    if (!request.done) {
                        val currentSessionId = chatSession.getSessionId()
                        if ((this.text as String) == currentSessionId) {
                            val tempUser = this.extra as Contact?
                            val contactList = this.callback as ContactList
                            val user = contactList.getEquivalent(tempUser)
                            if (user != null && user.isCompleted) {
                                user.onPingResult(false)
                                chatSession.dispatch(ContactSetEvent(user, true, true, connectionState.isThrottled))
                                // The log names the temporary item passed in, not the equivalent
                                // found in the list.
                                chatSession.logger.error("(SMART) Failed to remove $tempUser (${request.errorMessage})")
                            }
                        }
                    }
                }
            }
            // Unlike kinds 5 and 6, this applies an acknowledged request rather than rolling back
            // an unfinished one: the group's position takes the request's level.
            7 -> {
                val chatSession = this.owner as ChatSession
                val connectionState = chatSession.connectionState
                if (connectionState.isCallPaused) {
                    val request = this.data as ChannelAlertRequest
                    if (request.acknowledged) {
                        val currentSessionId = chatSession.getSessionId()
                        if ((this.text as String) == currentSessionId) {
                            val contactList = this.callback as ContactList
                            val sessionId = this.extra as String?
                            val group = contactList.findGroup(sessionId)
                            if (group != null) {
                                group.position = request.level
                                chatSession.dispatch(ContactSetEvent(group, true, false, connectionState.isThrottled))
                            }
                        }
                    }
                }
            }
            // The session id is compared ignoring case here, whereas the other branches use exact
            // equality; the pause check comes after the id check.
            8 -> {
                val chatSession = this.owner as ChatSession
                if ((this.text as String).equals(chatSession.getSessionId(), true)) {
                    val connectionState = chatSession.connectionState
                    if (connectionState.isCallPaused) {
                        // data is the request JSON, read only for its details string used in log
                        // lines; callback names the action and extra carries that action's
                        // arguments.
                        val request = this.data as JSONObject
                        val details = request.optString("details")
                        val action = this.callback as String

                        val details2 = this.extra as JSONObject
                        val logger = chatSession.logger

                        // Action names match ignoring case, in the order listed; an unknown action
                        // leaves everything unchanged.
                        when {
                            action.equals("add_contact", true) -> {
                                val name = details2.optString("name")
                                // optString yields an empty string for a missing name; the lookup
                                // happens only when ImageUtils.isEmpty(name) is false.
                                if (!ImageUtils.isEmpty(name)) {
                                    val isChannel = details2.optBoolean("channel")
                                    val accountAuth = chatSession.getContactRepository()
                                    val entry = if (isChannel) accountAuth.findChannelByName(name) else accountAuth.findUserByName(name)
                                    // Rollback applies only if the entry still reports
                                    // hasAction(1); endAction(1, false) closes it, then the entry
                                    // is removed, redispatched and blocklisted as in kind 5.
                                    if (entry != null && entry.hasAction(1)) {
                                        accountAuth.removeEntry(entry)
                                        entry.endAction(1, false)
                                        chatSession.dispatch(ContactSetEvent(entry, true, true, connectionState.isThrottled))
                                        logger.info("(SMART) Rollback add $entry ($details)")
                                        (chatSession.cloudProvider.get() as ContactBlocklist).addToBlocklist(entry)
                                    }
                                }
                            }
                            action.equals("remove_contact", true) -> {
                                val name = details2.optString("name")
                                if (!ImageUtils.isEmpty(name)) {
                                    val accountAuth = chatSession.getContactRepository()
                                    val isChannel = details2.optBoolean("channel")
                                    val entry = if (isChannel) accountAuth.findChannelByName(name) else accountAuth.findUserByName(name)
                                    // endAction's result only decides whether the rollback is
                                    // logged; for a remove rollback no event is dispatched and
                                    // nothing is taken out of the repository.
                                    if (entry?.endAction(2, true) == true) {
                                        logger.info("(SMART) Rollback remove $entry ($details)")
                                    }
                                }
                            }
                            // One branch serves both actions: block picks removeIgnored and
                            // unblock picks removeIgnoredFrom, each given the same completed list
                            // that then decides the log and the event.
                            action.equals("block_contact", true) || action.equals("unblock_contact", true) -> {
                                val block = action.equals("block_contact", true)
                                val nameObj = details2.opt("name")
                                // name may be a single string or an array. For example ["a", "",
                                // "b"] yields [a, b]; an array with no usable entries, an empty
                                // string or any other type yields null and ends the branch.
                                val names = when (nameObj) {
                                    is String -> if (!ImageUtils.isEmpty(nameObj)) arrayListOf(nameObj) else null
                                    is JSONArray -> ArrayList<String>().apply {
                                        for (i in 0 until nameObj.length()) {
                                            val entry = nameObj.optString(i, null)
                                            if (!ImageUtils.isEmpty(entry)) add(entry)
                                        }
                                    }.takeIf { it.isNotEmpty() }
                                    else -> null
                                }
                                if (names != null) {
                                    val completed = ArrayList<String>()
                                    val accountAuth = chatSession.getContactRepository()
                                    if (block) accountAuth.removeIgnored(names, false, completed) else accountAuth.removeIgnoredFrom(names, false, completed)
                                    // The log and Event(75) happen only when completed is
                                    // non-empty after the repository call.
                                    if (completed.isNotEmpty()) {
                                        logger.info("(SMART) Rollback ${if (block) "block " else "unblock "}$completed ($details)")
                                        chatSession.dispatch(Event(75))
                                    }
                                }
                            }
                            // Rollback needs a non-empty name and a non-empty value object; only
                            // the keys of value are used, never their contents.
                            action.equals("edit_buddy_list", true) -> {
                                val name = details2.optString("name")
                                val options = details2.optJSONObject("value")
                                if (options != null && options.length() > 0 && name.isNotEmpty()) {
                                    val keys = options.keys()
                                    val type = details2.optString("item")
                                    val accountAuth = chatSession.getContactRepository()
                                    var entry: ChatItem? = null
                                    // item is compared exactly with "user" and "channel"; any
                                    // other value finds no entry, yet the sync check below still
                                    // runs.
                                    if (type == "user") {
                                        val user = accountAuth.findUserByName(name)
                                        if (user != null) {
                                            while (keys.hasNext()) {
                                                val param = keys.next()
                                                // For a user only full_name is rolled back, through
                                                // endAction(3, false); every other key is skipped.
                                                if (param != null && param.equals("full_name", true) && user.endAction(3, false)) {
                                                    logger.info("(SMART) Rollback renaming $user ($details)")
                                                    entry = user
                                                }
                                            }
                                        }
                                    } else if (type == "channel") {
                                        val channel = accountAuth.findChannelByName(name)
                                        if (channel != null) {
                                            while (keys.hasNext()) {
                                                val param = keys.next()
                                                if (param != null) {
                                                    // Each known key has its own action number: images
                                                    // uses 4, ignore_untrusted uses 5 with true and also
                                                    // resets the repository, allow_text_messages uses 6.
                                                    when {
                                                        param.equals("images", true) -> if (channel.endAction(4, false)) { logger.info("(SMART) Rollback image flag for $channel ($details)"); entry = channel }
                                                        param.equals("ignore_untrusted", true) -> if (channel.endAction(5, true)) { accountAuth.reset(); logger.info("(SMART) Rollback ignore untrusted for $channel ($details)"); entry = channel }
                                                        param.equals("allow_text_messages", true) -> if (channel.endAction(6, false)) { logger.info("(SMART) Rollback texts flag for $channel ($details)"); entry = channel }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // At most one event is dispatched, however many keys were
                                    // rolled back for the entry.
                                    if (entry != null) chatSession.dispatch(ContactSetEvent(entry, true, false, connectionState.isThrottled))
                                    // The account state sync runs whenever the repository is
                                    // loaded, even if no key was rolled back.
                                    if (accountAuth.isLoaded()) chatSession.syncAccountState()
                                }
                            }
                            // Each name in mute goes to addMuted and each in unmute to
                            // removeMuted, both with false; a log line is written only for names
                            // where the call returns true.
                            action.equals("edit_muted_list", true) -> {
                                val mutedList = ParseUtils.toStringList(1, details2.opt("mute"))
                                val unmutedList = ParseUtils.toStringList(1, details2.opt("unmute"))
                                val accountAuth = chatSession.getContactRepository()
                                mutedList?.forEach { if (accountAuth.addMuted(it as String, false, null, null)) logger.info("(SMART) Rollback mute user $it ($details)") }
                                unmutedList?.forEach { if (accountAuth.removeMuted(it as String, false, null)) logger.info("(SMART) Rollback unmute user $it ($details)") }
                            }
                            // Only the listed list names are handled; the blocked channel list
                            // changes the repository, while the invitation lists only produce log
                            // lines.
                            action.equals("edit_list", true) -> {
                                val listName = details2.optString("name")
                                when {
                                    listName.equals("blocked_channels_list", true) -> {
                                        // extractStrings reads the "name" field of each element in
                                        // add and rem; the ?. calls below skip a null result.
                                        val add = ParseUtils.extractStrings("name", details2.optJSONArray("add"))
                                        val rem = ParseUtils.extractStrings("name", details2.optJSONArray("rem"))
                                        val accountAuth = chatSession.getContactRepository()
                                        // Names from add are passed to addBlockedChannel and names
                                        // from rem to removeBlocked, and each is logged only when
                                        // its call returns true.
                                        add?.forEach { if (accountAuth.addBlockedChannel(it as String, false, null, null)) logger.info("(SMART) Rollback block channel $it ($details)") }
                                        rem?.forEach { if (accountAuth.removeBlocked(it as String, false, null)) logger.info("(SMART) Rollback unblock channel $it ($details)") }
                                    }
                                    listName.equals("invite_list", true) -> {
                                        val added = ParseUtils.extractStrings("channelname", details2.optJSONArray("add"))
                                        val removed = ParseUtils.extractStrings("channelname", details2.optJSONArray("rem"))
                                        // A single channel is logged by name, several channels as
                                        // the list's string form.
                                        added?.let { if (it.size == 1) logger.info("(SMART) Rollback adding an incoming invitation to channel ${it[0] as String?} ($details)") else logger.info("(SMART) Rollback adding incoming invitations to channels $it ($details)") }
                                        removed?.let { if (it.size == 1) logger.info("(SMART) Rollback removing an incoming invitation to channel ${it[0] as String?} ($details)") else logger.info("(SMART) Rollback removing incoming invitations to channels $it ($details)") }
                                    }
                                    listName.equals("outgoing_channel_invite_list", true) -> {
                                        val added = ParseUtils.extractStrings("channelname", details2.optJSONArray("add"))
                                        val removed = ParseUtils.extractStrings("channelname", details2.optJSONArray("rem"))
                                        added?.let { if (it.size == 1) logger.info("(SMART) Rollback adding an outgoing invitation to channel ${it[0] as String?} ($details)") else logger.info("(SMART) Rollback adding outgoing invitations to channels $it ($details)") }
                                        removed?.let { if (it.size == 1) logger.info("(SMART) Rollback removing an outgoing invitation to channel ${it[0] as String?} ($details)") else logger.info("(SMART) Rollback removing outgoing invitations to channels $it ($details)") }
                                    }
                                    // For the user invitation lists only a log line is written;
                                    // nothing in the repository changes.
                                    listName.equals("incoming_contact_invite_list", true) -> {
                                        logger.info("(SMART) Rollback editing the list of incoming user invitations ($details)")
                                    }
                                    listName.equals("outgoing_contact_invite_list", true) -> {
                                        logger.info("(SMART) Rollback editing the list of outgoing user invitations ($details)")
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only when the request stopped and the connection reports isCallPaused, then
            // only for the same session id.
            9 -> {
                val chatSession = this.owner as ChatSession
                val request = this.data as UnblockContactsRequest
                if (request.stopped && chatSession.connectionState.isCallPaused) {
                    if ((this.text as String) == chatSession.getSessionId()) {
                        val completed = ArrayList<String>()
                        (this.callback as ContactList).removeIgnored(this.extra as MutableList<String>?, false, completed)
                        // Only a non-empty completed list leads to Event(96) and the error log.
                        if (completed.isNotEmpty()) {
                            chatSession.dispatch(Event(96))
                            val reqErrorMessage = request.errorMessage
                            chatSession.logger.error("(SMART) Failed to block $completed ($reqErrorMessage)")
                        }
                    }
                }
            }
            // The entry in extra is removed from the muted list; the error log and
            // ButtonMessage(1) happen only when removeMuted returns true.
            10 -> {
                val chatSession = this.owner as ChatSession
                val request = this.data as EditMutedListTask
                if (request.stopped && chatSession.connectionState.isCallPaused) {
                    if ((this.text as String) == chatSession.getSessionId()) {
                        val contactList = this.callback as ContactList
                        val sessionId = this.extra as String?
                        if (contactList.removeMuted(sessionId, false, null)) {
                            val reqErrorMessage = request.errorMessage
                            chatSession.logger.error("(SMART) Failed to unmute $sessionId ($reqErrorMessage)")
                            chatSession.dispatch(ButtonMessage(1))
                        }
                    }
                }
            }
            11 -> {
                val chatSession = this.owner as ChatSession
                val request = this.data as UnblockContactsRequest
                // Same as kind 9 except that it rolls back with removeIgnoredFrom, dispatches event
                // 75 and logs an unblock failure.
                if (request.stopped && chatSession.connectionState.isCallPaused) {
                    if ((this.text as String) == chatSession.getSessionId()) {
                        val completed = ArrayList<String>()
                        (this.callback as ContactList).removeIgnoredFrom(this.extra as MutableList<String>?, false, completed)
                        if (completed.isNotEmpty()) {
                            chatSession.dispatch(Event(75))
                            val reqErrorMessage = request.errorMessage
                            chatSession.logger.error("(SMART) Failed to unblock $completed ($reqErrorMessage)")
                        }
                    }
                }
            }
            // The log is written as soon as the session id matches, before checking that the
            // channel exists or that the profiles loaded.
            12 -> {
                val chatSession = this.owner as ChatSession
                if ((this.text as String) == chatSession.getSessionId()) {
                    val sessionId = this.data as String?
                    chatSession.logger.info("Received admin details for channel $sessionId")
                    val contactList = this.callback as ContactList
                    val channel = contactList.findChannelByName(sessionId)
                    val request = this.extra as ProfilesRequest
                    // All channel updates need both a found channel and request.loaded; the
                    // StringEvent at the end is dispatched either way.
                    if (channel != null && request.loaded) {
                        val ownerName = request.owner as String? ?: ""
                        // isMe compares the owner with the current account's username through
                        // Contact.namesEqual; a null owner becomes an empty string first.
                        val isMe = Contact.namesEqual(ownerName, chatSession.accountManager.getCurrent().username)
                        // shouldSyncState and isOwnerUnchanged are captured before the setters
                        // below run, so they compare against the channel's earlier values.
                        val shouldSyncState = (isMe != channel.isSynced())
                        channel.setPinned(isMe)
                        val isOwnerUnchanged = ownerName == channel.ownerName
                        channel.ownerName = ownerName
                        // Null lists from the request are replaced by empty ones before they reach
                        // the channel.
                        channel.setBlockedUsers(request.moderators ?: ArrayList<Any?>())
                        channel.setAdmins(request.admins ?: ArrayList<String?>())

                        val stateHolder = chatSession.stateHolder
                        val selection = stateHolder.getChannelUser()
                        // Roles are recomputed only when the open contact is this channel and a
                        // channel user is selected; each role is then added or removed to match
                        // the channel.
                        if (channel.equalsContact(stateHolder.getContact()) && selection != null) {
                            val username = selection.getName() ?: ""
                            if (channel.isOwner(username)) {
                                stateHolder.addRole(username, ChannelRole2.ROLE_MODER)
                            } else {
                                stateHolder.removeRole(username, ChannelRole2.ROLE_MODER)
                            }
                            if (channel.hasMember(username)) {
                                stateHolder.addRole(username, ChannelRole2.ROLE_ADMIN)
                            } else {
                                stateHolder.removeRole(username, ChannelRole2.ROLE_ADMIN)
                            }
                        }

                        // isClosed is read before setMentionOnly and setHidden2. The event fires
                        // if the sync test differs, the owner changed or the channel was not
                        // closed; for example, same owner, same sync state and a closed channel
                        // give no event.
                        val isClosed = channel.isClosed()
                        channel.setMentionOnly(true)
                        channel.setHidden2(false)
                        if (shouldSyncState || !isOwnerUnchanged || !isClosed) {
                            chatSession.dispatch(ContactSetEvent(channel, false, false, chatSession.connectionState.isThrottled))
                        }
                    }
                    chatSession.dispatch(StringEvent(request.target as String?))
                }
            }
            // On success the Runnable in extra runs and the one in data is ignored; on failure
            // only the data Runnable runs.
            13 -> {
                val chatSession = this.owner as ChatSession
                val request = this.text as RemoveChannelRequest
                if (request.succeeded) {
                    val accountAuth = chatSession.getContactRepository()
                    // let always runs here, so a null group is still passed to getEquivalent.
                    val contact = (this.callback as Group2?).let { accountAuth.getEquivalent(it) }
                    if (contact != null) {
                        // A protocolVersion above 1 updates the repository directly with the
                        // request's clts and a sync; version 1 or lower goes through
                        // chatSession.removeContact. Both paths then blocklist the contact.
                        if (request.protocolVersion > 1) {
                            accountAuth.setLastUpdated(request.clts)
                            accountAuth.removeEntry(contact)
                            if (accountAuth.isLoaded()) chatSession.syncAccountState()
                            chatSession.dispatch(ContactSetEvent(true, true, true, chatSession.connectionState.isThrottled))
                        } else {
                            chatSession.removeContact(contact)
                        }
                        (chatSession.cloudProvider.get() as ContactBlocklist).addToBlocklist(contact)
                    }
                    (this.extra as Runnable?)?.run()
                    // The ChannelMessage is dispatched for the group passed in, even when no
                    // equivalent was found in the repository.
                    chatSession.dispatch(ChannelMessage(this.callback as Group2))
                } else {
                    (this.data as Runnable?)?.run()
                }
            }
            // The list's equivalent replaces the passed group only when it is a Channel, so the
            // log and setAccessLevel act on the stored object in that case.
            14 -> {
                val chatSession = this.owner as ChatSession
                if (chatSession.connectionState.isCallPaused) {
                    if ((this.text as String) == chatSession.getSessionId()) {
                        val contactList = this.data as ContactList
                        var contact: Contact = this.callback as Group2
                        val equivalent = contactList.getEquivalent(contact)
                        if (equivalent is Channel) {
                            contact = equivalent
                        }
                        val request = this.extra as RetryRequest
                        if (!request.succeeded) {
                            val reqErrorMessage = request.errorMessage
                            chatSession.logger.error("Failed to disconnect from $contact ($reqErrorMessage)")
                        } else {
                            // Access level 0 is set only on success; a failed request is only
                            // logged.
                            contact.setAccessLevel(0)
                        }
                    }
                }
            }
            15 -> {
                // ChangePasswordActivity passes the new password before the old one.
                val oldPassword = this.data as String?
                val newPassword = this.text as String?
                val chatSession = this.owner as ChatSession
                val accountManager = chatSession.accountManager
                // This branch reads isPaused, not isCallPaused as elsewhere; when it is false the
                // dispatcher gets code 5 and no server call is made.
                val isCallPaused = chatSession.connectionState.isPaused
                val onResult = this.extra as CallbackDispatcher
                if (!isCallPaused) {
                    onResult.invoke(5)
                } else {
                    // A ProtocolException2 hands its code to onResult and returns, skipping the
                    // account replacement, Event(12) and the deferred action.
                    val account = try {
                        chatSession.sessionProvider.get().getServerApi()
                            .updatePassword(oldPassword, newPassword, accountManager.getCurrent(), ChatSession.getCustomizations())
                    } catch (e: ProtocolException2) {
                        onResult.invoke(e.code)
                        return
                    }
                    // The account returned by the server replaces the current one first, so
                    // Event(12) and the deferred action both run after the replacement.
                    accountManager.replace(account)
                    chatSession.dispatch(Event(12))
                    (this.callback as DeferredAction2).invoke()
                }
            }
            // Same pattern as kind 10 for a blocked channel: the error log and Event(58) happen
            // only when removeBlocked returns true.
            16 -> {
                val chatSession = this.owner as ChatSession
                val request = this.data as UnblockChannelRequest
                if (request.stopped && chatSession.connectionState.isCallPaused) {
                    if ((this.text as String) == chatSession.getSessionId()) {
                        val contactList = this.callback as ContactList
                        val channelName = this.extra as String?
                        if (contactList.removeBlocked(channelName, false, null)) {
                            val reqErrorMessage = request.errorMessage
                            chatSession.logger.error("(SMART) Failed to unblock channel $channelName ($reqErrorMessage)")
                            chatSession.dispatch(Event(58))
                        }
                    }
                }
            }
            // The chat item is looked up by calling the Callback1 in callback with the key in
            // extra; the rollback needs it to still report hasAction(3).
            17 -> {
                val chatSession = this.owner as ChatSession
                val connectionState = chatSession.connectionState
                if (connectionState.isCallPaused) {
                    val request = this.data as PacketRequest
                    if (!request.done) {
                        if ((this.text as String) == chatSession.getSessionId()) {
                            val key = this.extra as String?
                            val chatItem = (this.callback as Callback1).invoke(key) as ChatItem?
                            if (chatItem != null && chatItem.hasAction(3)) {
                                chatItem.endAction(3, false)
                                chatSession.dispatch(ContactSetEvent(chatItem, true, false, connectionState.isThrottled))
                                chatSession.logger.error("(SMART) Failed to rename $chatItem (${request.errorMessage})")
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for kind 18 from the third constructor and for any other unmatched kind.
                val chatId = this.text as String
                val messenger = this.owner as SessionMessenger
                val user = this.callback as Contact
                val environment = messenger.environment
                val sourceCallback = this.data as SendCallback?

                if (chatId != environment.getUserId()) {
                    // When the stored id is not the environment's user id, the send is abandoned
                    // and the callback told false.
                    sourceCallback?.complete(false)
                } else {
                    // MessageSender is built with the constant 2; shouldPlaySounds below is true
                    // only while the app is not in the foreground.
                    val messageSender = MessageSender(messenger, 2)
                    val isForeground = (messenger.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).isForeground()
                    val cryptoEngine = messenger.cryptoProvider
                    val clock = messenger.clock
                    val text = this.extra as String?

                    if (user is ContactDetails) {
                        val shouldPlaySounds = !isForeground
                        val cleanText = ParseUtils.normalizeWhitespace(text)
                        // When the history store has no ContactDetails equivalent, the method
                        // completes sourceCallback with false and returns here.
                        val localUser = messenger.getHistoryStore().resolveContact(user) as? ContactDetails ?: run {
                            sourceCallback?.complete(false)
                            return
                        }
                        // isConnected is read once, and that single value decides how the history
                        // item is stored, whether a notification entry is recorded and which send
                        // path follows.
                        val isConnected = environment.isReady()
                        val sentTime = clock.uptimeMillis()
                        val pendingItem = messenger.getPendingItem()
                        // With no pending item there is no history item, so both ids then come
                        // from cryptoEngine instead.
                        val historyItem = pendingItem?.addTextMessage(cleanText, localUser, sentTime, isConnected, 1)
                        val sourceId = historyItem?.uumid ?: cryptoEngine.newUumid()
                        val messageId = if (historyItem != null) historyItem.id else cryptoEngine.generateId()
                        val analyticsEvents = AppUtils.buildTextSentEvent(localUser, cleanText, sourceId, shouldPlaySounds, null)
                        for (event in analyticsEvents) messenger.getAudioEngine().sendEvent(event)
                        messenger.getVoiceSettings().onTextMessage(OutgoingMessage(localUser, historyItem))
                        // A notification entry is recorded when the message was stored in history
                        // or can go out now. When offline with no history item, updateDelivery is
                        // used instead.
                        if (historyItem != null || isConnected) {
                            messenger.getNotificationManager().addOutgoingText(localUser, sentTime, cleanText, messageId, 1)
                        }
                        if (isConnected) {
                            historyItem?.markSent(true)
                            // When the user is dirty the branch returns here, sending only for
                            // favorites and without calling sourceCallback itself.
                            if (localUser.isDirty()) {
                                if (localUser.isFavorite) {
                                    // sendText reports on an entry callback: success is a send to one recipient.
                                    val entryCallback = sourceCallback?.let { cb ->
                                        object : BaseEntryRef {
                                            override fun onResult(success: Boolean) = cb.onResult(success)
                                            override fun onSent() = cb.onSent(1)
                                        }
                                    }
                                    messageSender.sendText(localUser, historyItem, cleanText, entryCallback, sentTime, messageId, sourceId, false)
                                }
                                return
                            } else {
                                // A connected user that is not dirty gets an error logged and
                                // falls through to the completion below.
                                environment.getMediaPlayer().error("Can't send user text message ($localUser is not a valid user)")
                            }
                        } else {
                            // Offline path: the status is updated with the message id, and a send
                            // failure is marked only if a notification entry already exists for
                            // that id.
                            messenger.updateTranscriptionStatus(messageId, "can't send while not online", false, true)
                            if (messenger.getNotificationManager().findByHistoryId(localUser, messageId) != null) {
                                messenger.getNotificationManager().markSendFailed(localUser, messageId, false)
                            }
                            // A stored history item is requeued and the callback finished rather
                            // than completed with false.
                            if (historyItem != null) {
                                pendingItem?.requeueWithDelay(historyItem, false, false)
                                sourceCallback?.finish()
                                return
                            }
                        }
                        // Reached from the connected non-dirty case and the offline case without a
                        // history item; updateDelivery runs only for the second.
                        if (historyItem == null) {
                            messenger.getNotificationManager().updateDelivery(localUser, messageId, 1, clock.uptimeMillis())
                        }
                        sourceCallback?.complete(false)
                    } else if (user is Group2) {
                        val shouldPlaySounds = !isForeground
                        val localChannel = messenger.getHistoryStore().resolveContact(user) as? Group2
                        if (localChannel == null) {
                            sourceCallback?.complete(false)
                        } else if (environment.isOnline() && !localChannel.isPinned()) {
                            sourceCallback?.complete(false)
                        } else {
                            val cleanText = ParseUtils.normalizeWhitespace(text)
                            val sentTime = clock.uptimeMillis()
                            val pendingItem = messenger.getPendingItem()
                            val historyItem = pendingItem?.addTextMessage(cleanText, localChannel, sentTime, false, 0)
                            val messageId = if (historyItem != null) historyItem.id else cryptoEngine.generateId()
                            val sourceId = historyItem?.uumid ?: cryptoEngine.newUumid()
                            val analyticsEvents = AppUtils.buildTextSentEvent(localChannel, cleanText, sourceId, shouldPlaySounds, messenger.getChannelName(user))
                            for (event in analyticsEvents) messenger.getAudioEngine().sendEvent(event)
                            messenger.getVoiceSettings().onTextMessage(OutgoingMessage(localChannel, historyItem))
                            messenger.getNotificationManager().addOutgoingText(localChannel, sentTime, cleanText, messageId, 1)
                            // Sending needs a ready environment and status 2; ChannelSendTask2
                            // receives sourceCallback, so completion is left to that task.
                            if (environment.isReady() && localChannel.status == 2) {
                                val itemTask = messageSender.environment.createChannelHistoryItem(localChannel, cleanText, messageId, sentTime, sourceId)
                                itemTask.start(ChannelSendTask2(itemTask, messageSender, pendingItem, historyItem, sentTime, localChannel, messageId, sourceCallback, user))
                            } else {
                                // Here the status update gets a null id, unlike the user path, and
                                // the history item's status is set with 1 when one exists.
                                messenger.updateTranscriptionStatus(null, "can't send while not online", false, true)
                                if (pendingItem != null && historyItem != null) {
                                    pendingItem.updateStatus(historyItem, 1, sentTime)
                                }
                                messenger.getNotificationManager().updateDelivery(localChannel, messageId, 1, sentTime)
                                sourceCallback?.complete(false)
                            }
                        }
                        // Expiry and the auto-disconnect notice run for every channel attempt,
                        // including rejected ones, because they sit outside the inner branches.
                        user.setExpiry(clock.currentTimeMillis())
                        messenger.channelAutoDisconnectProvider.get().onChannelChanged(user)
                    }
                }
            }
        }
    }
}
