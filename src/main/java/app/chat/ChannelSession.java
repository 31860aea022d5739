package app.chat;

/**
 * A chat item that also exposes a count, id, timestamp, active flag and mute switch.
 */
public interface ChannelSession extends ChatItem {
    int getCount();

    boolean isActive();

    String getId();

    long getTimestamp();

    void setMuted(boolean muted);
}
