/*
 * Keeps per-account settings in memory as sorted lists plus a few scalar fields, and persists them
 * as one JSON document in a KeyValueStore under a key built from the account name and id. load
 * resets all state, reads the stored string and hands it to applyJson, which rebuilds, sorts and
 * deduplicates every list. serialize does the reverse and is reached through flush, save and
 * toJson. Each mutator edits state under this object's lock and calls markChanged, which bumps
 * version and schedules one delayed save; flush writes only when version is ahead of savedVersion.
 * Sorted lists are searched with the same comparators used to sort them, so inserts go through
 * lowerBoundIndex or addSorted to keep that order.
 */
package app.account3;

import account.AccountSession;
import app.account.NameComparator;
import app.account.SortComparator;
import app.account2.ActionHandler;
import app.channel.ChatItem;
import app.channel.EmptyListItem;
import app.clock.Comparator2;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.core3.EntryOrder;
import app.core3.ListHooks;
import app.core3.NamedTimestamp;
import app.core3.ParseUtils;
import app.crypto.CryptoEngine;
import app.dispatch3.CallbackAdapter;
import app.emergency.EmergencyHandler;
import app.photo.ImageUtils;
import app.ui.Address2;
import app.ui.KeyValueStore;
import app.ui.LogSink;
import app.ui.PlaybackBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSettingsImpl implements AccountSettings {

    /**
     * Upper bound on recentSearches; addRecentSearch trims the list to it and applyJson reads at
     * most this many names.
     */
    private static final int MAX_RECENT_SEARCHES = 25;
    /**
     * Cap on mutedUsers, enforced in muteUser and in applyJson.
     */
    private static final int MAX_MUTED_USERS = 1000;

    /**
     * May be null; applyJson checks it before each load message.
     */
    public final LogSink log;
    public final KeyValueStore storage;
    /**
     * Runs the delayed save; markChanged stores the id it returns in saveTaskId.
     */
    public final PlaybackBridge scheduler;
    /**
     * Set once in the constructor and only reported by isReadOnly.
     */
    public final boolean readOnly;
    /**
     * Passed to AccountSession.buildCacheKey in load to derive the storage key.
     */
    public final CryptoEngine keyStore;
    /**
     * ConnectionState entries kept in the order of ConnectionState.getState, at most one per name
     * after a load; the channel setters insert at the lowerBoundIndex position to keep that order.
     */
    public final ArrayList channelStates = new ArrayList();
    /**
     * ListEntry items sorted by ListEntry.getComparator; each holds a subscriber list that is read
     * and written under its own lock.
     */
    public final ArrayList adhocs = new ArrayList();
    /**
     * TimestampedName entries sorted by TimestampedName.byName, keyed by the trimmed,
     * case-normalized name that setGain stores.
     */
    public final ArrayList gains = new ArrayList();
    /**
     * NamedTimestamp entries in name order; its sequence field numbers each added entry, so
     * muteUser can find the oldest one when the list passes MAX_MUTED_USERS.
     */
    public final EmptyListItem mutedUsers;
    /**
     * SortItem entries sorted by SortItem.getComparator and keyed by the type and name set on the
     * lookup probe; addChannel stores only entries with a nonzero status or lastUpdated.
     */
    public final ArrayList contacts = new ArrayList();
    /**
     * IndexedLabel entries sorted by IndexedLabel.byRankAndLabel, one for each (type, name) pair
     * currently muted.
     */
    public final ArrayList mutedChannels = new ArrayList();
    /**
     * Address2 values in the order they were set or loaded; this list is not sorted.
     */
    public final ArrayList loginServers = new ArrayList();

    /**
     * Storage key set by load; when it is null or empty, flush writes nothing.
     */
    public String fileName;
    /**
     * version counts calls to markChanged and savedVersion is the version last serialized by
     * flush, so savedVersion < version means unsaved changes. Example: three edits after a save
     * take version from 4 to 7 while savedVersion stays 4.
     */
    public long version;
    public long savedVersion;
    /**
     * Id of the scheduled save, or 0 when none is pending; markChanged schedules a new one only
     * while it is 0.
     */
    public long saveTaskId;

    /**
     * Never below 262144 when set through setVersion; getSize applies the same floor on read.
     */
    public int maxPayloadSize;
    /**
     * Feature bits switched on and bits forced off; hasFeature needs a bit set in featureFlags and
     * clear in featureFlagsOff.
     */
    public long featureFlags;
    public long featureFlagsOff;
    /**
     * A separate mask, replaced by setFeatures and tested by isAutoConnect.
     */
    public long features;
    public String defaultContact;
    /**
     * Newest first; null until the first search or a load that finds entries.
     */
    public ArrayList recentSearches;
    /**
     * Kept in the OfflineMessage comparator's order through addSorted; set to null instead of left
     * empty after clearAll, after the last removal and after reset.
     */
    public ArrayList offlineMessages;
    /**
     * Free-form key/value settings read by the typed getters; null until a setter calls
     * ensureConfig or a load supplies it.
     */
    public JSONObject config;
    /**
     * Stored and returned as the same object; setPreferences replaces it whole.
     */
    public JSONObject widgets;

    /**
     * mutedUsers is the only collection built here; the other lists are created at their
     * declarations, and recentSearches, offlineMessages, config and widgets start null.
     */
    public AccountSettingsImpl(LogSink log, KeyValueStore storage, PlaybackBridge scheduler, CryptoEngine keyStore, boolean readOnly) {
        this.log = log;
        this.storage = storage;
        this.mutedUsers = new EmptyListItem();
        this.scheduler = scheduler;
        this.keyStore = keyStore;
        this.readOnly = readOnly;
    }

    @Override
    public synchronized boolean muteUser(String name) {
        if (ImageUtils.isEmpty(name)) {
            return false;
        }
        // The new entry takes the current sequence as its time, and sequence advances only after a
        // successful insert, so a rejected name uses up no number.
        long seq = mutedUsers.sequence;
        Comparator2 comparator = NamedTimestamp.getNameComparator();
        EmptyListItem list = mutedUsers;
        NamedTimestamp entry = new NamedTimestamp(name, seq);
        // addSorted places the entry by name; when it reports no insertion the list is unchanged
        // and false is returned.
        if (!ParseUtils.addSorted(comparator, entry, list)) {
            return false;
        }
        mutedUsers.sequence++;
        // Example at the cap: the 1001st insert makes the size 1001, the scan finds the smallest
        // time among all entries, and that entry is removed. oldestTs starts at the new entry's
        // time, which was assigned last, so the new entry is not picked while an older one exists.
        if (mutedUsers.size() > MAX_MUTED_USERS) {
            // Over the limit: drop the entry with the lowest sequence number
            int oldestIndex = 0;
            long oldestTs = seq;
            for (int i = 0; i < mutedUsers.size(); i++) {
                NamedTimestamp mut = (NamedTimestamp) mutedUsers.get(i);
                if (mut.time < oldestTs) {
                    oldestTs = mut.time;
                    oldestIndex = i;
                }
            }
            mutedUsers.remove(oldestIndex);
        }
        ListHooks.afterAdd(mutedUsers);
        markChanged();
        return true;
    }

    @Override
    public synchronized void clearName(String name) {
        // removeSorted searches by name with the same comparator muteUser sorts by; only an actual
        // removal schedules a save.
        if (ParseUtils.removeSorted(NamedTimestamp.getNameComparator(), name, mutedUsers) != null) {
            markChanged();
        }
    }

    @Override
    public synchronized boolean hasName(String name) {
        // Binary lookup by name, which depends on mutedUsers staying in name order.
        Comparator2 comparator = NamedTimestamp.getNameComparator();
        EmptyListItem list = mutedUsers;
        return ParseUtils.findSorted(comparator, name, list) != null;
    }

    @Override
    public synchronized void attachContactSource(ContactRepository repository) {
        // Walks contacts in place: i advances only when the entry stays, because a removal shifts
        // the next entry into slot i.
        boolean removed = false;
        int i = 0;
        while (i < contacts.size()) {
            SortItem entry = (SortItem) contacts.get(i);
            String id = entry.label;
            // Rank 0 is looked up as a user and any other rank as a group.
            ChatItem contact = entry.rank == 0 ? (ChatItem) repository.findUserByName(id) : (ChatItem) repository.findGroup(id);
            if (contact == null) {
                contacts.remove(i);
                removed = true;
            } else {
                // Copies the stored count, endTime and startTime onto the resolved contact.
                contact.fallbackStatus = entry.count;
                contact.extraFlags = entry.endTime;
                contact.setLastUpdated(entry.startTime);
                i++;
            }
        }
        // One save covers every removal made in the pass.
        if (removed) {
            markChanged();
        }
    }

    @Override
    public synchronized void attachRepository(ContactRepository repository) {
        boolean removed = false;
        int i = 0;
        // The same pass as attachContactSource, run over mutedChannels: unresolved entries are
        // dropped and each resolved contact is marked muted.
        while (i < mutedChannels.size()) {
            IndexedLabel entry = (IndexedLabel) mutedChannels.get(i);
            String id = entry.label;
            ChatItem contact = entry.rank == 0 ? (ChatItem) repository.findUserByName(id) : (ChatItem) repository.findGroup(id);
            if (contact == null) {
                mutedChannels.remove(i);
                removed = true;
            } else {
                contact.setMuted(true);
                i++;
            }
        }
        if (removed) {
            markChanged();
        }
    }

    @Override
    public synchronized List copyChannels() {
        // Each entry is rebuilt from its name, connected flag and two timestamps, so callers get
        // new objects and the modified flag is not carried over.
        ArrayList result = new ArrayList();
        for (int i = 0; i < channelStates.size(); i++) {
            ConnectionState state = (ConnectionState) channelStates.get(i);
            result.add(new ConnectionState(state.name, state.connected, state.sentAt, state.receivedAt));
        }
        return result;
    }

    @Override
    public synchronized void addEntry(ContactRepository repository, boolean forceEnable, EmergencyHandler emergencyHandler) {
        // All modified flags are cleared before the repository pass, so only entries marked during
        // this pass survive the removal below.
        for (int i = 0; i < channelStates.size(); i++) {
            ((ConnectionState) channelStates.get(i)).modified = false;
        }
        Comparator2 comparator = ConnectionState.getState();
        ActionHandler handler = new ActionHandler(this, comparator, forceEnable, emergencyHandler, 1);
        repository.forEachContact((kotlin.jvm.functions.Function1) handler);
        // Channels not marked during the pass are gone from the repository
        for (int i = channelStates.size() - 1; i >= 0; i--) {
            if (!((ConnectionState) channelStates.get(i)).modified) {
                channelStates.remove(i);
                markChanged();
            }
        }
    }

    @Override
    public void setLastMessage(String name, long time) {
        // The empty check runs before the lock is taken; only the list work is synchronized.
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        synchronized (this) {
            Comparator2 comparator = ConnectionState.getState();
            ArrayList list = channelStates;
            // lowerBoundIndex gives the position of the name or its insertion point. An existing
            // entry takes the time only when it is newer; for example, a stored 1000 with time 900
            // is left as is. A new entry is inserted as connected with receivedAt -1, which keeps
            // channelStates sorted.
            int index = ParseUtils.lowerBoundIndex(comparator, name, list);
            // The bounds test guards against lowerBoundIndex returning a value outside 0..size; an
            // index equal to size means append at the end.
            if (index >= 0 && index <= channelStates.size()) {
                boolean found = false;
                if (index < channelStates.size()) {
                    ConnectionState entry = (ConnectionState) channelStates.get(index);
                    if (((NameComparator) comparator).compare(entry, name) == 0) {
                        found = true;
                        if (entry.sentAt < time) {
                            entry.sentAt = time;
                            markChanged();
                        }
                    }
                }
                if (!found) {
                    ConnectionState entry = new ChannelState(name, true, time, -1L);
                    channelStates.add(index, entry);
                    markChanged();
                }
            }
        }
    }

    @Override
    public void setMissingHistory(String name, long time) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        synchronized (this) {
            Comparator2 comparator = ConnectionState.getState();
            ArrayList list = channelStates;
            // Same lookup as setLastMessage, but receivedAt is updated and a new entry gets sentAt
            // -1.
            int index = ParseUtils.lowerBoundIndex(comparator, name, list);
            if (index >= 0 && index <= channelStates.size()) {
                boolean found = false;
                if (index < channelStates.size()) {
                    ConnectionState entry = (ConnectionState) channelStates.get(index);
                    if (((NameComparator) comparator).compare(entry, name) == 0) {
                        found = true;
                        // An older or equal time leaves receivedAt as it is and schedules no save.
                        if (entry.receivedAt < time) {
                            entry.receivedAt = time;
                            markChanged();
                        }
                    }
                }
                if (!found) {
                    ConnectionState entry = new ChannelState(name, true, -1L, time);
                    channelStates.add(index, entry);
                    markChanged();
                }
            }
        }
    }

    @Override
    public void setChannelConnected(String name, boolean connected) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        synchronized (this) {
            Comparator2 comparator = ConnectionState.getState();
            ArrayList list = channelStates;
            // Unlike the two timestamp setters, a new entry gets the given flag and -1 for both
            // times, and an existing entry is saved only when its flag flips.
            int index = ParseUtils.lowerBoundIndex(comparator, name, list);
            if (index >= 0 && index <= channelStates.size()) {
                boolean found = false;
                if (index < channelStates.size()) {
                    ConnectionState entry = (ConnectionState) channelStates.get(index);
                    if (((NameComparator) comparator).compare(entry, name) == 0) {
                        found = true;
                        if (entry.connected != connected) {
                            entry.connected = connected;
                            markChanged();
                        }
                    }
                }
                if (!found) {
                    ConnectionState entry = new ChannelState(name, connected, -1L, -1L);
                    channelStates.add(index, entry);
                    markChanged();
                }
            }
        }
    }

    @Override
    public synchronized void detachRepository(ContactRepository repository) {
        boolean removed = false;
        int i = 0;
        while (i < adhocs.size()) {
            // Each adhoc name is looked up through getContactByName; a null result drops the
            // entry, and the index stays put so the shifted entry is checked next.
            if (repository.getContactByName(((ListEntry) adhocs.get(i)).name, 4) == null) {
                adhocs.remove(i);
                removed = true;
            } else {
                i++;
            }
        }
        if (removed) {
            markChanged();
        }
    }

    public synchronized void load(String name, String id) {
        // reset runs first, so a pending save of the previous account is flushed to its own key
        // before fileName is replaced.
        reset();
        fileName = AccountSession.buildCacheKey(name, id, "settings", keyStore);
        // With no key the object stays in its reset state, and flush later writes nothing.
        if (ImageUtils.isEmpty(fileName)) {
            return;
        }
        String json = storage.getString(fileName);
        if (ImageUtils.isEmpty(json)) {
            return;
        }
        // Malformed JSON leaves the settings in their reset state.
        try {
            applyJson(new JSONObject(json));
        } catch (JSONException unused) {
        }
    }

    @Override
    public synchronized boolean recordContactMessage(String name, boolean gift, long timestamp, int type) {
        // Nothing can match when no messages are stored, so false is returned without touching the
        // shared probe.
        if (offlineMessages == null || offlineMessages.isEmpty()) {
            return false;
        }
        // The comparator is created once and kept in the static OfflineMessage.comparator for all
        // instances.
        EntryComparator comparator = OfflineMessage.comparator;
        if (comparator == null) {
            comparator = new EntryComparator(3);
            OfflineMessage.comparator = comparator;
        }
        ArrayList messages = offlineMessages;
        // Reused lookup instance
        OfflineMessage entry = OfflineMessage.probe;
        // The probe is filled with all four arguments, so the match uses whichever of them the
        // comparator compares.
        if (entry == null) {
            entry = new OfflineMessage(name, gift, timestamp, type);
            OfflineMessage.probe = entry;
        } else {
            entry.name = name;
            entry.gift = gift;
            entry.timestamp = timestamp;
            entry.type = type;
        }
        // Returns true only when a matching entry was removed; the probe itself is never stored in
        // the list.
        if (ParseUtils.removeSorted(comparator, entry, messages) == null) {
            return false;
        }
        markChanged();
        // An emptied list goes back to null, the same state clearAll and loading
        // leave.
        if (offlineMessages.isEmpty()) {
            offlineMessages = null;
        }
        return true;
    }

    @Override
    public synchronized void storeContactMessage(String name, boolean gift, long timestamp, int type) {
        // An empty name or a zero timestamp is ignored.
        if (ImageUtils.isEmpty(name) || timestamp == 0) {
            return;
        }
        if (offlineMessages == null) {
            offlineMessages = new ArrayList();
        }
        EntryComparator comparator = OfflineMessage.comparator;
        if (comparator == null) {
            comparator = new EntryComparator(3);
            OfflineMessage.comparator = comparator;
        }
        ArrayList messages = offlineMessages;
        OfflineMessage entry = new OfflineMessage(name, gift, timestamp, type);
        // When addSorted does not insert, the list is unchanged and no save is scheduled; a list
        // created just above then stays empty rather than null.
        if (ParseUtils.addSorted(comparator, entry, messages)) {
            markChanged();
        }
    }

    @Override
    public synchronized void clearAll() {
        // Only a non-empty list counts as a change.
        if (offlineMessages == null || offlineMessages.isEmpty()) {
            return;
        }
        offlineMessages = null;
        markChanged();
    }

    @Override
    public synchronized void setSessionId(String name) {
        // Stored as given, null included, and a save is scheduled on every call even when the
        // value is unchanged.
        defaultContact = name;
        markChanged();
    }

    @Override
    public boolean hasFeatures(long flags, long flagsOff) {
        synchronized (this) {
            if (featureFlags != flags || featureFlagsOff != flagsOff) {
                featureFlags = flags;
                featureFlagsOff = flagsOff;
                markChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSize() {
        // Reads are floored at 256 * 1024, so the field's default 0 reads as 262144.
        return Math.max(maxPayloadSize, 256 * 1024);
    }

    @Override
    public void setVersion(int value) {
        // Example: 100000 is stored as 262144 and 500000 as 500000. No save is scheduled here.
        maxPayloadSize = Math.max(value, 256 * 1024);
    }

    public boolean hasFeature(long flag) {
        // Example: featureFlags 5 and featureFlagsOff 4 give hasFeature(1) true and hasFeature(4)
        // false, since the off mask wins. A flag of several bits passes when any of them is on and
        // none of them is off.
        return (featureFlags & flag) != 0 && (flag & featureFlagsOff) == 0;
    }

    public boolean hasFeature2() {
        return hasFeature(4);
    }

    @Override
    public boolean isAutoConnect() {
        // Tests the features mask, not featureFlags: true only when the 8 bit is set.
        return (features & 8) == 8;
    }

    public boolean hasFeature20() {
        return hasFeature(1048576);
    }

    @Override
    public boolean isActive() {
        // Tests featureFlagsOff alone: true unless the 128 bit is forced off.
        return (featureFlagsOff & 128) == 0;
    }

    public boolean hasFeature15() {
        return hasFeature(32768);
    }

    @Override
    public boolean isPrimaryOptionEnabled() {
        return hasFeature2();
    }

    @Override
    public boolean isSecondaryOptionEnabled() {
        return hasFeature20();
    }

    @Override
    public boolean isFallbackOptionEnabled() {
        return hasFeature15();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean fallback) {
        // With no config every typed getter returns its fallback; otherwise the org.json opt
        // methods return the fallback for a missing key or a value they cannot convert.
        return config != null ? config.optBoolean(key, fallback) : fallback;
    }

    @Override
    public synchronized int getInt(String key, int fallback) {
        return config != null ? config.optInt(key, fallback) : fallback;
    }

    @Override
    public synchronized long getLong(String key, long fallback) {
        return config != null ? config.optLong(key, fallback) : fallback;
    }

    @Override
    public synchronized String getString(String key, String fallback) {
        // A null fallback reaches optString as an empty string, and the result goes through
        // ImageUtils.nullIfEmpty.
        return config != null ? (String) ImageUtils.nullIfEmpty(config.optString(key, fallback != null ? fallback : "")) : fallback;
    }

    @Override
    public synchronized JSONArray get(String key) {
        // Returns the stored array itself, or null when config or the key is missing or the value
        // is not an array.
        return config != null ? config.optJSONArray(key) : null;
    }

    @Override
    public synchronized void setBoolean(String key, boolean value) {
        // Creates config on first write. markChanged runs only if put does not throw; a
        // JSONException from put is dropped and then no save is scheduled.
        ensureConfig();
        try {
            config.put(key, value);
            markChanged();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void setInt(String key, int value) {
        ensureConfig();
        try {
            config.put(key, value);
            markChanged();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void setString(String key, String value) {
        ensureConfig();
        try {
            // With org.json, putting a null value removes the key instead of storing it.
            config.put(key, value);
            markChanged();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void setLong(String key, long value) {
        ensureConfig();
        try {
            config.put(key, value);
            markChanged();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void setArray(String key, JSONArray array) {
        ensureConfig();
        try {
            // The array is stored by reference, so later edits the caller makes to it appear in
            // the next save.
            config.put(key, array);
            markChanged();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void remove(String key) {
        // org.json remove returns the old value or null, so removing a missing key schedules no
        // save.
        if (config == null || config.remove(key) == null) {
            return;
        }
        markChanged();
    }

    @Override
    public JSONObject getAdvanced() {
        // Returned without taking the lock and without copying.
        return widgets;
    }

    @Override
    public synchronized void setPreferences(JSONObject json) {
        // Replaced whole, null allowed; serialize skips it when it is null or has no keys.
        widgets = json;
        markChanged();
    }

    @Override
    public synchronized int getGain(String name, int fallback) {
        // Trims and case-normalizes the name the same way setGain does, so the lookup matches
        // stored keys.
        name = AccountSession.trimOrEmpty(name);
        if (ImageUtils.isEmpty(name)) {
            return fallback;
        }
        String normalizedKey = ImageUtils.normalizeCase(name);
        EntryComparator byName = TimestampedName.byName;
        ArrayList list = gains;
        TimestampedName entry = (TimestampedName) ParseUtils.findSorted(byName, (Object) normalizedKey, list);
        if (entry == null) {
            return fallback;
        }
        // A hit refreshes the entry's timestamp and schedules a save; that timestamp feeds the
        // byTime order serialize uses to pick 500 entries once there are more.
        entry.timestamp = System.currentTimeMillis();
        markChanged();
        return entry.priority;
    }

    @Override
    public synchronized void setGain(String name, int gain) {
        name = AccountSession.trimOrEmpty(name);
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        String normalizedKey = ImageUtils.normalizeCase(name);
        EntryComparator byName = TimestampedName.byName;
        ArrayList list = gains;
        TimestampedName entry = (TimestampedName) ParseUtils.findSorted(byName, (Object) normalizedKey, list);
        if (entry != null) {
            // An unchanged gain keeps its old timestamp and causes no save.
            if (entry.priority != gain) {
                entry.timestamp = System.currentTimeMillis();
                entry.priority = gain;
                markChanged();
            }
        } else {
            // The two-argument constructor is used for new entries, while applyJson passes the
            // stored timestamp.
            TimestampedName newEntry = new TimestampedName(normalizedKey, gain);
            ParseUtils.addSorted(byName, newEntry, gains);
            markChanged();
        }
    }

    @Override
    public synchronized void addChannel(String name, int type, int status, long lastUpdated, long lastSeen) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        Comparator2 comparator = SortItem.getComparator();
        // Reused lookup instance
        SortItem query = SortItem.empty;
        if (query == null) {
            query = new SortItem();
            SortItem.empty = query;
        }
        query.rank = type;
        query.label = name;
        // The probe carries type and name as rank and label, so entries are keyed by the pair; the
        // same name under two types gives two entries.
        int index = ParseUtils.lowerBoundIndex(comparator, query, contacts);
        if (index < 0 || index > contacts.size()) {
            return;
        }
        // Not found: when status and lastUpdated are both zero there is nothing to store. Example:
        // addChannel("a", 1, 0, 0, 99) on a missing pair stores nothing, and lastSeen alone does
        // not count.
        if (index >= contacts.size() || ((EntryComparator) comparator).compare(query, contacts.get(index)) != 0) {
            if (status != 0 || lastUpdated != 0) {
                SortItem entry = new SortItem(name, type, status, lastUpdated, lastSeen);
                contacts.add(index, entry);
                markChanged();
            }
            return;
        }
        // Found but both zero: the entry is dropped, so every stored entry keeps a nonzero status
        // or lastUpdated.
        if (status == 0 && lastUpdated == 0) {
            contacts.remove(index);
            markChanged();
            return;
        }
        SortItem entry = (SortItem) contacts.get(index);
        boolean changed = false;
        // Each of the three fields is compared and copied; any difference leads to one save.
        if (entry.count != status) {
            entry.count = status;
            changed = true;
        }
        if (entry.startTime != lastUpdated) {
            changed = true;
            entry.startTime = lastUpdated;
        }
        if (entry.endTime != lastSeen) {
            entry.endTime = lastSeen;
            changed = true;
        }
        if (changed) {
            markChanged();
        }
    }

    /**
     * An entry whose startTime is 0 is removed, since clearing its count would leave status and
     * lastUpdated both zero, a state addChannel never stores. Otherwise only count is reset,
     * and a count already 0 causes no save.
     */
    @Override
    public synchronized void setType(String name, int type) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        Comparator2 comparator = SortItem.getComparator();
        SortItem query = SortItem.empty;
        if (query == null) {
            query = new SortItem();
            SortItem.empty = query;
        }
        query.rank = type;
        query.label = name;
        // Only an exact (type, name) match is acted on; a missing pair is ignored.
        int index = ParseUtils.lowerBoundIndex(comparator, query, contacts);
        if (index < 0 || index >= contacts.size() || ((EntryComparator) comparator).compare(query, contacts.get(index)) != 0) {
            return;
        }
        SortItem entry = (SortItem) contacts.get(index);
        if (entry.startTime == 0) {
            contacts.remove(index);
            markChanged();
        } else if (entry.count != 0) {
            if (entry.count != 0) {
                entry.count = 0;
            }
            markChanged();
        }
    }

    @Override
    public synchronized void setDeviceMute(String name, int type, boolean muted) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        // The comparator and the probe are each created once and shared through static fields of
        // IndexedLabel.
        EntryComparator comparator = IndexedLabel.byRankAndLabel;
        if (comparator == null) {
            comparator = new EntryComparator(2);
            IndexedLabel.byRankAndLabel = comparator;
        }
        // Reused lookup instance
        IndexedLabel query = IndexedLabel.empty;
        if (query == null) {
            query = new IndexedLabel();
            IndexedLabel.empty = query;
        }
        query.rank = type;
        query.label = name;
        ArrayList list = mutedChannels;
        int index = ParseUtils.lowerBoundIndex(comparator, query, list);
        if (index < 0 || index > mutedChannels.size()) {
            return;
        }
        // Missing pair: only a mute adds an entry. Present pair: only an unmute removes it.
        // Repeating the current state changes nothing and schedules no save.
        if (index >= mutedChannels.size() || comparator.compare(query, mutedChannels.get(index)) != 0) {
            if (muted) {
                IndexedLabel entry = new IndexedLabel(type, name);
                mutedChannels.add(index, entry);
                markChanged();
            }
            return;
        }
        if (!muted) {
            mutedChannels.remove(index);
            markChanged();
        }
    }

    @Override
    public synchronized void setFeatures(long featureMask) {
        // An unchanged mask schedules no save.
        if (featureMask == features) {
            return;
        }
        features = featureMask;
        markChanged();
    }

    @Override
    public synchronized String getUniqueId() {
        return defaultContact;
    }

    @Override
    public synchronized Address2[] getAddresses() {
        // Returns null rather than an empty array when there are no servers; the array is new but
        // holds the stored Address2 objects.
        if (loginServers.isEmpty()) {
            return null;
        }
        Address2[] result = new Address2[loginServers.size()];
        for (int i = 0; i < loginServers.size(); i++) {
            result[i] = (Address2) loginServers.get(i);
        }
        return result;
    }

    @Override
    public void setAddresses(Address2[] addresses) {
        synchronized (this) {
            // The old list is cleared first and null leaves it empty. Each address is copied
            // through new Address2(address), and a save is scheduled even when nothing differs.
            loginServers.clear();
            if (addresses != null) {
                loginServers.ensureCapacity(addresses.length);
                for (int i = 0; i < addresses.length; i++) {
                    Address2 address = addresses[i];
                    loginServers.add(new Address2(address));
                }
            }
            markChanged();
        }
    }

    @Override
    public synchronized void removeSession(String name) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        Comparator2 comparator = ListEntry.getComparator();
        ArrayList list = adhocs;
        // removeSorted finds the adhoc by name with the list's own comparator; only a removal
        // schedules a save.
        if (ParseUtils.removeSorted(comparator, name, list) == null) {
            return;
        }
        markChanged();
    }

    @Override
    public void setSubscribers(String name, List subscribers) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        Comparator2 comparator = ListEntry.getComparator();
        ListEntry entry = null;
        // The object lock covers only the lookup and the insert; the subscriber contents are then
        // changed under entry.items, the lock getSubscribers and serialize also take.
        synchronized (this) {
            int index = ParseUtils.lowerBoundIndex(comparator, name, adhocs);
            if (index < 0 || index > adhocs.size()) {
                return;
            }
            if (index < adhocs.size()) {
                entry = (ListEntry) adhocs.get(index);
                if (((SortComparator) comparator).compare(entry, name) != 0) {
                    entry = null;
                }
            }
            if (entry == null) {
                // A new entry gets the subscribers at once and needs no compare pass.
                entry = new ListEntry(name, subscribers);
                adhocs.add(index, entry);
                markChanged();
                return;
            }
        }
        boolean changed = false;
        synchronized (entry.items) {
            // null empties the list.
            if (subscribers == null) {
                if (!entry.items.isEmpty()) {
                    changed = true;
                    entry.items.clear();
                }
            } else {
                // A size change replaces the whole list.
                boolean resize = entry.items.size() != subscribers.size();
                if (resize) {
                    changed = true;
                    entry.items.clear();
                    entry.items.addAll(subscribers);
                } else {
                    // Once a difference is found, every following entry is overwritten
                    for (int i = 0; i < entry.items.size(); i++) {
                        String value = (String) subscribers.get(i);
                        // Example: stored [a, b, c] and new [a, x, c]: index 0 matches, index 1
                        // differs so changed turns true, and indexes 1 and 2 are written.
                        if (!changed) {
                            changed |= !Contact.namesEqual((String) entry.items.get(i), value);
                        }
                        if (changed) {
                            entry.items.set(i, value);
                        }
                    }
                }
            }
        }
        if (changed) {
            // markChanged is not synchronized itself, so the object lock is taken again for it.
            synchronized (this) {
                markChanged();
            }
        }
    }

    @Override
    public List getSubscribers(String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        Comparator2 comparator = ListEntry.getComparator();
        ListEntry entry;
        synchronized (this) {
            // findFirstEqual picks the entry, and the object lock is released before the items
            // lock is taken, so this method never holds both.
            entry = (ListEntry) ParseUtils.findFirstEqual(comparator, (Object) name, adhocs);
            if (entry == null) {
                return null;
            }
        }
        synchronized (entry.items) {
            // An empty list reads as null; otherwise callers get a copy.
            if (entry.items.isEmpty()) {
                return null;
            }
            ArrayList result = new ArrayList(entry.items);
            return result;
        }
    }

    @Override
    public synchronized List getRecentSearches() {
        // Always a new list, empty when none are stored.
        return recentSearches != null ? new ArrayList(recentSearches) : new ArrayList();
    }

    @Override
    public synchronized void addRecentSearch(String name) {
        if (ImageUtils.isEmpty(name)) {
            return;
        }
        // The first search creates the list and needs no trimming.
        if (recentSearches == null) {
            recentSearches = new ArrayList();
            recentSearches.add(name);
            markChanged();
            return;
        }
        // remove(Object) drops an earlier copy of the same string, so a repeated search moves to
        // the front. Example: with 25 distinct entries and a new name, one tail entry is removed,
        // then the name goes to index 0, giving 25 again.
        recentSearches.remove(name);
        while (recentSearches.size() >= MAX_RECENT_SEARCHES) {
            ArrayList list = recentSearches;
            list.remove(list.size() - 1);
        }
        recentSearches.add(0, name);
        markChanged();
    }

    @Override
    public synchronized void clear() {
        // Sets the list to null rather than emptying it, and saves only when a list existed.
        if (recentSearches == null) {
            return;
        }
        recentSearches = null;
        markChanged();
    }

    @Override
    public void save() {
        // Writes at once under the object lock instead of waiting for the scheduled save.
        synchronized (this) {
            flush();
        }
    }

    public void markChanged() {
        // Not synchronized; callers in this class hold the object lock. Every call bumps version,
        // so a save that runs later also covers edits made after it was scheduled.
        version++;
        if (saveTaskId != 0) {
            return;
        }
        // Changes are batched into one save 5 s after the first one
        saveTaskId = scheduler.scheduleOnce(5000L, new CallbackAdapter(this, 9), "save account settings");
    }

    /**
     * Scalar fields are always written. Each collection is written only when non-empty, so a
     * missing key on load means an empty list. "mps" goes through getSize, so it is at
     * least 262144. The callers here (toJson, save and flush) run with this object's lock
     * held.
     */
    public JSONObject serialize() {
        JSONObject keys;
        JSONArray chArray;
        // A JSONException inside this block skips the scalar puts after it, but the lists below
        // are still written.
        JSONObject outJson = new JSONObject();
        try {
            outJson.put("f", featureFlags);
            outJson.put("foff", featureFlagsOff);
            outJson.put("features", features);
            outJson.put("mps", getSize());
            outJson.put("defaultContact", defaultContact);
        } catch (JSONException ignored) {
        }
        // Each channel is written with the short keys n, c, ts and missing_ts that applyJson reads
        // back.
        if (!channelStates.isEmpty()) {
            chArray = new JSONArray();
            for (int i = 0; i < channelStates.size(); i++) {
                ConnectionState ch = (ConnectionState) channelStates.get(i);
                JSONObject entry = new JSONObject();
                try {
                    entry.put("n", ch.name);
                    entry.put("c", ch.connected);
                    entry.put("ts", ch.sentAt);
                    entry.put("missing_ts", ch.receivedAt);
                } catch (JSONException ignored) {
                }
                chArray.put(entry);
            }
        } else {
            chArray = null;
        }
        if (chArray != null && chArray.length() > 0) {
            try {
                outJson.put("channels", chArray);
            } catch (JSONException ignored2) {
            }
        }
        JSONArray adhocArray = null;
        if (!adhocs.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < adhocs.size(); i++) {
                ListEntry next = (ListEntry) adhocs.get(i);
                JSONObject nextItem = new JSONObject();
                try {
                    nextItem.put("id", next.name);
                    JSONArray subscribers = new JSONArray();
                    // Subscriber lists are read under their own lock, as setSubscribers writes
                    // them.
                    synchronized (next.items) {
                        for (int j = 0; j < next.items.size(); j++) {
                            subscribers.put(next.items.get(j));
                        }
                    }
                    nextItem.put("subscribers", subscribers);
                } catch (JSONException ignored) {
                }
                items.put(nextItem);
            }
            adhocArray = items;
        }
        if (adhocArray != null && adhocArray.length() > 0) {
            try {
                outJson.put("adhocs", adhocArray);
            } catch (JSONException ignored3) {
            }
        }
        if (!gains.isEmpty()) {
            JSONObject obj = new JSONObject();
            ArrayList gainsCopy = gains;
            // At most 500 entries are saved; order a copy to pick them
            if (gainsCopy.size() > 500) {
                gainsCopy = new ArrayList(gainsCopy);
                gainsCopy.sort(TimestampedName.byTime);
            }
            // Up to the cap the list is written in name order; above it, the first 500 entries of
            // the byTime copy are kept and the rest are left out of the file.
            for (int i = 0; i < gainsCopy.size() && i < 500; i++) {
                TimestampedName next = (TimestampedName) gainsCopy.get(i);
                try {
                    String key = next.text;
                    JSONObject entry = new JSONObject();
                    try {
                        entry.put("ts", next.timestamp);
                        entry.put("gain", next.priority);
                    } catch (JSONException ignored) {
                        entry = null;
                    }
                    // Each gain becomes one property keyed by its stored name; an inner object
                    // that failed is put as null, which org.json treats as removing the key.
                    obj.put(key, entry);
                } catch (JSONException ignored4) {
                }
            }
            keys = obj;
        } else {
            keys = null;
        }
        if (keys != null && keys.length() > 0) {
            try {
                outJson.put("gains", keys);
            } catch (JSONException ignored5) {
            }
        }
        JSONArray mutedArray = null;
        if (!mutedUsers.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < mutedUsers.size(); i++) {
                // Only names are written, not sequence numbers; applyJson hands out new ones in
                // file order.
                NamedTimestamp next = (NamedTimestamp) mutedUsers.get(i);
                items.put(next.name);
            }
            mutedArray = items;
        }
        if (mutedArray != null && mutedArray.length() > 0) {
            try {
                outJson.put("mutedUsers", mutedArray);
            } catch (JSONException ignored6) {
            }
        }
        JSONArray contactsArray = null;
        if (!contacts.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < contacts.size(); i++) {
                SortItem next = (SortItem) contacts.get(i);
                JSONObject nextItem = new JSONObject();
                try {
                    // The keys t, n, i, f and df match what the contacts section of applyJson
                    // reads.
                    nextItem.put("t", next.rank);
                    nextItem.put("n", next.label);
                    nextItem.put("i", next.count);
                    nextItem.put("f", next.startTime);
                    nextItem.put("df", next.endTime);
                } catch (JSONException ignored) {
                }
                items.put(nextItem);
            }
            contactsArray = items;
        }
        if (contactsArray != null && contactsArray.length() > 0) {
            try {
                outJson.put("contacts", contactsArray);
            } catch (JSONException ignored7) {
            }
        }
        JSONArray mutedChannelsArray = null;
        if (!mutedChannels.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < mutedChannels.size(); i++) {
                IndexedLabel next = (IndexedLabel) mutedChannels.get(i);
                JSONObject nextItem = new JSONObject();
                try {
                    nextItem.put("t", next.rank);
                    nextItem.put("n", next.label);
                } catch (JSONException ignored) {
                }
                items.put(nextItem);
            }
            mutedChannelsArray = items;
        }
        if (mutedChannelsArray != null && mutedChannelsArray.length() > 0) {
            try {
                outJson.put("muted", mutedChannelsArray);
            } catch (JSONException ignored8) {
            }
        }
        JSONArray loginServersArray = null;
        if (!loginServers.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < loginServers.size(); i++) {
                Address2 address = (Address2) loginServers.get(i);
                // Written with format(true) and read back in applyJson through new Address2(text,
                // false).
                items.put(address.format(true));
            }
            loginServersArray = items;
        }
        if (loginServersArray != null && loginServersArray.length() > 0) {
            try {
                outJson.put("loginServers", loginServersArray);
            } catch (JSONException ignored9) {
            }
        }
        JSONArray recentArray = null;
        if (recentSearches != null && !recentSearches.isEmpty()) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < recentSearches.size(); i++) {
                String next = (String) recentSearches.get(i);
                items.put(next);
            }
            recentArray = items;
        }
        // recentArray is only built from a non-empty list, so a null check is enough here.
        if (recentArray != null) {
            try {
                outJson.put("recentChannelSearches", recentArray);
            } catch (JSONException ignored10) {
            }
        }
        JSONArray offlineArray = null;
        if (offlineMessages != null && !offlineMessages.isEmpty()) {
            // items is created at the first entry that builds without error, so when every entry
            // fails no key is written.
            JSONArray items = null;
            for (int i = 0; i < offlineMessages.size(); i++) {
                OfflineMessage next = (OfflineMessage) offlineMessages.get(i);
                JSONObject entry = new JSONObject();
                try {
                    entry.put("n", next.name);
                    entry.put("c", next.gift);
                    entry.put("ts", next.timestamp);
                    entry.put("t", next.type);
                } catch (JSONException ignored) {
                    entry = null;
                }
                if (entry != null) {
                    if (items == null) {
                        items = new JSONArray();
                    }
                    items.put(entry);
                }
            }
            offlineArray = items;
        }
        if (offlineArray != null) {
            try {
                outJson.put("offlineMessages", offlineArray);
            } catch (JSONException ignored11) {
            }
        }
        // config and widgets are written whole when they hold at least one key.
        if (config != null && config.length() > 0) {
            try {
                outJson.put("config", config);
            } catch (JSONException ignored12) {
            }
        }
        if (widgets != null && widgets.length() > 0) {
            try {
                outJson.put("widgets", widgets);
            } catch (JSONException ignored13) {
            }
        }
        return outJson;
    }

    public void flush() {
        String key = null;
        JSONObject payload = null;
        // A payload is built only when there is a key and there are unsaved changes; savedVersion
        // advances right away, so a second flush with no new edits writes nothing.
        if (!ImageUtils.isEmpty(fileName) && savedVersion < version) {
            key = fileName;
            payload = serialize();
            savedVersion = version;
        }
        // Any scheduled save id is passed to scheduler.hasPending and cleared, so the next
        // markChanged schedules a fresh save.
        if (saveTaskId != 0) {
            scheduler.hasPending(saveTaskId);
            saveTaskId = 0;
        }
        if (payload == null || fileName == null) {
            return;
        }
        // The key captured above is used, and the write comes after the version and task
        // bookkeeping.
        storage.putString(key, payload.toString());
    }

    /**
     * Each list is replaced by what the JSON holds. Every list is sorted with the comparator its
     * lookups use and then deduplicated. removeDuplicates only sees adjacent entries, so the
     * sort must come first.
     */
    @Override
    public void applyJson(JSONObject json) {
        // Missing scalars read as 0; a missing mps reads as 262144, and setVersion keeps the floor
        // either way.
        featureFlags = json.optLong("f", 0L);
        featureFlagsOff = json.optLong("foff", 0L);
        features = json.optLong("features", 0L);
        setVersion(json.optInt("mps", 256 * 1024));
        // list is reused below, first for the recent searches and then for the offline messages.
        ArrayList list = null;

        // 1. disconnectedChannels
        JSONArray disconnected = json.optJSONArray("disconnectedChannels");
        ArrayList channelList = channelStates;
        // When disconnectedChannels is present it wins over channels: each trimmed name becomes a
        // disconnected entry with both times -1, and markChanged schedules a save that writes them
        // under channels. serialize never writes disconnectedChannels, so the next load reads
        // channels instead.
        if (disconnected != null) {
            channelList.clear();
            channelList.ensureCapacity(disconnected.length());
            for (int i = 0; i < disconnected.length(); i++) {
                String name = disconnected.optString(i);
                name = AccountSession.trimOrEmpty(name);
                if (!ImageUtils.isEmpty(name)) {
                    ConnectionState state = new ChannelState(name, false, -1L, -1L);
                    channelList.add(state);
                }
            }
            Collections.sort(channelList, ConnectionState.getState());
            Comparator2 comp = ConnectionState.getState();
            ParseUtils.removeDuplicates(comp, channelList);
            if (!channelList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Imported " + channelList.size() + " disabled channels");
                }
            }
            markChanged();
        } else {
            // Otherwise channels is read, and the list is cleared even when that key is absent.
            JSONArray channelsArray = json.optJSONArray("channels");
            channelList.clear();
            if (channelsArray != null) {
                channelList.ensureCapacity(channelsArray.length());
                for (int i = 0; i < channelsArray.length(); i++) {
                    ConnectionState state = null;
                    JSONObject entry = channelsArray.optJSONObject(i);
                    if (entry != null) {
                        String name = entry.optString("n");
                        if (!io.valnetra.d_2.p(name)) {
                            // "missing_ts" is read into receivedAt, which serialize writes with
                            // "n", "c" and "ts".
                            state = new ChannelState(name, entry.optBoolean("c", true), entry.optLong("ts", -1L), entry.optLong("missing_ts", -1L));
                        }
                    }
                    if (state != null) {
                        channelList.add(state);
                    }
                }
                Collections.sort(channelList, ConnectionState.getState());
                Comparator2 comp = ConnectionState.getState();
                ParseUtils.removeDuplicates(comp, channelList);
                if (!channelList.isEmpty()) {
                    if (log != null) {
                        log.info("(ACCOUNTS) Loaded " + channelList.size() + " channels");
                    }
                }
            }
        }

        // 2. adhocs
        JSONArray adhocsArray = json.optJSONArray("adhocs");
        ArrayList adhocList = adhocs;
        adhocList.clear();
        if (adhocsArray != null) {
            adhocList.ensureCapacity(adhocsArray.length());
            for (int i = 0; i < adhocsArray.length(); i++) {
                ListEntry entry = null;
                JSONObject adhocJson = adhocsArray.optJSONObject(i);
                if (adhocJson != null) {
                    String id = adhocJson.optString("id", "");
                    if (!ImageUtils.isEmpty(id)) {
                        List subs = ParseUtils.toStringList(1, adhocJson.opt("subscribers"));
                        entry = new ListEntry(id, subs);
                    }
                }
                if (entry != null) {
                    adhocList.add(entry);
                }
            }
            // Sorted and deduplicated by id so removeSession, setSubscribers and getSubscribers
            // can search it.
            Collections.sort(adhocList, ListEntry.getComparator());
            Comparator2 comp = ListEntry.getComparator();
            ParseUtils.removeDuplicates(comp, adhocList);
            if (!adhocList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Loaded " + adhocList.size() + " adhocs");
                }
            }
        }

        // 3. gains
        JSONObject gainsJson = json.optJSONObject("gains");
        ArrayList gainList = gains;
        gainList.clear();
        if (gainsJson != null) {
            gainList.ensureCapacity(gainsJson.length());
            Iterator<String> keys = gainsJson.keys();
            while (keys.hasNext()) {
                TimestampedName gain = null;
                String name = keys.next();
                JSONObject entry = gainsJson.optJSONObject(name);
                // An entry missing ts or gain makes getLong or getInt throw and is skipped; names
                // are kept as read, with no trimming or case normalization.
                if (entry != null && !ImageUtils.isEmpty(name)) {
                    try {
                        long timestamp = entry.getLong("ts");
                        int gainValue = entry.getInt("gain");
                        gain = new TimestampedName(name, timestamp, gainValue);
                    } catch (Exception unused) {
                        gain = null;
                    }
                }
                if (gain != null) {
                    gainList.add(gain);
                }
            }
            EntryComparator comp = TimestampedName.byName;
            Collections.sort(gainList, comp);
            ParseUtils.removeDuplicates(comp, gainList);
            if (!gainList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Loaded " + gainList.size() + " gain entries");
                }
            }
        }

        // 4. mutedUsers
        JSONArray mutedJson = json.optJSONArray("mutedUsers");
        EmptyListItem mutedList = mutedUsers;
        mutedList.clear();
        if (mutedJson != null) {
            mutedList.ensureCapacity(mutedJson.length());
            for (int i = 0; i < mutedJson.length(); i++) {
                String name = mutedJson.optString(i);
                if (!ImageUtils.isEmpty(name)) {
                    // Each loaded name gets the next sequence number, so file order decides the
                    // relative ages.
                    NamedTimestamp mut = new NamedTimestamp(name, mutedList.sequence);
                    mutedList.add(mut);
                    mutedList.sequence++;
                }
            }
            Collections.sort(mutedList, NamedTimestamp.getNameComparator());
            Comparator2 comp = NamedTimestamp.getNameComparator();
            ParseUtils.removeDuplicates(comp, mutedList);
            // Over the cap, the list is sorted with reverseTimeOrder and cut from the end down to
            // MAX_MUTED_USERS. It is then sorted back into name order, which muteUser, clearName
            // and hasName search. markChanged stores the trimmed list.
            if (mutedList.size() > MAX_MUTED_USERS) {
                EntryOrder reverseTimeOrder = NamedTimestamp.reverseTimeOrder;
                if (reverseTimeOrder == null) {
                    reverseTimeOrder = new EntryOrder(1);
                    NamedTimestamp.reverseTimeOrder = reverseTimeOrder;
                }
                Collections.sort(mutedList, reverseTimeOrder);
                while (mutedList.size() > MAX_MUTED_USERS) {
                    mutedList.remove(mutedList.size() - 1);
                }
                Collections.sort(mutedList, NamedTimestamp.getNameComparator());
                markChanged();
            }
            if (!mutedList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Loaded " + mutedList.size() + " muted channel users");
                }
            }
        }

        // 5. contacts
        JSONArray contactsJson = json.optJSONArray("contacts");
        ArrayList contactList = contacts;
        contactList.clear();
        if (contactsJson != null) {
            contactList.ensureCapacity(contactsJson.length());
            for (int i = 0; i < contactsJson.length(); i++) {
                SortItem contact = null;
                JSONObject entry = contactsJson.optJSONObject(i);
                if (entry != null) {
                    String name = entry.optString("n");
                    if (!ImageUtils.isEmpty(name)) {
                        // t, i, f and df default to 0 through optInt and optLong; an entry with an
                        // empty n is skipped.
                        contact = new SortItem(name, entry.optInt("t"), entry.optInt("i"), entry.optLong("f"), entry.optLong("df"));
                    }
                }
                if (contact != null) {
                    contactList.add(contact);
                }
            }
            Collections.sort(contactList, SortItem.getComparator());
            Comparator2 comp = SortItem.getComparator();
            ParseUtils.removeDuplicates(comp, contactList);
            if (!contactList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Loaded " + contactList.size() + " feature support entries");
                }
            }
        }

        // 6. muted (channels)
        JSONArray mutedChannelsJson = json.optJSONArray("muted");
        ArrayList mutedChannelList = mutedChannels;
        mutedChannelList.clear();
        if (mutedChannelsJson != null) {
            mutedChannelList.ensureCapacity(mutedChannelsJson.length());
            for (int i = 0; i < mutedChannelsJson.length(); i++) {
                IndexedLabel label = null;
                JSONObject entry = mutedChannelsJson.optJSONObject(i);
                if (entry != null) {
                    String name = entry.optString("n");
                    if (!ImageUtils.isEmpty(name)) {
                        label = new IndexedLabel(entry.optInt("t"), name);
                    }
                }
                if (label != null) {
                    mutedChannelList.add(label);
                }
            }
            EntryComparator comp = IndexedLabel.byRankAndLabel;
            if (comp == null) {
                comp = new EntryComparator(2);
                IndexedLabel.byRankAndLabel = comp;
            }
            // Sorted with the same static comparator setDeviceMute searches with, created here if
            // no earlier call has made it.
            Collections.sort(mutedChannelList, comp);
            EntryComparator comp2 = IndexedLabel.byRankAndLabel;
            if (comp2 == null) {
                comp2 = new EntryComparator(2);
                IndexedLabel.byRankAndLabel = comp2;
            }
            ParseUtils.removeDuplicates(comp2, mutedChannelList);
            if (!mutedChannelList.isEmpty()) {
                if (log != null) {
                    log.info("(ACCOUNTS) Loaded " + mutedChannelList.size() + " muted users");
                }
            }
        }

        // 7. loginServers
        JSONArray loginServersJson = json.optJSONArray("loginServers");
        ArrayList loginServers = this.loginServers;
        loginServers.clear();
        if (loginServersJson != null) {
            loginServers.ensureCapacity(loginServersJson.length());
            for (int i = 0; i < loginServersJson.length(); i++) {
                // Each string is parsed with new Address2(text, false), and only addresses with a
                // host are kept.
                Address2 address = new Address2(loginServersJson.optString(i), false);
                if (address.hasHost()) {
                    loginServers.add(address);
                }
            }
        }
        // Duplicates are removed by Address2.getComparator while file order stays; this list is
        // only iterated, never searched by sort order.
        ParseUtils.removeDuplicatesKeepingOrder(Address2.getComparator(), loginServers);
        if (!loginServers.isEmpty()) {
            if (log != null) {
                log.info("(ACCOUNTS) Loaded " + loginServers.size() + " login servers");
            }
        }

        // 8. defaultContact, config and widgets
        defaultContact = json.optString("defaultContact");
        config = json.optJSONObject("config");
        widgets = json.optJSONObject("widgets");

        // 9. recentChannelSearches
        JSONArray recentJson = json.optJSONArray("recentChannelSearches");
        if (recentJson != null) {
            // Example: 40 stored names keep the first 25 in file order, which serialize wrote
            // newest first; an empty array leaves recentSearches null.
            int max = Math.min(recentJson.length(), MAX_RECENT_SEARCHES);
            for (int i = 0; i < recentJson.length(); i++) {
                String name = recentJson.optString(i);
                if (name != null) {
                    if (list == null) {
                        list = new ArrayList(max);
                    }
                    list.add(name);
                    if (list.size() >= max) break;
                }
            }
            if (list != null) {
                if (log != null) {
                    log.info("(ACCOUNT) Loaded " + list.size() + " recent searches");
                }
            }
        }
        recentSearches = list;

        // 10. offlineMessages
        JSONArray offlineJson = json.optJSONArray("offlineMessages");
        // Offline messages are kept in file order without sorting. storeContactMessage and
        // recordContactMessage use sorted helpers, so they rely on the file holding the order
        // serialize wrote. An entry with a negative timestamp is dropped.
        list = null;
        if (offlineJson != null) {
            for (int i = 0; i < offlineJson.length(); i++) {
                OfflineMessage message = null;
                JSONObject entry = offlineJson.optJSONObject(i);
                if (entry != null) {
                    String name = entry.optString("n");
                    if (!ImageUtils.isEmpty(name)) {
                        long timestamp = entry.optLong("ts");
                        if (timestamp >= 0L) {
                            message = new OfflineMessage(name, entry.optBoolean("c"), timestamp, entry.optInt("t"));
                        }
                    }
                }
                if (message != null) {
                    if (list == null) {
                        list = new ArrayList();
                        list.ensureCapacity(offlineJson.length());
                    }
                    list.add(message);
                }
            }
            if (list != null) {
                if (log != null) {
                    log.info("(ACCOUNT) Loaded " + list.size() + " offline messages");
                }
            }
        }
        // Null when the key is missing or no entry survives.
        offlineMessages = list;
    }

    @Override
    public JSONObject toJson() {
        // The same output a save writes, built under the lock.
        synchronized (this) {
            return serialize();
        }
    }

    /**
     * Callers hold the object lock.
     */
    public void ensureConfig() {
        if (config == null) {
            config = new JSONObject();
        }
    }

    public void reset() {
        // A pending save is written to the current fileName before the key is cleared; flush here
        // finds saveTaskId already 0 and only writes.
        if (saveTaskId != 0) {
            scheduler.hasPending(saveTaskId);
            saveTaskId = 0;
            flush();
        }
        fileName = null;
        savedVersion = 0;
        version = 0;
        channelStates.clear();
        adhocs.clear();
        offlineMessages = null;
        defaultContact = null;
        gains.clear();
        contacts.clear();
        mutedChannels.clear();
        mutedUsers.clear();
        loginServers.clear();
        // recentSearches is emptied in place rather than set to null, so it reads as an empty list
        // until applyJson replaces it.
        if (recentSearches != null) {
            recentSearches.clear();
        }
        config = null;
        widgets = null;
    }
}
