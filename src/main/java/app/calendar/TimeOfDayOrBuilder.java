/*
 * Read accessors for a clock time as int hours, minutes, seconds and nanos.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeOfDayOrBuilder extends MessageLiteOrBuilder {
    int getHours();

    int getNanos();

    int getSeconds();

    int getMinutes();
}
