package app.contacts

import app.analytics.ChannelType
import app.function.Callback1
import app.history3.MessageItem

/**
 * The contact and channel actions of the signed-in account; ContactActionController does them.
 */
interface ContactManager {
    fun addContact(name: String)
    fun addContacts(usernames: List<Any>)
    fun addInterceptor(interceptor: ContactMessageListener)
    fun checkContact(contact: Contact, onResult: Callback1)
    fun muteUserFor(channelId: String?, username: String?, duration: Long)
    fun blockUser(channelId: String?, username: String?, duration: Long)
    fun canReceive(contact: Contact, message: MessageItem): Boolean
    fun canSend(contact: Contact, message: MessageItem): Boolean
    /** Applies a message that an interceptor held back, as canReceive does when none holds it. */
    fun releaseMessage(contact: Contact, message: MessageItem)
    /** Adds a message that came with the history to the contact, through the interceptors as [canReceive] does. */
    fun addContactMessage(contact: Contact, message: MessageItem) {
        canReceive(contact, message)
    }
    /** Marks the contact's message as played, so that the contact counts it as read. */
    fun markAsPlayed(contact: Contact, message: MessageItem) {
        message.setRead(true)
        contact.updateMessage(message)
    }
    /** Unblocks the user of that name at the server (SessionAction 6), as the profile's unblock does. */
    fun deleteChannel(name: String)
    /**
     * Deletes the channel: the session asks the server to remove it (ChatSession.deleteContact).
     * [onDone] runs once the deletion is sent, [onFailure] when it can't be, with no name, no
     * session or no connection.
     */
    fun deleteChannel(channel: Group2, onDone: Runnable?, onFailure: Runnable?) {
        val session = kotlin.reflect.d0_2.h
        if (channel.name.isNullOrEmpty() || session == null || !isConnected()) {
            onFailure?.run()
        } else {
            session.postTask { session.deleteContact(channel) }
            onDone?.run()
        }
    }
    fun deleteChannelHistory(channel: Group2)
    fun exitChannel(channel: Group2)
    fun filterMessages(contact: Contact, messages: List<MessageItem>): List<MessageItem>
    /** Whether the contact takes up this one message, as filterMessages does for a list. */
    fun canHandle(contact: Contact, message: MessageItem): Boolean = filterMessages(contact, listOf(message)).isNotEmpty()
    fun forgetUser(name: String)
    fun getChannelList(): ChannelKeyFunction
    fun getContactList(): ContactNameFunction
    fun ignoreUser(name: String)
    /** Keeps a search that found people to invite among the account's recent searches; count is how many it picked. */
    fun recordSearch(query: String?, count: Int)
    fun inviteContact(contact: Contact)
    fun isConnected(): Boolean
    fun isLoggedIn(): Boolean
    /** Whether the contacts can be used: the account is signed in, so its contact list is loaded. */
    fun isReady(): Boolean
    fun joinChannels(channels: List<Any>)
    fun kickUser(channelId: String?, username: String?)
    fun leaveChannel(channel: Group2)
    fun logout()
    fun muteChannel(channel: Group2, isMuted: Boolean)
    fun promoteUser(channelId: String?, username: String?)
    fun redeemCode(code: String, flags: Int)
    fun refreshContacts()
    fun reconnect()
    fun rejectInvitations(fromUsernames: List<Any>?)
    fun clearContacts()
    fun removeContact(contact: Contact)
    fun removeContacts(usernames: List<Any>)
    fun removeInterceptor(interceptor: ContactMessageListener)
    fun requestChannel(channel: Group2, onSuccess: Runnable?, onFailure: Runnable?)
    fun revokeAccess(channelId: String?, username: String?)
    fun setChannelListening(channel: Group2, isListening: Boolean)
    fun setContactMuted(contact: Contact, isMuted: Boolean)
    fun setChannelEnabled(channel: Group2, isEnabled: Boolean)
    /** Connects the channel, as its row's connect button does ([setEmergency], EmergencyTask kind 2). */
    fun connect(channel: Group2, byUser: Boolean, silent: Boolean) = setEmergency(channel, byUser, silent)
    /** Disconnects the channel, as its row's connect button does ([startEmergency], EmergencyTask kind 1). */
    fun disconnect(channel: Group2, byUser: Boolean, silent: Boolean) = startEmergency(channel, byUser, silent)
    /** connect and disconnect for any Group: only a Group2 holds the channel state to switch. */
    fun connectChannel(channel: Group, byUser: Boolean, silent: Boolean) { if (channel is Group2) connect(channel, byUser, silent) }
    fun disconnectChannel(channel: Group, byUser: Boolean, silent: Boolean) { if (channel is Group2) disconnect(channel, byUser, silent) }
    fun setChannelAlerts(channel: Group2, alertType: Int, callback: Callback1?)
    fun setChannelPasshash(channel: Group2, passhash: String)
    /** Keeps the password hash on the channel without joining again, as when an invite brought the password. */
    fun setPassword(channel: Group2, passhash: String) = channel.setPassword(passhash)
    /** Joins the channel again with the password hash that the user typed. */
    fun reconnectWithPassword(channel: Group2, passhash: String) = setChannelPasshash(channel, passhash)
    fun setEmergency(channel: Group2, isEmergency: Boolean, isSystemEmergency: Boolean)
    fun setUserAuthorized(username: String, enabled: Boolean, contactType: ChannelType?)
    fun setUserMuted(channelId: String?, username: String?, duration: Boolean)
    fun blockContact(contact: Contact)
    fun subscribeChannel(channel: Group2)
    fun acceptInvitationCodes(senders: List<Any>, invitationCodes: List<Any>)
    fun acceptInvitations(fromUsernames: List<Any>?)
    fun unbanUser(channelId: String?, username: String?)
    fun closeChannel(channel: Group2)
    fun unblockUser(channelId: String?, username: String?)
    fun unmuteUser(channelId: String?, username: String?)
    fun demoteUser(channelId: String?, username: String?)
    fun banUser(channelId: String?, username: String?)
    fun addChannelFromSource(name: String, password: String?, removeChannel: Boolean, source: ChannelType)
    fun authorizeChannel(channel: Group2, code: String?)
    fun isBlocked(username: String?): Boolean
    fun batchJoin(channelNames: List<String>, passwordHashes: List<Any?>)
    fun joinChannel(channel: String)
    fun startEmergency(channel: Group2, isEmergency: Boolean, isSystemEmergency: Boolean)
    fun updateChannel(name: String, password: String?, type: ConversationComparator, updatePassword: Boolean, updateOwner: Boolean, ownerCode: String?, owners: EntryListener?)
    fun createChannel(name: String, password: String?, type: ConversationComparator, ownerCode: String?, owners: EntryListener?)
    fun grantAccess(channelId: String?, username: String?)
    fun checkContactOnline(contact: Contact, onResult: Callback1)

