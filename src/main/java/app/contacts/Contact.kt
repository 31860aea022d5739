package app.contacts

import app.clock.AudioSettings
import app.clock.BoolRef
import app.clock.TimeSource
import app.history3.MessageItem
import app.keys.PublicKey2
import app.messages.Event
import app.profile.Profile
import app.ui.Address2
import org.json.JSONObject

/**
 * A contact's state and operations, and static name helpers that compare names without regard to
 * case.
 */
interface Contact:Contact2 {
    val name: String?
    val type: Int
    val status: Int
    fun getStatusDetail(): StatusInfo
    fun getSize(): Long
    fun getCapacity(): Int
    val time: TimeSource
    fun getPreviousLocation(): Address2?
    fun getCurrentLocation(): Address2?
    fun getTargetLocation(): Address2?
    fun getHomeLocation(): Address2?
    fun getLocationHistory(): List<Address2?>
    /** A copy of the location history that the caller may reorder. */
    fun getLocations(): MutableList<Address2> = ArrayList(getLocationHistory().filterNotNull())
    fun getNote(): String?
    fun setNote(text: String?)
    /** True when no note names the contact here, so the name that its messages carry may show. */
    fun showsAuthorName(): Boolean = getNote().isNullOrBlank()
    fun getAlias(): String?
    fun setAlias(alias: String?)
    /** Whether the contact goes by [name], as its own name or its alias; names ignore case. */
    fun hasAlias(name: String?): Boolean =
        !name.isNullOrEmpty() && (namesEqual(this.name, name) || namesEqual(getAlias(), name))
    /**
     * Non-null, unlike name, so it can serve as a sort key without null checks.
     */
    fun getSortName(): String
    fun getRank(): Int
    fun getSettings(): ContactSettings
    fun getBadge(): ContactBadge
    fun getMissedCount(): Int
    fun getUnreadCount(): Int
    fun getDuration(): Long
    fun getLastSeen(): Long
    fun hasItem(item: MessageItem?): Boolean
    fun addItem(item: MessageItem)
    /** A voice message added to this contact's history marks the contact updated at its time. */
    fun addHistoryItem(item: historyitems.VoiceMessage) {
        setLastUpdated(item.time)
        notifyChanged()
    }
    fun removeItem(item: MessageItem): Boolean
    /** Replaces the held item equal to item with it; false when no such item is held. */
    fun updateMessage(item: MessageItem): Boolean
    /** The history update for a loaded item: the contact takes the item in place of its old copy. */
    fun applyHistoryItem(item: MessageItem) {
        updateMessage(item)
    }
    fun getItemCount(): Int
    fun equalsContact(contact: Contact?): Boolean
    fun isSameContact(other: Contact?): Boolean
    fun matches(other: Contact?): Boolean = isSameContact(other)
    fun isSame(other: Contact?): Boolean = isSameContact(other)
    /** The kind of contact as analytics reports it, for example "user" or "channel". */
    fun getTitle2(): String?
    fun analyticsType(): String? = getTitle2()
    fun analyticsValue(): String? = name
    fun copyTo(to: Contact?)
    fun recordResult(success: Boolean): Boolean
    val isTransferring: Boolean
    val isWaiting: Boolean
    val isBusy: Boolean
    val isRinging: Boolean
    val isSpeaking: Boolean
    val isMuted: Boolean
    val isRecording: Boolean
    val isStreaming: Boolean
    val isEncrypted: Boolean
    val isTalking: Boolean
    val isBroadcasting: Boolean
    val isOwner: Boolean
    val isMember: Boolean
    val isEmergency: Boolean
    val isLocal: Boolean
    val isFavorite: Boolean
    val isSecure: Boolean
    val isRegistered: Boolean
    val isNamed: Boolean
    val isInitialized: Boolean
    val isVisible: Boolean
    val isEnabled: Boolean
    fun isOnline(): Boolean
    /** Whether the contact is connected: a channel that the user joined the talk of, a user who is online. */
    fun isConnected(): Boolean = isOnline()
    fun isOpen(): Boolean
    /** Whether the contact can be picked as the selected one: it is enabled and not hidden. */
    fun isSelectable(): Boolean = isOpen()
    fun isHidden(): Boolean
    fun isTyping(): Boolean
    fun isSynced(): Boolean
    fun isVerified(): Boolean
    fun isHandset(): Boolean
    fun isSelected(): Boolean
    /**
     * True while this is the default contact; the contact list then offers to clear the default.
     */
    fun isDefault(): Boolean
    /** The primary contact is the default contact (isDefault). */
    val isPrimary: Boolean get() = isDefault()
    fun setDefault(value: Boolean)
    fun isExpanded(): Boolean
    fun isDeleted(): Boolean
    fun isActive(): Boolean
    fun isAvailable(): Boolean
    /** The opposite of isAvailable: such a contact is left out of connects and alerts. */
    fun isUnavailable(): Boolean = !isAvailable()
    fun isIgnored(): Boolean
    fun isCallable(): Boolean
    fun isLocked(): Boolean
    fun isRestricted(): Boolean
    fun isDirty(): Boolean
    fun isPaused(): Boolean
    fun isInList(): Boolean
    fun isPinned(): Boolean
    fun isQueued(item: MessageItem): Boolean
    fun isSameAs(otherId: String?): Boolean
    fun isNamed(name: String?): Boolean
    fun isSelectedItem(item: MessageItem): Boolean
    fun isSelfOnline(): Boolean
    val priority: Int
    fun getPlatform(): Int
    fun getAccessLevel(): Int
    fun hasBadge(badge: ContactBadge): Boolean
    fun onConnectResult(success: Boolean): Boolean
    fun onPingResult(success: Boolean): Boolean
    fun hasPendingItem(item: MessageItem): Boolean
    fun hasAccess(item: MessageItem): Boolean
    fun matchesProfile(profile: Profile?): Boolean
    fun hasName(name: String?): Boolean
    fun addListener(listener: ContactUpdateListener)
    fun removeListener(listener: ContactUpdateListener)
    fun notifyChanged()
    fun getItems(): List<MessageItem?>?
    fun startSession()
    fun closeSession()
    fun invalidate()
    fun isReady(): Boolean
    val isCompleted: Boolean
    fun isMonitored(): Boolean
    fun setAccessLevel(level: Int)
    /** The status code (0 offline) is the access level. */
    fun setOnlineStatus(status: Int) = setAccessLevel(status)
    fun getChildren(): List<ChatCapability>
    /** The capabilities that the contact restricts (getChildren), under the name that the PTT button handler reads. */
    val restrictions: List<ChatCapability> get() = getChildren()
    fun getMembers(): List<MessageItem?>?
    fun getEvents(): List<Event?>
    fun setPinned(pinned: Boolean)
    fun setDisabled(disable: Boolean)
    fun setVersion(version: Int)
    fun flush()
    fun markAllRead()
    fun replaceItems(items: List<ChatCapability>)
    fun getProfile(): Profile?
    /** Renames a contact that is still being made (a channel that the profile screen creates); by default its profile takes the name. */
    fun setName(name: String?) { getProfile()?.setName(name) }
    fun applyProfile(profile: Profile?): Boolean
    fun updateMesh(mesh: Boolean): Boolean
    fun setAudioState(state: AudioSettings?)
    fun checkQuota(type: Int, max: Int): Boolean
    fun clearHistory()
    fun setHeartbeat(timestamp: Long)
    fun setTyping(typing: Boolean)
    fun setMuted(muted: Boolean): Boolean
    fun setReconnecting(reconnecting: Boolean)
    fun setPlatform(platform: Int)
    fun isLoggedIn(): Boolean
    fun setLevel(level: Int)
    fun setLastUpdated(time: Long)
    fun setSignal(signal: Int)
    fun setLastSeen(time: Long)
    fun setLocation(location: PublicKey2?)
    fun getLocation(): PublicKey2?
    fun setLocations(locations: List<Address2?>?)
    fun setAddress(address: Address2)
    fun getSearchKey(): String?
    fun matchesFilter(filter: String?, matchedNameIsHidden: BoolRef?): Boolean
    fun setInList(value: Boolean)
    fun isMatchingTypeAndName(type: Int, name: String?): Boolean
    fun containsItem(item: MessageItem?): Boolean
    fun addContactListener(listener: ContactListener)
    fun visitMatching(callback: ((Contact?, MessageItem?) -> Unit)?): Boolean
    fun removeContactListener(listener: ContactListener)
    fun addBadge(badge: ContactBadge)
    fun removeBadge(badge: ContactBadge): Boolean
    fun getSequence(): Long
    fun cancelCall()
    fun disconnect()
    fun setEnabledDirect(value: Boolean)
    fun richRefresh()
    fun reset()
    fun filterItems(items: List<MessageItem>): List<MessageItem>
    fun supportsCodec(codec: Int): Boolean
    fun isFavourite(): Boolean
    fun serialize(): JSONObject
    /**
     * Overrides the declaration inherited from Contact2; serialize() is a separate member with the
     * same return type.
     */
    override fun toJson(): JSONObject
    fun clone(): Contact

