package app.session;

import app.channel.ContactList;

import java.util.ArrayList;

/**
 * Checks a block or mute request some time after it was sent. When the session is still the one
 * that sent it and the server has not answered yet, the request is taken back as failed, together
 * with the names that it took out of the full list. Mode 0 is a channel block, any other mode a
 * user mute.
 */
public final class ChannelActionTask implements Runnable {
    public final int mode;
    public final ChatSession manager;
    public final String sessionId;
    public final ContactList contacts;
    /** The channel or user of the request. */
    public final String name;
    /** The names that the request removed to keep the list within its limit. */
    public final ArrayList excess;

    public ChannelActionTask(ChatSession manager, String sessionId, ContactList contacts, String name,
            ArrayList excess, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.sessionId = sessionId;
        this.contacts = contacts;
        this.name = name;
        this.excess = excess;
    }

    @Override
    public final void run() {
        String current = this.manager.getSessionId();
        if (current == null ? this.sessionId != null : !current.equals(this.sessionId)) {
            return;
        }
        switch (this.mode) {
            case 0:
                if (this.contacts.addBlockedChannel(this.name, false, null, this.excess)) {
                    this.manager.logger.info("(SMART) Blocking channel " + this.name + " timed out");
                }
                return;
            default:
                if (this.contacts.addMuted(this.name, false, null, this.excess)) {
                    this.manager.logger.info("(SMART) Muting " + this.name + " timed out");
                }
                return;
        }
    }
}
