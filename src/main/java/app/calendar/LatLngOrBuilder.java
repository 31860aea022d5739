/*
 * Read accessors for a position as double latitude and longitude.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LatLngOrBuilder extends MessageLiteOrBuilder {
    double getLatitude();

    double getLongitude();
}
