package app.account3;

import app.clock.Clock;
import app.photo.ImageUtils;
import app.text.TextNormalizer;

import java.text.DateFormat;

/**
 * Text entry with a name, priority, and timestamp used for sorting.
 */
public final class TimestampedName {
    public final String text;
    public int priority;
    public long timestamp;

    /**
     * Creates a timestamped entry with {@code name} and the initial priority {@code priority},
     * stamped with the current time.
     */
    public TimestampedName(String name, int priority) {
        // The name is normalized and then converted before it is stored; text is final, while
        // priority and timestamp stay mutable.
        this.text = ImageUtils.normalizeCase(TextNormalizer.normalize(name));
        this.priority = priority;
        // Touches the shared date format before stamping the time.
        DateFormat dateFormat = Clock.dateFormat;
        // Wall-clock milliseconds at construction, so byTime lists the most recently created
        // entries first.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Creates a new timestamped entry with {@code name} and priority {@code priority}, using the
     * existing {@code timestamp}.
     */
    public TimestampedName(String name, long timestamp, int priority) {
        this.text = ImageUtils.normalizeCase(TextNormalizer.normalize(name));
        // The caller's timestamp is kept instead of the current time, so byTime ordering follows
        // that value.
        this.timestamp = timestamp;
        this.priority = priority;
    }

    /** Sorts by name. */
    public static final EntryComparator byName = new EntryComparator(0);
    /** Sorts by time, newest first. */
    public static final EntryComparator byTime = new EntryComparator(1);
}
