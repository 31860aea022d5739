/*
 * Read accessors for an event's name, title, location and description, each given both as a String
 * and as a ByteString.
 */
package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EventOrBuilder extends MessageLiteOrBuilder {
    ByteString getDescriptionBytes();

    ByteString getLocationBytes();

    String getName();

    ByteString getNameBytes();

    String getLocation();

    String getDescription();

    ByteString getTitleBytes();

    String getTitle();
}
