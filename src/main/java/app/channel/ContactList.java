package app.channel;

import app.account.NameComparator;
import app.account.SortComparator;
import app.clock.BoolRef;
import app.contacts.ChannelKeyFunction;
import app.contacts.Contact;
import app.contacts.NamedItem;
import app.core3.ChannelList;
import app.core3.NamedTimestamp;
import app.photo.ImageUtils;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;

/**
 * The contacts of the running session: users and channels (ChatItem), the names blocked, muted
 * and declined, the channel invitations, and the revision that the server last reported.
 * Every list is guarded by its own lock.
 */
public class ContactList {
    /** The name of the service's echo user. */
    private static final String ECHO_NAME = "echo";

    private static volatile SortComparator conversationComparator;
    private static volatile NameComparator contactComparator;

    public final LogSink logger;
    public final ChannelKeyFunction keyFunction;
    public final ContactNameFormatter comparatorHelper;

    /** Every item, users and channels, in the order they were added. */
    public final ArrayList<ChatItem> items = new ArrayList<>();
    /** The same list as items. */
    public final ArrayList<ChatItem> entries = items;
    /** The users, in the order they were added. */
    public final ArrayList<ChatUser> contacts = new ArrayList<>();
    /** The channels, groups and ad hoc conversations, kept in contactComparatorProvider() order. */
    public final ArrayList<Channel> channels = new ArrayList<>();
    /** Orders users by their shown names. */
    public final ConversationComparator sortComparator;

    /** Declined user names, sorted ignoring case. */
    public final ArrayList<String> restrictedNames = new ArrayList<>();
    /** Incoming channel invitations. */
    public final ArrayList<Object> invites = new ArrayList<>();
    /** Blocked user names. */
    public final NameList ignoreSet = new NameList();
    /** Muted user names. */
    public final NameList mutedUsers = new NameList();
    /** Blocked channel names. */
    public final NameList blockedChannels = new NameList();

    public final Counter changeCounter = new Counter();

    /** Channels missing locally are created when a profile names them. */
    public boolean autoCreateGroups;
    /** The contacts revision that the server last reported; -1 before the first one. */
    public long clientTimestamp = -1L;
    /** The conversations revision that the server last reported; -1 before the first one. */
    public long conversationsTimestamp = -1L;
    /** Parts of the list changed since they were last sent, one bit each (8 blocked channels). */
    public int changeFlags;
    /** As changeFlags, set by the invitation updates (512 invitations). */
    public int dirtyFlags;
    /** How many items the contact selector offers. */
    public int selectorCount;
    /** The items as persist() last wrote them. */
    public JSONArray snapshot = new JSONArray();

    private boolean loaded;
    private boolean changed;

    public ContactList(LogSink logger, ChannelKeyFunction keyFunction, ContactNameFormatter comparatorHelper) {
        this.logger = logger;
        this.keyFunction = keyFunction;
        this.comparatorHelper = comparatorHelper;
        this.sortComparator = new ConversationComparator(this);
    }

    /** Orders conversations: users before channels, then by name. */
    public static SortComparator conversationComparatorProvider() {
        SortComparator comparator = conversationComparator;
        if (comparator == null) {
            comparator = new SortComparator(7);
            conversationComparator = comparator;
        }
        return comparator;
    }

    /** Orders contacts by name, ignoring case. */
    public static NameComparator contactComparatorProvider() {
        NameComparator comparator = contactComparator;
        if (comparator == null) {
            comparator = new NameComparator(14);
            contactComparator = comparator;
        }
        return comparator;
    }

    public static NameComparator getContactComparatorProvider() {
        return contactComparatorProvider();
    }

    /** True for the name of the echo user, ignoring case. */
    public static boolean isEchoName(String name) {
        return Contact.namesEqual(name, ECHO_NAME);
    }

    public static boolean isEcho(String name) {
        return isEchoName(name);
    }

    // Items

