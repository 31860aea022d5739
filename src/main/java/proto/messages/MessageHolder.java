/*
 * Protobuf message view exposing optional settings and details entries, each with a presence
 * check.
 */
package proto.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import calendar.CalendarEntry;

public interface MessageHolder extends MessageLiteOrBuilder {
    boolean hasSettings();

    boolean hasDetails();

    CalendarEntry getSettings();

    CalendarEntry getDetails();
}
