package app.account3;

/**
 * Rank plus a label, ordered by rank and then by label.
 */
public final class IndexedLabel {
    public int rank;
    public String label;

    public static IndexedLabel empty;

    /**
     * Static and null here; EntryComparator kind 2 is the rank-then-label ordering for this type.
     */
    public static EntryComparator byRankAndLabel;

    /**
     * Creates an indexed label with position {@code rank} and name {@code label}.
     */
    public IndexedLabel(int rank, String label) {
        this.rank = rank;
        this.label = label;
    }

    public IndexedLabel() {
    }
}
