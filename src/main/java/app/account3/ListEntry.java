package app.account3;

import app.account.SortComparator;
import app.clock.Comparator2;

import java.util.ArrayList;
import java.util.List;

/**
 * Named list of items with a lazily created shared comparator.
 */
public final class ListEntry {
    public final String name;
    public final List items;

    public static SortComparator sharedComparator;

    /**
     * Creates a list entry with name {@code name}. If {@code items} is null, an empty item list is
     * created instead.
     */
    public ListEntry(String name, List items) {
        this.name = name;
        // A null list becomes a new empty list, so items is never null; a non-null list is stored
        // as passed.
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * The comparator is created with argument 29 on the first call, then the same instance is
     * returned on every later call.
     */
    public static Comparator2 getComparator() {
        SortComparator comparator = sharedComparator;
        if (comparator == null) {
            comparator = new SortComparator(29);
            sharedComparator = comparator;
        }
        return comparator;
    }

    /** Returns the list name. */
    @Override
    public String toString() {
        return name;
    }
}
