package app.account;

/** The ordering of the shared comparator that the given kind selects. */
public class KeyComparator extends SortComparator {
    public KeyComparator(int kind) {
        super(kind);
    }
}
