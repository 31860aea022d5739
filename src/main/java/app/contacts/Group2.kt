package app.contacts

/**
 * A Contact with channel or group state: membership, roles, bans, invites, flags and counters.
 */
interface Group2 : Contact, Group {
    fun isClosed(): Boolean
    fun isFrozen(): Boolean
    fun isModerated(): Boolean
    /** Whether the user holds the moderator role in the channel (ChannelRole2.ROLE_MODER; see isOwned). */
    fun isModerator(): Boolean = isOwned()
    /** A channel that a live message can be streamed to directly (see getLowLatencyAddress). */
    fun isLowLatency(): Boolean = getLowLatencyAddress() != null
    /** The channel's own limit on a voice message, in seconds; 0 or less leaves the config's limit. */
    fun getMaxMessageDuration(): Int
    fun setMaxMessageDuration(seconds: Int)
    fun isReadOnly(): Boolean
    fun isHidden3(): Boolean
    /** A BROADCAST channel. */
    fun isHistoryVisible(): Boolean
    fun isInvite(): Boolean
    fun isSecured(): Boolean
    fun isPublic(): Boolean
    fun isOwned(): Boolean
    fun isArchived(): Boolean
    override fun isPinned(): Boolean
    fun isMutable(): Boolean

    fun isSubscribed(): Boolean

    fun getAdminLevel(): Int

    fun getType2(): Int

    /**
     * Name lookups here and in isMember, isBanned, isAdminOf, isInvited and isBlocked all accept a
     * null name.
     */
    fun findMember(name: String?): ChannelUser?

    fun getTotal(): Int

    /** Marks whether the channel's subscriber list is being fetched. */
    fun setLoadingUsers(loadingUsers: Boolean)
    /** Marks the channel as being refreshed from the server (true) or done (false). */
    fun setBusy(busy: Boolean)
    /** Marks the channel's data as loaded (or not). */
    fun setLoaded(loaded: Boolean)

    fun getMemberNames(): List<String?>

    fun changeRole(username: String, role: ChannelRole2)

    fun getTitle(): String?

    fun isVisible2(): Boolean
    fun setMentionOnly(onlyMentionNotifications: Boolean)

    fun getOwnerRecord(): ContactInfo?

    fun getUnreadCount2(): Int

    fun setArchived(archived: Boolean)

    fun getMessageCount(): Int

    fun setBroadcast(isBroadcast: Boolean)

    fun setAutoJoin(autoJoin: Boolean)

    override fun getCapacity(): Int

    fun getLastRead(): Long

    fun setPublic(access: Boolean)

    fun getMaxMembers(): Int

    fun isSendable(): Boolean

    /**
     * Whether a message may go to the channel without an emergency id: it is no broadcast channel
     * (the flag that setBroadcast sets and isSendable reads), or the user moderates it.
     */
    fun allowsEmptySubject(): Boolean = !isSendable() || isModerator()

    /** The same rule for a send in which the user's moderator rights count only when [privileged]. */
    fun canSend(privileged: Boolean): Boolean = !isSendable() || (privileged && isModerator())

    /** A channel that takes an alert without a subject, as an SOS alert is sent (see allowsEmptySubject). */
    fun supportsAlerts(): Boolean = allowsEmptySubject()

    /** A joined channel that takes such an alert. */
    fun alertsEnabled(): Boolean = isJoined() && supportsAlerts()

    /** A broadcast channel takes a message that no member received live, as its listeners come and go. */
    fun acceptsNoRecipients(): Boolean = isSendable()

    fun getSelectedMember(): ChannelUser?
    fun assignRole(username: String, role: ChannelRole2)
    fun setColor(color: Int)
    fun isEncrypted2(): Boolean

    fun setRetentionDays(retentionDays: Int)
    fun blockUser(username: String)
    override fun isReady(): Boolean
    fun setParticipantCount(participantCount: Int)
    fun removeUser(username: String)
    fun isMultiDevice(): Boolean
    fun setUpdatedAt(v: Long)
    fun setSilent(value: Boolean)
    fun getEpoch(): Long
    /**
     * A null user is accepted, and the result may be null.
     */
    fun toMember(user: ContactDetails?): ChannelUser?
    fun isRegistered2(): Boolean
    fun unblockUser(username: String)
    fun setLoud(value: Boolean)
    fun isDefaultChannel(): Boolean
    fun setReadReceipts(value: Boolean)
    fun setLocked(locked: Boolean)
    fun setIndex(i: Int)
    fun addAdmin(username: String)
    fun addUser(username: String)
    fun isLinked(): Boolean
    fun getLastActivity(): Long
    /**
     * The target may be null.
     */
    fun mergeInto(to: Group2?)
    fun isJoined(): Boolean

