/*
 * Turns contact, channel and moderation requests into work for the client session. Most methods
 * post a task object to kotlin.reflect.d0_2.h, and methods sharing a task type differ only by a
 * trailing integer. A few methods call the ClientSession from networkCoreEnvironmentProvider, the
 * current account or the config directly. Message flow runs through a locked set of
 * ContactMessageListener interceptors in canReceive, canSend and filterMessages, after which
 * notifySync asks the message store to sync. checkContact and checkContactOnline answer at once or
 * schedule a ContactPermissionCheck on the session's wakeLock after a configured delay.
 */
package app.contacts

import app.account.DispatchRunnable
import app.account.TaskRunnable
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.analytics.ChannelType
import app.bus.CodeEventSource
import app.channel.AdhocConversation
import app.core.BackgroundTask
import app.core.DispatchCallback
import app.dispatch.ItemClickHandler
import app.dispatch2.ConfigStore
import app.di.DelegateProvider
import app.function.Callback1
import app.geom.DebugLog
import app.history3.MessageItem
import app.net.ClientSession
import app.notification.ContactInvitationNotificationManager
import app.photo.ImageUtils
import app.provider.Provider2
import app.session.BatchLoadTask
import app.session.ChannelJoinTask
import app.session.ClientActionTask
import app.session.ContactActionTask
import app.session.SessionAction
import app.session.ContactTask2
import app.session.ContactUpdateTask
import app.session.XmppRequest
import app.session.FlagUpdateTask
import app.session.GroupAdminTask
import app.session.ModerationTask
import app.upgrade.ActionLambda
import com.seldezo.ui.ActionRunnable3
import com.seldezo.ui.CreateChannelTask
import com.seldezo.ui.EmergencyTask
import com.seldezo.ui.PresenterTask
import kotlin.math.max

/**
 * Each provider is resolved with get() at every call rather than held, and its result is cast to
 * the type that method expects, so a provider yielding another type throws ClassCastException at
 * that call.
 */
