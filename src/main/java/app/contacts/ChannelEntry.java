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
}
