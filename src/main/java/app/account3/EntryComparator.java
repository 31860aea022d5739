/*
 * Orders objects under one of five rule sets picked by kind, and is shared through static
 * instances: TimestampedName keeps kinds 0 and 1, and SortItem creates kind 4 on first use. Each
 * branch first reduces both arguments to plain keys, using defaults in place of null or unexpected
 * objects, then compares those keys in a fixed order. Arguments of the wrong type are therefore
 * compared by the defaults rather than cast.
 */
package app.account3;

import app.clock.Comparator2;
import app.core3.ParseUtils;

/**
 * Comparator whose {@code kind} selects the type of entry being compared.
 */
public final class EntryComparator implements Comparator2 {
    /**
     * Set once in the constructor; any value outside 0 to 3 takes the SortItem rules, which is how
     * SortItem's kind 4 is handled.
     */
    public final int kind;

    /**
     * Creates a new entry comparator of the given {@code kind}.
     */
    public EntryComparator(int kind) {
        this.kind = kind;
    }

    /**
     * Compares {@code a} and {@code b}.
     */
    @Override
    public int compare(Object a, Object b) {
        String nameA;
        String nameB;
        long timeA;
        long timeB;
        String labelA;
        String labelB;
        String labelB2;
        int rankA;
        int rankB;
        int rankB2;
        boolean flagA;
        boolean flagB;
        long timeB2;
        int priorityA;
        int priorityB;
        // kind picks the rules: 0 by name, 1 by time newest first, 2 by IndexedLabel, 3 by
        // OfflineMessage, and any other value by SortItem.
        switch (this.kind) {
            case 0:
                // Null, a TimestampedName with null text, or any other type becomes the empty
                // string, which sorts before every non-empty name.
                String nameA2 = "";
                if (a != null) {
                    if (a instanceof TimestampedName) {
                        String nameA3 = ((TimestampedName) a).text;
                        nameA2 = nameA3 == null ? "" : nameA3;
                    } else if (a instanceof String) {
                        nameA2 = (String) a;
                    }
                }
                String nameB2 = "";
                if (b != null) {
                    if (b instanceof TimestampedName) {
                        nameB = ((TimestampedName) b).text;
                        if (nameB != null) {
                            nameB2 = nameB;
                        }
                    } else if (b instanceof String) {
                        nameB2 = (String) b;
                    }
                }
                // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "B" sorts
                // before "a".
                return nameA2.compareTo(nameB2);
            case 1:
                // Anything but a TimestampedName counts as time 0.
                if (a == null || !(a instanceof TimestampedName)) {
                    timeA = 0;
                } else {
                    timeA = ((TimestampedName) a).timestamp;
                }
                if (b == null || !(b instanceof TimestampedName)) {
                    timeB = 0;
                } else {
                    timeB = ((TimestampedName) b).timestamp;
                }
                // The arguments are swapped to put the newest first: a at 2000 and b at 1000 give
                // Long.compare(1000, 2000) = -1, so a comes first.
                return Long.compare(timeB, timeA);
            case 2:
                if (a == null || !(a instanceof IndexedLabel)) {
                    // Rank -1 puts a non-IndexedLabel ahead of any entry with rank 0 or more.
                    rankA = -1;
                    labelA = "";
                } else {
                    rankA = ((IndexedLabel) a).rank;
                    labelA = ((IndexedLabel) a).label;
                    if (labelA == null) {
                        labelA = "";
                    }
                }
                if (b == null || !(b instanceof IndexedLabel)) {
                    rankB = -1;
                    labelB = "";
                } else {
                    rankB = ((IndexedLabel) b).rank;
                    labelB = ((IndexedLabel) b).label;
                    if (labelB == null) {
                        labelB = "";
                    }
                }
                if (rankA != rankB) {
                    // Ranks are compared, not subtracted, so no int overflow can occur: rank 3
                    // against 5 returns -1, and only equal ranks fall through to the label.
                    return rankA >= rankB ? 1 : -1;
                }
                return ParseUtils.compare(labelA, labelB);
            case 3:
                // A non-OfflineMessage gets a null name, a false flag and zeroes; compareNullable
                // decides where the null name goes.
                if (a instanceof OfflineMessage) {
                    String nameA4 = ((OfflineMessage) a).name;
                    boolean flagA2 = ((OfflineMessage) a).gift;
                    long timeA2 = ((OfflineMessage) a).timestamp;
                    int priorityA2 = ((OfflineMessage) a).type;
                    nameA = nameA4;
                    flagA = flagA2;
                    timeA = timeA2;
                    priorityA = priorityA2;
                } else {
                    nameA = null;
                    flagA = false;
                    timeA = 0;
                    priorityA = 0;
                }
                if (b instanceof OfflineMessage) {
                    nameB = ((OfflineMessage) b).name;
                    boolean flagB2 = ((OfflineMessage) b).gift;
                    long timeB3 = ((OfflineMessage) b).timestamp;
                    int priorityB2 = ((OfflineMessage) b).type;
                    flagB = flagB2;
                    timeB2 = timeB3;
                    priorityB = priorityB2;
                } else {
                    nameB = null;
                    flagB = false;
                    timeB2 = 0;
                    priorityB = 0;
                }
                // The keys apply in this order: name, then gift with false first, then timestamp
                // ascending, then type ascending. Only a tie on all four returns 0.
                int byName = ParseUtils.compare(nameA, nameB);
                if (byName != 0) {
                    return byName;
                }
                if (flagA != flagB) {
                    return !flagA ? -1 : 1;
                }
                // With equal name, gift and timestamp, types 2 and 1 return 1, so the lower type
                // comes first.
                if (timeA == timeB2) {
                    if (priorityA < priorityB) {
                        return -1;
                    }
                    return priorityA > priorityB ? 1 : 0;
                } else if (timeA < timeB2) {
                    return -1;
                } else {
                    return 1;
                }
            default:
                // Same scheme as the IndexedLabel case. Count, startTime and endTime take no part,
                // so items that differ only there compare as equal.
                if (a == null || !(a instanceof SortItem)) {
                    rankA = -1;
                    labelA = "";
                } else {
                    rankA = ((SortItem) a).rank;
                    labelA = ((SortItem) a).label;
                    if (labelA == null) {
                        labelA = "";
                    }
                }
                if (b == null || !(b instanceof SortItem)) {
                    rankB2 = -1;
                    labelB2 = "";
                } else {
                    rankB2 = ((SortItem) b).rank;
                    labelB2 = ((SortItem) b).label;
                    if (labelB2 == null) {
                        labelB2 = "";
                    }
                }
                if (rankA != rankB2) {
                    return rankA >= rankB2 ? 1 : -1;
                }
                return ParseUtils.compare(labelA, labelB2);
        }
    }
}
