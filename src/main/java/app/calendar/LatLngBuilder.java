/*
 * Builder for a LatLng message whose latitude and longitude getters read the message instance it
 * is working on, so they reflect its current values.
 */
package app.calendar;

import com.google.protobuf.GeneratedMessageLite;

public final class LatLngBuilder extends GeneratedMessageLite.Builder implements LatLngOrBuilder {
    @Override
    public final double getLatitude() {
        return ((LatLng) instance).getLatitude();
    }

    @Override
    public final double getLongitude() {
        return ((LatLng) instance).getLongitude();
    }

    /**
     * The getters cast instance to LatLng, so any other message type makes them throw
     * ClassCastException.
     */
    public LatLngBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
