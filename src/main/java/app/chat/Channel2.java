package app.chat;

/** A channel invitation: the code that accepts it, and whether the channel notifies. */
public interface Channel2 {
    String getInvitationCode();

    boolean getNotifyEnabled();
}