    fun getId(): String
    fun getDisplayName(): String
    /** Type 1 is a channel (see ChannelKeyGenerator). */
    fun isChannel(): Boolean = type == 1
    /** Type 3 is a group (see ChannelKeyGenerator). */
    fun isGroup(): Boolean = type == 3
    /** Pinned messages are kept per channel, so only a channel lets its messages be pinned. */
    fun canPin(): Boolean = isChannel()
    /** Whether text messages may go to the contact: it does not restrict direct non-voice messages. */
    fun supportsText(): Boolean = !restrictions.contains(ChatCapability.DIRECT_NON_VOICE_MESSAGE)
    /** The contact's history items that are loaded now, without empty slots. */
    fun historyItems(): List<MessageItem> = getItems()?.filterNotNull().orEmpty()

    fun getVersion(): Int
    fun pinItem(item: MessageItem?)
    val isBlocked: Boolean

    /** The contact's key, as an outgoing message records it: its id. */
    fun getKey(): String = getId()
    /** Whether this contact is the user named [username] (ignoring case). */
    fun isUser(username: String?): Boolean = username != null && namesEqual(name, username)
    /** Whether the contact is one of the service's own senders, whose names the service reserves. */
    fun isGateway(): Boolean = app.channel.hasPlatformPrefix(name)
    /** Whether an image that the contact's members post may be reported as bad: any contact but the service's own senders. */
    fun canReport(): Boolean = !isGateway()
    /** Keeps an item that could not be sent yet, to send it again later. */
    fun addPendingItem(item: MessageItem)
    /** Queues a message that will be delivered later (see addPendingItem). */
    fun addQueuedMessage(item: MessageItem) = addPendingItem(item)
    /** Whether a voice message of this device is going out to the contact now. */
    fun isSending(): Boolean
    fun setSending(sending: Boolean)
    /** Whether a message reached the contact through a relay (an alternate location), not directly. */
    fun isRelayed(): Boolean
    fun markRelayed()
    /** Where messages go while the contact cannot take them live: its home location. */
    fun getOfflineAddress(): Address2? = getHomeLocation()
    /** Where a live stream reaches the contact directly: its current location. */
    fun getLowLatencyAddress(): Address2? = getCurrentLocation()
    /** A channel takes messages only at its own (server) locations, never through an alternate one. */
    fun isDirectOnly(): Boolean = isChannel()
    /** Another location that the contact can be reached at besides its current one: the one it was at before. */
    fun getAlternateLocation(): Address2? = getPreviousLocation()
    /** A message to the contact can go on through its offline address when the live path breaks. */
    fun supportsTunnel(): Boolean = getOfflineAddress() != null