    /** Adds the item unless one of the same type and name is there; false when it was there. */
    public boolean add(ChatItem item) {
        if (item == null || ImageUtils.isEmpty(item.name)) {
            return false;
        }
        synchronized (items) {
            if (findItem(item.type, item.name) != null) {
                return false;
            }
            items.add(item);
        }
        item.setInList(true);
        item.startSession();
        if (item instanceof Channel) {
            synchronized (channels) {
                int index = Collections.binarySearch(channels, item, contactComparatorProvider());
                channels.add(index < 0 ? -index - 1 : index, (Channel) item);
            }
        } else if (item instanceof ChatUser) {
            synchronized (contacts) {
                contacts.add((ChatUser) item);
            }
        }
        app.contacts.ContactRepository shown = accountContacts();
        if (shown != null) {
            shown.addContact(item);
        }
        notifyChanged();
        return true;
    }

    /** The contacts of the signed-in account, which the screens list, while this is the running session's list; else null. */
    private app.contacts.ContactRepository accountContacts() {
        app.session.ChatSession session = kotlin.reflect.d0_2.h;
        return session == null || session.contactRepository != this ? null : session.accountManager.getCurrent().getContactRepository();
    }

    /** Takes the item out of every list; false when it was not there. */
    public boolean remove(ChatItem item) {
        if (item == null) {
            return false;
        }
        boolean removed;
        synchronized (items) {
            removed = items.remove(item);
        }
        if (removed) {
            item.closeSession();
        }
        synchronized (channels) {
            channels.remove(item);
        }
        synchronized (contacts) {
            contacts.remove(item);
        }
        app.contacts.ContactRepository shown = accountContacts();
        if (shown != null) {
            shown.removeContact(item);
        }
        if (removed) {
            notifyChanged();
        }
        return removed;
    }

    public boolean removeEntry(ChatItem item) {
        return remove(item);
    }

    /** Empties the items, users and channels, for another account's sign-in; the accounts' own lists keep theirs. */
    public void clear() {
        synchronized (items) {
            items.clear();
        }
        synchronized (channels) {
            channels.clear();
        }
        synchronized (contacts) {
            contacts.clear();
        }
        notifyChanged();
    }

    private ChatItem findItem(int type, String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                ChatItem item = items.get(i);
                if (item.isMatchingTypeAndName(type, name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The profile name of the user whose list this is: the signed-in account of the running
     * session that holds this list; null when no session holds it.
     */
    public String getName() {
        app.session.ChatSession session = kotlin.reflect.d0_2.h;
        if (session == null || session.contactRepository != this) {
            return null;
        }
        return session.accountManager.getCurrent().getProfile().getName();
    }

    /** The user named name, ignoring case, or null. */
    public ChatUser findUser(String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        synchronized (contacts) {
            for (int i = 0; i < contacts.size(); i++) {
                ChatUser user = contacts.get(i);
                if (Contact.namesEqual(user.name, name)) {
                    return user;
                }
            }
        }
        return null;
    }

    public ChatUser findUserByName(String name) {
        return findUser(name);
    }

    /** The channel, group or ad hoc conversation named name, ignoring case, or null. */
    public Channel findChannel(String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        synchronized (channels) {
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (Contact.namesEqual(channel.name, name)) {
                    return channel;
                }
            }
        }
        return null;
    }

    public Channel findChannelByName(String name) {
        return findChannel(name);
    }

    public Channel findGroup(String name) {
        return findChannel(name);
    }

    /** The channel that flag changes and joins address by name. */
    public Channel getItem(String name) {
        return findChannel(name);
    }

    /** Looks a name up among the channels, as findUserByName does among the users. */
    public Channel findAdmin(String name) {
        return findChannel(name);
    }

    /** The item of this type and name, or null. */
    public Contact getContactByName(String name, int type) {
        return findItem(type, name);
    }

    /** As getContactByName; a missing group (type 3) is created and added. */
    public Contact getContactByName2(String name, int type) {
        ChatItem item = findItem(type, name);
        if (item == null && type == 3 && !ImageUtils.isEmpty(name)) {
            GroupConversation group = new GroupConversation(name, true);
            add(group);
            item = findItem(type, name);
        }
        return item;
    }

    /** The list's own item for the contact (same type and name), or null. */
    public ChatItem getEquivalent(Object contact) {
        if (!(contact instanceof Contact)) {
            return null;
        }
        Contact c = (Contact) contact;
        return findItem(c.getType(), c.getName());
    }

    public ChatItem resolve(Contact contact) {
        return getEquivalent(contact);
    }

    public ChatItem resolveContact(Contact contact) {
        return getEquivalent(contact);
    }

    public ChatItem find(Contact contact) {
        return getEquivalent(contact);
    }

    /** The first item named name, ignoring case, or null. */
    public ChatItem find(String name) {
        if (ImageUtils.isEmpty(name)) {
            return null;
        }
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                ChatItem item = items.get(i);
                if (Contact.namesEqual(item.name, name)) {
                    return item;
                }
            }
        }
        return null;
    }

