package app.jitter;

/**
 * What the jitter buffer keeps from one message to the next: the aged histogram of arrival delays
 * and the buffer size chosen from it.
 */
public final class JitterState {
    public final Histogram histogram = new Histogram();
    public int sizeMs;

    public JitterState(int initialSizeMs) {
        this.sizeMs = initialSizeMs;
    }
}