    /** Named contacts of type 0, 1 and 3 have profile images; others show a generated avatar. */
    fun hasProfileImage(): Boolean = !name.isNullOrEmpty() && (type == 0 || type == 1 || type == 3)

    /** Whether images can be sent to the contact; a contact with no image state from the server takes them. */
    fun canReceiveImages(): Boolean = true

    companion object {
        /** True when [name] has the pattern's length and each '#' in it stands for a digit: "f12" matches "f##". */
        fun matchesPattern(name: String?, pattern: String): Boolean =
            name != null && name.length == pattern.length &&
                pattern.indices.all { i -> if (pattern[i] == '#') name[i].isDigit() else name[i] == pattern[i] }

        /**
         * True when the contact's name equals name, ignoring case.
         */
        @JvmStatic
        fun hasName(contact: Contact?, name: String?): Boolean {
            // A null contact, a null name and an empty name all become "", so hasName(null, null)
            // and hasName(c, "") for an unnamed c are both true.
            val contactName = contact?.name ?: ""
            val target = name ?: ""
            return contactName.compareTo(target, ignoreCase = true) == 0
        }

        /**
         * Case-insensitive ordering where null sorts as "", before every non-empty name.
         */
        @JvmStatic
        fun compareNames(a: String?, b: String?): Int {
            // For example, compareNames(null, "a") is negative and compareNames("Bob", "bOB") is
            // 0.
            val left = a ?: ""
            val right = b ?: ""
            return left.compareTo(right, ignoreCase = true)
        }

        /**
         * Two null contacts, or two contacts without names, count as having the same name.
         */
        @JvmStatic
        fun sameName(a: Contact?, b: Contact?): Boolean {
            val left = a?.name ?: ""
            val right = b?.name ?: ""
            return left.compareTo(right, ignoreCase = true) == 0
        }

        /**
         * Same rule as compareNames returning 0: null equals "", and letter case is ignored.
         */
        @JvmStatic
        fun namesEqual(a: String?, b: String?): Boolean {
            val left = a ?: ""
            val right = b ?: ""
            return left.compareTo(right, ignoreCase = true) == 0
        }

        /**
         * Has an empty body.
         */
        @JvmStatic
        fun doNothing() {
        }
    }
}
