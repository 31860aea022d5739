package app.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's invitation of the signed-in user to a channel, as the server's invite_list hands it in:
 * the contact list keeps it among its invites and the invites screen lists it (a channel
 * invitation counts as kind 4) until it is accepted or declined. Its title is the channel, its
 * name the user who invited and its label the channel's password hash, with which it is joined.
 */
public final class ChannelInviteEvent extends BaseEvent implements app.chat.StateChangeEvent, app.chat.ChannelSession, app.chat.ProfileInfo {
    public final long time;
    public final String channel;
    public final String from;
    public final String passhash;

    public ChannelInviteEvent(String channel, String from, String passhash, long time) {
        super(28);
        this.channel = channel;
        this.from = from;
        this.passhash = passhash;
        this.time = time;
    }

    /**
     * The kind of notification that changed, in the bits that CodeEvent clears: 4, channel
     * invitations.
     */
    @Override
    public final int getState() {
        return 4;
    }

    @Override
    public final int getCount() {
        return 4;
    }

    @Override
    public final String getTitle() {
        return channel == null ? "" : channel;
    }

    @Override
    public final String getName() {
        return from;
    }

    @Override
    public final String getLabel() {
        return passhash;
    }

    @Override
    public final String getId() {
        // The id is "channel\n" followed by the channel; a null channel adds nothing.
        return "channel\n".concat(getTitle());
    }

    @Override
    public final long getTimestamp() {
        return time;
    }

    /** An invitation waits for its answer as long as it is listed. */
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isActive2() {
        return true;
    }

    /** The invite_list entry that the server drops when the invitation is declined. */
    @Override
    public final JSONObject getDetails() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelname", channel);
            json.put("username", from);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The whole entry, with the time in seconds. */
    @Override
    public final JSONObject getExtras() {
        JSONObject json = getDetails();
        try {
            json.put("ts", time / 1000);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** An invitation carries no messages: muting, recipients and delivery states don't apply to it. */
    @Override
    public final void setMuted(boolean muted) {}

    @Override
    public final void setRecipient(String recipient) {}

    @Override
    public final void updateMessageStatus(app.messages.Message message, int status, long time) {}

    @Override
    public final void markFailed(app.messages.Message message, boolean retry) {}

    /**
     * Equality uses the channel alone, ignoring case: a channel has one invitation at a time.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof ChannelInviteEvent && getTitle().equalsIgnoreCase(((ChannelInviteEvent) o).getTitle());
    }

    @Override
    public final int hashCode() {
        return getTitle().toLowerCase().hashCode();
    }

    @Override
    public final String toString() {
        return "Invitation to channel " + channel + " from " + from;
    }
}
