/*
 * Read view of a time-zone protobuf message: display name, label, time zone and id, each also as
 * ByteString.
 */
package timezone;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeZoneOrBuilder extends MessageLiteOrBuilder {

    String getDisplayName();

    String getLabel();

    ByteString getDisplayNameBytes();

    String getTimeZone();

    ByteString getTimeZoneBytes();

    ByteString getLabelBytes();

    ByteString getIdBytes();

    String getId();
}
