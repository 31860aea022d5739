package app.account;

import app.account3.ConnectionState;
import app.clock.Comparator2;
import app.contacts.ChannelUser;
import app.history5.BaseEntry;
import app.history5.ExpiryTimer;
import app.net.TimestampedSession;
import com.seldezo.ui.Placeholder;
import com.seldezo.ui.PrefixSuffixPair;
import com.seldezo.ui.ShortLabel;

/**
 * One comparator whose kind, fixed at construction, picks the ordering, like SortComparator. Most
 * kinds order by name, ignoring case, and accept the entry itself or its bare name as a String, so
 * sorted lookups can search by name. Kind 0 orders picture cache entries by file name and kind 1 by
 * access time; kind 5 orders section labels by code, kind 6 history entries by id, kind 9
 * placeholders by start and kind 20 expiry timers by expiry. Null or unexpected arguments map to a
 * neutral value such as "" or 0 rather than failing.
 */
public class NameComparator implements Comparator2 {
    public final int kind;

    public NameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                // File names are hashed ids, so they compare case-sensitively; the type keeps a
                // user and a channel with the same hash apart.
                int byName = fileName(a).compareTo(fileName(b));
                return byName != 0 ? byName : Integer.compare(cacheType(a), cacheType(b));
            }
            case 1: {
                // Oldest access first; the name decides between equal times, so removing an entry
                // from the time index finds that very entry.
                long aTime = a instanceof CacheEntry ? ((CacheEntry) a).getAccessTime() : 0L;
                long bTime = b instanceof CacheEntry ? ((CacheEntry) b).getAccessTime() : 0L;
                if (aTime != bTime) {
                    return aTime < bTime ? -1 : 1;
                }
                int byName = fileName(a).compareTo(fileName(b));
                return byName != 0 ? byName : Integer.compare(cacheType(a), cacheType(b));
            }
            case 5:
                // A section label is compared by its code, and an Integer is taken as the code.
                return Integer.compare(code(a), code(b));
            case 6:
                // History entries are kept sorted by id; a String is taken as the id itself.
                return entryId(a).compareTo(entryId(b));
            case 9:
                return Integer.compare(a instanceof Placeholder ? ((Placeholder) a).start : 0,
                        b instanceof Placeholder ? ((Placeholder) b).start : 0);
            case 20:
                return Long.compare(a instanceof ExpiryTimer ? ((ExpiryTimer) a).expiry : 0L,
                        b instanceof ExpiryTimer ? ((ExpiryTimer) b).expiry : 0L);
            default:
                return String.CASE_INSENSITIVE_ORDER.compare(nameOf(a), nameOf(b));
        }
    }

    private static String fileName(Object o) {
        if (o instanceof CacheEntry) {
            return ((CacheEntry) o).getFileName();
        }
        return o instanceof String ? (String) o : "";
    }

    private static int cacheType(Object o) {
        return o instanceof CacheEntry ? ((CacheEntry) o).getType() : 0;
    }

    private static int code(Object o) {
        if (o instanceof ShortLabel) {
            return ((ShortLabel) o).code;
        }
        return o instanceof Integer ? (Integer) o : 0;
    }

    private static String entryId(Object o) {
        String id = null;
        if (o instanceof BaseEntry) {
            id = ((BaseEntry) o).getId();
        } else if (o instanceof String) {
            id = (String) o;
        }
        return id == null ? "" : id;
    }

    /** The name that an entry is known by: a String is the name itself. */
    private static String nameOf(Object o) {
        String name = null;
        if (o == null) {
            return "";
        } else if (o instanceof String) {
            name = (String) o;
        } else if (o instanceof ChannelUser) {
            name = ((ChannelUser) o).getName();
        } else if (o instanceof ConnectionState) {
            name = ((ConnectionState) o).name;
        } else if (o instanceof TimestampedSession) {
            name = ((TimestampedSession) o).name;
        } else if (o instanceof PrefixSuffixPair) {
            name = ((PrefixSuffixPair) o).label;
        } else if (o instanceof CacheEntry) {
            name = ((CacheEntry) o).getFileName();
        } else {
            name = o.toString();
        }
        return name == null ? "" : name;
    }
}
