package app.core3;

import app.clock.Comparator2;

/**
 * List contract over untyped elements that supports positional and value removal, capacity growth,
 * reset, and in-place sorting with a Comparator2.
 */
public interface SortableList {
    boolean add(Object obj);

    boolean contains(Object obj);

    void ensureSize(int minCapacity);

    Object get(int i);

    void insert(int index, Object obj);

    boolean isEmpty();

    void remove(int index);

    /**
     * Overload resolution sends a plain int argument to remove(int index), so removing an Integer
     * element needs an argument typed as Object.
     */
    boolean remove(Object obj);

    void reset();

    void set(int index, Object obj);

    int size();

    void sort(Comparator2 comparator);

    Object[] toArray();

    @Override
    String toString();
}
