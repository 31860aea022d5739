/*
 * Builder for a Date message. Its day, month and year getters read the message instance the
 * builder is working on, so they return the values the builder currently holds.
 */
package app.calendar;

import com.google.protobuf.GeneratedMessageLite;

public final class DateBuilder extends GeneratedMessageLite.Builder implements DateOrBuilder {
    @Override
    public final int getDay() {
        return ((Date) instance).getDay();
    }

    @Override
    public final int getMonth() {
        return ((Date) instance).getMonth();
    }

    @Override
    public final int getYear() {
        return ((Date) instance).getYear();
    }

    /**
     * The getters cast the inherited instance field to Date, so a message of any other type makes
     * them throw ClassCastException.
     */
    public DateBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
