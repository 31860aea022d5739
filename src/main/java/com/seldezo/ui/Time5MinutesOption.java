/*
 * Block-user menu option for a five-minute duration with a clock icon, compared by type like a
 * single value.
 */
package com.seldezo.ui;

public final class Time5MinutesOption extends BlockUserMenuItem {
    /**
     * 300000 ms is 5 × 60 × 1000, which is five minutes.
     */
    public static final Time5MinutesOption TIME_5_MINUTES = new Time5MinutesOption(300000L, "ic_clock");

    public Time5MinutesOption(long durationMs, String icon) {
        super(durationMs, icon);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by type alone, with a fixed hash, so all instances act as one key.
        return this == obj || (obj instanceof Time5MinutesOption);
    }

    @Override
    public int hashCode() {
        return 2139631156;
    }

    @Override
    public String toString() {
        return "Time5Minutes";
    }
}
