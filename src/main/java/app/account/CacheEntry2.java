/*
 * Holds one cached resource with its key, size and timestamp in seconds, and hands out two shared
 * comparators, created on first use, that keep entry lists sorted by key and in expiry order.
 */
package app.account;

import cache.CachedResource;
import app.clock.Comparator2;

public final class CacheEntry2 {
    public static SortComparator expiryComparator;
    public static SortComparator keyComparator;

    public CachedResource handle;
    public long timestamp;
    public long sizeBytes;
    public String key;

    public static Comparator2 getExpiryComparator() {
        SortComparator cmp = expiryComparator;
        if (cmp == null) {
            cmp = new SortComparator(3);
            expiryComparator = cmp;
        }

        return cmp;
    }

    public static Comparator2 getKeyComparator() {
        SortComparator cmp = keyComparator;
        if (cmp == null) {
            cmp = new SortComparator(4);
            keyComparator = cmp;
        }

        return cmp;
    }

    /**
     * Calls getParent on the handle once per call; ResultStore calls this once for each sorted
     * list it removes the entry from.
     */
    public final void release() {
        if(this.handle != null) {
            this.handle.getParent();
        }

    }
}
