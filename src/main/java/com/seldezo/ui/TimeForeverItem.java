/*
 * Defines one shared block-user menu option with a time value of 0, with value semantics: all
 * instances are equal, share a fixed hash and print as TimeForever.
 */
package com.seldezo.ui;

public final class TimeForeverItem extends BlockUserMenuItem {
    public static final TimeForeverItem TIME_FOREVER = new TimeForeverItem(0, "ic_block_user");

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TimeForeverItem);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2006190269;
    }

    public final String toString() {
        return "TimeForever";
    }

    public TimeForeverItem(long microsec, String iconKey) {
        super(microsec, iconKey);
    }
}
