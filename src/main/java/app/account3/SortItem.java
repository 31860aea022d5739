package app.account3;

import app.clock.Comparator2;

/**
 * Entry ordered by a numeric <code>rank</code> and then by its <code>label</code>, also carrying a
 * <code>count</code>, a <code>startTime</code> and an <code>endTime</code>.
 */
public final class SortItem {
    public int rank;
    public String label;
    public int count;
    public long startTime;
    public long endTime;

    public static SortItem empty;

    public static EntryComparator byRankCountAndLabel;

    /**
     * Creates an entry named {@code label}, with ordered position {@code rank}, a count
     * {@code count}, and the times {@code startTime} and {@code endTime}.
     */
    public SortItem(String label, int rank, int count, long startTime, long endTime) {
        // Label comes first in the parameter list but rank is stored first; callers must pass
        // arguments in the declared order.
        this.rank = rank;
        this.label = label;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Default comparator: order by rank, then by label. Created on first use.
     *
     * @return A Comparator2 that sorts SortItems.
     */
    public static Comparator2 getComparator() {
        // Created on the first call and reused after that. Kind 4 reaches the default branch:
        // rank, then label; count, startTime and endTime are ignored.
        EntryComparator comparator = byRankCountAndLabel;
        if (comparator == null) {
            comparator = new EntryComparator(4);
            byRankCountAndLabel = comparator;
        }
        return comparator;
    }

    public SortItem() {
    }
}