    /** Takes the contact out of the signed-in account's recents (see ContactRepository.recents). */
    fun removeRecent(contact: Contact)

    /**
     * The location screen's names for [checkContactOnline]: once the offline location delay has
     * passed, [onResult] learns whether [contact] (a user, or a channel of the work network) is
     * still offline.
     */
    fun register(contact: Contact, onResult: (Any?) -> Unit) =
        checkContactOnline(contact, object : Callback1 {
            override fun invoke(p1: Any?): Any? = onResult(p1)
        })

    fun registerMesh(contact: Contact, onResult: (Any?) -> Unit) = register(contact, onResult)

    /** A user that the signed-in account reported is blocked, so that it reaches the account no more. */
    fun handleReportedContact(contact: Contact) = blockContact(contact)

    /**
     * A channel that the signed-in account reported goes onto its blocked channels list (what
     * [forgetUser] does in ContactActionController).
     */
    fun handleReportedChannel(name: String) = forgetUser(name)

    /**
     * Asks the server for a channel's profile again, as [subscribeChannel] does ([requestChannel]
     * would remove the channel); [onDone] runs once the request is queued. A contact that is no
     * channel has nothing to ask for. The request always goes to the server, so [force] changes
     * nothing.
     */
    fun refresh(contact: Contact, onDone: Runnable?, force: Boolean) {
        if (contact is Group2) subscribeChannel(contact)
        onDone?.run()
    }

