/*
 * Builder for a Version message that holds id and version strings. Each getter reads the Version
 * instance the builder is working on, so it returns the builder's current values.
 */
package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class VersionBuilder extends GeneratedMessageLite.Builder implements VersionOrBuilder {
    @Override
    public final String getId() {
        return ((Version) instance).getId();
    }

    @Override
    public final String getVersion() {
        return ((Version) instance).getVersion();
    }

    /**
     * Version builds this with ByteString.copyFromUtf8, so each call encodes the string again and
     * returns a new ByteString.
     */
    @Override
    public final ByteString getVersionBytes() {
        return ((Version) instance).getVersionBytes();
    }

    @Override
    public final ByteString getIdBytes() {
        return ((Version) instance).getIdBytes();
    }

    /**
     * The getters cast instance to Version, so any other message type makes them throw
     * ClassCastException.
     */
    public VersionBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
