package app.contacts;

import java.util.Map;

/**
 * The current talk selection: the contact, the contact that owns it (the channel of a
 * subchannel), the one shown on screen, the channel user and subchannel picked in it.
 */
public interface ChannelEntry {
    Contact getContact();

    Contact getOwnerContact();

    Contact getDisplayedContact();

    ChannelUser getChannelUser();

    String getChannelName();

    String getSubchannel();

    Map<?, ?> getData();

    boolean isValid();

    /**
     * A copy of this selection that later changes to it leave alone: its contact, subchannel and
     * channel user, to compare with the next selection (see SessionStateHolder.sameContact).
     */
    default ChannelEntry getParent() {
        app.core.SessionStateHolder copy = new app.core.SessionStateHolder();
        copy.select(getContact(), getSubchannel(), getChannelUser(), client.SelectionSource.None);
        return copy;
    }
}
