package app.session;

import app.channel.ChatItem;
import app.net.AudioMessage;

/**
 * A request from a contact that waits for the user's answer, with the message that came with it.
 * Lists order it by its contact's conversation and then by the message text.
 */
public final class PendingRequest {
    public final ChatItem contact;
    public final AudioMessage response;

    public PendingRequest(ChatItem contact, AudioMessage response) {
        this.contact = contact;
        this.response = response;
    }
}