    public ChatItem findContact(String name) {
        return find(name);
    }

    public ChatItem findContact(String name, int type) {
        return findItem(type, name);
    }

    /** A copy of every item. */
    public ArrayList<ChatItem> getAll() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** The first item for which matcher gives true, or null. */
    public ChatItem findFirst(Function1<Object, Object> matcher) {
        ArrayList<ChatItem> copy;
        synchronized (items) {
            copy = new ArrayList<>(items);
        }
        for (int i = 0; i < copy.size(); i++) {
            if (Boolean.TRUE.equals(matcher.invoke(copy.get(i)))) {
                return copy.get(i);
            }
        }
        return null;
    }

    /** Calls action with each item. */
    public void forEachContact(Function1<Object, Object> action) {
        ArrayList<ChatItem> copy;
        synchronized (items) {
            copy = new ArrayList<>(items);
        }
        for (int i = 0; i < copy.size(); i++) {
            action.invoke(copy.get(i));
        }
    }

    /** Calls step with each item and the result so far, starting from initial; the last result. */
    public Object fold(Object initial, Function2<Object, Object, Object> step) {
        ArrayList<ChatItem> copy;
        synchronized (items) {
            copy = new ArrayList<>(items);
        }
        Object result = initial;
        for (int i = 0; i < copy.size(); i++) {
            result = step.invoke(copy.get(i), result);
        }
        return result;
    }

    /** The user after current in sortComparator order, wrapping; the first user without one. */
    public ChatUser nextContact(Contact current) {
        ArrayList<ChatUser> users;
        synchronized (contacts) {
            users = new ArrayList<>(contacts);
        }
        if (users.isEmpty()) {
            return null;
        }
        // sortComparator orders by shown names, which need the name formatter.
        Collections.sort(users, comparatorHelper != null ? sortComparator : contactComparatorProvider());
        int index = current == null ? -1 : users.indexOf(getEquivalent(current));
        return users.get((index + 1) % users.size());
    }

    /** changeFlags, under the name that the mute tasks use. */
    public synchronized int getFlags() {
        return changeFlags;
    }

    public synchronized void setFlags(int flags) {
        changeFlags = flags;
    }

    /** Clears the flag bits from the changed parts, when their sync is turned off. */
    public synchronized void clearFlag(int flag) {
        changeFlags &= ~flag;
        dirtyFlags &= ~flag;
    }

    /** clearFlag, under the name that the sign-in uses for the capabilities whose settings are off. */
    public void removeCapability(int flag) {
        clearFlag(flag);
    }

    // Changes and revisions

    /** Marks the list changed, so that it is persisted and synced. */
    public void notifyChanged() {
        synchronized (this) {
            changed = true;
        }
        changeCounter.update(getPendingTotal());
    }

    /** Puts the channels back in order and marks the list changed. */
    public void reset() {
        synchronized (channels) {
            Collections.sort(channels, contactComparatorProvider());
        }
        refreshSelectorCount();
        notifyChanged();
    }

    /** Recounts the selector and marks the list changed, after the items' messages were dropped. */
    public void refreshAll() {
        refreshSelectorCount();
        notifyChanged();
    }

    public void refreshSelectorCount() {
        synchronized (items) {
            selectorCount = items.size();
        }
    }

    /** Records the server's contacts revision; the list then holds the server's state. */
    public void setRevision(long timestamp) {
        synchronized (this) {
            clientTimestamp = timestamp;
            loaded = true;
            changed = true;
        }
    }

    public void setLastUpdated(long timestamp) {
        setRevision(timestamp);
    }

