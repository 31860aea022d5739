/*
 * Read accessors for a date-time: integer date and clock fields, a Duration time of day, and a
 * time offset.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Duration;

public interface DateTimeOrBuilder extends MessageLiteOrBuilder {
    Version getTimeZone();

    /**
     * Reports which TimeOffsetCase alternative the time offset currently holds.
     */
    TimeOffsetCase getTimeOffsetCase();

    Duration getTimeOfDay();

    int getYear();

    boolean hasDate();

    int getSeconds();

    boolean hasTimeZone();

    int getMinutes();

    int getMonth();

    int getDay();

    int getHours();

    int getNanos();
}
