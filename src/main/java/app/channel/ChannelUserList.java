/*
 * Holds the member list of one channel, kept sorted by the shared name comparator so that lookups
 * and delta edits can use binary search. A full list arrives through setUsers, and later changes
 * arrive through applyDelta. verifyHash checks the whole list against a server-given hash and sets
 * verified from the result. applyDelta drops deltas until a verified list is present. The list and
 * its flags are guarded by the monitor of the users list, and a lastUpdated of zero marks the
 * not-loaded state, in which getUsers gives null.
 */
package app.channel;

import android.os.SystemClock;

import app.account.ArrayViewComparator;
import app.account.NameComparator;
import app.contacts.ChannelUser;
import app.contacts.ContactInfo;
import app.contacts.ContactRepository;
import app.contacts.UserDirectory;
import app.core3.ParseUtils;
import app.log.AppUtils;
import app.photo.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelUserList implements UserDirectory
{
    /**
     * Its own monitor guards this list and the three state fields below, and copyFrom also locks a
     * source list the same way.
     */
    public final ArrayList<ChannelUser> users = new ArrayList<>();
    /**
     * Cleared by setUsers, clearUsers and every applied delta, and taken over from another list by
     * copyFrom; isComplete is false while it is set.
     */
    public boolean incomplete;
    /**
     * Set by setUsers and by a matching hash; while it is false, applyDelta refuses every change.
     */
    public boolean verified;

    /**
     * Taken from SystemClock.elapsedRealtime(), so it counts from device boot and is not a
     * wall-clock time; zero means no list is loaded.
     */
    public long lastUpdated;

    @Override
    public boolean isComplete()
    {
        synchronized (users)
        {
            return verified && !incomplete;
        }
    }

    /**
     * Created by verifyHash on first use and cached for later calls; it orders users only for
     * building the hash, never the stored list.
     */
    public static ArrayViewComparator sortComparator;
    /**
     * Concatenates getHost() of every user in sortComparator order, passes the result through
     * io.valnetra.d_2.t, and compares it with hash ignoring case. The outcome decides verified.
     */
    public void verifyHash(String hash, Channel channel)
    {
        ArrayViewComparator comparator = sortComparator;
        if (comparator == null)
        {
            comparator = new ArrayViewComparator(17);
            sortComparator = comparator;
        }
        StringBuilder builder = new StringBuilder();

        // Sorting a copy leaves users in name order, which the binary searches in findUser and
        // applyDelta depend on.
        ArrayList<ChannelUser> list = new ArrayList<>(users);
        list.sort(comparator);
        for (int i = 0; i < list.size(); i++)
        {
            ChannelUser user = list.get(i);
            String clientId = user.getHost();
            builder.append(clientId);
        }

        String userHash = builder.toString();
        userHash = io.valnetra.d_2.t(userHash);
        // Example: two users whose hosts are "a1" and "b2", in comparator order, give "a1b2"
        // before conversion, and that result must equal hash apart from letter case.
        if (userHash.equalsIgnoreCase(hash))
        {
            verified = true;
        }
        else
        {
            // A mismatch on an empty list is not logged, but it still leaves verified false.
            if (!users.isEmpty())
            {
                AppUtils.logDebug("Incorrect channel user list hash for " + channel
                        + " (" + hash + " / " + userHash + ")");
            }
            verified = false;
        }
    }

    public void copyFrom(ChannelUserList source)
    {
        if (source == null) return;
        // Locks this list first and then the source, so the copied flags and members come from one
        // consistent state; the ChannelUser objects are shared by reference, not duplicated.
        synchronized (users)
        {
            synchronized (source.users)
            {
                incomplete = source.incomplete;
                verified = source.verified;
                lastUpdated = source.lastUpdated;
                users.clear();
                users.addAll(source.users);
            }
        }
    }

    public ArrayList<ChannelUser> snapshotUsers()
    {
        synchronized (users)
        {
            // Callers get a copy they can iterate without holding the lock; null means nothing has
            // been loaded since creation or since clearUsers.
            return lastUpdated > 0 ? new ArrayList<>(users) : null;
        }
    }

    public void clearUsers()
    {
        synchronized (users)
        {
            users.clear();
            // A zero timestamp returns the object to the not-loaded state, so snapshotUsers gives
            // null again.
            lastUpdated = 0;
            incomplete = false;
            verified = false;
        }
    }

    public void setUsers(List<ChannelUser> value)
    {
        synchronized (users)
        {
            users.clear();
            incomplete = false;

            // A null value leaves an empty list but keeps verified and lastUpdated unchanged, so a
            // list loaded earlier now reads back as empty rather than null.
            if (value != null)
            {
                verified = true;
                lastUpdated = SystemClock.elapsedRealtime();
                users.ensureCapacity(value.size());
                users.addAll(value);

                NameComparator comparator = ChannelUserImpl.nameComparator;
                if (comparator == null)
                {
                    comparator = new NameComparator(14);
                    ChannelUserImpl.nameComparator = comparator;
                }
                // The list is sorted by name because findUser and applyDelta locate users by
                // binary search.
                Collections.sort(users, comparator);
            }
        }
    }

    /**
     * Returns true when a delta was applied, and false when only a hash was checked or no verified
     * base list exists. Removals run before insertions, so a name listed in both ends up present.
     * A malformed entry is skipped on its own by the catch blocks, and the rest of the delta still
     * applies.
     */
    public boolean applyDelta(String hash, JSONArray insert, JSONArray remove, ContactRepository finder, Channel channel)
    {
        synchronized (users)
        {
            // A hash with no changes only re-checks the current list; the false result tells the
            // caller nothing changed.
            if ((insert == null) && (remove == null) && (hash != null))
            {
                verifyHash(hash, channel);
                return false;
            }

            // Without a verified base, the delta is dropped and incomplete and lastUpdated stay as
            // they were.
            if (!verified) return false;

            boolean updated = false;
            if (remove != null)
            {
                for (int i = 0; i < remove.length(); i++)
                {
                    String name = null;
                    try
                    {
                        Object item = remove.get(i);
                        if (item != null)
                        {
                            // A removal entry is either a bare name or an object holding the name
                            // under "n"; any other type is ignored.
                            if (item instanceof String)
                            {
                                name = (String)item;
                            }
                            else if (item instanceof JSONObject)
                            {
                                JSONObject json = (JSONObject)item;
                                name = json.getString("n");
                            }
                            if (name != null)
                            {
                                NameComparator comparator = ChannelUserImpl.nameComparator;
                                if (comparator == null)
                                {
                                    comparator = new NameComparator(14);
                                    ChannelUserImpl.nameComparator = comparator;
                                }
                                int index = ParseUtils.indexOfSorted(comparator, name, users);
                                // A name that is not in the list is ignored.
                                if (index >= 0)
                                {
                                    users.remove(index);
                                }
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        // ignore
                    }
                }
            }

            if (insert != null)
            {
                for (int i = 0; i < insert.length(); i++)
                {
                    ChannelUser user = null;
                    try
                    {
                        Object item = insert.get(i);
                        if (item != null)
                        {
                            if (item instanceof String)
                            {
                                String name = (String)item;
                                // An empty name produces no user.
                                if (name.length() != 0)
                                {
                                    user = new ChannelUserImpl(name);
                                }
                            }
                            else if (item instanceof JSONObject)
                            {
                                JSONObject json = (JSONObject) item;
                                String name = json.getString("n");
                                String crosslink = json.optString("c");
                                ContactInfo link = null;
                                if (!ImageUtils.isEmpty(crosslink))
                                {
                                    link = finder.findRecordById(crosslink);
                                    // An unknown crosslink is only logged; the user is still
                                    // added, with no link.
                                    if (link == null)
                                    {
                                        AppUtils.logDebug("An unknown crosslink [" + crosslink + "] is referenced by the user list of " + channel);
                                    }
                                }
                                // optInt yields 0 when "r" or "u" is missing.
                                int accessLevel = json.optInt("r");
                                int status = json.optInt("u");
                                user = new ClassedRoleEntry(name, null, accessLevel, status, link, null);
                            }
                        }
                        if (user != null)
                        {
                            NameComparator comparator = ChannelUserImpl.nameComparator;
                            if (comparator == null)
                            {
                                comparator = new NameComparator(14);
                                ChannelUserImpl.nameComparator = comparator;
                            }
                            int index = ParseUtils.indexOfSorted(comparator, user, users);
                            if (index >= 0)
                            {
                                // A user with the same name is replaced in place, which keeps the
                                // order. New users are inserted at their sorted position and set updated.
                                users.set(index, user);
                            } else
                            {
                                updated = true;
                                // When the user is absent, binarySearch returns minus the
                                // insertion point minus one, so -3 becomes index 2 and the list
                                // stays sorted.
                                int pos = Collections.binarySearch(users, user, comparator);
                                users.add(pos < 0 ? -pos - 1 : pos, user);
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        // ignore
                    }
                }
            }

            // An update completed.
            incomplete = false;
            // The timestamp moves on every applied delta, even one that changed nothing.
            lastUpdated = SystemClock.elapsedRealtime();
            if (updated)
            {
                NameComparator comparator = ChannelUserImpl.nameComparator;
                if (comparator == null)
                {
                    comparator = new NameComparator(14);
                    ChannelUserImpl.nameComparator = comparator;
                }
                Collections.sort(users, comparator);
            }
            // The check sees the list after removals and insertions. A mismatch clears verified,
            // so later deltas are refused until a full list or a matching hash arrives.
            if (hash != null)
            {
                verifyHash(hash, channel);
            }
            return true;
        }
    }

    @Override
    public ChannelUser findUser(String name)
    {
        synchronized (users)
        {
            NameComparator comparator = ChannelUserImpl.nameComparator;
            if (comparator == null)
            {
                comparator = new NameComparator(14);
                ChannelUserImpl.nameComparator = comparator;
            }
            // Binary search over the name-sorted list, which relies on setUsers and applyDelta
            // keeping that order.
            return (ChannelUser) ParseUtils.findSorted(comparator, name, users);
        }
    }

    @Override
    public List<ChannelUser> getUsers()
    {
        // Unlike an empty list, a null result means no list has been loaded yet.
        return snapshotUsers();
    }
}
