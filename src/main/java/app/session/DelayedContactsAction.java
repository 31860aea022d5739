package app.session;

import app.channel.ContactList;
import app.ui.PlaybackBridge;

import java.util.Collections;
import java.util.List;

/**
 * Timer callback that checks a user request some time after it was sent. When the session is
 * still the one that sent it and the server has not answered yet, the pending change is taken
 * back as failed. Variant 0 is an unmute of one user, any other variant an unblock of users.
 */
public final class DelayedContactsAction implements PlaybackBridge.Callback, Runnable {
    public final int variant;
    public final ChatSession manager;
    public final String sessionId;
    public final ContactList contacts;
    /** The user name (a String) or the user names (a List of String) of the request. */
    public final Object names;

    public DelayedContactsAction(ChatSession manager, String sessionId, ContactList contacts, Object names,
            int variant) {
        this.variant = variant;
        this.manager = manager;
        this.sessionId = sessionId;
        this.contacts = contacts;
        this.names = names;
    }

    @Override
    public final void onTick(long time) {
        this.manager.runTask(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        String current = this.manager.getSessionId();
        if (current == null ? this.sessionId != null : !current.equals(this.sessionId)) {
            return;
        }
        List<String> list = this.names instanceof List
                ? (List<String>) this.names
                : Collections.singletonList((String) this.names);
        switch (this.variant) {
            case 0:
                for (String name : list) {
                    this.contacts.removeMuted(name, false, null);
                }
                return;
            default:
                this.contacts.removeIgnored(list, false, null);
                return;
        }
    }
}