class ContactActionController(
    private val networkCoreEnvironmentProvider: Provider2,
    private val pttBusProvider: Provider2,
    private val accountsProvider: DelegateProvider,
    internal val cryptoProvider: Provider2,
    internal val customizationsProvider: Provider2,
    private val activeAccount: AccountSupplier,
    private val config: ConfigStore,
    private val contactInvitationNotificationManagerProvider: Provider2
) : ContactManager {

    /**
     * The set keeps insertion order and has no duplicates, so interceptors are consulted in the
     * order they were first added. Every access in this class locks the set itself, and outside
     * code touching this public field should take the same monitor.
     */
    val interceptors = LinkedHashSet<ContactMessageListener>()

    /**
     * Built on the first getChannelList call by ContactListsInitializer with 0. The default lazy
     * mode is synchronized, so the initializer runs at most once even with concurrent callers.
     */
    private val contactListLazy = lazy(ContactListsInitializer(this, 0))

    /**
     * Works like contactListLazy but is created with 1 and read by getContactList.
     */
    private val sessionLazy = lazy(ContactListsInitializer(this, 1))

    /**
     * Called in this class after interceptors have been told of added or loaded messages, and
     * after the contact visits in logout and removeContact return true.
     */
    fun notifySync() {
        (networkCoreEnvironmentProvider.get() as ClientSession).messageStore.triggerSync()
    }

    /**
     * Posts a SessionAction task. deleteChannel, exitChannel, forgetUser and ignoreUser post
     * the same task type and differ only by the trailing integer.
     */
    override fun addContact(name: String) {
        // When kotlin.reflect.d0_2.h is null, nothing is posted and no error is reported. The
        // other let-based methods below behave the same way, while requestChannel runs onFailure
        // instead.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(SessionAction(clientSession, name, 7))
        }
    }

    /** Sends an add_contact request for each name (ChatSession.addContacts); ContactTask2's mode 0 blocked them. */
    override fun addContacts(usernames: List<Any>) {
        // Each element becomes a name through toString, and the request is tagged
        // ChannelType.SEARCH_USER whatever its origin.
        kotlin.reflect.d0_2.h?.addContacts(usernames.map { it.toString() }, app.analytics.ChannelType.SEARCH_USER)
    }

    override fun addInterceptor(interceptor: ContactMessageListener) {
        // Adding an interceptor that is already present changes nothing, including its position.
        // The lock makes the add wait while canReceive, canSend or filterMessages is iterating.
        synchronized(interceptors) {
            interceptors.add(interceptor)
        }
    }

    /**
     * onResult may run synchronously (true for a local profile, false for a delay below 1 ms) or
     * later from the wakeLock handler, so callers must handle both. Example: a configured delay of
     * 1500 posts ContactPermissionCheck with 0 to run 1500 ms later, while -20 is clamped by max
     * to 0 and answers false at once.
     */
    override fun checkContact(contact: Contact, onResult: Callback1) {
        val clientSession = networkCoreEnvironmentProvider.get() as ClientSession
        if (clientSession.getProfile().isLocal) {
            onResult.invoke(true)
            return
        }
        // toInt truncates a fraction, so 0.9 becomes 0 and counts as no delay.
        val millis = max(0, (config.offlineAlertDelayFlow().value as Number).toInt())
        if (millis < 1) {
            onResult.invoke(false)
        } else {
            val executorHandler = clientSession.wakeLock
            // The delay is passed both to the check and as the post delay. checkContactOnline uses
            // the same check class with 1 as its final argument instead of 0.
            executorHandler.postDelayed(ContactPermissionCheck(contact, clientSession, onResult, millis, 0), millis.toLong())
        }
    }

    /**
     * muteUserFor and blockUser post the same ModerationTask and differ only in the final
     * argument: kind 0 gags the user (channel_mute), kind 1 blocks the user (channel_block).
     */
    override fun muteUserFor(channelId: String?, username: String?, duration: Long) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ModerationTask(clientSession, channelId, username, duration, 0))
        }
    }

    override fun blockUser(channelId: String?, username: String?, duration: Long) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ModerationTask(clientSession, channelId, username, duration, 1))
        }
    }

    override fun releaseMessage(contact: Contact, message: MessageItem) {
        // Runs the same DispatchCallback that canReceive builds, but directly, without
        // interceptors, and discards its result.
        DispatchCallback(contact, message, 1, this).invoke()
    }

    /**
     * Returns false when some interceptor claims the message, and that interceptor gets a lambda
     * it can call to run the dispatch later. Otherwise the dispatch runs here and its result
     * decides. Example: with interceptors A and B, if A returns true, B is skipped and the answer
     * is false. If both return false, dispatchCallback() runs once, after the lock is released.
     */
    override fun canReceive(contact: Contact, message: MessageItem): Boolean {
        val dispatchCallback = DispatchCallback(contact, message, 1, this)
        synchronized(interceptors) {
            // Once an interceptor accepts the message, the remaining ones are not asked.
            var allHandled = false
            for (interceptor in interceptors) {
                // The loop still walks the whole set after a claim, but the short-circuiting ||
                // stops tryHandleMessage from being called again.
                if (allHandled || interceptor.tryHandleMessage(contact, message) { dispatchCallback() }) {
                    allHandled = true
                }
            }
            if (allHandled) {
                return false
            }
        }
        // This runs outside the interceptor lock, and the cast requires the callback's invoke to
        // yield a Boolean.
        return dispatchCallback() as Boolean
    }

    override fun canSend(contact: Contact, message: MessageItem): Boolean {
        // A contact without access to the message rejects it before any interceptor or sync runs.
        if (!contact.hasAccess(message)) return false
        synchronized(interceptors) {
            for (interceptor in interceptors) {
                // All interceptors are told in order, and none can veto. Afterwards the store is
                // synced and true is returned.
                interceptor.onMessageAdded(contact, message)
            }
        }
        notifySync()
        return true
    }

    /**
     * Uses code 6; addContact, exitChannel, forgetUser and ignoreUser pass 7, 1, 5 and 3 to the
     * same SessionAction.
     */
    override fun deleteChannel(name: String) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(SessionAction(clientSession, name, 6))
        }
    }

    override fun deleteChannelHistory(channel: Group2) {
        // ContactActionTask codes in this class are 2 here, 0 in subscribeChannel and 1 in
        // closeChannel.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactActionTask(clientSession, channel, 2))
        }
    }

    override fun exitChannel(channel: Group2) {
        // Only the channel's name is passed, unlike deleteChannelHistory, which hands over the
        // Group2 itself.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(SessionAction(clientSession, channel.name, 1))
        }
    }

    override fun filterMessages(contact: Contact, messages: List<MessageItem>): List<MessageItem> {
        // When filterItems leaves nothing, interceptors and the sync are skipped and the empty
        // list is returned. Otherwise interceptors receive the filtered list, not the input.
        val updatedMessages = contact.filterItems(messages)
        if (updatedMessages.isNotEmpty()) {
            synchronized(interceptors) {
                for (interceptor in interceptors) {
                    interceptor.onMessagesLoaded(contact, updatedMessages)
                }
            }
            notifySync()
        }
        return updatedMessages
    }

    override fun forgetUser(name: String) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(SessionAction(clientSession, name, 5))
        }
    }

    /**
     * Casts the lazy value built with 0, which throws ClassCastException if the initializer
     * produced another type.
     */
    override fun getChannelList(): ChannelKeyFunction = contactListLazy.value as ChannelKeyFunction

    override fun getContactList(): ContactNameFunction = sessionLazy.value as ContactNameFunction

    override fun recordSearch(query: String?, count: Int) {
        // A null or empty query is ignored; otherwise the query goes to the current account's
        // settings through addRecentSearch.
        if (query.isNullOrEmpty()) return
        (accountsProvider.get() as AccountManager2).getCurrent().settings.addRecentSearch(query)
    }

    override fun ignoreUser(name: String) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(SessionAction(clientSession, name, 3))
        }
    }

    override fun inviteContact(contact: Contact) {
        // Posts PresenterTask with 1; blockContact posts the same task with 2.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(PresenterTask(clientSession, contact, 1))
        }
    }

    /** Whether the session's pipe to its supernode is read now. */
    override fun isConnected(): Boolean = (networkCoreEnvironmentProvider.get() as ClientSession).config.isRunning()

    /**
     * Whether contacts can't be muted (the contact-mute setting): the contact menus then offer no
     * mute, the rows show no muted mark and a mute does nothing.
     */
    override fun isLoggedIn(): Boolean = config.getDisableContactMute().value

    /** Whether an account is signed in (the "signedIn" flag that the session keeps). */
    override fun isReady(): Boolean = config.signedInFlag().value

    override fun joinChannels(channels: List<Any>) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            if (clientSession.connectionState.isConnected() && channels.isNotEmpty()) {
                clientSession.postTask(DispatchRunnable(clientSession, clientSession.sessionId, 24, channels))
            }
        }
    }

    /**
     * Methods using GroupAdminTask differ only by its trailing number: 0 joinChannel, 2
     * authorizeChannel, 3 setChannelPasshash, 4 revokeAccess, 5 promoteUser, 6 grantAccess, 7
     * demoteUser, 8 unblockUser, 9 unbanUser, 10 banUser, 11 kickUser and 13 unmuteUser.
     */
    override fun kickUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 11))
        }
    }

    override fun leaveChannel(channel: Group2) {
        // Nothing is posted here: disconnectChannel is called on the caller's thread with both
        // flags false.
        kotlin.reflect.d0_2.h?.disconnectChannel(channel, false, false)
    }

    override fun logout() {
        // The repository visit with ActionLambda(this, 3) decides the outcome, and the store is
        // synced only when the visit returns true.
        if ((accountsProvider.get() as AccountManager2).getCurrent().contactRepository.visitContacts(ActionLambda(this, 3))) {
            notifySync()
        }
    }

    override fun muteChannel(channel: Group2, isMuted: Boolean) {
        // FlagUpdateTask codes are 0 here, 1 in setChannelEnabled and 2 in setChannelListening.
        // The Boolean is the flag's new value.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(FlagUpdateTask(clientSession, channel, isMuted, 0))
        }
    }

    override fun promoteUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 5))
        }
    }

    override fun redeemCode(code: String, flags: Int) {
        // The code and flags go to the task unchanged, with a trailing 4.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(androidx.activity.f_2(clientSession, code, flags, 4))
        }
    }

    override fun refreshContacts() {
        // Code 87 is recorded only when resetCount returns true; clearContacts and removeRecent
        // record the same code.
        if ((contactInvitationNotificationManagerProvider.get() as ContactInvitationNotificationManager).resetCount()) {
            DebugLog.recordCode(87, pttBusProvider.get() as CodeEventSource)
        }
    }

    override fun reconnect() {
        // ClientActionTask takes its code first and the session second, the reverse of the other
        // tasks here.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ClientActionTask(28, clientSession))
        }
    }

    override fun rejectInvitations(fromUsernames: List<Any>?) {
        // A null or empty list sends nothing. Otherwise the edit request is built and sent from
        // the calling thread with the session from networkCoreEnvironmentProvider, so
        // kotlin.reflect.d0_2.h plays no part. NavEffect with 0 handles the answer, while
        // acceptInvitations uses outgoing_channel_invite_list and 1.
        if (fromUsernames?.isNotEmpty() == true) {
            val clientSession = networkCoreEnvironmentProvider.get() as ClientSession
            val editListRequest = XmppRequest.createEditList(clientSession, "invite_list", null, fromUsernames)
            val host = clientSession.getHost()
            editListRequest.send(null, NavEffect(editListRequest, clientSession, host, 0))
        }
    }

    override fun clearContacts() {
        val accountRepository = activeAccount.invoke()?.contactRepository
        // Code 87 is recorded only when there is an active account whose repository is empty; no
        // account, or a non-empty repository, does nothing.
        if (accountRepository != null && accountRepository.isEmpty()) {
            DebugLog.recordCode(87, pttBusProvider.get() as CodeEventSource)
        }
    }

    /** Removes the contact: the session asks the server (remove_contact), whose answer takes it off the list. */
    override fun removeContact(contact: Contact) {
        // The deletion is posted only when kotlin.reflect.d0_2.h is non-null, but the local visit
        // below runs in either case.
        kotlin.reflect.d0_2.h?.let { clientSession -> clientSession.postTask { clientSession.deleteContact(contact) } }
        // When visitMatching with ItemClickHandler(8, ...) returns true, the store is synced.
        if (contact.visitMatching(ItemClickHandler(8, this, contact))) {
            notifySync()
        }
    }

    /** ContactTask2 declines the names in one decline_contact request (any mode but 0 and 1). */
    override fun declineContactRequests(usernames: List<String>) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactTask2(clientSession, usernames, 2))
        }
    }

    /** ContactTask2 mode 0 blocks the contacts. */
    override fun blockContactRequests(usernames: List<String>) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactTask2(clientSession, usernames, 0))
        }
    }

    /** Removes each named user of the contact list as removeContact does. */
    override fun removeContacts(usernames: List<Any>) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            usernames.forEach { name -> clientSession.contactRepository.findUser(name.toString())?.let { removeContact(it) } }
        }
    }

    override fun removeInterceptor(interceptor: ContactMessageListener) {
        // The removal waits for any iteration in progress, so an interceptor being removed during
        // canReceive is still asked about that message.
        synchronized(interceptors) {
            interceptors.remove(interceptor)
        }
    }

    override fun requestChannel(channel: Group2, onSuccess: Runnable?, onFailure: Runnable?) {
        // This is the only method here with a path for a null session: onFailure runs at once on
        // the caller's thread. The task receives onFailure before onSuccess, with code 22.
        val clientSession = kotlin.reflect.d0_2.h
        if (clientSession != null) {
            clientSession.postTask(TaskRunnable(clientSession, channel, onFailure, onSuccess, 22))
        } else {
            onFailure?.run()
        }
    }

    override fun revokeAccess(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 4))
        }
    }

    override fun setChannelListening(channel: Group2, isListening: Boolean) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(FlagUpdateTask(clientSession, channel, isListening, 2))
        }
    }

    override fun setContactMuted(contact: Contact, isMuted: Boolean) {
        // The Boolean is the new muted state, and the trailing 6 goes to the task unchanged.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(androidx.work.impl.a_2(clientSession, contact, isMuted, 6))
        }
    }

    override fun setChannelEnabled(channel: Group2, isEnabled: Boolean) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(FlagUpdateTask(clientSession, channel, isEnabled, 1))
        }
    }

    override fun setChannelAlerts(channel: Group2, alertType: Int, callback: Callback1?) {
        // The callback may be null and is handed to the task as given, with code 8.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ActionRunnable3(clientSession, channel, alertType, callback, 8))
        }
    }

    override fun setChannelPasshash(channel: Group2, passhash: String) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            val channelName = channel.name
            // A name that ImageUtils.isEmpty reports empty, or that AdhocConversation.isTempId
            // marks temporary, posts nothing and tells no caller. Otherwise GroupAdminTask 3 gets
            // the pass hash in its user slot.
            if (!ImageUtils.isEmpty(channelName) && !AdhocConversation.isTempId(channelName)) {
                clientSession.postTask(GroupAdminTask(clientSession, channelName, passhash, 3))
            }
        }
    }

    override fun setEmergency(channel: Group2, isEmergency: Boolean, isSystemEmergency: Boolean) {
        // Passes channel.name with code 2, whereas startEmergency passes the Group2 itself with
        // code 1.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(EmergencyTask(clientSession, channel.name, isEmergency, isSystemEmergency, 2))
        }
    }

    override fun setUserAuthorized(username: String, enabled: Boolean, contactType: ChannelType?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            // An accepted contact request comes from a user who is no contact yet: authorizing adds the user.
            if (enabled && clientSession.contactRepository.findUser(username) == null) {
                // Example: enabling unknown user x with a null contactType calls addContacts([x],
                // INVITATION), and the return leaves the whole function without posting a
                // BackgroundTask.
                clientSession.addContacts(listOf(username), contactType ?: ChannelType.INVITATION)
                return
            }
            // Disabling a user, or enabling a user already known, posts BackgroundTask mode 5 with
            // null in its fourth slot.
            clientSession.postTask(BackgroundTask(clientSession, username, enabled, null, 5))
        }
    }

    override fun setUserMuted(channelId: String?, username: String?, duration: Boolean) {
        // The Boolean named duration fills the slot where setUserAuthorized passes null, with mode
        // 4.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(BackgroundTask(clientSession, channelId, username, duration, 4))
        }
    }

    override fun blockContact(contact: Contact) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(PresenterTask(clientSession, contact, 2))
        }
    }

    override fun subscribeChannel(channel: Group2) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactActionTask(clientSession, channel, 0))
        }
    }

    override fun acceptInvitationCodes(senders: List<Any>, invitationCodes: List<Any>) {
        // Uses BatchLoadTask mode 0 here and 1 in batchJoin; both lists reach the task unchanged.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(BatchLoadTask(clientSession, senders, invitationCodes, 0))
        }
    }

    override fun acceptInvitations(fromUsernames: List<Any>?) {
        if (fromUsernames?.isNotEmpty() == true) {
            val clientSession = networkCoreEnvironmentProvider.get() as ClientSession
            val editListRequest = XmppRequest.createEditList(clientSession, "outgoing_channel_invite_list", null, fromUsernames)
            val host = clientSession.getHost()
            editListRequest.send(null, NavEffect(editListRequest, clientSession, host, 1))
        }
    }

    override fun unbanUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 9))
        }
    }

    override fun closeChannel(channel: Group2) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactActionTask(clientSession, channel, 1))
        }
    }

    override fun unblockUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 8))
        }
    }

    override fun unmuteUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 13))
        }
    }

    override fun demoteUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 7))
        }
    }

    override fun banUser(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 10))
        }
    }

    override fun addChannelFromSource(name: String, password: String?, removeChannel: Boolean, source: ChannelType) {
        // ContactUpdateTask runs with mode 1; a null password and the source are passed as given.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ContactUpdateTask(clientSession, name, password, removeChannel, source, 1))
        }
    }

    override fun authorizeChannel(channel: Group2, code: String?) {
        // Uses the channel's name and puts the code in the user slot, with GroupAdminTask 2.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channel.name, code, 2))
        }
    }

    /**
     * A null result from io.valnetra.d_2.w, or no active account, answers false. Settings mode
     * checks the settings' blocked names instead of the contact repository.
     */
    override fun isBlocked(username: String?): Boolean {
        val nullIfEmpty = io.valnetra.d_2.w(username) as String? ?: return false
        val account = activeAccount.invoke() ?: return false
        if (account.isSettingsMode()) {
            return account.settings.hasName(nullIfEmpty)
        }
        return account.contactRepository.isBlocked(nullIfEmpty)
    }

    override fun batchJoin(channelNames: List<String>, passwordHashes: List<Any?>) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(BatchLoadTask(clientSession, channelNames, passwordHashes, 1))
        }
    }

    override fun joinChannel(channel: String) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            if (clientSession.connectionState.isConnected() && !ImageUtils.isEmpty(channel)) {
                clientSession.postTask(GroupAdminTask(clientSession, clientSession.sessionId, channel, 0))
            }
        }
    }

    override fun startEmergency(channel: Group2, isEmergency: Boolean, isSystemEmergency: Boolean) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(EmergencyTask(clientSession, channel, isEmergency, isSystemEmergency, 1))
        }
    }

    override fun updateChannel(name: String, password: String?, type: ConversationComparator, updatePassword: Boolean, updateOwner: Boolean, ownerCode: String?, owners: EntryListener?) {
        // ChannelJoinTask takes no trailing code, and every argument passes through unchanged.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(ChannelJoinTask(clientSession, name, password, type, updatePassword, updateOwner, ownerCode, owners))
        }
    }

    override fun createChannel(name: String, password: String?, type: ConversationComparator, ownerCode: String?, owners: EntryListener?) {
        // Takes the same inputs as updateChannel minus the two update flags, with
        // CreateChannelTask code 6.
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(CreateChannelTask(clientSession, name, password, type, ownerCode, owners, 6))
        }
    }

    override fun grantAccess(channelId: String?, username: String?) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(GroupAdminTask(clientSession, channelId, username, 6))
        }
    }

    /**
     * The contact leaves the account's recents and its entry the history store, whose entries the
     * recents tab lists: the tab loads its rows again (code 87, as after a contact list refresh).
     */
    override fun removeRecent(contact: Contact) {
        // Without an active account or contact list this step is skipped, yet the history entry is
        // still removed and code 87 is still recorded.
        activeAccount.invoke()?.contactList()?.removeRecent(contact)
        (app.ui.AppServices.recentsProvider.get() as app.history.HistoryStore).remove(contact.getId())
        DebugLog.recordCode(87, pttBusProvider.get() as CodeEventSource)
    }

    override fun checkContactOnline(contact: Contact, onResult: Callback1) {
        val executorHandler = networkCoreEnvironmentProvider.get() as ClientSession
        if (executorHandler.getProfile().isLocal) {
            onResult.invoke(true)
            return
        }
        // Follows the same flow as checkContact, but the delay comes from
        // offlineLocationDelayFlow. Example: 0 answers false at once, and 3000 posts the check
        // 3000 ms later.
        val millis = max(0, (config.offlineLocationDelayFlow().value as Number).toInt())
        if (millis < 1) {
            onResult.invoke(false)
            return
        }
        val wakeLock = executorHandler.wakeLock
        // The final argument 1 distinguishes this check from checkContact's 0.
        wakeLock.postDelayed(ContactPermissionCheck(contact, executorHandler, onResult, millis, 1), millis.toLong())
    }
}
