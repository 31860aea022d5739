package app.jitter;

import java.util.Arrays;

/**
 * Arrival delays of voice packets in 256 slots of 50 ms each.
 */
public final class Histogram {
    public static final int SLOTS = 256;
    public static final int SLOT_MS = 50;

    public final int[] counts = new int[SLOTS];

    /** Counts one arrival with the given delay; delays past the last slot count in it. */
    public void add(long delayMs) {
        int slot = (int) Math.max(0L, Math.min(SLOTS - 1, delayMs / SLOT_MS));
        counts[slot]++;
    }

    public void reset() {
        Arrays.fill(counts, 0);
    }
}
