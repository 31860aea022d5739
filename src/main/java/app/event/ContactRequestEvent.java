package app.event;

import eventapi.Notification;

/** A user's request to be a contact: the invites screen lists it (a contact request counts as kind 1) until it is answered. */
public final class ContactRequestEvent extends BaseEvent implements Notification, app.chat.StateChangeEvent, app.chat.ChannelSession, app.chat.ChannelInfo, app.chat.ContactRequest {
    /**
     * Starts false and is changed through setRead.
     */
    public boolean read;
    public final long time;
    public final String name;

    public ContactRequestEvent(String name, long time) {
        super(28);
        this.time = time;
        this.name = name;
    }

    /**
     * The kind of notification that changed, in the bits that CodeEvent clears: 1, contact
     * requests.
     */
    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public final boolean isRead() {
        return read;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Equality uses the name alone; read state and time are ignored.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ContactRequestEvent) {
            String name = ((ContactRequestEvent) o).name;
            if (this.name == null ? name == null : this.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public final String getId() {
        String name = this.name;
        // The id is "user\n" followed by the name; a null name adds nothing.
        return "user\n".concat(name == null ? "" : name);
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final String getLabel() {
        return name;
    }

    @Override
    public final boolean isActive() {
        return !read;
    }

    @Override
    public final long getTimestamp() {
        return time;
    }

    /** A request carries no messages: muting, recipients and delivery states don't apply to it. */
    @Override
    public final void setMuted(boolean muted) {}

    @Override
    public final void setRecipient(String recipient) {}

    @Override
    public final void updateMessageStatus(app.messages.Message message, int status, long time) {}

    @Override
    public final void markFailed(app.messages.Message message, boolean retry) {}

    @Override
    public final String toString() {
        return "Contact request from " + name;
    }
}
