package app.session;

import app.contacts.ChannelUser;

/**
 * A message seen from a channel user, kept for a while so that the same text from the same user
 * arriving again within the timeout counts as a repeat (see SortComparator kind 19).
 */
public final class CacheEntry {
    /** The channel or conversation the message came through. */
    public String key;
    /** The user who sent it, or null. */
    public ChannelUser peer;
    public String text;
    /** When it was seen, in milliseconds. */
    public long timestamp;
    /** How long a repeat of it still counts as the same message, in milliseconds. */
    public int timeoutMs;

    public CacheEntry() {
    }

    public CacheEntry(String key, ChannelUser peer, String text, long timestamp, int timeoutMs) {
        this.key = key;
        this.peer = peer;
        this.text = text;
        this.timestamp = timestamp;
        this.timeoutMs = timeoutMs;
    }
}
