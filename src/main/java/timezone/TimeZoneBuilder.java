/*
 * Protobuf-lite builder for a TimeZoneMessage. Getters read the wrapped instance directly. Each
 * setter first calls copyOnWrite so the builder mutates its own copy, then hands the new value to
 * a static assign helper on TimeZoneMessage.
 */
package timezone;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class TimeZoneBuilder extends GeneratedMessageLite.Builder implements TimeZoneOrBuilder {
    /**
     * Every method casts instance to TimeZoneMessage, so the default instance passed here must be
     * one, or calls throw ClassCastException.
     */
    public TimeZoneBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final String getDisplayName() {
        return ((TimeZoneMessage) instance).getDisplayName();
    }

    public final String getLabel() {
        return ((TimeZoneMessage) instance).getLabel();
    }

    public final ByteString getDisplayNameBytes() {
        return ((TimeZoneMessage) instance).getDisplayNameBytes();
    }

    public final String getTimeZone() {
        return ((TimeZoneMessage) instance).getTimeZone();
    }

    public final ByteString getTimeZoneBytes() {
        return ((TimeZoneMessage) instance).getTimeZoneBytes();
    }

    public final ByteString getLabelBytes() {
        return ((TimeZoneMessage) instance).getLabelBytes();
    }

    public final ByteString getIdBytes() {
        return ((TimeZoneMessage) instance).getIdBytes();
    }

    public final void setDisplayName(String name) {
        // Must precede assignDisplayName so the write lands on the builder's own copy.
        copyOnWrite();
        TimeZoneMessage.assignDisplayName((TimeZoneMessage) instance, name);
    }

    public final void setLabel(String label) {
        copyOnWrite();
        TimeZoneMessage.assignLabel((TimeZoneMessage) instance, label);
    }

    public final String getId() {
        return ((TimeZoneMessage) instance).getId();
    }

    public final void setTimeZone(String timeZone) {
        copyOnWrite();
        TimeZoneMessage.assignTimeZone((TimeZoneMessage) instance, timeZone);
    }

    /**
     * Sets the id field through assignId; the timeZone field is set by setTimeZone instead.
     */
    public final void setTimeZoneId(String id) {
        copyOnWrite();
        TimeZoneMessage.assignId((TimeZoneMessage) instance, id);
    }
}