    fun getCreatedAt(): Long
    fun setTopic(topic : String?)

    fun isLocked2(): Boolean
    fun setMuted2(muted: Boolean)
    fun setVisibleFlag(channel: Boolean)
    fun setEnabled(enabled: Boolean)
    fun getDescription(): String?

    fun getInvitees(): MutableList<String?>

    fun isOpen2(): Boolean
    fun setMaxAge(age: Long)
    fun setTemporary(temporary: Boolean)

    fun setNotify(showSystemNotification: Boolean)
    fun hasAdmins(): Boolean

    fun setPrivate(private: Boolean)
    fun isLocal2(): Boolean

    fun setInvitees(invitees: MutableList<String?>)

    fun getLatestStatus(): UserDirectory
    fun setAutoSave(flag: Boolean)
    fun getStatusCode(): Int
    fun getIcon(): String?
    fun getLastEntry(): ChannelUser?

    fun setSlots(slots: Int)

    fun getUpdatedAt(): Long
    fun isMember(username: String?): Boolean
    fun setCount(fileCount: Int)
    fun getAdminCount(): Int
    fun getRetentionDays(): Int
    fun isAutoJoin(): Boolean
    fun isStale(): Boolean
    fun isUnread(): Boolean
    fun isRestricted2(): Boolean
    /** Whether messages from untrusted users are muted in the channel (the ignore-untrusted flag, isRestricted2). */
    fun isMuteUntrusted(): Boolean = isRestricted2()
    fun setCapacity(capacity: Int)
    fun getAdmins(): List<String?>
    fun isBanned(username: String?): Boolean
    fun setAllowReplies(replies: Boolean)
    /**
     * Elements are non-null here, while getBlockedUsers and getAdmins may hold nulls.
     */
    fun getBannedUsers(): MutableList<String>
    fun setReadOnly(readOnly: Boolean)
    fun setHidden(state: Boolean)
    fun getBanCount(): Int
    fun setPassword(password: String?)
    fun isAdminOf(username: String?): Boolean
    fun isNotifyOnNew(): Boolean
    fun isLoud(): Boolean

    fun setStatus(status: Int)
    fun getColorIndex(): Int
    fun setBlockedUsers(blocked: MutableList<String>)
    fun getBlockedUsers(): List<String?>
    fun setExpiry(expiresAt: Long)
    fun unban(username: String)
    fun setCreatedAt(createdAt: Long)
    fun ban(username: String)

    fun setEncrypted(encrypted: Boolean)
    fun setAdmins(admins: MutableList<String?>)
    fun setSubscribed(subscribed: Boolean)
    fun getSettings2(): ConversationComparator
    fun isSynced2(): Boolean
    /**
     * Both the list and its entries may be null.
     */
    fun setMembers(members: MutableList<ChannelUser?>?)

    fun setPinned2(pinned: Boolean)
    fun getSortOrder(): Int
    fun demoteUser(username: String)
    fun setFrozen(freeze: Boolean)
    fun promoteUser(username: String)
    fun isAutoSave(): Boolean

    fun setMemberNames(names: List<String>)
    fun isInvited(username: String?): Boolean
    fun isBlocked(username: String?): Boolean
    /** Whether the channel is marked as a favorite. */
    fun isStarred(): Boolean = isFavorite
    /** The actions that the channel restricts (see ChatCapability). */
    fun disabledCapabilities(): List<ChatCapability> = getChildren()
    /** A disabled channel cannot be connected. */
    fun isConnectBlocked(): Boolean = isLocked()
    /** Whether the channel is temporary (see setTemporary). */
    fun isTemporary(): Boolean
    fun isOwner(username: String?): Boolean
    /** The time of the last offline message seen; -1 before any. */
    fun setLastSeen2(offlineMessageTimestamp: Long)
    /** Completed history downloads of this channel. */
    fun getNewMessageCount(): Int
    fun setNewMessageCount(count: Int)

}

/** Whether the channel itself is blocked. */
fun Group2.isBlocked(): Boolean = isBlocked
