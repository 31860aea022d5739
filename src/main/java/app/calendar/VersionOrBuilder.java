/*
 * Read accessors for an id and a version string, each also given as a ByteString.
 */
package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionOrBuilder extends MessageLiteOrBuilder {
    ByteString getIdBytes();

    ByteString getVersionBytes();

    String getId();

    String getVersion();
}