    /** Accepts a channel invitation: the channel is added with the invitation's [code]. */
    fun acceptInvitation(name: String, code: String?, notify: Boolean, source: ChannelType) =
        addChannelFromSource(name, code, notify, source)

    /** Declines the incoming channel invitations: the channels leave the invite list, as [rejectInvitations] edits it. */
    fun declineChannelInvites(channelNames: List<String>) = rejectInvitations(channelNames)

    /** Takes the trusted role from [username] in the channel named [channelId] (remove_trusted). */
    fun removeTrusted(channelId: String?, username: String?) = postUserAction(channelId, username, 6)

    /** Takes the moderator role from [username] in the channel named [channelId] (remove_moderator). */
    fun removeModerator(channelId: String?, username: String?) = postUserAction(channelId, username, 13)

    /** Takes the administrator role from [username] in the channel named [channelId] (remove_admin). */
    fun removeAdmin(channelId: String?, username: String?) = postUserAction(channelId, username, 5)

    /** Gives [username] the trusted role in the channel named [channelId] (add_trusted). */
    fun addTrusted(channelId: String?, username: String?) = postUserAction(channelId, username, 11)

    /** Gives [username] the moderator role in the channel named [channelId] (add_moderator). */
    fun addModerator(channelId: String?, username: String?) = postUserAction(channelId, username, 9)

    /** Gives [username] the administrator role in the channel named [channelId] (add_admin). */
    fun addAdmin(channelId: String?, username: String?) = postUserAction(channelId, username, 8)

    /** Lifts the gag on [username] in the channel named [channelId] (channel_unmute). */
    fun removeGag(channelId: String?, username: String?) = postUserAction(channelId, username, 7)

    /** Allows or refuses images in the channel: its images flag, as the channel settings' images spinner sets it. */
    fun setLinked(channel: Group2, enabled: Boolean) = postFlagUpdate(channel, enabled, 1)

    /** Allows or refuses text messages in the channel: its allow_text_messages flag. */
    fun setReadOnly(channel: Group2, enabled: Boolean) = postFlagUpdate(channel, enabled, 2)

    /** Sets the channel's alert mode, as [setChannelAlerts] does; [onResult] learns whether the server took it. */
    fun setSortOrder(channel: Group2, alertType: Int, onResult: (Any?) -> Any?) =
        setChannelAlerts(channel, alertType, object : Callback1 {
            override fun invoke(p1: Any?): Any? = onResult(p1)
        })

    /** Runs the FlagUpdateTask of flag [kind] on the running session. */
    private fun postFlagUpdate(channel: Group2, enabled: Boolean, kind: Int) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(app.session.FlagUpdateTask(clientSession, channel, enabled, kind))
        }
    }

    /** Runs the GroupAdminTask user [mode] on the running session, as ContactActionController posts them. */
    private fun postUserAction(channelId: String?, username: String?, mode: Int) {
        kotlin.reflect.d0_2.h?.let { clientSession ->
            clientSession.postTask(app.session.GroupAdminTask(clientSession, channelId, username, mode))
        }
    }
    /** Declines the users' contact requests; they are kept from asking again. */
    fun declineContactRequests(usernames: List<String>)
    /** Blocks the users whose contact requests are pending. */
    fun blockContactRequests(usernames: List<String>)
    /** The contact requests have been seen: their count starts over, as [refreshContacts] does. */
    fun clearContactRequestNotifications() = refreshContacts()
    /** The channel invitations have been seen: the same invitation count starts over. */
    fun clearChannelInviteNotifications() = refreshContacts()
}
