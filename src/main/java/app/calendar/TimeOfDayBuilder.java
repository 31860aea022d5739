/*
 * Builder for a TimeOfDay message. Each of its four getters reads the hours, minutes, seconds or
 * nanos from the message instance the builder is working on, so they show the builder's current
 * state.
 */
package app.calendar;

import com.google.protobuf.GeneratedMessageLite;

public final class TimeOfDayBuilder extends GeneratedMessageLite.Builder implements TimeOfDayOrBuilder {
    @Override
    public final int getHours() {
        return ((TimeOfDay) instance).getHours();
    }

    @Override
    public final int getNanos() {
        return ((TimeOfDay) instance).getNanos();
    }

    @Override
    public final int getSeconds() {
        return ((TimeOfDay) instance).getSeconds();
    }

    @Override
    public final int getMinutes() {
        return ((TimeOfDay) instance).getMinutes();
    }

    /**
     * The getters cast instance to TimeOfDay, so any other message type makes them throw
     * ClassCastException.
     */
    public TimeOfDayBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
