/*
 * Pairs a key and direction flag with a resource, taking one reference on the resource with
 * getNext when one is given; KeyedList keeps these sorted with the shared comparator.
 */
package app.account;

import app.imagecache.ResourceNode;

public final class ListenerEntry {
    public static SortComparator comparator;

    public ResourceNode resource;
    public String key;

    public final boolean ascending;

    public ListenerEntry(String key, ResourceNode resource, boolean ascending) {
        this.key = key;
        this.ascending = ascending;

        if (resource != null) {
            this.resource = resource;
            resource.getNext();
        }
    }
}
