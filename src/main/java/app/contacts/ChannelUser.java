package app.contacts;

import org.json.JSONObject;

/**
 * A user as a channel lists it: name, display name, host, roles and permissions as status bits.
 * ChannelUserImpl is the implementation.
 */
public interface ChannelUser {
    String getName();

    String getDisplayName();

    boolean isNameMatch(String name);

    String getHost();

    /** The host that the user's messages come from; the client host unless the entry keeps its own. */
    default String getUserHost() {
        return getHost();
    }

    String getTitle();

    String getTitle2();

    ContactInfo getProfile();

    ChannelUser getChannel();

    int getRank();

    int getStatusCode();

    boolean hasPermission(ChannelRole2 role);

    boolean hasRole(ChannelRole2 role);

    boolean isAdmin();

    boolean isModerator();

    boolean isConnected();

    boolean isVerified();

    boolean isMuted();

    boolean isBanned();

    boolean isOnline();

    void setGagged(boolean value);

    void setModerator(boolean value);

    void setAdmin(boolean value);

    void setTrusted(boolean value);

    JSONObject toJson();
}
