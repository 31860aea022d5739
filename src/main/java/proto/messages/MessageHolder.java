package proto.messages;

import com.google.protobuf.v6_2;

import calendar.CalendarEntry;

public interface MessageHolder extends v6_2 {
    boolean hasSettings();

    boolean hasDetails();

    /**
     * Check hasSettings before relying on this value.
     */
    CalendarEntry getSettings();

    /**
     * Check hasDetails before relying on this value.
     */
    CalendarEntry getDetails();
}
