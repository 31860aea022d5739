package queue;

import java.util.ArrayList;
import java.util.Collections;

import app.account.SortComparator;
import app.chat.ChannelSession;

/**
 * The channel sessions of a message buffer, kept sorted by member count and then by label (the
 * buffer's shared SortComparator of kind 27). The buffer also uses it as the lock of its contact
 * state, so callers hold it while they change it.
 */
public final class ContactList extends ArrayList<Object> {
    public final MessageBuffer owner;

    public ContactList(MessageBuffer owner) {
        this.owner = owner;
    }

    /** The order of the list, created on first use and shared through MessageBuffer. */
    static SortComparator order() {
        SortComparator comparator = MessageBuffer.sRequestQueue;
        if (comparator == null) {
            comparator = new SortComparator(27);
            MessageBuffer.sRequestQueue = comparator;
        }
        return comparator;
    }

    /** Inserts the session at its sorted place; returns false when it is already in the list. */
    public static boolean tryAdd(ContactList list, ChannelSession session) {
        if (list.contains(session)) {
            return false;
        }
        int index = Collections.binarySearch(list, session, order());
        list.add(index < 0 ? -index - 1 : index, session);
        return true;
    }

    /** Removes the session; returns it, or null when it was not in the list. */
    public static ChannelSession tryRemove(ContactList list, ChannelSession session) {
        return list.remove(session) ? session : null;
    }
}
