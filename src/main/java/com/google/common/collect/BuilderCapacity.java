package com.google.common.collect;

/** The growth of the arrays that the app's collection builders fill. */
public final class BuilderCapacity {
    private BuilderCapacity() {
    }

    /**
     * A new capacity of at least {@code minCapacity}: the old one grown by half and one, or
     * {@code minCapacity} when that is more; Integer.MAX_VALUE when growing would overflow.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
