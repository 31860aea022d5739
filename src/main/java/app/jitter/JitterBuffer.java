package app.jitter;

/**
 * Decides when an incoming voice message has buffered enough to start playing. Each packet's
 * arrival is compared with the time it is due (the first arrival plus its index times the frame
 * length) and the lateness goes into the recent histogram; the owner merges that into the shared
 * state at the end of the message to size the buffer for the next one.
 */
public final class JitterBuffer {
    public final JitterState state;
    public final Histogram recent = new Histogram();
    /** Frame length in milliseconds. */
    public final int frameMs;
    /** Share of arrivals, in percent, that the buffer size must cover. */
    public final int percentile;
    /** Packets still to arrive before the buffer holds state.sizeMs of audio. */
    public int arrivals;
    /** Milliseconds still to wait, from the first arrival, before the buffer covers state.sizeMs. */
    public int spread;
    /** Elapsed-realtime of the last arrival, 0 before the first. */
    public long lastUpdate;
    public boolean ready;

    private long firstTime = -1L;
    private int firstIndex;

    public JitterBuffer(JitterState state, int frameMs, int percentile) {
        this.state = state;
        this.frameMs = frameMs;
        this.percentile = percentile;
        this.arrivals = frameMs > 0 ? (state.sizeMs + frameMs - 1) / frameMs : 0;
        this.spread = state.sizeMs;
    }

    /**
     * Records the arrival at time (elapsed-realtime milliseconds) of the packet with the given
     * index.
     */
    public void add(long time, int index) {
        if (firstTime < 0L) {
            firstTime = time;
            firstIndex = index;
        }
        long due = firstTime + (long) (index - firstIndex) * frameMs;
        recent.add(time - due);
        if (arrivals > 0) {
            arrivals--;
        }
        spread = (int) Math.max(0L, state.sizeMs - (time - firstTime));
        lastUpdate = time;
    }
}
