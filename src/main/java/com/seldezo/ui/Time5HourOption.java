/*
 * Block-duration option with one shared TIME_5_HOUR instance. Its duration of 18000000 equals five
 * hours if counted in milliseconds.
 */
package com.seldezo.ui;

public final class Time5HourOption extends BlockUserMenuItem {

    public static final Time5HourOption TIME_5_HOUR = new Time5HourOption(18000000L, "ic_clock");

    public Time5HourOption(long duration, String iconNameId) {
        super(duration, iconNameId);
    }

    @Override
    public final boolean equals(Object other) {
        // Any Time5HourOption equals any other, which is consistent with the fixed hashCode.
        return this == other ? true : other instanceof Time5HourOption;
    }

    @Override
    public final int hashCode() {
        return -930976593;
    }

    @Override
    public final String toString() {
        return "Time5Hour";
    }
}
