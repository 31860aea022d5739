package sync;

/**
 * Tells a piece of work started for a caller that the caller no longer wants its result: the
 * work checks {@link #cancelled} and stops.
 */
public final class CancelToken {
    public volatile boolean cancelled;
}
