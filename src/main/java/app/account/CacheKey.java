/*
 * Holds an immutable namespace and id pair, alongside two public static SortComparator slots.
 */
package app.account;

public final class CacheKey {
    public static SortComparator defaultCache;
    public static SortComparator sharedCache;

    public final String namespace;
    public final String id;

    public CacheKey(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }
}
