/*
 * Read accessors for a calendar date as integer year, month and day.
 */
package app.calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DateOrBuilder extends MessageLiteOrBuilder {
    int getDay();

    int getMonth();

    int getYear();
}
