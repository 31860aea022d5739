/*
 * Keeps resources in a list sorted by key and direction flag, guarded by the list's own lock. Both
 * add and find first set lastKey and lastAscending and then pass the KeyedList itself as the
 * search probe to the shared ListenerEntry comparator, so the probe fields must be written before
 * each search. Adding takes a reference on the resource through ListenerEntry, find takes another
 * for the caller, and clear gives the stored ones back with getParent.
 */
package app.account;

import app.core3.ParseUtils;
import app.imagecache.ResourceNode;
import app.photo.ImageUtils;
import java.util.ArrayList;

public final class KeyedList {
    public ArrayList entries;
    public String lastKey;
    public boolean lastAscending;

    /**
     * Does nothing for an empty key or a null resource; when an equal entry already exists it
     * stays in place and the new resource is not referenced.
     */
    public final void add(String key, ResourceNode resource, boolean ascending) {
        if (ImageUtils.isEmpty(key) || resource == null) {
            return;
        }

        synchronized(this) {
            // Created on first add, so an unused list allocates nothing.
            if(this.entries == null) {
                this.entries = new ArrayList();
            }

            if(this.entries.isEmpty()) {
                this.entries.add(new ListenerEntry(key, resource, ascending));
            } else {
                SortComparator comparator = ListenerEntry.comparator;
                if(comparator == null) {
                    ListenerEntry.comparator = comparator = new SortComparator(2);
                }

                this.lastKey = key;
                this.lastAscending = ascending;
                int index = ParseUtils.lowerBoundIndex(comparator, this, this.entries);
                // An index equal to the size appends, e.g. index 3 in a three-entry list puts the
                // new entry last.
                if(index >= 0 && index <= this.entries.size()) {
                    if(index == this.entries.size() || comparator.compare(this, this.entries.get(index)) != 0) {
                        this.entries.add(index, new ListenerEntry(key, resource, ascending));
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty key, a list never filled, or no match; a found resource gets
     * getNext before it is returned, so the caller holds its own reference.
     */
    public final ResourceNode find(String key, boolean ascending) {
        if(ImageUtils.isEmpty(key)) {
            return null;
        } else {
            synchronized(this) {
                if(this.entries != null) {
                    SortComparator comparator = ListenerEntry.comparator;
                    if (comparator == null) {
                        ListenerEntry.comparator = comparator = new SortComparator(2);
                    }

                    this.lastKey = key;
                    this.lastAscending = ascending;
                    int index = ParseUtils.indexOfSorted(comparator, this, this.entries);
                    ListenerEntry entry;
                    if (index >= 0 && index < this.entries.size()) {
                        entry = (ListenerEntry) this.entries.get(index);
                        if (entry.resource != null) {
                            entry.resource.getNext();
                            return entry.resource;
                        }
                    }
                }

                return null;
            }
        }
    }

    /**
     * Gives back each stored reference with getParent and nulls the entry's fields before emptying
     * the list; the list object itself is kept for reuse.
     */
    public final void clear() {
        synchronized (this) {
            if (this.entries != null) {
                for (int i = 0; i < this.entries.size(); i++) {
                    ListenerEntry l = (ListenerEntry) this.entries.get(i);
                    if (l.resource != null) {
                        l.resource.getParent();
                        l.resource = null;
                    }

                    l.key = null;
                }

                this.entries.clear();
            }
        }
    }
}
