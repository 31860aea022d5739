package app.core3;

/**
 * An order of NamedTimestamp entries: the modes of SortComparator, as the account settings name
 * them (mode 1 is newest first).
 */
public final class EntryOrder extends SortComparator {
    public EntryOrder(int mode) {
        super(mode);
    }
}
