package app.channel;

/**
 * A change of a channel flag sent to the server and not answered yet: kind 4 images, 5 ignore
 * untrusted, 6 text messages. previousValue holds the flag before the change ("" for true, null
 * for false), so that a refused change can be undone.
 */
public final class ChannelChange {
    public final int source;
    public int kind;
    public String previousValue;

    public ChannelChange(int source) {
        this.source = source;
    }

    /** The flag as it was before the change. */
    public boolean previousFlag() {
        return previousValue != null;
    }
}
