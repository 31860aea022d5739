package app.profile;

/**
 * The profile of a channel: its addresses, subtitle and contact type, and whether it is read-only,
 * loaded, or came from the cache.
 */
public interface ExtendedProfile extends Profile {
    String[] getAddresses();

    boolean isReadOnly();

    @Override
    boolean isLoaded();

    int getContactType();

    boolean isFromCache();

    String getSubtitle();

    void setSubtitle(String subtitle);
}
