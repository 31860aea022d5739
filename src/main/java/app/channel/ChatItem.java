package app.channel;

import app.account.ChatEntity;
import app.clock.AudioSettings;
import app.clock.BoolRef;
import app.clock.TimeSource;
import app.contacts.ChannelUser;
import app.contacts.ChatCapability;
import app.contacts.Contact;
import app.contacts.ContactBadge;
import app.contacts.ContactListener;
import app.contacts.ContactSettings;
import app.contacts.ContactUpdateListener;
import app.contacts.StatusInfo;
import app.crypto.PublicKey2;
import app.history3.MessageItem;
import app.messages.Event;
import app.photo.ImageUtils;
import app.profile.Profile;
import app.ui.Address2;
import app.ui.SystemTimeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the contacts in a contact list: users (ChatUser) and channels, group and ad hoc
 * conversations (Channel). It holds what every contact has: the type (0 user, 1 channel, 3 group
 * conversation, 4 ad hoc conversation), the name and the name to show, the profile, the status
 * (0 offline, 1 standby, 2 available, 3 busy, 6 connecting), the flags, the badges, the message
 * items and the listeners. A change sent to the server and not answered yet is kept in
 * pendingChange, so that a refused change can be rolled back.
 */
public abstract class ChatItem extends model.BaseContact implements Contact, GroupContact {

    /** The clock that every contact measures its timeouts with. */
    public static final TimeSource CLOCK = new SystemTimeProvider();

    public final int type;
    public String name;
    public String conversationName;
    public ChatEntity profile;
    public long flags;
    public int roleFlags;
    public boolean enabled = true;
    public int status;
    public boolean loaded;
    /** Set by the session while it holds the contact's key (ClientSession.setContactAvailable). */
    public boolean keyAvailable;
    public boolean hidden;
    public ContactBadge badge = ContactBadge.Companion.getEMPTY();
    public long syncOffset;
    public ChannelChange pendingChange;
    public boolean dirty;
    /** The image state that the server last reported: 0 unknown, 1 none or closed, 2 open, 3 premoderated, 4 admins only. */
    public int fallbackStatus;

    /** Images are refused only where the server reported none or closed (fallbackStatus 1). */
    @Override
    public boolean canReceiveImages() {
        return fallbackStatus != 1;
    }
    /** The second ("df") time of the last status report, kept with the account's settings. */
    public long extraFlags;

    public String note;
    private String alias;
    public String statusText;
    private String title;
    private int platform;
    public int version;
    private long sequence;
    private int capacity;
    private int priorityLevel;
    private int signal;
    private int disabledCount;
    private int failCount;
    private boolean reconnecting;
    private boolean typing;
    private boolean muted;
    private boolean pinned;
    private boolean inList;
    private boolean selected;
    private boolean defaultContact;
    private boolean expanded;
    private boolean sessionOpen;
    private long lastSeen;
    private long lastUpdated;
    private long heartbeat;
    public PublicKey2 publicKey;
    private AudioSettings audioState;
    private Address2 previousLocation;
    private Address2 currentLocation;
    private MessageItem pinnedItem;
    private final ArrayList<Address2> locations = new ArrayList<>();
    private final ArrayList<ContactBadge> badges = new ArrayList<>();
    private final ArrayList<MessageItem> items = new ArrayList<>();
    private final ArrayList<MessageItem> pendingItems = new ArrayList<>();
    final ArrayList<ChatCapability> capabilities = new ArrayList<>();
    private final ArrayList<Event> events = new ArrayList<>();
    private final ArrayList<ContactUpdateListener> listeners = new ArrayList<>();
    /** The listeners that want to hear of changes to this contact (StatusHandler walks them as observers). */
    public final ArrayList<ContactListener> observers = new ArrayList<>();

    protected ChatItem(int type) {
        this.type = type;
        this.profile = createProfile();
    }

    /** The profile that a new contact of this kind starts with. */
    public abstract ChatEntity createProfile();

    // Static helpers

    /** The status code as a word for logs: 0 offline, 1 standby, 2 available, 3 busy, 6 connecting. */
    public static String statusToString(int status) {
        switch (status) {
            case 0: return "offline";
            case 1: return "standby";
            case 2: return "available";
            case 3: return "busy";
            case 6: return "connecting";
            default: return "unknown (" + status + ")";
        }
    }