    /** True when the list holds the server's state and changed since persist(). */
    public synchronized boolean needsSync() {
        return loaded && (changed || changeFlags != 0 || dirtyFlags != 0);
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /** The name lists can be changed once the list holds the server's state. */
    public boolean isAvailable() {
        return isLoaded();
    }

    /** Writes the items to snapshot and clears the changed mark. */
    public void persist() {
        JSONArray json = new JSONArray();
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                json.put(items.get(i).toJson());
            }
        }
        synchronized (this) {
            snapshot = json;
            changed = false;
        }
    }

    /** Incoming invitations and users waiting for authorization. */
    public int getPendingTotal() {
        int total;
        synchronized (invites) {
            total = invites.size();
        }
        synchronized (contacts) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).awaitingAuth) {
                    total++;
                }
            }
        }
        return total;
    }

    /** The item whose id (ChatItem.getId) is key, or null. */
    private ChatItem itemByKey(String key) {
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(key)) {
                    return items.get(i);
                }
            }
        }
        return null;
    }

    /** The name that the session keeps a waiting invite of the user with this key under, or null when no user has it. */
    public String pendingFor(String key) {
        ChatItem item = itemByKey(key);
        return item instanceof ChatUser ? item.getName() : null;
    }

    /** The id that the session keeps the status of the item with this key under, or null when no item has it. */
    public String statusFor(String key) {
        ChatItem item = itemByKey(key);
        return item == null ? null : item.getId();
    }

    /** The channel invitations that wait for an answer (those that getPendingTotal counts), as a copy. */
    public List<app.session.ChannelInvite> getPendingInvitations() {
        ArrayList<app.session.ChannelInvite> pending = new ArrayList<>();
        synchronized (invites) {
            for (int i = 0; i < invites.size(); i++) {
                if (invites.get(i) instanceof app.session.ChannelInvite) {
                    pending.add((app.session.ChannelInvite) invites.get(i));
                }
            }
        }
        return pending;
    }

    /** Drops the invitations to the named channels. */
    public void clearInvitations(List<String> names) {
        if (names == null || names.isEmpty()) {
            return;
        }
        boolean removed = false;
        synchronized (invites) {
            for (int i = invites.size() - 1; i >= 0; i--) {
                String name = inviteName(invites.get(i));
                for (int j = 0; j < names.size(); j++) {
                    if (Contact.namesEqual(name, names.get(j))) {
                        invites.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
            if (removed) {
                synchronized (this) {
                    dirtyFlags |= 512;
                }
            }
        }
        if (removed) {
            notifyChanged();
        }
    }

    private static String inviteName(Object invite) {
        if (invite instanceof app.event.ChannelInviteEvent) {
            return ((app.event.ChannelInviteEvent) invite).getTitle();
        }
        if (invite instanceof NamedItem) {
            return ((NamedItem) invite).getName();
        }
        if (invite instanceof Contact) {
            return ((Contact) invite).getName();
        }
        return null;
    }

    // Name lists: blocked users, muted users, blocked channels

    /**
     * Names with times (NamedTimestamp) in name order. A change that this device asked for and
     * the server has not confirmed stays in changed (an add) or in list (a removal, holding the
     * entry that was taken out) until the server confirms it or the request fails.
     */
    public static final class NameList extends ChannelList {
        /** The time that the next entry gets. */
        public long maxTime;
        /** Added names that wait for the server. */
        public final ArrayList<Object> changed = new ArrayList<>();
        /** Removed entries that wait for the server. */
        public final ArrayList<Object> list = new ArrayList<>();

        public boolean hasPendingChanges() {
            return !changed.isEmpty();
        }

        public boolean hasPendingRemovals() {
            return !list.isEmpty();
        }

        public void insertAt(int index, Object entry) {
            add(index, entry);
        }

        /** changed and list under the names that the mute requests use. */
        public final ArrayList<Object> pendingMutes = changed;
        public final ArrayList<Object> pendingUnmutes = list;

        public boolean hasPendingMutes() {
            return hasPendingChanges();
        }

        public boolean hasPendingUnmutes() {
            return hasPendingRemovals();
        }

        /** maxTime, the time (sequence) that the next entry gets. */
        public long getNextSequence() {
            return maxTime;
        }

        public void setNextSequence(long value) {
            maxTime = value;
        }
    }

    private static String nameOf(Object entry) {
        if (entry instanceof NamedTimestamp) {
            return ((NamedTimestamp) entry).name;
        }
        return entry instanceof String ? (String) entry : null;
    }

    private static int indexOfName(List<Object> entries, String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (Contact.namesEqual(nameOf(entries.get(i)), name)) {
                return i;
            }
        }
        return -1;
    }

    /** Inserts the entry in name order, ignoring case. */
    private static void insertByName(List<Object> entries, Object entry) {
        String name = nameOf(entry);
        int index = 0;
        while (index < entries.size()) {
            String other = nameOf(entries.get(index));
            if (other != null && name != null && other.compareToIgnoreCase(name) > 0) {
                break;
            }
            index++;
        }
        entries.add(index, entry);
    }

    /** How a name list change comes: the server's state, this device's request, a failed request. */
    private static final int FROM_SERVER = 0;
    private static final int REQUEST = 1;
    private static final int FAILED = 2;

    /**
     * Applies one name to a list. FROM_SERVER: a change of the same direction that this device
     * asked for is finished (finished set, true returned); otherwise the list takes the server's
     * state, and true tells that it changed. REQUEST: the list changes at once and the change
     * waits for the server; true when it changed. FAILED: the pending change of the name, add or
     * removal, is undone, the entries in excess that the request took out go back, and true is
     * returned.
     */
    private boolean applyName(NameList names, String name, boolean add, int how, BoolRef finished,
                              List<?> excess, boolean channel) {
        if (ImageUtils.isEmpty(name)) {
            return false;
        }
        boolean result = false;
        synchronized (names) {
            ArrayList<Object> same = add ? names.changed : names.list;
            ArrayList<Object> other = add ? names.list : names.changed;
            if (how == FROM_SERVER) {
                int pending = indexOfName(same, name);
                if (pending >= 0) {
                    same.remove(pending);
                    if (finished != null) {
                        finished.value = true;
                    }
                    result = true;
                } else {
                    int overridden = indexOfName(other, name);
                    if (overridden >= 0) {
                        other.remove(overridden);
                    }
                    result = setListed(names, name, add, channel) != null;
                }
            } else if (how == REQUEST) {
                Object entry = setListed(names, name, add, channel);
                if (entry != null) {
                    int opposite = indexOfName(other, name);
                    if (opposite >= 0) {
                        // This request takes back one that still waits: nothing is left pending.
                        other.remove(opposite);
                    } else {
                        insertByName(same, entry);
                    }
                    result = true;
                }
            } else {
                int added = indexOfName(names.changed, name);
                int removed = indexOfName(names.list, name);
                if (added >= 0) {
                    names.changed.remove(added);
                    setListed(names, name, false, channel);
                    result = true;
                } else if (removed >= 0) {
                    Object entry = names.list.remove(removed);
                    if (indexOfName(names, name) < 0) {
                        insertByName(names, entry);
                    }
                    result = true;
                }
                if (result && excess != null) {
                    for (int i = 0; i < excess.size(); i++) {
                        String excessName = nameOf(excess.get(i));
                        int waiting = indexOfName(names.list, excessName);
                        if (waiting >= 0) {
                            names.list.remove(waiting);
                        }
                        if (excessName != null && indexOfName(names, excessName) < 0) {
                            insertByName(names, excess.get(i));
                        }
                    }
                }
            }
            if (result) {
                ChannelList.markChanged(names);
            }
        }
        if (result) {
            notifyChanged();
        }
        return result;
    }

    /** Puts the name in the list or takes it out; the entry added or removed, or null when none. */
    private static Object setListed(NameList names, String name, boolean listed, boolean channel) {
        int index = indexOfName(names, name);
        if (listed && index < 0) {
            long time = names.maxTime++;
            Object entry = channel ? new ChannelConversation(name, time) : new NamedTimestamp(name, time);
            insertByName(names, entry);
            return entry;
        }
        if (!listed && index >= 0) {
            return names.remove(index);
        }
        return null;
    }

    /**
     * applyName for each name. The names whose own request the server finished, or whose failed
     * request was undone, go to completed. The names that changed otherwise are returned, or null
     * when none.
     */
    private List<String> applyNames(NameList list, List<String> names, boolean add, int how,
                                    List<String> completed) {
        if (names == null) {
            return null;
        }
        ArrayList<String> changedNames = null;
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            BoolRef finished = new BoolRef(false);
            if (applyName(list, name, add, how, finished, null, false)) {
                if (finished.value || how == FAILED) {
                    if (completed != null) {
                        completed.add(name);
                    }
                } else {
                    if (changedNames == null) {
                        changedNames = new ArrayList<>();
                    }
                    changedNames.add(name);
                }
            }
        }
        return changedNames;
    }

    /** From the server, or (fromServer false) this device's request, which then waits for the server. */
    public List<String> blockUsers(List<String> names, boolean fromServer, List<String> completed) {
        return applyNames(ignoreSet, names, true, fromServer ? FROM_SERVER : REQUEST, completed);
    }

    public List<String> unblockUsers(List<String> names, boolean fromServer, List<String> completed) {
        return applyNames(ignoreSet, names, false, fromServer ? FROM_SERVER : REQUEST, completed);
    }

    /** An unblock from the server, or (fromServer false) a block or unblock request that failed. */
    public List<String> removeIgnored(List<String> names, boolean fromServer, List<String> completed) {
        return applyNames(ignoreSet, names, false, fromServer ? FROM_SERVER : FAILED, completed);
    }

    /** A block from the server, or (fromServer false) a block or unblock request that failed. */
    public List<String> removeIgnoredFrom(List<String> names, boolean fromServer, List<String> completed) {
        return applyNames(ignoreSet, names, true, fromServer ? FROM_SERVER : FAILED, completed);
    }

    /** Blocks the names here without waiting for the server; true when any was added. */
    public boolean addIgnoredNames(List<String> names) {
        boolean added = false;
        synchronized (ignoreSet) {
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (!ImageUtils.isEmpty(name) && indexOfName(ignoreSet, name) < 0) {
                    insertByName(ignoreSet, new NamedTimestamp(name, ignoreSet.maxTime++));
                    added = true;
                }
            }
            if (added) {
                ChannelList.markChanged(ignoreSet);
            }
        }
        if (added) {
            notifyChanged();
        }
        return added;
    }

    /** From the server, or (fromServer false) this device's request, which then waits for the server. */
    public boolean muteUser(String name, boolean fromServer, BoolRef finished, List<?> excess) {
        return applyName(mutedUsers, name, true, fromServer ? FROM_SERVER : REQUEST, finished, excess, false);
    }

    public boolean unmuteUser(String name, boolean fromServer, BoolRef finished) {
        return applyName(mutedUsers, name, false, fromServer ? FROM_SERVER : REQUEST, finished, null, false);
    }

    /** A mute from the server, or (fromServer false) a mute request that failed, with what it took out. */
    public boolean addMuted(String name, boolean fromServer, BoolRef finished, List<?> excess) {
        return applyName(mutedUsers, name, true, fromServer ? FROM_SERVER : FAILED, finished, excess, false);
    }

    /** An unmute from the server, or (fromServer false) an unmute request that failed. */
    public boolean removeMuted(String name, boolean fromServer, BoolRef finished) {
        return applyName(mutedUsers, name, false, fromServer ? FROM_SERVER : FAILED, finished, null, false);
    }

    /** From the server, or (fromServer false) this device's request, which then waits for the server. */
    public boolean blockChannel(String name, boolean fromServer, BoolRef finished, List<?> excess) {
        return applyName(blockedChannels, name, true, fromServer ? FROM_SERVER : REQUEST, finished, excess, true);
    }

    public boolean unblockChannel(String name, boolean fromServer, BoolRef finished) {
        return applyName(blockedChannels, name, false, fromServer ? FROM_SERVER : REQUEST, finished, null, true);
    }

    /** A block from the server, or (fromServer false) a block request that failed, with what it took out. */
    public boolean addBlockedChannel(String name, boolean fromServer, BoolRef finished, List<?> excess) {
        return applyName(blockedChannels, name, true, fromServer ? FROM_SERVER : FAILED, finished, excess, true);
    }

    /** An unblock from the server, or (fromServer false) an unblock request that failed. */
    public boolean removeBlocked(String name, boolean fromServer, BoolRef finished) {
        return applyName(blockedChannels, name, false, fromServer ? FROM_SERVER : FAILED, finished, null, true);
    }

    /** The channel that a channel alert request is made for. */
    public Channel findChannelConversation(String name) {
        return findChannel(name);
    }

    /** The pending total as notifyChanged() last counted it. */
    public static final class Counter {
        public volatile int value;

        /** Sets the count; true when it differs from the last one. */
        public synchronized boolean update(int count) {
            if (value == count) {
                return false;
            }
            value = count;
            return true;
        }
    }
}
