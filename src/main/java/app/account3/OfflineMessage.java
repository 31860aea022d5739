package app.account3;

/**
 * A message kept for a contact while offline: the contact's name, whether it is a channel, the
 * message time and its type. EntryComparator kind 3 orders these by name, channel flag, time and
 * type.
 */
public final class OfflineMessage {
    public String name;
    public boolean gift;
    public long timestamp;
    public int type;

    /**
     * The kind 3 comparator, created on first use by the account settings and then shared.
     */
    public static EntryComparator comparator;

    /**
     * A lookup instance that the account settings reuse for searches.
     */
    public static OfflineMessage probe;

    /**
     * Creates an offline message for {@code name}, with channel flag {@code gift}, time
     * {@code timestamp} and message type {@code type}.
     */
    public OfflineMessage(String name, boolean gift, long timestamp, int type) {
        this.name = name;
        this.gift = gift;
        this.timestamp = timestamp;
        this.type = type;
    }
}