    /**
     * The id of a contact of the given type and name: the type and the lowercased name, so that
     * names that differ only in case give the same id. Null for an empty name.
     */
    public static String computeId(int type, String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        return type + ":" + name.toLowerCase(Locale.ROOT);
    }

    /** True when the contact is named name, ignoring case; false for a null contact. */
    public static boolean isSameContact(Contact contact, String name) {
        return contact != null && Contact.namesEqual(contact.getName(), name);
    }

    /** True for the names that the service reserves for its own senders. */
    public static boolean hasPlatformPrefix(String name) {
        return PlatformNamesKt.hasPlatformPrefix(name);
    }

    /**
     * Reads a contact written by toJson: type 1 (or "channel" true) is a channel, type 4 an ad hoc
     * conversation, anything else a user. Null when the data names no contact.
     */
    public static ChatItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        int kind = json.optInt("type", 0);
        if (kind == 1 || json.optBoolean("channel")) {
            return Channel.fromJson3(json);
        }
        if (kind == 4) {
            return AdhocConversation.fromJson4(json);
        }
        String userName = json.optString("name", "");
        if (ImageUtils.isEmpty(userName)) {
            return null;
        }
        ChatUser user = new ChatUser(0, userName, json.optString("full_name", ""));
        user.awaitingAuth = json.optBoolean("awaiting_auth");
        String jobTitle = json.optString("job_title", "");
        user.jobTitle = ImageUtils.isEmpty(jobTitle) ? null : jobTitle;
        user.tags = json.optJSONArray("tags");
        return user;
    }

    // Identity and names

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getId() {
        String id = computeId(type, name);
        return id != null ? id : "";
    }

    /** The name the user gave the contact here (its note, as a rename sets it), else its full name, else its name. */
    @Override
    public String getDisplayName() {
        if (!ImageUtils.isEmpty(note)) {
            return note;
        }
        if (!ImageUtils.isEmpty(conversationName)) {
            return conversationName;
        }
        return name != null ? name : "";
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    /** The full name is the conversation name. */
    public void setFullName(String fullName) {
        setConversationName(fullName);
    }

    @Override
    public String getSortName() {
        return getDisplayName();
    }

    @Override
    public String getSearchKey() {
        return name != null ? name.toLowerCase(Locale.ROOT) : null;
    }

    @Override
    public boolean hasName(String name) {
        return Contact.namesEqual(this.name, name);
    }

    @Override
    public boolean isNamed() {
        return !ImageUtils.isEmpty(conversationName);
    }

    @Override
    public boolean isNamed(String name) {
        return hasName(name);
    }

    @Override
    public boolean isSameAs(String otherId) {
        return getId().equals(otherId);
    }

    /** Same kind of contact with the same name. */
    public boolean isSameAs(Contact contact) {
        return equalsContact(contact);
    }

    @Override
    public boolean equalsContact(Contact contact) {
        return contact != null && contact.getType() == type && Contact.namesEqual(name, contact.getName());
    }

    @Override
    public boolean isSameContact(Contact other) {
        return equalsContact(other);
    }

    @Override
    public boolean isMatchingTypeAndName(int type, String name) {
        return this.type == type && hasName(name);
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setNote(String text) {
        note = text;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    /** The kind of contact for logs. */
    public String getTitle2() {
        return "contact";
    }

    public String getDescription() {
        return statusText;
    }

    /** The status text that the contact set. */
    public void setStatus(String value) {
        statusText = value;
    }

    public boolean isPrivate() {
        return false;
    }

    /** The channel user record of this contact, when it has one. */
    public ChannelUser getProfile2() {
        return null;
    }

    // Status

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public StatusInfo getStatusDetail() {
        final int code = status;
        final String text = statusText;
        return new StatusInfo() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getText() {
                return text;
            }
        };
    }

    /** The access level is the status code: 0 drops the contact offline. */
    @Override
    public void setAccessLevel(int level) {
        status = level;
    }

    @Override
    public int getAccessLevel() {
        return status;
    }

    @Override
    public boolean isOnline() {
        return status != 0;
    }

    @Override
    public boolean isSelfOnline() {
        return isOnline();
    }

    @Override
    public boolean isLoggedIn() {
        return status != 0;
    }

    @Override
    public boolean isAvailable() {
        return status == 2;
    }

    @Override
    public boolean isBusy() {
        return status == 3;
    }

    @Override
    public int getRank() {
        return status;
    }

    @Override
    public boolean onConnectResult(boolean success) {
        int next = success ? 2 : 0;
        boolean changed = status != next;
        setAccessLevel(next);
        return changed;
    }

    @Override
    public boolean onPingResult(boolean success) {
        if (success) {
            lastSeen = CLOCK.currentTimeMillis();
        }
        return success;
    }

    /** Counts failures; a success clears them. Returns the result that was recorded. */
    @Override
    public boolean recordResult(boolean success) {
        failCount = success ? 0 : failCount + 1;
        return success;
    }

    @Override
    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    @Override
    public boolean isWaiting() {
        return reconnecting;
    }

    @Override
    public boolean isPaused() {
        return reconnecting;
    }

    @Override
    public void disconnect() {
        setAccessLevel(0);
        enabled = false;
    }

    @Override
    public void cancelCall() {
        pendingItems.clear();
    }

    /** A contact's session is open while a contact list holds it (ContactList.add to remove). */
    @Override
    public void startSession() {
        sessionOpen = true;
    }

    @Override
    public void closeSession() {
        sessionOpen = false;
    }

    @Override
    public boolean isActive() {
        return sessionOpen;
    }

    @Override
    public boolean isOpen() {
        return enabled && !isHidden();
    }

    // Flags

    @Override
    public TimeSource getTime() {
        return CLOCK;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabledDirect(boolean value) {
        enabled = value;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isVisible() {
        return !isHidden();
    }

    @Override
    public boolean isTyping() {
        return typing;
    }

    @Override
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    @Override
    public boolean isMuted() {
        return muted || (audioState != null && audioState.getMuted());
    }

    /** Returns true when the muted state changed. */
    @Override
    public boolean setMuted(boolean muted) {
        boolean changed = this.muted != muted;
        this.muted = muted;
        return changed;
    }

    @Override
    public void setAudioState(AudioSettings state) {
        audioState = state;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** Whether a location of the contact is known: the sends report "no locations" without one. */
    @Override
    public boolean isFavorite() {
        return getHomeLocation() != null;
    }

    @Override
    public boolean isFavourite() {
        return isFavorite();
    }

    @Override
    public boolean isInList() {
        return inList;
    }

    @Override
    public void setInList(boolean value) {
        inList = value;
    }

    @Override
    public boolean isRegistered() {
        return inList;
    }

    @Override
    public boolean isMember() {
        return inList;
    }

    @Override
    public boolean isLocal() {
        return !inList;
    }

    @Override
    public boolean isDeleted() {
        return !inList && !enabled;
    }

    @Override
    public boolean isOwner() {
        return (roleFlags & 0x1) != 0;
    }

    public boolean isSelected() {
        return selected || isFavorite();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isDefault() {
        return defaultContact;
    }

    @Override
    public void setDefault(boolean value) {
        defaultContact = value;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Disables nest as a count; extra enables are ignored. */
    @Override
    public synchronized void setDisabled(boolean disable) {
        if (disable) {
            disabledCount++;
        } else if (disabledCount > 0) {
            disabledCount--;
        }
    }

    @Override
    public boolean isLocked() {
        return disabledCount > 0;
    }

    @Override
    public boolean isRinging() {
        return disabledCount == 0;
    }

    @Override
    public boolean isCallable() {
        return enabled && isOnline();
    }

    @Override
    public boolean isRestricted() {
        return !capabilities.isEmpty();
    }

    @Override
    public boolean isIgnored() {
        return isBlocked();
    }

    @Override
    public boolean isBlocked() {
        return hasAction(2);
    }

    /** A contact that its account's list holds: the senders and the image download take no other ("contact not found"). */
    @Override
    public boolean isDirty() {
        return inList;
    }

    /** A user can join group conversations once the session holds the key that his status gave (setContactAvailable). */
    @Override
    public boolean isReady() {
        return loaded || keyAvailable;
    }

    @Override
    public boolean isCompleted() {
        return loaded;
    }

    @Override
    public boolean isInitialized() {
        return loaded && profile != null;
    }

    @Override
    public void invalidate() {
        loaded = false;
    }

    @Override
    public boolean isSynced() {
        return syncOffset > 0;
    }

    /** Whether the contact is one of the favourites: the flag that they set (setPinned), which the rows draw as a star. */
    @Override
    public boolean isMonitored() {
        return pinned;
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /** A contact signed in from any client other than the web counts as a handset. */
    @Override
    public boolean isHandset() {
        return platform != 0;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    /** The contact's client decodes the codecs up to its version. */
    @Override
    public boolean supportsCodec(int codec) {
        return codec >= 0 && codec <= version;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public int getPriority() {
        return priorityLevel;
    }

    @Override
    public void setLevel(int level) {
        priorityLevel = level;
    }

    @Override
    public void setSignal(int signal) {
        this.signal = signal;
    }

    @Override
    public long getLastSeen() {
        return lastSeen;
    }

    @Override
    public void setLastSeen(long time) {
        lastSeen = time;
    }

    @Override
    public void setLastUpdated(long time) {
        lastUpdated = time;
    }

    @Override
    public void setHeartbeat(long timestamp) {
        heartbeat = timestamp;
    }

    /** Talking while a voice heartbeat arrived in the last two seconds. */
    @Override
    public boolean isTalking() {
        return heartbeat > 0 && CLOCK.currentTimeMillis() - heartbeat < 2000L;
    }

    @Override
    public boolean isSpeaking() {
        return isTalking() && !isMuted();
    }

    @Override
    public boolean isBroadcasting() {
        return isTalking();
    }

    @Override
    public boolean isStreaming() {
        return isTalking();
    }

    // Keys and locations

    @Override
    public void setLocation(PublicKey2 location) {
        publicKey = location;
    }

    @Override
    public PublicKey2 getLocation() {
        return publicKey;
    }

    /** The contact's public key, which invites are encrypted with; null when none is known. */
    public PublicKey2 getEncryptionKey() {
        return publicKey;
    }

    @Override
    public boolean isEncrypted() {
        return publicKey != null;
    }

    @Override
    public boolean isSecure() {
        return isEncrypted();
    }

    @Override
    public boolean isVerified() {
        return isEncrypted() && isSynced();
    }

    @Override
    public void setAddress(Address2 address) {
        previousLocation = currentLocation;
        currentLocation = address;
    }

    @Override
    public Address2 getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public Address2 getPreviousLocation() {
        return previousLocation;
    }

    @Override
    public void setLocations(List<Address2> locations) {
        synchronized (this.locations) {
            this.locations.clear();
            if (locations != null) {
                this.locations.addAll(locations);
            }
        }
    }

    @Override
    public ArrayList<Address2> getLocationHistory() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    /** The contact's network addresses, a copy of the location history. */
    public List<Address2> getAddresses() {
        return getLocationHistory();
    }

    /** The first location in the history. */
    @Override
    public Address2 getHomeLocation() {
        synchronized (locations) {
            return locations.isEmpty() ? null : locations.get(0);
        }
    }

    /** The last location in the history. */
    @Override
    public Address2 getTargetLocation() {
        synchronized (locations) {
            return locations.isEmpty() ? null : locations.get(locations.size() - 1);
        }
    }

    /** The location that requests to the contact go to: the last one in the history. */
    public Address2 getLastLocation() {
        return getTargetLocation();
    }

    // Badges

    @Override
    public ContactBadge getBadge() {
        return badge;
    }

    @Override
    public void addBadge(ContactBadge badge) {
        synchronized (badges) {
            badges.add(badge);
            this.badge = ContactBadge.Companion.merge(badges);
        }
    }

    @Override
    public boolean removeBadge(ContactBadge badge) {
        synchronized (badges) {
            boolean removed = badges.remove(badge);
            this.badge = ContactBadge.Companion.merge(badges);
            return removed;
        }
    }

    @Override
    public boolean hasBadge(ContactBadge badge) {
        synchronized (badges) {
            return badges.contains(badge);
        }
    }

    // Pending changes

    /** True while a change of this kind (1 add, 2 remove, 3 rename, 4 images, 5 ignore untrusted, 6 texts) is unanswered. */
    @Override
    public boolean hasAction(int action) {
        ChannelChange change = pendingChange;
        return change != null && change.kind == action;
    }

    /**
     * Ends the pending change of this kind and puts back the value it replaced. markDirty flags the
     * contact for the next save. Returns false when no such change was pending.
     */
    public boolean endAction(int action, boolean markDirty) {
        ChannelChange change = pendingChange;
        if (change == null || change.kind != action) {
            return false;
        }
        pendingChange = null;
        if (action == 3) {
            conversationName = change.previousValue;
        } else if (this instanceof Channel) {
            Channel channel = (Channel) this;
            if (action == 4) {
                channel.imagesAllowed = change.previousFlag();
            } else if (action == 5) {
                channel.ignoreUntrusted = change.previousFlag();
            } else if (action == 6) {
                channel.textAllowed = change.previousFlag();
            }
        }
        if (markDirty) {
            dirty = true;
        }
        return true;
    }

    /**
     * Ends the pending change of this kind: confirmed keeps the new value, otherwise endAction puts
     * the old one back. False when no such change was pending.
     */
    public boolean resolvePending(int action, boolean confirmed) {
        if (!confirmed) {
            return endAction(action, true);
        }
        if (!hasAction(action)) {
            return false;
        }
        pendingChange = null;
        return true;
    }

    /** Only a user waits for authorization; other contacts count as authorized. */
    public boolean isAuthorized() {
        return true;
    }

    public void setAuthorized(boolean authorized) {
        // Only a user keeps this state (ChatUser).
    }

    // Items

    /** Drops the history items loaded into this contact (as when its history is closed). */
    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    @Override
    public void addItem(MessageItem item) {
        synchronized (items) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
    }

    @Override
    public boolean removeItem(MessageItem item) {
        synchronized (items) {
            return items.remove(item);
        }
    }

    @Override
    public boolean updateMessage(MessageItem item) {
        synchronized (items) {
            int index = items.indexOf(item);
            if (index < 0) {
                return false;
            }
            items.set(index, item);
        }
        return true;
    }

    @Override
    public boolean hasItem(MessageItem item) {
        return containsItem(item);
    }

    @Override
    public boolean containsItem(MessageItem item) {
        synchronized (items) {
            return item != null && items.contains(item);
        }
    }

    @Override
    public int getItemCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public List<MessageItem> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    @Override
    public List<MessageItem> getMembers() {
        return getItems();
    }

    /** The given items that belong to this contact. */
    @Override
    public List<MessageItem> filterItems(List<? extends MessageItem> list) {
        ArrayList<MessageItem> result = new ArrayList<>();
        for (MessageItem item : list) {
            if (containsItem(item)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public boolean visitMatching(Function2<? super Contact, ? super MessageItem, Unit> callback) {
        List<MessageItem> current = getItems();
        if (callback != null) {
            for (MessageItem item : current) {
                callback.invoke(this, item);
            }
        }
        return !current.isEmpty();
    }

    @Override
    public void clearHistory() {
        synchronized (items) {
            items.clear();
        }
        notifyChanged();
    }

    @Override
    public void markAllRead() {
        for (MessageItem item : getItems()) {
            item.setRead(true);
        }
    }

    @Override
    public int getUnreadCount() {
        int count = 0;
        for (MessageItem item : getItems()) {
            if (item.getIncoming() && !item.getRead()) {
                count++;
            }
        }
        return count;
    }

    /** Incoming voice messages that were not played. */
    @Override
    public int getMissedCount() {
        int count = 0;
        for (MessageItem item : getItems()) {
            if (item.getIncoming() && item.getPlayable() && !item.getRead()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public long getDuration() {
        long total = 0;
        for (MessageItem item : getItems()) {
            total += item.getDuration();
        }
        return total;
    }

    @Override
    public long getSize() {
        long total = 0;
        for (MessageItem item : getItems()) {
            total += item.getSize();
        }
        return total;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /** True while fewer than max items of the type are held. */
    @Override
    public boolean checkQuota(int type, int max) {
        int count = 0;
        for (MessageItem item : getItems()) {
            if (item.getType() == type) {
                count++;
            }
        }
        return count < max;
    }

    @Override
    public boolean isRecording() {
        for (MessageItem item : getItems()) {
            if (item.getRecording()) {
                return true;
            }
        }
        return false;
    }

    /** An outgoing item that is not stored yet is still being sent. */
    @Override
    public boolean isTransferring() {
        for (MessageItem item : getItems()) {
            if (item.isOutgoing() && !item.getStored()) {
                return true;
            }
        }
        return false;
    }

    /** An unread incoming item with a priority is an emergency. */
    @Override
    public boolean isEmergency() {
        for (MessageItem item : getItems()) {
            if (item.getIncoming() && !item.getRead() && item.getPriority() > 0) {
                return true;
            }
        }
        return false;
    }

    private volatile boolean sending;
    private volatile boolean relayed;

    @Override
    public boolean isSending() {
        return sending;
    }

    @Override
    public void setSending(boolean sending) {
        this.sending = sending;
    }

    @Override
    public boolean isRelayed() {
        return relayed;
    }

    @Override
    public void markRelayed() {
        relayed = true;
    }

    /** Keeps an item that could not be sent yet, to send it again later. */
    public void addPendingItem(MessageItem item) {
        synchronized (pendingItems) {
            if (!pendingItems.contains(item)) {
                pendingItems.add(item);
            }
        }
    }

    @Override
    public boolean hasPendingItem(MessageItem item) {
        synchronized (pendingItems) {
            return pendingItems.contains(item);
        }
    }

    @Override
    public boolean isQueued(MessageItem item) {
        return hasPendingItem(item);
    }

    @Override
    public boolean hasAccess(MessageItem item) {
        return item != null && item.matchesContact(this);
    }

    @Override
    public void pinItem(MessageItem item) {
        pinnedItem = item;
    }

    @Override
    public boolean isSelectedItem(MessageItem item) {
        return item != null && item == pinnedItem;
    }

    @Override
    public List<ChatCapability> getChildren() {
        synchronized (capabilities) {
            return new ArrayList<>(capabilities);
        }
    }

    @Override
    public void replaceItems(List<? extends ChatCapability> list) {
        synchronized (capabilities) {
            capabilities.clear();
            capabilities.addAll(list);
        }
    }

    @Override
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    // Profile

    @Override
    public Profile getProfile() {
        return profile;
    }

    /** Puts a fresh profile in place of the cached one. */
    public void resetProfile() {
        profile = createProfile();
        if (profile != null) {
            profile.name = name;
        }
    }

    /** Takes the given profile when it is newer; returns whether it was taken. */
    @Override
    public boolean applyProfile(Profile profile) {
        ChatEntity current = this.profile;
        return current != null && current.copyIfNewer(profile);
    }

    /**
     * Takes the given profile when it is newer, or in any case when force is set; returns
     * whether it was taken.
     */
    public boolean updateProfile(Profile profile, boolean force) {
        ChatEntity current = this.profile;
        if (!force || profile == null || current == null) {
            return applyProfile(profile);
        }
        profile.copyTo(current);
        return true;
    }

    @Override
    public boolean matchesProfile(Profile profile) {
        return profile != null && Contact.namesEqual(name, profile.getName());
    }

    /** Whether a location reaches this user directly: while the user is online, whatever the account. */
    @Override
    public boolean updateMesh(boolean mesh) {
        return isOnline();
    }

    @Override
    public ContactSettings getSettings() {
        return this::toJson;
    }

    @Override
    public boolean matchesFilter(String filter, BoolRef matchedNameIsHidden) {
        boolean matched = filter == null
                || (name != null && name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)))
                || getDisplayName().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
        if (matchedNameIsHidden != null) {
            matchedNameIsHidden.value = false;
        }
        return matched;
    }

    // Listeners

    @Override
    public void addListener(ContactUpdateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(ContactUpdateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addContactListener(ContactListener listener) {
        synchronized (observers) {
            if (!observers.contains(listener)) {
                observers.add(listener);
            }
        }
    }

    @Override
    public void removeContactListener(ContactListener listener) {
        synchronized (observers) {
            observers.remove(listener);
        }
    }

    @Override
    public void notifyChanged() {
        ArrayList<ContactUpdateListener> updateListeners;
        synchronized (listeners) {
            updateListeners = new ArrayList<>(listeners);
        }
        for (ContactUpdateListener listener : updateListeners) {
            listener.onContactUpdated(this);
        }
        ArrayList<ContactListener> others;
        synchronized (observers) {
            others = new ArrayList<>(observers);
        }
        for (ContactListener listener : others) {
            if (listener.isAccepting()) {
                listener.onContactUpdated(this);
            }
        }
    }

    @Override
    public void richRefresh() {
        notifyChanged();
    }

    /** Tells the listeners about unsaved changes and marks them saved. */
    @Override
    public void flush() {
        if (dirty) {
            dirty = false;
            notifyChanged();
        }
    }

    // Copies and state

    /** Back to the state of a new contact; the name and the type stay. */
    public void resetState2() {
        status = 0;
        flags = 0;
        roleFlags = 0;
        enabled = true;
        loaded = false;
        keyAvailable = false;
        hidden = false;
        note = null;
        alias = null;
        statusText = null;
        title = null;
        pendingChange = null;
        dirty = false;
        typing = false;
        muted = false;
        reconnecting = false;
        heartbeat = 0;
        synchronized (badges) {
            badges.clear();
            badge = ContactBadge.Companion.getEMPTY();
        }
        synchronized (items) {
            items.clear();
        }
        synchronized (pendingItems) {
            pendingItems.clear();
        }
    }

    @Override
    public void reset() {
        resetState2();
    }

    /** Copies the flags, notes, badges and keys into target; the name, type and status are not copied. */
    public void copyFieldsTo(ChatItem target) {
        target.flags = flags;
        target.roleFlags = roleFlags;
        target.enabled = enabled;
        target.loaded = loaded;
        target.keyAvailable = keyAvailable;
        target.hidden = hidden;
        target.syncOffset = syncOffset;
        target.note = note;
        target.alias = alias;
        target.title = title;
        target.platform = platform;
        target.version = version;
        target.pinned = pinned;
        target.inList = inList;
        target.publicKey = publicKey;
        synchronized (badges) {
            target.badges.clear();
            target.badges.addAll(badges);
            target.badge = badge;
        }
    }

    /** Copies the status, its text and the activity times into target. */
    public void copyStateTo(ChatItem target) {
        target.status = status;
        target.statusText = statusText;
        target.lastSeen = lastSeen;
        target.lastUpdated = lastUpdated;
        target.typing = typing;
    }

    /**
     * Copies the name to show, the status and the profile into target. Returns true when any of
     * them differed.
     */
    public boolean copyInto(ChatItem target) {
        boolean changed = !Objects.equals(conversationName, target.conversationName)
                || status != target.status
                || profile != target.profile;
        target.conversationName = conversationName;
        copyStateTo(target);
        target.profile = profile;
        return changed;
    }

    /** Copies this contact's name to show and flags into item; returns whether they differed. */
    public boolean updateFrom(ChatItem item) {
        boolean changed = !Objects.equals(conversationName, item.conversationName)
                || flags != item.flags || roleFlags != item.roleFlags;
        item.conversationName = conversationName;
        item.flags = flags;
        item.roleFlags = roleFlags;
        return changed;
    }

    @Override
    public void copyTo(Contact to) {
        if (to instanceof ChatItem) {
            ChatItem target = (ChatItem) to;
            target.conversationName = conversationName;
            copyStateTo(target);
            copyFieldsTo(target);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("name", name);
            json.put("full_name", conversationName == null ? "" : conversationName);
        } catch (JSONException e) {
            // The object keeps what was put so far.
        }
        return json;
    }

    @Override
    public JSONObject serialize() {
        return toJson();
    }

    @Override
    public abstract Contact clone();

    @Override
    public String toString() {
        return getTitle2() + " " + name;
    }
}
