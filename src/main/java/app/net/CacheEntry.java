/*
 * A plain holder for a key, a value and an expiresAt time, with no behaviour of its own.
 */
package app.net;

public final class CacheEntry {
    public String key;

    public String value;

    public long expiresAt;
}
