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

    /** The one recipient that the session's messages go to; null sends them to the whole channel. */
    void setRecipient(String recipient);

    /** The delivery status (1 not delivered, 3 notified) of a message sent on this session, as of time. */
    void updateMessageStatus(app.messages.Message message, int status, long time);

    /** A message sent on this session failed; retry tells whether it will be sent again. */
    void markFailed(app.messages.Message message, boolean retry);
}
