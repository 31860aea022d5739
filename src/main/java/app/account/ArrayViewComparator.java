package app.account;

/** The ordering of the shared comparator that the given kind selects. */
public class ArrayViewComparator extends SortComparator {
    public ArrayViewComparator(int kind) {
        super(kind);
    }
}
