/*
 * Shared one-hour time entry built with 3600000 ms, which is 60 × 60 × 1000.
 */
package com.seldezo.ui;

public final class OneHourTimeItem extends BlockUserMenuItem {
    public static final OneHourTimeItem oneHour = new OneHourTimeItem(3600000L, "ic_clock");

    /**
     * Every OneHourTimeItem equals every other, whatever its duration or icon, and hashCode
     * returns one constant to match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OneHourTimeItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -934670677;
    }

    @Override
    public final String toString() {
        return "Time1Hour";
    }

    public OneHourTimeItem(long duration, String icon) {
        super(duration, icon);
    }
}
