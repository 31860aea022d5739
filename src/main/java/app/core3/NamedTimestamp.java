/*
 * Pairs a fixed name with a mutable time and hands out shared SortComparator objects that order
 * such entries by time or by name. Each getter builds its comparator on first call and caches it
 * in a static field, so later calls return the same object. The time comparison also accepts
 * LongBox values, which lets a bare timestamp be compared against entries.
 */
package app.core3;

import app.clock.Comparator2;

public class NamedTimestamp {
    public static SortComparator nameComparator;
    public static SortComparator reverseTimeComparator;
    /** Newest-first order, created on first use by its users. */
    public static EntryOrder reverseTimeOrder;
    public static SortComparator timeComparator;
    public final String name;
    public long time;

    public NamedTimestamp(String str, long j) {
        this.name = str;
        this.time = j;
    }

    /**
     * Null and any object that is neither a NamedTimestamp nor a LongBox count as time 0, so an
     * entry at time 5 against null gives 1. Long.compare is used because subtracting two large
     * times could overflow.
     */
    public static int compareTime(Object obj, Object obj2) {
        long j;
        long j2 = 0;
        if (obj != null) {
            if (obj instanceof NamedTimestamp) {
                j = ((NamedTimestamp) obj).time;
            } else {
                j = 0;
                if (obj instanceof LongBox) {
                    j = ((LongBox) obj).value;
                }
            }
        } else {
            j = 0;
        }
        if (obj2 != null) {
            if (obj2 instanceof NamedTimestamp) {
                j2 = ((NamedTimestamp) obj2).time;
            } else if (obj2 instanceof LongBox) {
                j2 = ((LongBox) obj2).value;
            }
        }
        return Long.compare(j, j2);
    }

    public static Comparator2 getNameComparator() {
        SortComparator sortComparator = nameComparator;
        if (sortComparator == null) {
            // Mode 2 compares names without regard to case.
            sortComparator = new SortComparator(2);
            nameComparator = sortComparator;
        }
        return sortComparator;
    }

    public static Comparator2 getTimeComparator() {
        SortComparator sortComparator = timeComparator;
        if (sortComparator == null) {
            // Mode 0 sorts oldest first.
            sortComparator = new SortComparator(0);
            timeComparator = sortComparator;
        }
        return sortComparator;
    }
}
