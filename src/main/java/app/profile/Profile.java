package app.profile;

import org.json.JSONObject;

/**
 * The profile of a user or a channel: name, key, location, website, about, languages, pictures
 * and tag, and when it was created, updated and loaded. A timestamp of 0 means unset, 1 marks a
 * placeholder and values above 1 mean the full profile has been loaded.
 */
public interface Profile {
    String getName();

    String getKey();

    String getLocation();

    String getWebsite();

    String getAbout();

    /** The user's job title, as the profile screen and the main menu's header show it. */
    String getJobTitle();

    String[] getLanguages();

    boolean isHidePicture();

    long getCreated();

    long getUpdatedTime();

    long getTimestamp();

    String getPicture();

    String getPictureThumb();

    String getTagId();

    String getTagMessage();

    String getTagLink();

    void setName(String name);

    void setLocation(String location);

    void setWebsite(String website);

    void setAbout(String about);

    void setLanguages(String[] languages);

    void setPictureThumb(String pictureThumb);

    void setPicture(String picture);

    void setUpdatedAt(long updatedAt);

    void setTimestamp(long timestamp);

    boolean hasPictureThumb();

    /** Marks the profile as a placeholder (timestamp 1) until the full one is loaded. */
    void markAsPlaceholder();

    void reset();

    /** Takes the other profile's data when its timestamp is newer; returns whether it did. */
    boolean copyIfNewer(Profile entity);

    boolean isChannel();

    JSONObject toJson();

    boolean readJson(JSONObject source);

    /** The fields that an update_profile request sends. */
    JSONObject toJsonSummary();

    /** Copies this profile's data into the other one. */
    void copyTo(Profile entity);

    Profile clone();

    /** The name to show; profiles have no separate display name, so it is the name. */
    default String getDisplayName() {
        return getName();
    }

    default String getLocationName() {
        return getLocation();
    }

    default String getPictureUrl() {
        return getPicture();
    }

    default boolean hasAvatar() {
        String picture = getPicture();
        return picture != null && !picture.isEmpty();
    }

    /** True while nothing has been set (timestamp 0). */
    default boolean isEmpty() {
        return getTimestamp() == 0;
    }

    /** True once the profile is known, as a placeholder or loaded (timestamp above 0). */
    default boolean isAvailable() {
        return !isEmpty();
    }

    /** True once the full profile has been loaded (timestamp above 1). */
    default boolean isLoaded() {
        return getTimestamp() > 1;
    }

    /** The profile's version, its timestamp: 0 unset, 1 a placeholder, above 1 loaded. */
    default long getVersion() {
        return getTimestamp();
    }

    /** When the profile was last loaded; below 1 when it never was. */
    default long getLoadTime() {
        return getTimestamp();
    }

    /** When the profile was last brought in line with the server. */
    default long getSyncTime() {
        return getUpdatedTime();
    }

    /** A profile that is kept on this device only: it was never brought in line with the server. */
    default boolean isLocal() {
        return getSyncTime() == 0;
    }

    /** The other name that the profile is known by, besides its display name; profiles keep only their name. */
    default String getAlternateName() {
        return getName();
    }

    /** Marks the profile as updated now. */
    default void touch() {
        setUpdatedAt(System.currentTimeMillis());
    }

    /** The profile as JSON. */
    default JSONObject getData() {
        return toJson();
    }

    /** The same as copyTo. */
    default void applyTo(Profile target) {
        copyTo(target);
    }

    /** Takes the data of the profile that the server accepted for this user (see copyTo). */
    default void applyNetworkUser(Profile user) {
        user.copyTo(this);
    }

    /** The name of the company (work network) that the profile belongs to; null for a profile on none. */
    default String getCompanyName() {
        return null;
    }

    /** The logo of the profile's company; profiles keep no company logo, so null as for getCompanyName. */
    default String getCompanyLogo() {
        return null;
    }

    /** The full name that a shift start gives the profile; profiles keep it as their name. */
    default void setFullName(String fullName) {
        setName(fullName);
    }
}
