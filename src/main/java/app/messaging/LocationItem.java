/*
 * Describes a location message. The coordinates, accuracy, address, venue and an int distance are
 * held here, while the shared message fields come from the wrapped BaseItem. Each getter returns
 * one field as it is, and getType reports the fixed kind 512.
 */
package app.messaging;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.LocationMessage;
import app.messages.Message2;

/**
 * Location message item built on a {@link BaseItem}.
 */
public final class LocationItem implements Message2, LocationMessage {

    public final BaseItem base;
    public final double latitude;
    public final double longitude;
    /**
     * This item's own time, separate from base.time: getLastUpdated reports it, while getSequence
     * reports base.time.
     */
    public final long time;
    public final String address;
    public final double accuracy;
    public final String venue;
    public final int distance;

    public LocationItem(BaseItem base, double latitude, double longitude, long time, String address, double accuracy, String venue, int distance) {
        this.base = base;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.address = address;
        this.accuracy = accuracy;
        this.venue = venue;
        this.distance = distance;
    }

    @Override
    public Contact getContact() {
        return base.owner;
    }

    @Override
    public long getSequence() {
        return base.time;
    }

    @Override
    public boolean isEdited() {
        return base.visible;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getContent() {
        return base.author;
    }

    @Override
    public ChannelUser getAuthor() {
        return base.privacy;
    }

    /**
     * 512 is the fixed kind for location items, beside 1 for encrypted media, 8 for media, 4096
     * for posts and -1 for a bare BaseItem.
     */
    @Override
    public int getType() {
        return 512;
    }

    @Override
    public long getTimestamp() {
        return base.id;
    }

    @Override
    public long getLastUpdated() {
        return time;
    }

    @Override
    public String getEmergencyId() {
        return base.url;
    }

    @Override
    public String getSubchannel() {
        return base.description;
    }

    @Override
    public int getPriority() {
        return base.type;
    }

    @Override
    public boolean getBackground() {
        return base.background;
    }

    @Override
    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * The provider is the int distance field; no separate provider value is stored.
     */
    @Override
    public int getProvider() {
        return distance;
    }

    @Override
    public String getLocationName() {
        return venue;
    }

    /**
     * The history id is the base title, as in BaseItem itself; MediaItem and Post return their own
     * fields instead.
     */
    @Override
    public String getHistoryId() {
        return base.title;
    }

}
