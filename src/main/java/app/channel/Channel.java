/*
 * Models one chat channel on top of ChatItem: server-reported counts, owner, description, password
 * hash and type, plus four int bit sets (roleFlags2 for the user's roles, accessFlags for
 * settings, stateFlags2 for local state, flags2 for raw server flags) that most interface methods
 * set or test. Moderation calls keep two things in step: four sorted name lists, each locked on
 * itself, and the flags of users loaded in userList, which isOwner, hasMember and isBanned consult
 * before the lists. fromJson3 builds a channel from a server object and toJson writes one back.
 * updateFrom, copyFieldsTo, mergeInto and clone push this channel's state into another.
 * setAccessLevel reacts to status changes, and the times it stamps there are what
 * hasConnectTimedOut, getBanCount and getCreatedAt later read.
 */
package app.channel;

import app.account.ChatEntity;

import app.audio2.DecoderParams;
import app.calls2.CallChannel;
import app.calls2.CallList;
import app.clock.BoolRef;
import app.contacts.ChannelRole2;
import app.contacts.ChannelType;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactBadge;
import app.contacts.ContactDetails;
import app.contacts.ContactInfo;
import app.contacts.ConversationComparator;
import app.contacts.Group2;
import app.contacts.UserDirectory;
import app.core3.ParseUtils;
import app.photo.ImageUtils;
import app.profile.ExtendedProfile;
import app.session5.CallManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel extends ChatItem implements app.dispatch.DispatchChannel, Group2, app.chat.Channel2, ChannelContact {

    /**
     * Value behind getAdminCount and setCount; resetState2 zeroes it and both copy methods carry
     * it over.
     */
    public int count;
    /**
     * Whether the channel is connected: the constructors' connected argument, written to JSON as
     * "connected". hasConnectTimedOut only counts while it is true, and resetState2 sets it back
     * to true.
     */
    public boolean enabled2;
    public String description = "";
    public String ownerName = "";
    /**
     * Either null or non-empty, as setPasswordHash keeps it; hashPassword salts with it, and
     * toJson writes it as "passwordonlyhash" only when it is set.
     */
    public String passwordHash = null;

    public boolean listed;

    public boolean locked;
    public boolean passwordProtected;
    /**
     * Change it through setChannelType, which clears the loaded users when the protection changes;
     * both copy methods assign it directly, without that clearing.
     */
    public ChannelType channelType;
    /**
     * Role bits: 0x1 owner (constructor, setPinned2), 0x2 setMuted2, 0x4 setPublic, 0x40
     * setPirate, 0x80 setLocked. The setters of 0x1, 0x2 and 0x80 clear some of the other roles
     * when granting theirs, and isSameAs compares the whole value.
     */
    public int roleFlags2;

    /**
     * Wall-clock end time that getEpoch compares with currentTimeMillis. It is 0 for none, is kept
     * non-negative by setCooldownUntil, and is cleared when the status drops to 0.
     */
    public long cooldownUntil;
    public int onlineCount;
    /** How many of the online users are anonymous (the status update's count of them). */
    public int anonymousCount;
    /**
     * Server-reported subscriber count. getType2, getUserCount and getTotalCount all return it, so
     * it can differ from getLoadedCount while the list is still loading.
     */
    public int subscribers;
    /**
     * Names that removeMember (ban) adds and that removeAdmin (unban) and kickUser remove; isOwner
     * falls back to it for users not loaded. Like the next three lists it stays sorted through
     * ParseUtils's helpers, and every access here after construction locks the list itself.
     */
    public final ArrayList admins;
    /**
     * Names that kickUser adds and that removeMember, addUser and removeUser remove. hasMember
     * falls back to it, and setAdmins replaces it.
     */
    public final ArrayList memberNames;
    /**
     * Names that blockUser adds and unblockUser removes; isBlocked reads it, and setInvitees
     * replaces it.
     */
    public final ArrayList bannedUsers;
    /**
     * Names that revokeAccess adds and that demoteUser, removeMember and kickUser remove. isBanned
     * falls back to it, and setMemberNames replaces it.
     */
    public final ArrayList blockedUsers;
    /**
     * Returned by getSelectedMember; cleared when the status goes to 0 and by resetState2.
     */
    public ChannelUser pendingUser;
    /**
     * The only user that addUserRole and removeUserRole act on. It is dropped when removeMember,
     * kickUser or addAdmin gets a matching name, and on status 0.
     */
    public ChannelUser ownerUser;
    /**
     * Written to JSON only when true; setReconnecting(false) clears it.
     */
    public boolean ignoreUntrusted;
    public boolean notifyEnabled;
    public boolean imagesAllowed;
    public boolean textAllowed;
    /**
     * -1 when unset; setReconnecting resets it to -1, and getSortOrder returns it.
     */
    public int position;
    public boolean pinned;
    /**
     * Raw flags stored by setSlots, and overwritten whole by setRetentionDays; bit 0x10 is read by
     * isSynced.
     */
    public int flags2;
    public int level;
    public boolean priorityMode;
    public DecoderParams sessionHandle;
    /**
     * While non-null the channel counts as a dispatch channel: getTitle2, isBroadcast and
     * isTransferring test it, and getBadge adds its count. The copy methods give the target its
     * own CallManager copy of it.
     */
    public CallList dispatchTarget;

    /**
     * State bits: 0x1 temporary (isTemporary, isRemovable), 0x2 hidden (isLocked2), 0x10000 read
     * receipts (isMutable), 0x20000 mention-only (isClosed). The copy methods keep only the upper
     * 16 bits, so the target loses 0x1 and 0x2.
     */
    public int stateFlags2;
    public int pendingCount;
    /**
     * elapsedRealtime when status 6 was entered; hasConnectTimedOut measures its 15 s from here.
     */
    public long stateChangedAt;
    /**
     * Start of getBanCount's 5000 ms window. It is stamped on status 6 and zeroed on status 2,
     * which makes the window read 0.
     */
    public long lastEventTime;
    /**
     * -1 until it is set; getLastRead returns it.
     */
    public long offlineMessageTimestamp;
    /**
     * Shown as a badge by setCapacity, which swaps the old count's badge for one of the new count.
     */
    public int offlineMessageCount;
    public int newMessageCount;
    public int sequence;
    public boolean dirty;
    /**
     * -1 until setMaxAge sets it; getLastActivity returns it.
     */
    public long snapshotTime;
    /** The key of the channel's share link once the server sent it, and whether one is being asked for. */
    public String shareKey;
    public boolean shareKeyRequested;

    /**
     * The loaded users. The moderation methods keep each loaded user's flags in step with the name
     * lists, and lookups use the lists only for names that are not loaded.
     */
    public final ChannelUserList userList;
    /**
     * elapsedRealtime when status 2 was first reached, with values below 1 meaning unset; zeroed
     * on status 0. setExpiry and setCreatedAt overwrite it directly.
     */
    public long joinedAt;
    /**
     * Setting bits: 0x1 setSecuredFlag (isPublic, isNoDisconnect), 0x2 setHidden3 (isHidden3), 0x4
     * setHidden (isHiddenFlag), 0x8 setAllowReplies (isPinned), 0x10 setVisibleFlag
     * (isReadyToSend), 0x20 setAutoJoin (isAutoJoin, isUnread), 0x40 setBroadcast (isSendable),
     * 0x80 setMuteAll.
     */
    public int accessFlags;
    public int roleLevel;
    public ContactInfo channelSettings;
    public ArrayList extras;

    /**
     * An ordinary channel (type 1) that the user does not own, with no full name, and connected.
     */
    public Channel(final String channelId) {
        this(1, channelId, null, false, true);
    }

    public Channel(final String channelId, final boolean owner, final boolean connected) {
        this(1, channelId, null, owner, connected);
    }

    /**
     * Every other constructor ends here. It sets most of the defaults that resetState2 also
     * restores, and it copies the name into a profile only if the superclass constructor left one.
     */
    public Channel(final int type, final String channelId,
                   final String conversationName, final boolean owner, final boolean connected) {
        super(type);
        int roleFlags = 0;
        this.listed = false;
        this.locked = false;
        this.ignoreUntrusted = false;
        this.notifyEnabled = true;
        this.imagesAllowed = true;
        this.textAllowed = true;
        this.position = -1;
        this.offlineMessageCount = 0;
        this.offlineMessageTimestamp = -1L;
        this.sequence = 0;
        this.dirty = false;
        this.snapshotTime = -1L;
        this.channelType = ChannelType.OPEN;
        this.stateFlags2 = 0;
        this.level = 0;
        this.name = channelId;
        this.conversationName = conversationName;
        // bit 0x1 of the role flags marks the owner role
        if (owner) {
            roleFlags = 1;
        }
        this.roleFlags2 = roleFlags;
        this.enabled2 = connected;
        this.userList = new ChannelUserList();
        this.admins = new ArrayList<>();
        this.memberNames = new ArrayList<>();
        this.bannedUsers = new ArrayList<>();
        this.blockedUsers = new ArrayList<>();
        if (this.profile != null) {
            this.profile.name = channelId;
        }
    }

    /**
     * Builds a channel from a server object. It returns null for a null object, an empty "name" or
     * a temporary ad hoc id. Missing numbers read as 0 and missing booleans as false, so an absent
     * channelType gives the type for value 0.
     */
    public static Channel fromJson3(final JSONObject object) {
        if (object == null) {
            return null;
        }
        final String s = object.optString("name", "");
        if (ImageUtils.isEmpty(s)) {
            return null;
        }
        if (AdhocConversation.isTempId(s)) {
            return null;
        }
        final Channel channel = new Channel(s);
        channel.subscribers = object.optInt("subscribers");
        channel.ownerName = object.optString("owner");
        channel.setChannelType(
            ChannelType.fromValue(object.optInt("channelType", 0)));
        // Goes through setLoud, so an unprotected channel keeps no password hash.
        channel.setLoud(object.optBoolean("passwordProtected"));
        channel.setTopic(object.optString("description"));
        channel.onlineCount = object.optInt("onlineCount");
        channel.syncOffset = 0L;
        channel.priorityMode = object.optBoolean("priorityMode");
        channel.offlineMessageTimestamp = object.optLong("offlineMessageTimestamp");
        // Goes through setCapacity, so the offline count also shows as a badge. For example, 3
        // adds a badge of 3, since a new channel has none to remove.
        channel.setCapacity(object.optInt("offlineMessageCount"));
        final JSONObject optJSONObject = object.optJSONObject("profile");
        // A parsed profile only updates a profile the channel already has; when the channel has
        // none, only the parsed timestamp is kept, in syncOffset.
        if (optJSONObject != null) {
            final ChatEntity parsed = app.account.Channel.fromJson(optJSONObject);
            final ChatEntity current = channel.profile;
            if (parsed != null) {
                if (current != null) {
                    // copyIfNewer may overwrite the name, so the channel's own name is put back
                    // whenever it reports a change.
                    final boolean updateFrom = current.copyIfNewer(parsed);
                    channel.syncOffset = parsed.timestamp;
                    if (updateFrom) {
                        current.name = channel.name;
                    }
                } else {
                    final long timestamp = parsed.timestamp;
                    if (timestamp != channel.syncOffset) {
                        channel.syncOffset = timestamp;
                    }
                }
            }
            final ChatEntity profile = channel.profile;
            // An ExtendedProfile's display name replaces the "description" read above, and a null
            // display name gives an empty description.
            if (profile instanceof ExtendedProfile) {
                final String displayName = profile.getDisplayName();
                String v = "";
                if (displayName != null) {
                    v = displayName;
                }
                channel.description = v;
            }
        }
        return channel;
    }

    @Override
    public final void setAdmins(final List list) {
        synchronized (this.memberNames) {
            this.memberNames.clear();
            if (list != null) {
                this.memberNames.addAll(list);
                this.memberNames.sort(ParseUtils.cache);
            }
        }
    }

    @Override
    public final void addAdmin(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser ownerUser = this.ownerUser;
            if (ownerUser != null && ownerUser.isNameMatch(s)) {
                this.ownerUser = null;
            }
        }
    }

    @Override
    public final ContactInfo getOwnerRecord() {
        return this.channelSettings;
    }

    @Override
    public int getType2() {
        return this.subscribers;
    }

    /** The channel's subscriber count, as the server reported it. */
    public int getUserCount() {
        return this.subscribers;
    }

    /** True while the channel's subscriber list is being fetched. */
    private volatile boolean loadingUsers;

    public final boolean isLoadingUsers() {
        return this.loadingUsers;
    }

    @Override
    public final void setLoadingUsers(final boolean loadingUsers) {
        this.loadingUsers = loadingUsers;
    }

    /** Stores the subscriber list that the server sent and ends its loading. */
    public void setUsers(final List list) {
        this.userList.setUsers(list);
        this.loadingUsers = false;
    }

    /** The subscriber count that the server reported, under the name that the user-list task reads. */
    public final int getTotalCount() {
        return this.subscribers;
    }

    /** The number of subscribers held in the user list. */
    public final int getLoadedCount() {
        // Locks userList.users, the same lock that getInvitees and setArchived take.
        synchronized (this.userList.users) {
            return this.userList.users.size();
        }
    }

    @Override
    public final boolean isPublic() {
        return (this.accessFlags & 0x1) != 0x0;
    }

    @Override
    public final int getMaxMembers() {
        return this.roleLevel;
    }

    private int maxMessageDuration;

    @Override
    public final int getMaxMessageDuration() {
        return this.maxMessageDuration;
    }

    @Override
    public final void setMaxMessageDuration(final int seconds) {
        this.maxMessageDuration = seconds;
    }

    @Override
    public void copyTo(final Contact contact) {
        super.copyTo(contact);
        if (contact instanceof Channel) {
            ((Channel) contact).roleFlags2 =
                this.roleFlags2;
        }
    }

    /** Puts the channel in standby (status 1), as a channel that the server keeps for the user. */
    public final void startStandby() {
        setAccessLevel(1);
    }

    @Override
    public void setAccessLevel(final int n) {
        super.setAccessLevel(n);
        if (n == 6) {
            this.lastEventTime = (this.stateChangedAt = getTime().elapsedRealtime());
        } else {
            if (n == 0) {
                this.userList.clearUsers();
                this.pendingUser = null;
                this.ownerUser = null;
                this.cooldownUntil = 0L;
                if (this.dispatchTarget != null) {
                    this.dispatchTarget.clear();
                }
                this.joinedAt = 0L;
                return;
            }
            if (n == 2) {
                this.lastEventTime = 0L;
                // A joinedAt below 1 means unset, so reaching status 2 again keeps the first join
                // time.
                if (this.joinedAt < 1L) {
                    this.joinedAt = this.getTime().elapsedRealtime();
                }
            }
        }
    }

    @Override
    public boolean updateMesh(final boolean b) {
        if (b) {
            return this.isReadyToSend();
        }
        final app.account.Channel profile = (app.account.Channel) this.profile;
        return profile != null && profile.allowLocations;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final boolean isLocked2() {
        return (this.stateFlags2 & 0x2) != 0x0;
    }

    @Override
    public final boolean isArchived() {
        return (this.roleFlags2 & (0x1 | 0x80 | 0x2)) != 0x0;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public boolean isHidden3() {
        return (this.accessFlags & 0x2) != 0x0;
    }

    @Override
    public final long getLastActivity() {
        return this.snapshotTime;
    }

    @Override
    public final long getCreatedAt() {
        return this.joinedAt;
    }

    @Override
    public final void setMuted2(final boolean b) {
        // Clearing takes away only 0x2 and leaves the other roles as they are.
        if (b) {
            // granting this role drops the lower roles 0x40 and 0x80
            this.roleFlags2 |= 0x2;
            this.roleFlags2 &= ~0xC0;
        } else {
            this.roleFlags2 &= ~0x2;
        }
    }

    @Override
    public final boolean isMuted() {
        return true;
    }

    public final ChannelUser getOwnerUser() {
        return this.ownerUser;
    }

    public final void setAdminLevel(final int level) {
        this.level = level;
    }

    /**
     * Replaces all role bits. For example, n 0x43 has 0x1, so it drops 0x40 and stores 0x03; n
     * 0xC2 takes the 0x80 branch, drops 0x42 and stores 0x80.
     */
    public final void setLevel2(int n) {
        // keep only the highest of the exclusive roles
        if ((n & 0x1) != 0x0) {
            n &= ~0x40;
        } else if ((n & 0x80) != 0x0) {
            n &= ~0x42;
        } else if ((n & 0x2) != 0x0) {
            n &= ~0x40;
        }
        this.roleFlags2 = n;
    }

    @Override
    public final boolean isReadOnly() {
        return this.textAllowed;
    }

    @Override
    public boolean isInvite() {
        if (this.isArchived()) {
            return true;
        }
        final ChatEntity profile = this.profile;
        if (profile instanceof app.account.Channel && ((app.account.Channel) profile).allowTalkingToAdmins) {
            if (this.isMultiDevice()) {
                return this.isSubscribed();
            }
            return !this.isHistoryVisible();
        } else {
            return false;
        }
    }

    /**
     * Whether the channel's profile lets its users talk to the admins, which the "admin"
     * subchannel carries.
     */
    public final boolean hasAdminSubchannel() {
        final ChatEntity profile = this.profile;
        return profile instanceof app.account.Channel && ((app.account.Channel) profile).allowTalkingToAdmins;
    }

    @Override
    public final String getTitle() {
        return this.passwordHash;
    }

    @Override
    public String getTitle2() {
        String s;
        if (this.dispatchTarget != null) {
            s = "dispatch_channel";
        } else {
            s = "channel";
        }
        return s;
    }

    @Override
    public boolean isPinned() {
        return (this.accessFlags & 0x8) != 0x0;
    }

    @Override
    public void setTopic(final String description) {
        String description2 = description;
        if (description == null) {
            description2 = "";
        }
        this.description = description2;
    }

    /**
     * Sets or clears the 0x40 role bit alone; setPinned2, setMuted2 and setLocked clear it when
     * they grant their own bit.
     */
    public final void setPirate(final boolean silent) {
        if (silent) {
            this.roleFlags2 |= 0x40;
        } else {
            this.roleFlags2 &= ~0x40;
        }
    }

    @Override
    public ChatEntity createProfile() {
        return new app.account.Channel();
    }

    public boolean isRestricted() {
        return false;
    }

    @Override
    public void setIndex(int subscribers) {
        this.subscribers = subscribers;
    }

    @Override
    public void setReconnecting(final boolean reconnecting) {
        super.setReconnecting(reconnecting);
        if (!reconnecting) {
            this.ignoreUntrusted = false;
        }
        this.setTemporary(false);
        this.setHidden2(false);
        this.position = -1;
    }

    @Override
    public final void setColor(final int roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public final void setExpiry(final long joinedAt) {
        this.joinedAt = joinedAt;
    }

    @Override
    public final int getSortOrder() {
        return this.position;
    }

    @Override
    public final void setPinned2(final boolean b) {
        if (b) {
            this.roleFlags2 |= 0x1;
            this.roleFlags2 &= ~0x40;
        } else {
            this.roleFlags2 &= ~0x1;
        }
    }

    @Override
    public final boolean isMutable() {
        return (this.stateFlags2 & 0x10000) != 0x0;
    }

    @Override
    public final int getColorIndex() {
        return this.offlineMessageCount;
    }

    @Override
    public final List getAdmins() {
        synchronized (this.admins) {
            return new ArrayList<>(this.admins);
        }
    }

    @Override
    public final boolean isSubscribed() {
        return (this.roleFlags2 & 0x4) != 0x0;
    }

    public final boolean isBroadcast() {
        return this.dispatchTarget != null;
    }

    @Override
    public final boolean isEncrypted2() {
        return this.listed;
    }

    @Override
    public boolean isLinked() {
        return this.imagesAllowed;
    }

    public boolean areImagesEnabled() {
        return this.imagesAllowed;
    }

    @Override
    public final ConversationComparator getSettings2() {
        return ConversationComparator.valueOf(this.channelType.name());
    }

    @Override
    public final ContactBadge getBadge() {
        ContactBadge b = this.badge;
        final CallList dispatch = this.dispatchTarget;
        ContactBadge badgeDispatch = null;
        if (dispatch != null) {
            badgeDispatch = new ContactBadge(dispatch.getCount(), null);
        }
        if (badgeDispatch != null) {
            final String textKey = b.textKey;
            b = new ContactBadge(b.count + badgeDispatch.count,
                textKey == null ? badgeDispatch.textKey : textKey);
        }
        return b;
    }

    @Override
    public final boolean isVisible2() {
        return this.passwordProtected || !ImageUtils.isEmpty(this.passwordHash);
    }

    /** Whether joining takes a password: the same test as isVisible2. */
    public final boolean hasPassword() {
        return isVisible2();
    }

    @Override
    public final void setAllowReplies(final boolean b) {
        if (b) {
            this.accessFlags |= 0x8;
        } else {
            this.accessFlags &= ~0x8;
        }
    }

    @Override
    public final void setHidden(final boolean b) {
        if (b) {
            this.accessFlags |= 0x4;
        } else {
            this.accessFlags &= ~0x4;
        }
    }

    public boolean isHiddenFlag() {
        return (this.accessFlags & 0x4) != 0x0;
    }

    public final void setHidden3(final boolean b) {
        if (b) {
            this.accessFlags |= 0x2;
        } else {
            this.accessFlags &= ~0x2;
        }
    }

    public final void setHidden2(final boolean b) {
        if (b) {
            this.stateFlags2 |= 0x2;
        } else {
            this.stateFlags2 &= ~0x2;
        }
    }

    @Override
    public final void setLoud(final boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
        if (!passwordProtected) {
            this.setPasswordHash(null);
        }
    }

    @Override
    public final void setAutoSave(final boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public final void setAutoJoin(final boolean b) {
        if (b) {
            this.accessFlags |= 0x20;
        } else {
            this.accessFlags &= ~0x20;
        }
    }

    @Override
    public final boolean isAutoJoin() {
        return (this.accessFlags & 0x20) != 0x0;
    }

    @Override
    public final void setFrozen(final boolean locked) {
        this.locked = locked;
    }

    public final void setSecuredFlag(final boolean b) {
        if (b) {
            this.accessFlags |= 0x1;
        } else {
            this.accessFlags &= ~0x1;
        }
    }

    @Override
    public final void setLocked(final boolean b) {
        if (b) {
            this.roleFlags2 |= 0x80;
            this.roleFlags2 &= ~0x42;
        } else {
            this.roleFlags2 &= ~0x80;
        }
    }

    @Override
    public final void setSlots(final int flags) {
        this.flags2 = flags;
        this.setLoud((flags & 0x1) != 0x0);
        ChannelType channelType;
        if ((flags & 0x2) != 0x0) {
            channelType = ChannelType.BROADCAST;
        } else if ((flags & 0x8) != 0x0) {
            channelType = ChannelType.PROTECTED_PLUS;
        } else if ((flags & 0x4) != 0x0) {
            channelType = ChannelType.PROTECTED;
        } else {
            channelType = ChannelType.OPEN;
        }
        this.setChannelType(channelType);
    }

    /**
     * Reached through ban; empty names do nothing. It marks a loaded user as moderator, adds the
     * name to admins, takes it out of memberNames and blockedUsers, and forgets ownerUser if that
     * is the same user. It locks each list in turn, never two at once.
     */
    public final void removeMember(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setModerator(true);
            }
            synchronized (this.admins) {
                ParseUtils.addSortedIgnoreCase(s, this.admins);
            }
            synchronized (this.memberNames) {
                ParseUtils.removeSortedIgnoreCase(s, this.memberNames);
            }
            synchronized (this.blockedUsers) {
                ParseUtils.removeSortedIgnoreCase(s, this.blockedUsers);
            }
            final ChannelUser ownerUser = this.ownerUser;
            if (ownerUser != null && ownerUser.isNameMatch(s)) {
                this.ownerUser = null;
            }
        }
    }

    /**
     * Reached through unban. It undoes removeMember's moderator flag and admins entry and leaves
     * the other lists as they are.
     */
    public final void removeAdmin(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setModerator(false);
            }
            synchronized (this.admins) {
                ParseUtils.removeSortedIgnoreCase(s, this.admins);
            }
        }
    }

    @Override
    public final void setTemporary(final boolean b) {
        if (b) {
            this.stateFlags2 |= 0x1;
        } else {
            this.stateFlags2 &= ~0x1;
        }
    }

    @Override
    public final void setEnabled(final boolean enabled2) {
        this.enabled2 = enabled2;
    }

    @Override
    public final boolean isSendable() {
        return (this.accessFlags & 0x40) != 0x0;
    }

    /**
     * Whether s is a moderator: a loaded user's moderator flag decides (as removeMember sets it);
     * the admins list is used only when s is not in userList.
     */
    @Override
    public final boolean isOwner(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                return user.isModerator();
            }
            synchronized (this.admins) {
                return ParseUtils.containsSortedIgnoreCase(s, this.admins);
            }
        }
        return false;
    }

    @Override
    public final void setBroadcast(final boolean b) {
        if (b) {
            this.accessFlags |= 0x40;
        } else {
            this.accessFlags &= ~0x40;
        }
    }

    public final boolean isReadyToSend() {
        return (this.accessFlags & 0x10) != 0x0;
    }

    @Override
    public final void setMaxAge(final long snapshotTime) {
        this.snapshotTime = snapshotTime;
    }

    @Override
    public final void setSubscribed(final boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public final void addUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setAdmin(false);
            }
            synchronized (this.memberNames) {
                ParseUtils.removeSortedIgnoreCase(s, this.memberNames);
            }
        }
    }

    @Override
    public final void setMentionOnly(final boolean mentionOnly) {
        if (mentionOnly) {
            this.stateFlags2 |= 0x20000;
        } else {
            this.stateFlags2 &= ~0x20000;
        }
    }

    /**
     * Reached through promoteUser. It sets a loaded user's gagged flag and adds the name to
     * blockedUsers, which isBanned reads; demoteUser undoes both.
     */
    public final void revokeAccess(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setGagged(true);
            }
            synchronized (this.blockedUsers) {
                ParseUtils.addSortedIgnoreCase(s, this.blockedUsers);
            }
        }
    }

    @Override
    public final void unblockUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            synchronized (this.bannedUsers) {
                ParseUtils.removeSortedIgnoreCase(s, this.bannedUsers);
            }
        }
    }

    public final boolean isRemovable() {
        return (this.stateFlags2 & 0x1) != 0x0;
    }

    @Override
    public final boolean isTemporary() {
        return (this.stateFlags2 & 0x1) != 0x0;
    }

    /**
     * Remaining cooldown measured on currentTimeMillis(), not elapsedRealtime(); 0 when unset or
     * passed. Example: cooldownUntil 10000 at now 7500 gives 2500.
     */
    @Override
    public final long getEpoch() {
        long n = 0L;
        if (this.cooldownUntil > 0L) {
            final long now = this.getTime().currentTimeMillis();
            if (now < this.cooldownUntil) {
                n = this.cooldownUntil - now;
            }
        }
        return n;
    }

    @Override
    public final long getUpdatedAt() {
        return this.cooldownUntil;
    }

    /**
     * Zero and negative values store 0, which getEpoch reads as no cooldown.
     */
    public final void setCooldownUntil(final long cooldownUntil) {
        this.cooldownUntil = cooldownUntil <= 0L ? 0L : cooldownUntil;
    }

    @Override
    public final ChannelUser findMember(final String s) {
        ChannelUser user;
        if (!ImageUtils.isEmpty(s)) {
            user = this.userList.findUser(s);
        } else {
            user = null;
        }
        return user;
    }

    @Override
    public final List getMemberNames() {
        synchronized (this.memberNames) {
            return new ArrayList<>(this.memberNames);
        }
    }

    @Override
    public final boolean isSynced() {
        return (this.flags2 & 0x10) != 0x0;
    }

    @Override
    public final boolean isConnected() {
        return this.enabled2;
    }

    @Override
    public final boolean isUnread() {
        return (this.accessFlags & 0x20) != 0x0;
    }

    @Override
    public final int getUnreadCount2() {
        return this.pendingCount;
    }

    @Override
    public final long getLastRead() {
        return this.offlineMessageTimestamp;
    }

    @Override
    public final void setNotify(final boolean listed) {
        this.listed = listed;
    }

    /** Whether the channel's notifications are on (notifyEnabled, on unless an invitation was taken without them). */
    public final boolean shouldNotify() {
        return this.notifyEnabled;
    }

    @Override
    public final boolean getNotifyEnabled() {
        return this.notifyEnabled;
    }

    /** The code that adding the channel sends: its password hash, none for an open channel. */
    @Override
    public final String getInvitationCode() {
        return this.passwordHash;
    }

    @Override
    public final boolean isAutoSave() {
        return this.pinned;
    }

    @Override
    public final boolean isAdminOf(final String s) {
        return !ImageUtils.isEmpty(s) && (this.ownerName != null ? this.ownerName : ""
        ).equalsIgnoreCase(s);
    }

    @Override
    public final boolean isStale() {
        return (this.roleFlags2 & (0x1 | 0x80)) != 0x0;
    }

    @Override
    public final boolean isOpen2() {
        return this.userList.incomplete;
    }

    @Override
    public final boolean isClosed() {
        return (this.stateFlags2 & 0x20000) != 0x0;
    }

    @Override
    public final boolean isFavorite() {
        return true;
    }

    /** Whether the channel is one of the favorites: the flag that they set (setPinned); isPinned here reads the replies bit. */
    @Override
    public boolean isStarred() {
        return super.isPinned();
    }

    @Override
    public final boolean isSecured() {
        return this.locked;
    }

    /** The channel's no_disconnect setting, which setSecuredFlag stores in bit 0x1 of accessFlags. */
    public final boolean isNoDisconnect() {
        return (this.accessFlags & 0x1) != 0x0;
    }

    /** How long after its last activity the channel disconnects by itself, in ms; 0 for never. */
    public int autoDisconnectTimeout;

    /** Whether the channel must stay connected: its no_disconnect setting (see isNoDisconnect). */
    public final boolean isAutoDisconnectDisabled() {
        return isNoDisconnect();
    }

    public final int getAutoDisconnectTimeout() {
        return this.autoDisconnectTimeout;
    }

    /** Whether this channel is the one that the given active emergency runs on; null is none. */
    public final boolean isInEmergency(final Group2 emergency) {
        return emergency != null && isSameAs(emergency);
    }

    /**
     * Uses the same lookup order as isOwner: a loaded user's admin flag (set by kickUser) decides,
     * and memberNames is used only for names that are not loaded.
     */
    public final boolean hasMember(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                return user.isAdmin();
            }
            synchronized (this.memberNames) {
                return ParseUtils.containsSortedIgnoreCase(s, this.memberNames);
            }
        }
        return false;
    }

    @Override
    public final boolean isMember(final String s) {
        return this.userList.findUser(s) != null;
    }

    public final void setMuteAll(final boolean b) {
        if (b) {
            this.accessFlags |= 0x80;
        } else {
            this.accessFlags &= ~0x80;
        }
    }

    @Override
    public final void setLastSeen2(final long offlineMessageTimestamp) {
        this.offlineMessageTimestamp = offlineMessageTimestamp;
    }

    @Override
    public final int getNewMessageCount() {
        return this.newMessageCount;
    }

    @Override
    public final void setNewMessageCount(final int count) {
        this.newMessageCount = count;
    }

    @Override
    public final UserDirectory getLatestStatus() {
        return this.userList;
    }

    @Override
    public final int getAdminLevel() {
        return this.level;
    }

    /**
     * Reverses removeMember. It sets a loaded user's admin flag, moves the name from admins to
     * memberNames, drops it from blockedUsers, and forgets a matching ownerUser. removeUser and
     * addUser undo the memberNames part.
     */
    public final void kickUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setAdmin(true);
            }
            synchronized (this.admins) {
                ParseUtils.removeSortedIgnoreCase(s, this.admins);
            }
            synchronized (this.blockedUsers) {
                ParseUtils.removeSortedIgnoreCase(s, this.blockedUsers);
            }
            synchronized (this.memberNames) {
                ParseUtils.addSortedIgnoreCase(s, this.memberNames);
            }
            final ChannelUser ownerUser = this.ownerUser;
            if (ownerUser != null && ownerUser.isNameMatch(s)) {
                this.ownerUser = null;
            }
        }
    }

    @Override
    public final boolean isMultiDevice() {
        final ChannelType channelType = this.channelType;
        return channelType == ChannelType.PROTECTED || channelType == ChannelType.PROTECTED_PLUS;
    }

    @Override
    public final boolean isHistoryVisible() {
        return this.channelType == ChannelType.BROADCAST;
    }

    @Override
    public final int getAdminCount() {
        return this.count;
    }

    /**
     * Looks the member up by the details' name; null details give null.
     */
    public final ChannelUser findMemberFor(final ContactDetails contactDetails) {
        if (contactDetails != null) {
            return this.findMember(contactDetails.getName());
        }
        return null;
    }

    /**
     * For example, OPEN to PROTECTED clears the loaded users, while PROTECTED to PROTECTED_PLUS or
     * OPEN to BROADCAST keeps them. The name lists are never cleared here.
     */
    public final void setChannelType(final ChannelType channelType) {
        // switching between protected and unprotected types invalidates the user list
        if ((this.channelType == ChannelType.PROTECTED
            || this.channelType
            == ChannelType.PROTECTED_PLUS) != (
            channelType ==
                ChannelType.PROTECTED
                || channelType == ChannelType.PROTECTED_PLUS)) {
            this.userList.clearUsers();
        }
        this.channelType = channelType;
    }

    public int getReadCount() {
        return this.onlineCount;
    }

    @Override
    public final boolean isFrozen() {
        return (this.roleFlags2 & 0x40) != 0x0;
    }

    @Override
    public final String getIcon() {
        return this.ownerName;
    }

    @Override
    public final void setBlockedUsers(final List list) {
        synchronized (this.admins) {
            this.admins.clear();
            if (list != null) {
                this.admins.addAll(list);
                this.admins.sort(ParseUtils.cache);
            }
        }
    }

    @Override
    public final void setInvitees(final List list) {
        synchronized (this.bannedUsers) {
            this.bannedUsers.clear();
            if (list != null) {
                this.bannedUsers.addAll(list);
                this.bannedUsers.sort(ParseUtils.cache);
            }
        }
    }

    @Override
    public final void setMembers(final List list) {
        if (this.status != 0) {
            this.userList.setUsers(list);
        }
    }

    @Override
    public int getMessageCount() {
        return this.onlineCount;
    }

    public final void setCategory(final String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public final void setCapacity(final int offlineMessageCount) {
        if (this.offlineMessageCount != 0) {
            this.removeBadge(new ContactBadge(this.offlineMessageCount, null));
        }
        if (offlineMessageCount != 0) {
            this.addBadge(new ContactBadge(offlineMessageCount, null));
        }
        this.offlineMessageCount = offlineMessageCount;
    }

    @Override
    public final List getBannedUsers() {
        synchronized (this.bannedUsers) {
            return new ArrayList<>(this.bannedUsers);
        }
    }

    @Override
    public final List getBlockedUsers() {
        synchronized (this.blockedUsers) {
            return new ArrayList<>(this.blockedUsers);
        }
    }

    @Override
    public final boolean isDefaultChannel() {
        return this.priorityMode;
    }

    @Override
    public final boolean isRestricted2() {
        return this.ignoreUntrusted;
    }

    @Override
    public final int getRetentionDays() {
        return this.flags2;
    }

    @Override
    public final void blockUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            synchronized (this.bannedUsers) {
                ParseUtils.addSortedIgnoreCase(s, this.bannedUsers);
            }
        }
    }

    @Override
    public final ChannelUser getSelectedMember() {
        return this.pendingUser;
    }

    @Override
    public final CallList getCallState() {
        return this.dispatchTarget;
    }

    @Override
    public final boolean isRegistered2() {
        return (this.roleFlags2 & 0x2) != 0x0;
    }

    public final boolean isJoinable() {
        return this.passwordProtected;
    }

    @Override
    public final int getStatusCode() {
        return this.roleFlags2;
    }

    @Override
    public final boolean isSynced2() {
        return (this.roleFlags2 & 0x1) != 0x0;
    }

    public final boolean isMuteAll() {
        return (this.accessFlags & 0x80) != 0x0;
    }

    @Override
    public final boolean isOwned() {
        return (this.roleFlags2 & 0x80) != 0x0;
    }

    /** Whether a profile request for the channel is on its way (set when it is queued). */
    public boolean profileRequestPending;
    /** Whether the channel is being refreshed from the server now. */
    public boolean refreshing;

    public final void setProfileRequestPending(final boolean pending) {
        this.profileRequestPending = pending;
    }

    @Override
    public final void setBusy(final boolean busy) {
        this.refreshing = busy;
    }

    @Override
    public final void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    /** Whether the user may moderate the channel (holds the moderator role, see isModerator). */
    public final boolean canModerate() {
        return isModerator();
    }

    @Override
    public final void setCount(final int count) {
        this.count = count;
    }

    @Override
    public final void setStatus(final int sequence) {
        this.sequence = sequence;
    }

    @Override
    public final void setReadReceipts(final boolean b) {
        if (b) {
            this.stateFlags2 |= 0x10000;
        } else {
            this.stateFlags2 &= ~0x10000;
        }
    }

    @Override
    public final int getTotal() {
        return this.sequence;
    }

    /** The channel's name, under which the channel tasks address it. */
    public final String getChannelName() {
        return this.name;
    }

    /** The contact type that the channel was made with; 4 is an ad hoc conversation. */
    public final int getTypeCode() {
        return getType();
    }

    @Override
    public final void setVisibleFlag(final boolean b) {
        if (b) {
            this.accessFlags |= 0x10;
        } else {
            this.accessFlags &= ~0x10;
        }
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    /** The channel's connection state: its status, 0 offline up to 6 connecting (see statusToString). */
    public final int getConnectionState() {
        return getStatus();
    }

    /**
     * Acts only while connecting (status 6) and connected: it gives true once 15000 ms of
     * elapsedRealtime have passed since stateChangedAt, and before that it sets waiting.value,
     * which must then be non-null. For example, stamped at 100000 and now 110000 gives false with
     * waiting set, and at 115000 gives true. In any other state waiting is left as it was.
     */
    public final boolean hasConnectTimedOut(final BoolRef waiting) {
        if (this.status == 6 && this.enabled2) {
            if (this.getTime().elapsedRealtime() - this.stateChangedAt >= 15000L) {
                return true;
            }
            waiting.value = true;
        }
        return false;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            object.put("name", this.name);
            final String conversationName = this.conversationName;
            object.put("full_name", conversationName == null ? "" : conversationName);
            object.put("channel", true);
            object.put("connected", this.enabled2);
            final String passwordHash = this.passwordHash;
            if (passwordHash != null) {
                object.put("passwordonlyhash", passwordHash);
            }
            if (!this.imagesAllowed) {
                object.put("images", false);
            }
            object.put("allow_text_messages", this.textAllowed);
            if (this.ignoreUntrusted) {
                object.put("ignore_untrusted", true);
            }
            object.put("owner", this.ownerName);
            object.put("subscribers", this.getType2());
            object.put("onlineCount", this.onlineCount);
            object.put("description", this.getDescription());
            object.put("channelType", this.channelType.getValue());
            object.put("passwordProtected", this.passwordProtected);
            object.put("priorityMode", this.priorityMode);
            object.put("offlineMessageCount", this.offlineMessageCount);
            object.put("offlineMessageTimestamp", this.offlineMessageTimestamp);
            final ChatEntity profile = this.profile;
            if (profile != null) {
                object.put("profile", profile.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public final boolean isSameAs(final Contact contact) {
        return super.isSameAs(contact) && contact instanceof Channel
            && this.roleFlags2 == ((Channel) contact).roleFlags2;
    }

    public boolean isRegularChannel() {
        return !(this instanceof AdhocConversation);
    }

    @Override
    public boolean updateFrom(final ChatItem item) {
        super.updateFrom(item);
        boolean b = false;
        if (item instanceof Channel) {
            final Channel c2 = (Channel) item;
            boolean b2;
            if (c2.enabled2 != this.enabled2) {
                c2.enabled2 = this.enabled2;
                b2 = true;
            } else {
                b2 = false;
            }
            c2.count = this.count;
            c2.onlineCount = this.onlineCount;
            c2.subscribers = this.subscribers;
            c2.description = this.description;
            c2.ownerName = this.ownerName;
            c2.passwordHash = this.passwordHash;
            c2.listed = this.listed;
            c2.locked = this.locked;
            c2.passwordProtected = this.passwordProtected;
            c2.channelType = this.channelType;
            c2.roleFlags2 = this.roleFlags2;
            c2.cooldownUntil = this.cooldownUntil;
            // Only the upper 16 state bits carry over, so 0x1 and 0x2 are cleared on the target.
            c2.stateFlags2 = (this.stateFlags2 & 0xFFFF0000);
            c2.profile = this.profile;
            c2.ignoreUntrusted = this.ignoreUntrusted;
            c2.notifyEnabled = this.notifyEnabled;
            c2.imagesAllowed = this.imagesAllowed;
            c2.textAllowed = this.textAllowed;
            c2.position = this.position;
            c2.pinned = this.pinned;
            c2.pendingUser = this.pendingUser;
            c2.ownerUser = this.ownerUser;
            c2.level = this.level;
            c2.priorityMode = this.priorityMode;
            c2.sessionHandle = this.sessionHandle;
            c2.pendingCount = this.pendingCount;
            this.mergeInto(c2);
            final CallList dispatch = this.dispatchTarget;
            CallManager copy;
            if (dispatch == null) {
                copy = null;
            } else {
                // A fresh CallManager, so a later setCallState merge on one channel does not
                // change the other.
                copy = new CallManager();
                copy.addAll(dispatch);
            }
            c2.dispatchTarget = copy;
            b = b2;
        }
        return b;
    }

    /**
     * The full field copy that clone uses: everything updateFrom copies, plus the connection flag,
     * flags2, accessFlags, roleLevel, joinedAt, channelSettings, extras, the offline message
     * fields and sequence. The offline count is assigned directly, not through setCapacity, so no
     * badge is added or removed.
     */
    public void copyFieldsTo(final Channel c2) {
        this.mergeInto(c2);
        c2.count = this.count;
        c2.onlineCount = this.onlineCount;
        c2.subscribers = this.subscribers;
        c2.description = this.description;
        c2.ownerName = this.ownerName;
        c2.passwordHash = this.passwordHash;
        c2.listed = this.listed;
        c2.locked = this.locked;
        c2.passwordProtected = this.passwordProtected;
        c2.channelType = this.channelType;
        c2.roleFlags2 = this.roleFlags2;
        c2.cooldownUntil = this.cooldownUntil;
        c2.stateFlags2 = (this.stateFlags2 & 0xFFFF0000);
        c2.enabled2 = this.enabled2;
        c2.profile = this.profile;
        c2.ignoreUntrusted = this.ignoreUntrusted;
        c2.notifyEnabled = this.notifyEnabled;
        c2.imagesAllowed = this.imagesAllowed;
        c2.textAllowed = this.textAllowed;
        c2.position = this.position;
        c2.pinned = this.pinned;
        c2.pendingUser = this.pendingUser;
        c2.ownerUser = this.ownerUser;
        c2.flags2 = this.flags2;
        c2.accessFlags = this.accessFlags;
        c2.roleLevel = this.roleLevel;
        c2.joinedAt = this.joinedAt;
        c2.channelSettings = this.channelSettings;
        c2.extras = this.extras;
        c2.level = this.level;
        c2.priorityMode = this.priorityMode;
        c2.sessionHandle = this.sessionHandle;
        c2.pendingCount = this.pendingCount;
        c2.offlineMessageTimestamp = this.offlineMessageTimestamp;
        c2.offlineMessageCount = this.offlineMessageCount;
        c2.sequence = this.sequence;
        final CallList dispatch = this.dispatchTarget;
        CallManager copy;
        if (dispatch == null) {
            copy = null;
        } else {
            copy = new CallManager();
            copy.addAll(dispatch);
        }
        c2.dispatchTarget = copy;
    }

    @Override
    public void mergeInto(final Group2 group) {
        if (group != null) {
            synchronized (this.blockedUsers) {
                group.setMemberNames(this.blockedUsers);
            }
            synchronized (this.bannedUsers) {
                group.setInvitees(this.bannedUsers);
            }
            synchronized (this.memberNames) {
                group.setAdmins(this.memberNames);
            }
            synchronized (this.admins) {
                group.setBlockedUsers(this.admins);
            }
            synchronized (this.userList) {
                group.setMembers(this.userList.getUsers());
            }
        }
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean isTransferring() {
        return this.dispatchTarget == null;
    }

    @Override
    public String toString() {
        return "channel " + this.name;
    }

    @Override
    public final int getBanCount() {
        if (this.lastEventTime == 0L) {
            return 0;
        }
        final long n = this.getTime().elapsedRealtime() - this.lastEventTime;
        final int n2 = 5000;
        if (n < 0L) {
            return 5000;
        }
        if (n > 5000L) {
            return n2;
        }
        return (int) (5000L - n);
    }

    /**
     * Acts only when the status is not 0, the name is non-empty and it matches ownerUser; it then
     * passes the role to ownerUser.hasPermission. assignRole calls this.
     */
    public final void removeUserRole(final String s, final ChannelRole2 channelRole2) {
        if (this.status != 0 && !ImageUtils.isEmpty(s) && this.ownerUser != null && this.ownerUser.isNameMatch(s)) {
            this.ownerUser.hasPermission(channelRole2);
        }
    }

    /**
     * Same conditions as removeUserRole, but passes the role to ownerUser.hasRole; changeRole
     * calls this.
     */
    public final void addUserRole(final String s, final ChannelRole2 channelRole2) {
        if (this.status != 0 && !ImageUtils.isEmpty(s) && this.ownerUser != null && this.ownerUser.isNameMatch(s)) {
            this.ownerUser.hasRole(channelRole2);
        }
    }

    @Override
    public final boolean isBanned(final String s) {
        final ChannelUser user = this.userList.findUser(s);
        if (user != null) {
            // The gagged bit (ChannelRole2.ROLE_MUTED) that revokeAccess sets.
            return user.isVerified();
        }
        synchronized (this.blockedUsers) {
            return ParseUtils.containsSortedIgnoreCase(s, this.blockedUsers);
        }
    }

    @Override
    public final void setPublic(final boolean b) {
        if (b) {
            this.roleFlags2 |= 0x4;
        } else {
            this.roleFlags2 &= ~0x4;
        }
    }

    public final boolean isMaster() {
        return this.dirty;
    }

    @Override
    public final void setMemberNames(final List list) {
        synchronized (this.blockedUsers) {
            this.blockedUsers.clear();
            if (list != null) {
                this.blockedUsers.addAll(list);
                this.blockedUsers.sort(ParseUtils.cache);
            }
        }
    }

    @Override
    public final void demoteUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setGagged(false);
            }
            synchronized (this.blockedUsers) {
                ParseUtils.removeSortedIgnoreCase(s, this.blockedUsers);
            }
        }
    }

    /**
     * Returns null unless both the stored hash and s are non-empty. Otherwise it joins the stored
     * hash with s as ImageUtils.toUpperCaseChars converts it, passes that string to d_2.t, and
     * returns the result.
     */
    public final String hashPassword(final String s) {
        final String passwordHash = this.passwordHash;
        String hashPassword;
        if (!ImageUtils.isEmpty(passwordHash) && !ImageUtils.isEmpty(s)) {
            final String salted = androidx.compose.material.TextJoins.builder(passwordHash)
                .append(ImageUtils.toUpperCaseChars(s)).toString();
            hashPassword = io.valnetra.d_2.t(salted);
        } else {
            hashPassword = null;
        }

        return hashPassword;
    }

    /**
     * Empty and null both store null, so isVisible2, toJson and hashPassword see no hash.
     */
    public final void setPasswordHash(final String passwordHash) {
        if (!ImageUtils.isEmpty(passwordHash)) {
            this.passwordHash = passwordHash;
            return;
        }
        this.passwordHash = null;
    }

    @Override
    public void resetState2() {
        super.resetState2();
        this.count = 0;
        this.onlineCount = 0;
        this.subscribers = 0;
        this.userList.clearUsers();
        synchronized (this.blockedUsers) {
            this.blockedUsers.clear();
        }
        synchronized (this.bannedUsers) {
            this.bannedUsers.clear();
        }
        synchronized (this.memberNames) {
            this.memberNames.clear();
        }
        synchronized (this.admins) {
            this.admins.clear();
        }
        this.enabled2 = true;
        this.stateChangedAt = 0L;
        this.description = "";
        this.ownerName = "";
        this.passwordHash = null;
        this.listed = false;
        this.locked = false;
        this.stateFlags2 = 0;
        this.ignoreUntrusted = false;
        this.notifyEnabled = true;
        this.imagesAllowed = true;
        this.textAllowed = true;
        this.position = -1;
        this.pendingUser = null;
        this.ownerUser = null;
        this.passwordProtected = false;
        this.channelType = ChannelType.OPEN;
        this.roleFlags2 = 0;
        this.cooldownUntil = 0L;
        this.flags2 = 0;
        this.accessFlags = 0;
        this.roleLevel = 0;
        this.joinedAt = 0L;
        this.level = 0;
        this.pendingCount = 0;
    }

    public final void setShareKey(String key) {
        shareKey = key;
    }

    @Override
    public final List getInvitees() {
        final ChannelUserList userList = this.userList;
        final ArrayList list = new ArrayList<>();
        synchronized (userList.users) {
            for (ChannelUser user : (ArrayList<ChannelUser>) userList.users) {
                list.add(user.getName());
            }
        }
        return list;
    }

    @Override
    public final void setArchived(final boolean incomplete) {
        final ChannelUserList userList = this.userList;
        synchronized (userList.users) {
            userList.incomplete = incomplete;
        }
    }

    @Override
    public final void setCallState(final CallList call) {
        if (this.dispatchTarget == null && call == null) {
            return;
        }
        if (call == null) {
            this.dispatchTarget = null;
            return;
        }
        if (this.dispatchTarget == null) {
            this.dispatchTarget = call;
            return;
        }
        this.dispatchTarget.addAll(call);
    }

    @Override
    public Contact clone() {
        final Channel channel = new Channel(this.name, this.isSynced2(), this.enabled2);
        this.copyStateTo(channel);
        this.copyFieldsTo(channel);
        return channel;
    }

    // Group2's names for the members above.

    @Override
    public final ChannelUser getLastEntry() {
        return getOwnerUser();
    }

    @Override
    public final ChannelUser toMember(final ContactDetails user) {
        return findMemberFor(user);
    }

    @Override
    public final boolean hasAdmins() {
        synchronized (this.admins) {
            return !this.admins.isEmpty();
        }
    }

    @Override
    public final boolean isInvited(final String s) {
        return hasMember(s);
    }

    /** As blockUser and unblockUser keep it: the bannedUsers list. */
    @Override
    public final boolean isBlocked(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            synchronized (this.bannedUsers) {
                return ParseUtils.containsSortedIgnoreCase(s, this.bannedUsers);
            }
        }
        return false;
    }

    /** The subscribed bit that setSubscribed stores (see isMaster). */
    @Override
    public final boolean isJoined() {
        return isMaster();
    }

    /** A temporary channel, kept only on this device (see setTemporary). */
    @Override
    public final boolean isLocal2() {
        return isRemovable();
    }

    /** The password protection that setLoud stores. */
    @Override
    public final boolean isLoud() {
        return isJoinable();
    }

    /** The channel's allow_alerts setting, which setHidden stores in bit 0x4 of accessFlags. */
    @Override
    public boolean isModerated() {
        return isHiddenFlag();
    }

    @Override
    public final boolean isNotifyOnNew() {
        return shouldNotify();
    }

    @Override
    public final void assignRole(final String username, final ChannelRole2 role) {
        removeUserRole(username, role);
    }

    @Override
    public final void changeRole(final String username, final ChannelRole2 role) {
        addUserRole(username, role);
    }

    @Override
    public final void ban(final String username) {
        removeMember(username);
    }

    @Override
    public final void unban(final String username) {
        removeAdmin(username);
    }

    @Override
    public final void promoteUser(final String username) {
        revokeAccess(username);
    }

    /** Undoes kickUser: the user leaves memberNames and a loaded user loses the flag. */
    @Override
    public final void removeUser(final String s) {
        if (!ImageUtils.isEmpty(s)) {
            final ChannelUser user = this.userList.findUser(s);
            if (user != null) {
                user.setAdmin(false);
            }
            synchronized (this.memberNames) {
                ParseUtils.removeSortedIgnoreCase(s, this.memberNames);
            }
        }
    }

    @Override
    public final void setCreatedAt(final long createdAt) {
        this.joinedAt = createdAt;
    }

    @Override
    public final void setUpdatedAt(final long updatedAt) {
        setCooldownUntil(updatedAt);
    }

    @Override
    public final void setEncrypted(final boolean encrypted) {
        this.listed = encrypted;
    }

    @Override
    public final void setParticipantCount(final int participantCount) {
        this.onlineCount = participantCount;
    }

    @Override
    public final void setPassword(final String password) {
        setPasswordHash(password);
    }

    /** A channel of the listen_only setting (isHidden3) only listens: the emergency code starts no emergency on it. */
    @Override
    public final boolean isListenOnly() {
        return isHidden3();
    }

    /** The listen_only setting, read back by isHidden3. */
    @Override
    public final void setPrivate(final boolean listenOnly) {
        setHidden3(listenOnly);
    }

    @Override
    public final void setReadOnly(final boolean readOnly) {
        this.textAllowed = readOnly;
    }

    @Override
    public final void setRetentionDays(final int retentionDays) {
        this.flags2 = retentionDays;
    }

    @Override
    public final void setSilent(final boolean silent) {
        setPirate(silent);
    }
}
