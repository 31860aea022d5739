/*
 * Read accessors for a time range as long start and end milliseconds.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RangeOrBuilder extends MessageLiteOrBuilder {
    long getEndMillis();

    long getStartMillis();
}
